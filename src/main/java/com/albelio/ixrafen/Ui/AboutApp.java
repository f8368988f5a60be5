/*
 * Shows an about screen: a paging image carousel, contact rows, and links that open WhatsApp,
 * Telegram, Facebook or a website. onCreate binds the views, sets up the ViewPager2 with a
 * page-change listener, and sends two uncached Volley requests on separate queues whose listeners
 * receive this activity. The click handlers read the contact fields only when tapped, so they use
 * whatever values those fields hold at that moment. The WhatsApp and Facebook openers try a
 * specific app package first and fall back to a general intent, while the Telegram opener falls
 * back to a toast.
 */
package com.albelio.ixrafen.Ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.AdsAdapter;
import app.callbacks.AboutAppErrorListener;
import app.callbacks.AboutAppPageChangeListener;
import app.callbacks.AboutAppResponseListener;
import app.callbacks.AdsResponseListener;
import app.callbacks.CssImagesRequest;
import app.callbacks.CssTableRequest;
import app.callbacks.EmptyErrorListener;
import app.database.DatabaseHelper;
import app.model.Advertisement;
import app.model.ContactLinks;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albelio.ixrafen.R;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class AboutApp extends AppCompatActivity {
    /**
     * Created in a field initializer while the activity is built on the main thread, so it is
     * bound to the main looper, which autoScrollTask needs because it touches the pager.
     */
    public Handler handler = new Handler();
    public static final int DEFAULT_FLAG = 0;

    public ImageButton backButton;

    public ViewPager2 imageViewPager;

    public AdsAdapter dataSource;
    public ImageView logoCss;

    public ProgressBar progressBar;
    public LinearLayout companyManagerLinear;
    public LinearLayout techLeadLinear;
    public LinearLayout linearTelegram;
    public LinearLayout linearFaceBook;
    public LinearLayout linearWebSite;


    public AutofitTextView sloganText;
    public AutofitTextView cssText;

    public String companyManagerPhone;
    public String techLeadPhone;
    public String websiteUrl;
    public String telegramLink;
    public String facebookLink;
    public String appSlogan;
    public String footerText;


    public ArrayList<ContactLinks> contactLinks = new ArrayList<>();

    /**
     * Its size decides where autoScrollTask wraps around.
     */
    public ArrayList<Advertisement> pageItems = new ArrayList<>();

    public DatabaseHelper helper;


    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page to the first, otherwise advances by one. With 4 items, page
            // 3 goes to 0 and page 1 goes to 2.
            if (imageViewPager.getCurrentItem() == pageItems.size() - 1) {
                imageViewPager.setCurrentItem(0);
            } else {
                imageViewPager.setCurrentItem(imageViewPager.getCurrentItem() + 1);
            }
        }
    };


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        helper = new DatabaseHelper(AboutApp.this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        linearTelegram = (LinearLayout) findViewById(R.id.linearTelegram);

        linearFaceBook = (LinearLayout) findViewById(R.id.linearFaceBook);
        linearWebSite = (LinearLayout) findViewById(R.id.linearWebSite);

        backButton = (ImageButton) findViewById(R.id.backButton);
        imageViewPager = (ViewPager2) findViewById(R.id.image_css_viewpager);
        TextView textCss = (TextView) findViewById(R.id.text_css);
        logoCss = (ImageView) findViewById(R.id.logo_css);
        companyManagerLinear = (LinearLayout) findViewById(R.id.company_manager_linear);
        techLeadLinear = (LinearLayout) findViewById(R.id.tech_lead_linear);

        sloganText = (AutofitTextView) findViewById(R.id.slogan_text);
        cssText = (AutofitTextView) findViewById(R.id.css_text);





        // Turning off clipping and keeping 3 pages alive on each side lets neighbouring carousel
        // pages be drawn beside the current one.
        imageViewPager.setClipToPadding(false);
        imageViewPager.setClipChildren(false);
        imageViewPager.setOffscreenPageLimit(3);
        // Child 0 of a ViewPager2 is its internal RecyclerView, and turning off its overscroll
        // removes the edge glow at both ends.
        View child = imageViewPager.getChildAt(0);
        child.setOverScrollMode(View.OVER_SCROLL_NEVER);
        imageViewPager.registerOnPageChangeCallback(new AboutAppPageChangeListener(this));
        progressBar.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.VISIBLE);

        // Requests are never cached and never time out
        RequestQueue cssTableQueue = Volley.newRequestQueue(this);
        cssTableQueue.getCache().clear();
        // The table request reports success and failure to listeners built with this activity. The
        // images request below gets AdsResponseListener and an EmptyErrorListener instead.
        Request<?> cssTableRequest = new CssTableRequest(new AboutAppResponseListener(this), new AboutAppErrorListener(this));
        cssTableRequest.setShouldCache(false);
        // With DEFAULT_MAX_RETRIES, a failed attempt is still retried once, and the 0 ms timeout
        // is passed on as is.
        cssTableRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        cssTableQueue.add(cssTableRequest);

        progressBar.setVisibility(View.VISIBLE);

        RequestQueue cssImagesQueue = Volley.newRequestQueue(this);
        cssImagesQueue.getCache().clear();
        Request<?> cssImagesRequest = new CssImagesRequest(new AdsResponseListener(this), new EmptyErrorListener());
        cssImagesRequest.setShouldCache(false);
        cssImagesRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        cssImagesQueue.add(cssImagesRequest);


        // The phone, link and URL fields are read at tap time and are null until something assigns
        // them.
        companyManagerLinear.setOnClickListener(v -> {
            openWhatsApp(AboutApp.this, companyManagerPhone);
        });

        techLeadLinear.setOnClickListener(v -> {
            openWhatsApp(AboutApp.this, techLeadPhone);
        });

        linearWebSite.setOnClickListener(v -> {
            // A null websiteUrl makes Uri.parse throw, and a device with no app for the intent
            // throws ActivityNotFoundException. Both end in the toast below.
            try {

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(websiteUrl));
            startActivity(i);

            } catch (Throwable e) {
                Toast.makeText(AboutApp.this, "تفقد الاتصال بالإنترنت", Toast.LENGTH_SHORT).show();
            }
        });

        linearFaceBook.setOnClickListener(v -> {
            openFacebookPage(AboutApp.this, facebookLink);
        });
        linearTelegram.setOnClickListener(v -> {
            openTelegramPage(AboutApp.this, telegramLink);
        });


        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

    }

    /**
     * Tries the intent restricted to the com.facebook.orca package first. If no activity there
     * handles it, the same URI is sent unrestricted so any app that can view it may take it. A
     * null path or a failing fallback shows the toast.
     */
    private static void openFacebookPage(AboutApp instance, String path) {
        try {
            Uri uri = Uri.parse(path);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            intent.setPackage("com.facebook.orca");
            try {
                instance.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                instance.startActivity(new Intent(Intent.ACTION_VIEW,
                        uri));
            }
        } catch (Throwable e) {
            Toast.makeText(instance, "تفقد الاتصال بالإنترنت", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the Facebook and WhatsApp openers, this has no unrestricted fallback. If
     * org.telegram.messenger cannot handle the link, only the toast is shown.
     */
    private static void openTelegramPage(AboutApp instance, String path) {
        try {
            Uri uri = Uri.parse(path);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            intent.setPackage("org.telegram.messenger");
            try {
                instance.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                Toast.makeText(instance, "تفقد الاتصال بالإنترنت", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            Toast.makeText(instance, "تفقد الاتصال بالإنترنت", Toast.LENGTH_SHORT).show();
        }
    }


    public static void openWhatsApp(AboutApp instance ,String phone) {
        try {
            // The phone value is appended as given, without encoding. A null phone becomes the
            // text null in the query, so the intent is still sent.
            String url = "https://api.whatsapp.com/send?phone=" + phone;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            intent.setPackage("com.whatsapp");
            try {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                instance.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The fallback starts a fresh unrestricted VIEW intent for the same URI, so a
                // browser or another handler may open it.
                instance.startActivity(new Intent(Intent.ACTION_VIEW,
                        uri));
            }
        } catch (Throwable e) {
            Toast.makeText(instance, "تفقد الاتصال بالإنترنت", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public final void onBackPressed() {
        // The back button calls this method too, so both take the same path.
        super.onBackPressed();

    }
}
