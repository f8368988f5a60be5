/*
 * Hosts the app's main screen. A bottom navigation bar swaps fragments into one container, header
 * buttons open chat, notification history, search and WhatsApp, and a toolbar menu shows a basket
 * count read from a local database. Creation fires Volley requests whose listeners receive this
 * activity; the version listener writes latestVersion and may start a download. Barcode scan
 * results come back through onActivityResult and trigger a product lookup. The inner
 * ApkDownloadTask downloads an update, shares the downloadDialog field with ShowProgressRunnable,
 * and posts ShowUpdateDialogRunnable when the server answers 403.
 */
package com.albelio.ixrafen;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import app.database.BasketDatabaseHelper;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import java.util.List;

import app.basket.HomeFragment;
import app.basket.SectionsFragment;
import app.basket.BasketFragment;
import app.basket.FavoritesFragment;
import app.basket.MyInfoFragment;
import app.database.DatabaseHelper;
import app.ixrafen.ui.ActionClickListener;
import app.ixrafen.ui.BarcodeRequest;
import app.ixrafen.ui.BranchInfoListener;
import app.ixrafen.ui.CheckVersionRequest;
import app.ixrafen.ui.ConnectWithUsRequest;
import app.ixrafen.ui.LogErrorListener;
import app.ixrafen.ui.NoOpErrorListener;
import app.ixrafen.ui.OpenLoginClickListener;
import app.ixrafen.ui.ProductsResponseListener;
import app.ixrafen.ui.UpdateCheckCallback;
import app.ixrafen.ui.UpdateListenerHolder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.sanojpunchihewa.updatemanager.UpdateManager;
import com.albelio.ixrafen.Ui.Chat;
import com.albelio.ixrafen.Ui.NotificationHistory;
import com.albelio.ixrafen.Ui.SearchActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    public DatabaseHelper dbHelper;
    public UpdateManager updateManager;
    public int latestVersion;
    public  TextView basketCountText;
    /**
     * Static, so it is shared across instances; onCreate replaces it with a new empty list each
     * time the activity is created.
     */
    public static ArrayList items;
    public int branchId;
    /**
     * ShowUpdateDialogRunnable reads this flag and shows the 403 update dialog only while it is
     * false.
     */
    public boolean updateDialogShown = false;
    /**
     * ShowProgressRunnable creates this dialog on the UI thread, and ApkDownloadTask shows,
     * updates and dismisses it; it is null until the first download starts, so each use is
     * null-checked.
     */
    public ProgressDialog downloadDialog;
    public ProgressDialog loadingDialog;
    public String phoneNumber;
    public int userId;
    public ImageView searchButton, whatsappButton, chatButton, notificationButton;
    public RelativeLayout mainLayout;
    public String telegramLink, facebookLink;
    // لمتابعة حالة إذن الإشعارات
    public String[] permissions = new String[]{Manifest.permission.POST_NOTIFICATIONS};
    public boolean notificationPermissionGranted = false;
    // مسجل نتائج نافذة إذن الإشعارات
    public final ActivityResultLauncher<String> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                // The launcher is registered during field initialisation because
                // registerForActivityResult must be called before the activity is started; a
                // denial leaves the flag false.
                if (isGranted) {
                    notificationPermissionGranted = true;
                }
            });
    public BottomNavigationView bottomNavigation;

    /**
     * Replaces whatever fragment is in the container and pushes the transaction on the back stack,
     * so every tab switch adds one entry; onBackPressed does not call super, so the back key does
     * not pop these entries.
     */
    public final void showFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    // معالجة نتيجة تطبيق الباركود
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns null for results whose request code is not the scanner's, and those go to the
        // superclass below; a non-null result with null contents means no barcode was read, for
        // example a cancelled scan.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (scanningResult != null) {
            String barcode = scanningResult.getContents();

            if (barcode != null) {

                Log.d("sdsd", barcode);
                // Non-cancelable loading dialog; the error listener below dismisses it, and the
                // success path is handed to ProductsResponseListener.
                loadingDialog = new ProgressDialog(MainActivity.this);
                loadingDialog.setMessage("انتظر قليلا");
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                // Each scan gets a fresh queue with its cache cleared, and caching is disabled on
                // the request, so every lookup goes to the server. The retry policy's first
                // argument is the initial timeout in milliseconds, here zero, and the retry count
                // and backoff keep their defaults.
                RequestQueue rq = Volley.newRequestQueue(MainActivity.this);
                rq.getCache().clear();
                Request barcodeRequest = new BarcodeRequest(MainActivity.this, new ProductsResponseListener(MainActivity.this), error -> loadingDialog.dismiss(), barcode);
                barcodeRequest.setShouldCache(false);
                barcodeRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                rq.add(barcodeRequest);
            } else {
                Toast.makeText(this, "No Result", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    // معالجة زر الرجوع
    @Override
    public final void onBackPressed() {
        // Only the home fragment asks for confirmation: yes hands the dialog to
        // ActionClickListener with argument 0, and no just dismisses it. Any other fragment
        // selects the home item, and the navigation listener from onCreate then shows a new
        // HomeFragment.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (currentFragment instanceof HomeFragment) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_shutt_down, null);
            builder.setView(view);

            TextView yesButton = view.findViewById(R.id.positive_button);
            TextView noButton = view.findViewById(R.id.negative_button);

            AlertDialog dialog = builder.create();
            dialog.show();

            yesButton.setOnClickListener(new ActionClickListener(this, dialog, 0));

            noButton.setOnClickListener(new DismissClickListener(dialog));
        } else {
            // العودة إلى الصفحة الرئيسية بدل الخروج المباشر
            bottomNavigation.setSelectedItemId(R.id.action0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        View closeButton = findViewById(android.R.id.closeButton);

        // Runtime notification permission exists only from API 33, so nothing is requested below
        // that. The current grant state is read first, and a missing grant is requested through
        // activityResultLauncher, whose callback sets the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!notificationPermissionGranted) {
                int permissionCheck = ContextCompat.checkSelfPermission(this, permissions[0]);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    notificationPermissionGranted = true;
                } else {
                    shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
                    activityResultLauncher.launch(permissions[0]);
                }
            } else {
                Toast.makeText(this, "granted", Toast.LENGTH_SHORT).show();
            }
        }

        // Version check: VersionCheckListener stores the server's latest version and starts a
        // download when it is above the installed version code; failures go to LogErrorListener.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        Request versionRequest = new CheckVersionRequest(new VersionCheckListener(this), new LogErrorListener());
        versionRequest.setShouldCache(false);
        versionRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(versionRequest);

        // The update manager gets an info listener and a flexible-download listener, both built
        // around this activity.
        updateManager = UpdateManager.Builder(this);

        Log.d("InAppUpdateManager", "Instance created");
        UpdateCheckCallback updateCheckCallback = new UpdateCheckCallback(this);
        updateManager.addUpdateInfoListener(updateCheckCallback);

        updateManager.addFlexibleUpdateDownloadListener(new UpdateListenerHolder(this));

        items = new ArrayList();

        // Forces Arabic as the default locale and pushes it into the application resources; the
        // window is later laid out right to left. Strings and layout direction therefore follow
        // Arabic whatever the device setting.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());

        // bottomNavigation must be found before the home fragment and the badge refresh use it;
        // the first fragment is shown before the item listener is attached.
        bottomNavigation = findViewById(R.id.bottomNavigationMain);
        Fragment homeFragment = new HomeFragment(bottomNavigation);
        showFragment(homeFragment);

        mainLayout = findViewById(R.id.relativeMain);
        notificationButton = findViewById(R.id.notificationImageButton);
        searchButton = findViewById(R.id.searchImageButton);
        whatsappButton = findViewById(R.id.whatsappImageButton);
        chatButton = findViewById(R.id.chatImageButton);

        FirebaseMessaging.getInstance().subscribeToTopic("News");

        app.util.BasketBadge.refresh(this, bottomNavigation);

        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        // Get or create the badge of the navigation menu item
        bottomNavigation.getOrCreateBadge(R.menu.menu_navigation_main);

        // Each selection builds a new fragment instance. action0 to action3 map to home, sections,
        // basket and favourites, and any other id falls through to MyInfoFragment. Returning true
        // marks the item as selected.
        bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override public boolean onNavigationItemSelected(MenuItem item) {
                Fragment selectedFragment;
                int itemId = item.getItemId();

                if (itemId == R.id.action0) {
                    selectedFragment = new HomeFragment(bottomNavigation);
                } else if (itemId == R.id.action1) {
                    selectedFragment = new SectionsFragment(MainActivity.this);
                } else if (itemId == R.id.action2) {
                    selectedFragment = new BasketFragment(bottomNavigation, MainActivity.this);
                } else if (itemId == R.id.action3) {
                    selectedFragment = new FavoritesFragment(MainActivity.this, bottomNavigation);
                } else {
                    selectedFragment = new MyInfoFragment(MainActivity.this);
                }

                showFragment(selectedFragment);
                return true;
            }
        });

        dbHelper = new DatabaseHelper(this);
        // branchId is -1 when the IxraFen preferences hold no branch yet.
        SharedPreferences prefs = getSharedPreferences("IxraFen", MODE_PRIVATE);
        branchId = prefs.getInt("branchId", -1);

        // Any failure while reading branch connects from the local database is logged and does not
        // stop creation.
        try {
            int size = dbHelper.getBranchConnects().size();
        } catch (Throwable exception) {
            Log.d("samnb1", exception.toString());
        }

        // A second request with the same no-cache and zero-timeout settings feeds
        // BranchInfoListener; its errors are ignored.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        Request branchRequest = new ConnectWithUsRequest(this, new BranchInfoListener(this), new NoOpErrorListener());
        branchRequest.setShouldCache(false);
        branchRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(branchRequest);

        chatButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // userId is re-read at click time, so a login made after creation is seen; the
                // default -1 and any value up to 0 count as logged out.
                SharedPreferences sharedPrefs = getSharedPreferences("IxraFen", MODE_PRIVATE);
                userId = sharedPrefs.getInt("userId", -1);

                if ((userId > 0)) {
                    Intent intent = new Intent(MainActivity.this, Chat.class);
                    startActivity(intent);
                } else {
                    showLoginRequiredSnackbar(MainActivity.this, MainActivity.this, v);                }
            }
        });

        notificationButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Same login check as the chat button, but it leads to notification history.
                SharedPreferences sharedPrefs = getSharedPreferences("IxraFen", MODE_PRIVATE);
                userId = sharedPrefs.getInt("userId", -1);

                if ((userId > 0)) {
                    Intent intent = new Intent(MainActivity.this, NotificationHistory.class);
                    startActivity(intent);
                } else {
                    showLoginRequiredSnackbar(MainActivity.this, MainActivity.this, v);
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Opens search with an empty query and -1 as the section id.
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("searchProd", "");
                bundle.putString("sectionId", "-1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // phoneNumber is read at click time, so the link uses whatever value the field
                // holds then.
                String number = phoneNumber;
                Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + number);
                Intent sendIntent = new Intent(Intent.ACTION_VIEW,uri);
                sendIntent.setPackage("com.whatsapp");
                // Targets the WhatsApp package first. If that app is not installed, startActivity
                // throws ActivityNotFoundException, and the same link is opened without a package
                // so any app that handles it, such as a browser, can take it.
                try {
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Intent browserintent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(browserintent);
                }
            }
        });
    }

    // إضافة زر السلة
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Log.d("callFromMain", "lla");
        // Uses the same menu resource as the bottom navigation. action2 gets the basket badge
        // layout, and action1 gets a 120-pixel green oval as its icon.
        getMenuInflater().inflate(R.menu.menu_navigation_main, menu);

        MenuItem menuItemBasket = menu.findItem(R.id.action2);
        MenuItem menuItemNotification = menu.findItem(R.id.action1);

        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.getPaint().setColor(Color.GREEN);
        shape.setIntrinsicHeight(120);
        shape.setIntrinsicWidth(120);
        shape.setBounds(0, 0, 120, 120);
        menuItemNotification.setIcon(shape);
        menuItemBasket.setActionView(R.layout.basket_badge);

        basketCountText = ((FrameLayout) menuItemBasket.getActionView()).findViewById(R.id.text1);

        // Counts every row in BasketTable and closes the cursor once the count is read. Zero hides
        // the badge; 3 rows, for example, shows "3".
        BasketDatabaseHelper basketHelper = new BasketDatabaseHelper(this);
        SQLiteDatabase basketDb = basketHelper.getDatabase();

        Cursor cur= basketDb.rawQuery("SELECT * from BasketTable",null);
        int count = cur.getCount();
        cur.close();

        if (count <= 0) {
            basketCountText.setVisibility(View.INVISIBLE);
        } else {
            basketCountText.setVisibility(View.VISIBLE);
            basketCountText.setText(String.valueOf(count));
        }

        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 200 with non-empty results, and both the first and second
        // results must be granted before the download starts.
        final int REQUEST_CODE = 200;

        if (requestCode == REQUEST_CODE && grantResults.length > 0) {
            boolean storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean packageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (storageAccepted && packageAccepted) {
                // The task's activity is set before execution because doInBackground and
                // onPostExecute read it. This callback runs on the UI thread, so runOnUiThread
                // runs ShowProgressRunnable at once, and downloadDialog exists before execute
                // triggers onPreExecute.
                ApkDownloadTask downloadTask = new ApkDownloadTask();
                downloadTask.activity = this;
                runOnUiThread(new ShowProgressRunnable(downloadTask));
                downloadTask.execute(Backend.url() + "SampleStoreClientAPK/SampleStore.apk");
            }
        }
    }

    /**
     * Downloads the file at the given URL into the app's external files directory while driving
     * the outer activity's downloadDialog.
     */
    public final class ApkDownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Context for the files directory and the toast; the caller sets it, not the constructor.
         */
        public Activity activity;
        // Outer activity, used by the runnables this task posts
        final MainActivity mainActivity = MainActivity.this;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            if (downloadDialog != null) {
                downloadDialog.show(); // Display the progress dialog
            }
        }

        @Override
        public final String doInBackground(String... urls) {
            try {
                URL url = new URL(urls[0]);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(false);
                c.connect();

                // A 403 answer writes no file and instead posts the update dialog to the UI
                // thread.
                if (c.getResponseCode() == 403) {
                    runOnUiThread(new ShowUpdateDialogRunnable(this));
                } else {
                    // Content length from the response header; it is the denominator for percent
                    // progress.
                    int fileLength = c.getContentLength();

                    // Any existing SampleStore.apk is deleted first, so the new file starts empty.
                    File directory = activity.getExternalFilesDir(null);
                    Objects.requireNonNull(directory);
                    String PATH = directory.getAbsolutePath();
                    File file = new File(PATH);
                    file.mkdirs();
                    File outputFile = new File(file, "SampleStore.apk");
                    if (outputFile.exists())
                        outputFile.delete();

                    FileOutputStream fos = new FileOutputStream(outputFile);

                    InputStream is = c.getInputStream();

                    byte[] buffer = new byte[1024];
                    long total = 0;
                    int bytesRead;

                    // Progress is cumulative bytes times 100 over the length, computed in long
                    // before the cast. With a 4096-byte file, three full 1024-byte reads give a
                    // total of 3072, and 75 is published.
                    while ((bytesRead = is.read(buffer)) != -1) {
                        total += bytesRead;
                        fos.write(buffer, 0, bytesRead);
                        publishProgress((int) (total * 100 / fileLength));
                    }

                    fos.close();
                    is.close();

                    if (downloadDialog != null) {
                        downloadDialog.dismiss(); // Dismiss the progress dialog
                    }

                    return null;
                }

            } catch (Exception e) {
                // Any failure is only logged, and the task ends with a null result.
                Log.e("UpdateAPP", "Update error! " + e.getMessage());
            }
            return null;
        }

        @Override
        public final void onProgressUpdate(Integer... progress) {
            // The first update switches the dialog from the indeterminate state set by
            // ShowProgressRunnable to a 0-to-100 bar.
            super.onProgressUpdate(progress);
            if (downloadDialog != null) {
                downloadDialog.setIndeterminate(false);
                downloadDialog.setMax(100);
                downloadDialog.setProgress(progress[0]); // Update progress bar
            }
        }

        @Override
        public final void onPostExecute(String error) {
            // Runs on the UI thread after doInBackground. The dialog may already be dismissed, and
            // the toast appears only for a non-null result.
            if (downloadDialog != null) {
                downloadDialog.dismiss(); // Dismiss the progress dialog
            }

            if (error != null) {
                Toast.makeText(activity, "Download error: " + error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Static helper used by the chat and notification buttons. It shows a long snackbar on the
     * given view whose white action is wired to OpenLoginClickListener with the host and context.
     */
    public static void showLoginRequiredSnackbar(MainActivity host, Context context, View view) {
        Snackbar snackbar = Snackbar.make(view, "يرجى تسجيل الدخول أولاً..", Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(host.getResources().getColor(R.color.white));
        snackbar.setAction("اذهب", new OpenLoginClickListener(host,context));
        snackbar.show();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onResume() {
        // Refreshes the basket badge each time the activity returns to the foreground, so changes
        // made in other screens show up.
        app.util.BasketBadge.refresh(this, bottomNavigation);
        super.onResume();
    }
}
