/*
 * Builds the account page. It reads the stored name, email and userId, fetches the store logo in
 * the background and picks the header texts by whether userId is positive. Each menu row gets its
 * own click listener holding this fragment. Several of those listeners read userId and context
 * from the fragment and call showLoginPrompt for guests, so these fields are set before the
 * listeners are attached. The share row builds a plain-text invitation and opens the system
 * chooser.
 */
package app.basket;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;

import me.grantland.widget.AutofitTextView;

public final class MyInfoFragment extends androidx.fragment.app.Fragment {

    /**
     * The click listeners use it to start activities, and the share action uses it to read the
     * package name.
     */
    public Context context;
    public View rootView;
    public AutofitTextView userNameTextView, emailTextView, logoutTextView;

    public LinearLayout myOrdersLayout, myProfileLayout, chatLayout, notificationLayout,
            aboutAppLayout, storeInfoLayout, changeRegionLayout, logoutLayout, barCodeLayout, shareAppLayout;
    public String userName, userEmail,
            logoLink;
    /**
     * -1 when no userId is stored. Only positive values count as signed in, both here and in the
     * listeners.
     */
    public int userId;
    public ProgressBar progressBar;
    public ImageView logoImage;

    public MyInfoFragment() {
    }

    public MyInfoFragment(Context context) {
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) context = getActivity(); // re-created by the system without arguments
        SharedPreferences prefs = context.getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
        // The fallback name and email apply only when the keys are missing. Guests never see them,
        // because the else branch below overwrites both texts.
        userName = prefs.getString("userNameF", "toystore");
        userEmail = prefs.getString("userEmail", "toystore@mail.example");
        userId = prefs.getInt("userId", -1);

        // Records this screen as 4 in MainActivity.items and keeps at most four entries by
        // dropping the one at index 0.
        MainActivity.items.add(4);
        if (MainActivity.items.size() > 4) MainActivity.items.remove(0);

        rootView = inflater.inflate(R.layout.fragment_my_info, container, false);
        barCodeLayout = (LinearLayout) rootView.findViewById(R.id.barCodeLinearLayout);
        userNameTextView = (AutofitTextView) rootView.findViewById(R.id.userNameTextView);
        emailTextView = (AutofitTextView) rootView.findViewById(R.id.emailTextView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        logoImage = (ImageView) rootView.findViewById(R.id.logo_text);

        myOrdersLayout = (LinearLayout) rootView.findViewById(R.id.myOrdersLinearLayout);
        myProfileLayout = (LinearLayout) rootView.findViewById(R.id.myProfileLinearLayout);
        chatLayout = (LinearLayout) rootView.findViewById(R.id.chatLinearLayout);
        notificationLayout = (LinearLayout) rootView.findViewById(R.id.notificationLinearLayout);
        aboutAppLayout = (LinearLayout) rootView.findViewById(R.id.aboutAppLinearLayout);
        storeInfoLayout = (LinearLayout) rootView.findViewById(R.id.storeInfoLinearLayout);
        changeRegionLayout = (LinearLayout) rootView.findViewById(R.id.changeRegion);
        logoutLayout = (LinearLayout) rootView.findViewById(R.id.logoutLinearLayout);
        logoutTextView = (AutofitTextView) rootView.findViewById(R.id.logoutTextView);
        shareAppLayout = (LinearLayout) rootView.findViewById(R.id.linearShareApp);

        RequestQueue queue = Volley.newRequestQueue(context);
        queue.getCache().clear();
        // The logo reply goes to LogoResponseListener. NoOpErrorListener discards failures, so a
        // failed fetch leaves the page as built.
        SelectLogoRequest logoRequest = new SelectLogoRequest(new LogoResponseListener(this), new NoOpErrorListener());
        logoRequest.setShouldCache(false);
        // Initial timeout of 0 ms, with Volley's default retries and backoff.
        logoRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(logoRequest);
        if (userId > 0) {
            logoutTextView.setText("تسجيل الخروج");
            userNameTextView.setText(userName);
            emailTextView.setText(userEmail);
        } else {
            logoutTextView.setText("تسجيل الدخول");
            userNameTextView.setText("ضيف");
            emailTextView.setText("يرجى تسجيل الدخول");
        }


        // The listeners read the fragment's userId at click time, but that field changes only when
        // this view is created again.
        myOrdersLayout.setOnClickListener(new MyOrdersClickListener(this));
        myProfileLayout.setOnClickListener(new UpdateInfoClickListener(this));
        chatLayout.setOnClickListener(new ChatClickListener(this));
        notificationLayout.setOnClickListener(new NotificationClickListener(this));
        aboutAppLayout.setOnClickListener(new AboutClickListener(this));
        storeInfoLayout.setOnClickListener(new BranchInfoClickListener(this));
        changeRegionLayout.setOnClickListener(new RegionClickListener(this));
        barCodeLayout.setOnClickListener(new ScanClickListener(this));
        logoutLayout.setOnClickListener(new AccountClickListener(this));

        // Hidden right after queuing rather than when the logo arrives, because the request runs
        // asynchronously.
        progressBar.setVisibility(View.INVISIBLE);

        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);


                // The store link comes from this app's package name, e.g. package p.q gives
                // ...details?id=p.q.
                String pname = context.getPackageName();
                // The app name is wrapped in asterisks and used twice in the message.
                String app_name = "*" + getString(R.string.app_name) + "*";
                String link = "https://play.google.com/store/apps/details?id=" + pname;
                String catch_word = "تطبيق";
                String catch_sentence = "تستطيع من خلاله التسوق من منزلك ويغنيك عناء الذهاب الى الاسواق";
                String downloadAppText = "حمل التطبيق من هنا:";
                String advertiseText = "ادعوك لتصفح المنتجات من خلال تطبيق " + app_name + "\n" + catch_word + " " + app_name + " " + catch_sentence;


                // The message has four lines joined by newlines: the invitation, the tagline, the
                // download prompt and the link.
                String shareBodyText = advertiseText + "\n" + downloadAppText + "\n" + link;
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                sendIntent.setType("text/plain");
                // The chooser lets the user pick the receiving app, with the app name as its
                // title.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
            }
        });

        return rootView;
    }

    /**
     * Shows a long snackbar asking the guest to sign in, anchored to the tapped view. Its white
     * action text hands the fragment and context to MyInfoLoginClickListener.
     */
    public static void showLoginPrompt(MyInfoFragment fragment, Context context, View view) {
        Snackbar snackbar = Snackbar.make(view, "يرجى تسجيل الدخول أولاً..", Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(fragment.getResources().getColor(R.color.white));
        snackbar.setAction("اذهب", new MyInfoLoginClickListener(fragment, context));
        snackbar.show();
    }
}
