/*
 * Builds the home tab. onCreateView inflates the layout and sets up three horizontal lists and a
 * slider pager. It fills the slider and the section grid from the local database first, then sends
 * separate POST requests for slider items, sections, new products, special products and, unless
 * statusSnackbarClosed is set, a status message. Each request gets its own Volley queue with the
 * cache cleared and caching off, so answers come from the network. The listener classes receive
 * this fragment and write their results straight into its public fields and views. onCreate must
 * run before onCreateView because activity feeds the database helper and two queues.
 */
package app.basket;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;
import com.albelio.ixrafen.Ui.Chat;

import app.database.DatabaseHelper;
import app.model.Advertisement;
import app.model.Outlet;
import app.model.Product;
import app.products.SectionCardAdapter;
import app.adapter.AdsAdapter;

import java.util.ArrayList;

public final class HomeFragment extends Fragment {
    /**
     * Static, so once it is true it holds for every HomeFragment created later in the same
     * process.
     */
    public static boolean statusSnackbarClosed = false;

    /**
     * Null until onCreate runs; it is then the Context for the database helper, the slider
     * adapter, two of the request queues and the dot views.
     */
    public MainActivity activity;

    public GridLayoutManager categoriesLayoutManager;

    /**
     * Read from preferences in onCreateView and -1 when none is stored; the request classes read
     * this field when their parameters are built.
     */
    public int branchId;

    public DatabaseHelper database;

    /**
     * Recreated by updateDots with one entry per slider item on every call.
     */
    public TextView[] dots;
    public boolean dotsCreated = false;

    public final Handler handler = new Handler();
    /**
     * Shared with SpecialProductsResponseListener and CacheFallbackErrorListener, which refill or
     * replace it before attaching an adapter.
     */
    public ArrayList<Product> offerProducts = new ArrayList<>();
    public LinearLayout dotsLayout;
    public LinearLayoutManager newProductsLayoutManager;
    public RecyclerView categoriesList;
    public RecyclerView newProductsList;
    public RecyclerView offerProductsList;
    public LinearLayoutManager offerProductsLayoutManager;
    /**
     * Stays null when the no-argument constructor is used, and is handed as it is to
     * DiscountProductAdapter.
     */
    public BottomNavigationView bottomNavigation;
    /**
     * Set by SnackbarResponseListener when a status message other than "Time In" arrives.
     */
    public Snackbar snackbar;
    public ArrayList<Advertisement> sliderItems = new ArrayList<>();
    public ArrayList<Product> newProducts = new ArrayList<>();
    /**
     * Anchor view for the status snackbar.
     */
    public LinearLayout contentLayout;
    public ProgressBar progressBar;
    public View rootView;
    /**
     * True only when the database returned at least one slider item during onCreateView.
     */
    public boolean hasSliderItems = false;
    public AdsAdapter sliderAdapter;
    public ViewPager2 sliderPager;
    public SectionCardAdapter sectionsAdapter;
    /**
     * Replaced first by the database list, then cleared and refilled by SectionsResponseListener.
     */
    public ArrayList<Outlet> sections = new ArrayList<>();

    // Advances the slider by one page, wrapping around after the last item
    public final Runnable runnable = new Runnable() {
        @Override
        public final void run() {
            // Example with three items: at page 2, which equals size - 1, it jumps to 0; at page 0
            // it moves to 1. With an empty list size - 1 is -1, so the pager is simply asked for
            // the next page.
            if (HomeFragment.this.sliderPager.getCurrentItem() == HomeFragment.this.sliderItems.size() - 1) {
                HomeFragment.this.sliderPager.setCurrentItem(0);
            } else {
                HomeFragment.this.sliderPager.setCurrentItem(HomeFragment.this.sliderPager.getCurrentItem() + 1);
            }
        }
    };

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        this.rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        ImageView chatButton = (ImageView) this.rootView.findViewById(R.id.chatImageButton);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progress_bar);
        ScrollView scrollView = (ScrollView) this.rootView.findViewById(R.id.scrollView);
        this.dotsLayout = (LinearLayout) this.rootView.findViewById(R.id.layoutDots);
        LinearLayout sliderDotsLayout = (LinearLayout) this.rootView.findViewById(R.id.SliderDots);
        this.categoriesList = (RecyclerView) this.rootView.findViewById(R.id.categoriesRecyclerView);
        this.newProductsList = (RecyclerView) this.rootView.findViewById(R.id.newProductsRecyclerView);
        this.offerProductsList = (RecyclerView) this.rootView.findViewById(R.id.offerProductsRecyclerView);
        this.sliderPager = (ViewPager2) this.rootView.findViewById(R.id.viewPager);
        // Two spans laid out horizontally, not reversed.
        this.categoriesLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
        this.categoriesList.setLayoutManager(this.categoriesLayoutManager);
        this.categoriesList.setNestedScrollingEnabled(false);
        // On a new instance sectionsAdapter is still null here, so the grid stays empty until
        // sections from the database or the network are set below.
        this.categoriesList.setAdapter(this.sectionsAdapter);
        this.newProductsLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.newProductsList.setNestedScrollingEnabled(false);
        this.newProductsList.setLayoutManager(this.newProductsLayoutManager);
        this.newProductsList.setAdapter(null);
        this.offerProductsLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.offerProductsList.setNestedScrollingEnabled(false);
        this.offerProductsList.setLayoutManager(this.offerProductsLayoutManager);
        // Both product lists start without an adapter; the success or fallback listeners attach
        // one when products arrive.
        this.offerProductsList.setAdapter(null);
        LinearLayout linearLayout = (LinearLayout) this.rootView.findViewById(R.id.LinearLayout);
        this.contentLayout = linearLayout;
        // Appends 0 to the shared MainActivity.items list and drops its first entry once it holds
        // more than four; a list of four becomes five, then four again, with the oldest entry
        // removed.
        MainActivity.items.add(Integer.valueOf(0));
        if (MainActivity.items.size() > 4) {
            MainActivity.items.remove(0);
        }
        // Without a stored branch this is -1, and that value is what the requests below send as
        // branchId.
        this.branchId = getActivity().getSharedPreferences("IxraFen", Context.MODE_PRIVATE).getInt("branchId", -1);
        this.progressBar.setVisibility(View.INVISIBLE);
        Chat.activeState = "";
        this.database = new DatabaseHelper(this.activity);
        // database and instance now refer to the same helper, which the cached loads and the
        // listeners use.
        DatabaseHelper instance = this.database = new DatabaseHelper(this.activity);
        // Show the cached slider items before the network request completes
        try {
            // Cached slider items are shown before any network reply; sliderItems is replaced even
            // when the cached list is empty.
            ArrayList viewPagerItems = instance.getViewPagerItems();
            this.sliderItems = viewPagerItems;
            if (viewPagerItems.size() > 0) {
                this.hasSliderItems = true;
                AdsAdapter newSliderAdapter = new AdsAdapter(this.activity, this.sliderItems);
                this.sliderAdapter = newSliderAdapter;
                this.sliderPager.setAdapter(newSliderAdapter);
            } else {
                // With no cached items the pager keeps no adapter until the slider reply arrives.
                this.hasSliderItems = false;
            }
        } catch (Throwable ignored) {
        }
        // Each success listener sets the bar back to View.INVISIBLE when its
        // data is shown.
        this.progressBar.setVisibility(View.VISIBLE);
        // Each request gets a new queue; clearing its cache and turning caching off on the request
        // keep stale responses from being served.
        RequestQueue sliderQueue = Volley.newRequestQueue(this.activity);
        sliderQueue.getCache().clear();
        // The slider error listener gets no fragment, so a failed slider request changes nothing
        // on screen.
        SliderRequest sliderRequest = new SliderRequest(this, new SliderResponseListener(this), new SliderErrorListener());
        sliderRequest.setShouldCache(false);
        // The initial timeout is 0 ms, paired with Volley's default retry count and backoff
        // multiplier; every request below uses the same policy.
        sliderRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        sliderQueue.add(sliderRequest);
        this.progressBar.setVisibility(View.VISIBLE);
        try {
            // Cached sections are shown at once and hide the progress bar even though the network
            // requests are still pending.
            ArrayList mainSections = this.database.getMainSections();
            this.sections = mainSections;
            if (mainSections.size() > 0) {
                this.sectionsAdapter = new SectionCardAdapter(this.sections, true);
                this.categoriesList.setAdapter(this.sectionsAdapter);
                this.progressBar.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable ignored) {
        }
        RequestQueue sectionsQueue = Volley.newRequestQueue(getContext());
        sectionsQueue.getCache().clear();
        // EmptyErrorListener leaves the cached sections on screen when this request fails.
        SectionsRequest sectionsRequest = new SectionsRequest(this, new SectionsResponseListener(this), new EmptyErrorListener());
        sectionsRequest.setShouldCache(false);
        sectionsRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        sectionsQueue.add(sectionsRequest);
        // Cleared so the new-products reply builds its list from empty rather than appending to an
        // earlier one.
        this.newProducts.clear();
        this.progressBar.setVisibility(View.VISIBLE);
        RequestQueue newProductsQueue = Volley.newRequestQueue(this.activity);
        newProductsQueue.getCache().clear();
        NewProductsRequest newProductsRequest = new NewProductsRequest(this, new NewProductsResponseListener(this), new NewProductsErrorListener(this));
        newProductsRequest.setShouldCache(false);
        newProductsRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        newProductsQueue.add(newProductsRequest);
        this.progressBar.setVisibility(View.VISIBLE);
        // Cleared before the request; on failure CacheFallbackErrorListener replaces it with the
        // locally stored products.
        this.offerProducts.clear();
        RequestQueue specialProductsQueue = Volley.newRequestQueue(getContext());
        specialProductsQueue.getCache().clear();
        SpecialProductsRequest specialProductsRequest = new SpecialProductsRequest(this, new SpecialProductsResponseListener(this), new CacheFallbackErrorListener(this));
        specialProductsRequest.setShouldCache(false);
        specialProductsRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        specialProductsQueue.add(specialProductsRequest);
        // Skipped once statusSnackbarClosed is true, so no status snackbar is requested then.
        if (!statusSnackbarClosed) {
            // The status reply goes to SnackbarResponseListener, while failures are ignored by
            // SilentErrorListener.
            RequestQueue timeInQueue = Volley.newRequestQueue(this.activity);
            timeInQueue.getCache().clear();
            TimeInStatusRequest timeInStatusRequest = new TimeInStatusRequest(this, new SnackbarResponseListener(this), new SilentErrorListener());
            timeInStatusRequest.setShouldCache(false);
            timeInStatusRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            timeInQueue.add(timeInStatusRequest);
        }
        return this.rootView;
    }

    /**
     * The framework recreates fragments through this constructor, which leaves bottomNavigation
     * null.
     */
    public HomeFragment() {
    }

    public HomeFragment(BottomNavigationView bottomNavigationView) {
        this.bottomNavigation = bottomNavigationView;
    }

    /**
     * The value of getActivity() is cast to MainActivity before super.onCreate runs. Every later use of activity
     * depends on this cast.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        this.activity = (MainActivity) getActivity();
        super.onCreate(bundle);
    }

    /**
     * Rebuilds the slider indicator: one dot TextView per slider item in colorNon, then the one at
     * selected in colorPrimary. Example: with three items and selected 1, three dots are added and
     * the middle one is highlighted. When items exist, selected must lie in 0 to size - 1 or the
     * array access throws. With no items, removeAllViews is skipped and nothing is added.
     */
    public static void updateDots(HomeFragment homeFragment, int selected) {
        homeFragment.dots = new TextView[homeFragment.sliderItems.size()];
        int color = homeFragment.activity.getResources().getColor(R.color.colorPrimary);
        int inactiveColor = homeFragment.activity.getResources().getColor(R.color.colorNon);
        try {
            if (homeFragment.dots.length > 0) {
                homeFragment.dotsLayout.removeAllViews();
            }
        } catch (Throwable ignored) {
        }
        for (int index = 0; index < homeFragment.dots.length; index++) {
            homeFragment.dots[index] = new TextView(homeFragment.activity);
            homeFragment.dots[index].setText(Html.fromHtml("&#8226;"));
            // setTextSize with a float takes scaled pixels, so each dot is 35sp.
            homeFragment.dots[index].setTextSize(35.0f);
            homeFragment.dots[index].setTextColor(inactiveColor);
            homeFragment.dotsLayout.addView(homeFragment.dots[index]);
        }
        if (homeFragment.dots.length > 0) {
            homeFragment.dots[selected].setTextColor(color);
        }
    }
}
