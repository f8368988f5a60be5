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
import androidx.fragment.app.e0_2;

import app.basket.HomeFragment;
import app.database.DatabaseHelper;
import app.ixrafen.ui.ActionClickListener;
import app.ixrafen.ui.BarcodeRequest;
import app.ixrafen.ui.BranchInfoListener;
import app.ixrafen.ui.CheckVersionRequest;
import app.ixrafen.ui.ConnectWithUsRequest;
import app.ixrafen.ui.EmptyErrorListener;
import app.ixrafen.ui.LogErrorListener;
import app.ixrafen.ui.NoOpErrorListener;
import app.ixrafen.ui.OpenLoginClickListener;
import app.ixrafen.ui.ProductsResponseListener;
import app.ixrafen.ui.UpdateCheckCallback;
import app.ixrafen.ui.UpdateListenerHolder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sanojpunchihewa.updatemanager.UpdateManager;
import com.albelio.ixrafen.Ui.Chat;
import com.albelio.ixrafen.Ui.NotificationHistory;
import com.albelio.ixrafen.Ui.SearchActivity;

import f.q_2;

import f1.n_2;
import f1.o;

import g1.k_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import n5.r_2;

public class MainActivity extends AppCompatActivity {
    public DatabaseHelper dbHelper;
    public UpdateManager updateManager;
    public int latestVersion;
    public  TextView basketCountText;
    public static ArrayList items;
    public int branchId;
    public boolean updateDialogShown = false;
    public ProgressDialog downloadDialog;
    public ProgressDialog loadingDialog;
    public String phoneNumber;
    public int userId;
    public ImageView searchButton, whatsappButton, chatButton, notificationButton;
    public RelativeLayout mainLayout;
    public String pendingTitle, pendingSubtitle;
    // لمتابعة حالة إذن الإشعارات
    public String[] permissions = new String[]{Manifest.permission.POST_NOTIFICATIONS};
    public boolean notificationPermissionGranted = false;
    // مسجل نتائج نافذة إذن الإشعارات
    public final ActivityResultLauncher<String> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                if (isGranted) {
                    notificationPermissionGranted = true;
                }
            });
    public BottomNavigationView bottomNavigation;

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
        List scanningResults = f9.a_2.f;
        u3.l_2 scanningResult = null;

        if (requestCode == 49374) {
            if (resultCode == RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                String formatName = intent.getStringExtra("SCAN_RESULT_FORMAT");
                byte[] rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES");
                int intentOrientation = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
                Integer orientation = (intentOrientation == Integer.MIN_VALUE) ? null : intentOrientation;
                String errorCorrectionLevel = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
                String imagePath = intent.getStringExtra("SCAN_RESULT_IMAGE_PATH");

                scanningResult = new u3.l_2(contents, formatName, rawBytes, orientation, errorCorrectionLevel, imagePath, intent, 2);
            } else {
                scanningResult = new u3.l_2(intent);
            }
        }

        if (scanningResult != null) {
            String barcode = (String) scanningResult.m;

            if (barcode != null) {

                Log.d("sdsd", barcode);
                loadingDialog = new ProgressDialog(MainActivity.this);
                loadingDialog.setMessage("انتظر قليلا");
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                o rq = k_2.a(MainActivity.this);
                ((g1.c_2) rq.e).a();
                n_2 barcodeRequest = new BarcodeRequest(MainActivity.this, new ProductsResponseListener(MainActivity.this), new EmptyErrorListener(), barcode);
                barcodeRequest.t = false;
                barcodeRequest.w = new f1.f_2(0);
                rq.a(barcodeRequest);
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
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (currentFragment instanceof HomeFragment) {
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_shutt_down, null);
            builder.b(view);

            TextView yesButton = view.findViewById(R.id.positive_button);
            TextView noButton = view.findViewById(R.id.negative_button);

            androidx.appcompat.app.b_2 dialog = builder.a();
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

        if (Build.VERSION.SDK_INT >= 33) {
            if (!notificationPermissionGranted) {
                int permissionCheck = b0.a_2.a(this, permissions[0]);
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

        o requestQueue = k_2.a(this);
        ((g1.c_2) requestQueue.e).a();
        n_2 versionRequest = new CheckVersionRequest(new VersionCheckListener(this), new LogErrorListener());
        versionRequest.t = false;
        versionRequest.w = new f1.f_2(0);
        requestQueue.a(versionRequest);

        if (UpdateManager.g == null) {
            UpdateManager.g = new UpdateManager(this);
        }

        Log.d("InAppUpdateManager", "Instance created");
        updateManager = UpdateManager.g;
        UpdateCheckCallback updateCheckCallback = new UpdateCheckCallback(this);
        updateManager.d.c(new com.sanojpunchihewa.updatemanager.a_2(updateCheckCallback));

        updateManager.e = new UpdateListenerHolder(this);

        items = new ArrayList();

        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());

        bottomNavigation = findViewById(R.id.bottomNavigationMain);
        Fragment homeFragment = new HomeFragment(bottomNavigation);
        showFragment(homeFragment);

        mainLayout = findViewById(R.id.relativeMain);
        notificationButton = findViewById(R.id.notificationImageButton);
        searchButton = findViewById(R.id.searchImageButton);
        whatsappButton = findViewById(R.id.whatsappImageButton);
        chatButton = findViewById(R.id.chatImageButton);

        FirebaseMessaging messaging = FirebaseMessaging.c();
        r_2 topicTask = messaging.i;
        q_2 topicContinuation = new q_2("News", 14);

        Objects.requireNonNull(topicTask);

        topicTask.o(n5.k_2.a, topicContinuation);

        y1.b_2.F(this, bottomNavigation);

        getWindow().getDecorView().setLayoutDirection(1);

        h6.c_2 menuView = bottomNavigation.m;
        Objects.requireNonNull(menuView);

        // Get or create the badge of the navigation menu item
        r5.a_2 badge = menuView.B.get(R.menu.menu_navigation_main);
        if (badge == null) {
            Context context1 = menuView.getContext();
            badge = new r5.a_2(context1);

            TypedArray typedArray = g6.m_2.d(context1, null, a3.c_2.o, R.attr.badgeStyle, R.style.Widget_MaterialComponents_Badge);

            badge.i(typedArray.getInt(4, 4));
            if (typedArray.hasValue(5)) {
                badge.j(typedArray.getInt(5, 0));
            }
            badge.f(j6.c_2.a(context1, typedArray, 0).getDefaultColor());
            if (typedArray.hasValue(2)) {
                badge.h(j6.c_2.a(context1, typedArray, 2).getDefaultColor());
            }
            badge.g(typedArray.getInt(1, 8388661));
            int dimensionPixelOffset = typedArray.getDimensionPixelOffset(3, 0);
            badge.s.v = dimensionPixelOffset;
            badge.l();
            int verticalOffset = typedArray.getDimensionPixelOffset(6, 0);
            badge.s.w = verticalOffset;
            badge.l();
            typedArray.recycle();

            menuView.B.put(R.menu.menu_navigation_main, badge);
        }

        h6.a_2 navItem = null;
        if (menuView.q != null) {
            for (h6.a_2 itemView : menuView.q) {
                if (itemView.getId() == R.menu.menu_navigation_main) {
                    navItem = itemView;
                    break;
                }
            }
        }
        if (navItem != null) {
            navItem.setBadge(badge);
        }

        bottomNavigation.setOnItemSelectedListener(new h6.g_2.b_2() {
            @Override public boolean onNavigationItemSelected(MenuItem item) {
                Fragment selectedFragment;
                int itemId = item.getItemId();

                if (itemId == R.id.action0) {
                    selectedFragment = new HomeFragment(bottomNavigation);
                } else if (itemId == R.id.action1) {
                    selectedFragment = new NotificationsFragment();
                } else if (itemId == R.id.action2) {
                    selectedFragment = new BasketEmptyFragment();
                } else {
                    selectedFragment = new ProfileFragment();
                }

                showFragment(selectedFragment);
                return true;
            }
        });

        dbHelper = new DatabaseHelper(this);
        SharedPreferences prefs = getSharedPreferences("IxraFen", MODE_PRIVATE);
        branchId = prefs.getInt("branchId", -1);

        try {
            int size = dbHelper.getBranchConnects().size();
        } catch (Throwable exception) {
            Log.d("samnb1", exception.toString());
        }

        requestQueue = k_2.a(this);
        ((g1.c_2) requestQueue.e).a();
        n_2 branchRequest = new ConnectWithUsRequest(this, new BranchInfoListener(this), new NoOpErrorListener());
        branchRequest.t = false;
        branchRequest.w = new f1.f_2(0);
        requestQueue.a(branchRequest);

        chatButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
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
                String number = phoneNumber;
                Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + number);
                Intent sendIntent = new Intent(Intent.ACTION_VIEW,uri);
                sendIntent.setPackage("com.whatsapp");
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

        e0_2 basketHelper = new e0_2(this);
        SQLiteDatabase basketDb = basketHelper.l();

        Cursor cur= basketDb.rawQuery("SELECT * from BasketTable",null);
        int count = cur.getCount();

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
        final int REQUEST_CODE = 200;

        if (requestCode == REQUEST_CODE && grantResults.length > 0) {
            boolean storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean packageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (storageAccepted && packageAccepted) {
                ApkDownloadTask downloadTask = new ApkDownloadTask();
                downloadTask.activity = this;
                runOnUiThread(new ShowProgressRunnable(downloadTask));
                downloadTask.execute(Backend.url() + "SampleStoreClientAPK/SampleStore.apk");
            }
        }
    }

    public final class ApkDownloadTask extends AsyncTask<String, Integer, String> {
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
        public final String doInBackground(String... _url) {
            try {
                URL url = new URL(_url[0]);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(true);
                c.connect();

                if (c.getResponseCode() == 403) {
                    runOnUiThread(new ShowUpdateDialogRunnable(this));
                } else {
                    int fileLength = c.getContentLength();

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
                    int len1;

                    while ((len1 = is.read(buffer)) != -1) {
                        total += len1;
                        fos.write(buffer, 0, len1);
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
                Log.e("UpdateAPP", "Update error! " + e.getMessage());
            }
            return null;
        }

        @Override
        public final void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            if (downloadDialog != null) {
                downloadDialog.setIndeterminate(false);
                downloadDialog.setMax(100);
                downloadDialog.setProgress(progress[0]); // Update progress bar
            }
        }

        @Override
        public final void onPostExecute(String error) {
            if (downloadDialog != null) {
                downloadDialog.dismiss(); // Dismiss the progress dialog
            }

            if (error != null) {
                Toast.makeText(activity, "Download error: " + error, Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void showLoginRequiredSnackbar(MainActivity fragm, Context context, View view) {
        Snackbar snackbar = Snackbar.j(view, "يرجى تسجيل الدخول أولاً..", Snackbar.LENGTH_LONG);
        snackbar.l(fragm.getResources().getColor(R.color.white));
        snackbar.k("اذهب", new OpenLoginClickListener(fragm,context));
        snackbar.n();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onResume() {
        y1.b_2.F(this, bottomNavigation);
        super.onResume();
    }
}
