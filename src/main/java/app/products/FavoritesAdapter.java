/*
 * Shows a product list as favorite cards in a RecyclerView and renders null entries as a loading
 * row for pagination. Binding fills in the name, the price or sale price and a thumbnail, and
 * draws the heart filled when the product id is in favoriteIds. Tapping the heart posts a
 * FavoriteInsertRequest or FavoriteDeleteRequest through Volley and updates favoriteIds straight
 * away, before the server answers. The listeners get this adapter and read its progressBar and
 * context. Opening a card saves favoriteIds as JSON under "test" in the default preferences, and
 * loadFavoriteIds reads it back.
 */
package app.products;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.favorites.BasketAdder;
import app.model.Product;
import app.pagination.PaginationCallback;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.albelio.ixrafen.Models.WrapContentLinearLayoutManager;
import com.albelio.ixrafen.R;
import com.albelio.ixrafen.Ui.ProductDetails;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class FavoritesAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    // Core Variables
    public List<Product> items;
    /**
     * Shown while a favorite request runs; the listeners handed this adapter hide it again.
     */
    public ProgressBar progressBar;
    /**
     * Null with the five-argument constructor. A loading row reads its width, so a list with null
     * entries needs one of the other constructors.
     */
    public RecyclerView recyclerView;
    /**
     * Replaced by the parent's context each time a product card is created.
     */
    public Context context;
    public BottomNavigationView bottomNav;
    // Data saving
    public int favoriteFlag;
    /**
     * Product ids the user has favorited; a card's heart is filled when its id is in this list.
     * Each heart tap changes it before the request completes.
     */
    public ArrayList<String> favoriteIds = new ArrayList<>();
    /**
     * Overwritten from preferences on each heart tap, so the constructor value only matters until
     * the first tap.
     */
    public int userId;
    public int branchId;
    // Adapter helpers for scrolling
    public boolean loading = false;
    /**
     * True only with the seven-argument constructor; it decides which listener handles a removal.
     */
    public boolean wrapContent;
    /**
     * Set from outside; while it is null, reaching the end of the list requests nothing.
     */
    public PaginationCallback loadMoreCallback;
    /**
     * Written by PaginationScrollListener on every scroll.
     */
    public int lastVisiblePosition, totalItemCount;
    /**
     * Static, so one value is shared by every adapter instance.
     */
    public static int scrollState;

    /**
     * recyclerView and bottomNav stay null here, and favoriteIds starts empty, so every card shows
     * the empty heart.
     */
    public FavoritesAdapter(List<Product> items, ProgressBar progressBar, int userId, int branchId, Context context) {
        this.progressBar = progressBar;
        this.items = items;
        this.userId = userId;
        this.branchId = branchId;
        this.context = context;
    }


    /**
     * wrapContent stays false here, so removals go through FavoriteRemoveCallback with the card
     * position. This is the only constructor that sets bottomNav, which the purchase button passes
     * on.
     */
    public FavoritesAdapter(List<Product> items, ProgressBar progressBar, int userId, ArrayList<String> favoriteIds,
                            RecyclerView recyclerView, BottomNavigationView bottomNav, int branchId, Context context) {
        this.progressBar = progressBar;
        this.items = items;
        this.userId = userId;
        this.favoriteIds = favoriteIds;
        this.recyclerView = recyclerView;
        this.bottomNav = bottomNav;
        this.branchId = branchId;
        this.context = context;

    }

    /**
     * wrapContent is set to true, which answers removals with FavoriteRemoveResponseListener. The
     * listener that calls loadMoreCallback is attached only when the layout manager is a
     * WrapContentLinearLayoutManager.
     */
    public FavoritesAdapter(List items, ProgressBar progressBar, int userId, ArrayList<String> favoriteIds,
                            RecyclerView recyclerView, int branchId, Context context) {

        this.progressBar = progressBar;
        this.items = items;
        this.userId = userId;
        this.favoriteIds = favoriteIds;
        this.recyclerView = recyclerView;
        this.wrapContent = true;
        this.branchId = branchId;
        this.context = context;

        // Adding scroll to this adapter to make pagination possible
        if(recyclerView.getLayoutManager() instanceof WrapContentLinearLayoutManager){
            WrapContentLinearLayoutManager linearLayoutManager =
                    (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new PaginationScrollListener(this,linearLayoutManager));
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Null entries are loading placeholders (type 1) and every other entry is a product card
        // (type 0), matching the types onCreateViewHolder inflates.
        return items.get(position) == null ? 1 : 0;
    }


    /**
     * The presence check reads the "IxraFen" preferences, while loadFavoriteIds reads the
     * default preferences. The ids are reloaded only when "IxraFen" has no "test" key.
     */
    public void initFavorites() {
        Log.d("sszxtpo","las");
        // Loading the favorite ids from the default preferences

        SharedPreferences sharedPref = context.getSharedPreferences("IxraFen",
                Context.MODE_PRIVATE);
        if (!sharedPref.contains("test") ) {
            // The loaded list replaces favoriteIds outright, so ids added before this call are
            // dropped.
            favoriteIds = loadFavoriteIds("test",context);

        }


    }


    /**
     * Reads the "test" entry of the default preferences, the same entry the card click writes, and
     * parses it with Gson into a new string list.
     */
    public ArrayList<String> loadFavoriteIds(String key,Context context) {
        SharedPreferences appSharedPrefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = appSharedPrefs.getString("test", null);
        // The TypeToken subclass keeps the element type, so Gson builds an ArrayList of String.
        Type type = new StringListTypeToken().getType();
        ArrayList<String> ids = (ArrayList) gson.fromJson(json, type);
        // With no saved list, the favorites start empty.
        if (ids == null) ids = new ArrayList<>();
        return ids;
    }

    @Override
    public int getItemCount() {
        Log.d("Debug12", new StringBuilder(" ").append(this.items.size()).toString());

        // Null loading entries are counted too, so the loading row takes a position of its own.
        return this.items.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only product cards get the bindings below; the loading row is handled at the end.
        if (holder instanceof FavoriteProductViewHolder){
            final FavoriteProductViewHolder viewHolder = (FavoriteProductViewHolder) holder;



            // These values are read once at bind time, and the click listeners below capture them.
            final String product_name = this.items.get(position).getName();
            final String pictureLink = this.items.get(position).getPictureLink();
            final String productId = this.items.get(position).getId();
            final String productPrice = this.items.get(position).getDollarPrice();
            final String priceAfterSale = this.items.get(position).getPriceAfterSale();

            viewHolder.cardText.setText(product_name);

            // View the price in the special format
            if(this.items.get(position).getPriceAfterSale().equals("0")){
                // A sale price of exactly "0" means no sale. With price "25" and sale "0", the
                // card shows the prefix and 25, hides the old-price block while keeping its space,
                // and removes the discount badge. With sale "20", priceText shows 20 without the
                // prefix and the old price shows the prefix and 25.
                viewHolder.priceText.setText("\u20ba"+" "+productPrice);
                viewHolder.oldPriceRelative.setVisibility(View.INVISIBLE);
                viewHolder.discountImage.setVisibility(View.GONE);
            } else{
                viewHolder.priceText.setText(priceAfterSale);
                viewHolder.oldPriceText.setText("\u20ba"+" "+productPrice);
                viewHolder.oldPriceRelative.setVisibility(View.VISIBLE);
                viewHolder.discountImage.setVisibility(View.VISIBLE);


            }


            try {

                // If this check throws, the background stays as it was, which for a recycled
                // holder is the previous product's heart.
                if (favoriteIds.contains(this.items.get(position).getId())) {

                   viewHolder.addToFavButton.setBackgroundResource(R.drawable.ic_favorite_fill);
                } else {
                    viewHolder.addToFavButton.setBackgroundResource(R.drawable.ic_favorite_bottom);
                }

            } catch (Throwable throwable) {
            }



            viewHolder.purchaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // bottomNav is null unless the eight-argument constructor set it.
                    BasketAdder basketAdder = new BasketAdder(10);
                    String id = productId;
                    FavoritesAdapter thisAdapter = FavoritesAdapter.this;
                    basketAdder.addToBasket(id, thisAdapter.context, thisAdapter.bottomNav);
                }
            });



            try {
                String url = pictureLink.trim();
                // The thumbnail url puts "thumb/" before the file name, so img/p.jpg becomes
                // img/thumb/p.jpg. With no slash, lastIndexOf gives -1 and the result is
                // thumb/p.jpg.
                String targetUrl = url.substring(0,url.lastIndexOf("/")+1);
                String targetSecondPart = url.substring(url.lastIndexOf("/")+1);
                String thumb_url =   targetUrl + "thumb/"+ targetSecondPart ;
                Log.d("thumb_url",thumb_url);
                final String CompUrl = thumb_url;

                String trim_image_url = url.trim();
                // If the thumbnail fails to load, Glide falls back to the full image url.
                Glide.with(context)
                        .load(CompUrl.trim())
                        .error(trim_image_url)
                        .into(viewHolder.cardImage);
            } catch (Throwable throwable) {
                // A null pictureLink fails at trim and is only logged, which leaves the image
                // unset.
                Log.d("throwable", "  " + throwable);
            }

            // Add the intent to move to the details screen
            viewHolder.cardRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){

                    Intent productDetailsIntent = new Intent(context, ProductDetails.class);
                    productDetailsIntent.putExtra("productId", productId);
                    productDetailsIntent.putExtra("productName",product_name);
                    // productDetails and saleOption are read from items at click time; the other
                    // extras were captured at bind time.
                    productDetailsIntent.putExtra("productDetails",items.get(position).getProductDetails());
                    productDetailsIntent.putExtra("productImage", pictureLink);
                    productDetailsIntent.putExtra("productPrice",productPrice);
                    productDetailsIntent.putExtra("priceAfterSale",priceAfterSale);
                    productDetailsIntent.putExtra("saleOption",items.get(position).getPurchaseOption());

                    // Saving the favorites before moving the intent

                    ArrayList<String> myFavoriteIds = favoriteIds;
                    SharedPreferences appSharedPrefs = PreferenceManager
                            .getDefaultSharedPreferences(context);
                    SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    String json = gson.toJson(myFavoriteIds);
                    // Written under "test" so that loadFavoriteIds finds the same list. apply
                    // writes to disk in the background, but the new value is visible in memory at
                    // once.
                    prefsEditor.putString("test", json);
                    prefsEditor.apply();
                    context.startActivity(productDetailsIntent);

                }
            });


            // Add the favorite button functionality here
            viewHolder.addToFavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {




                    // Adding actions to the click events

                    // Firstly getting the current user userId
                    SharedPreferences sharedPref = context.getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
                    // Read fresh on every tap. The value is -1 when no user id is stored, and the
                    // check below treats that as logged out.
                    userId = sharedPref.getInt("userId", -1);
                    Log.d("szz",""+userId);

                    try{

                        // favoriteFlag 1 means the product is already a favorite and the tap
                        // removes it; 0 means the tap adds it. If this check throws, favoriteFlag
                        // keeps its value from the previous tap.
                        if (FavoritesAdapter.this.favoriteIds.contains(items.get(position).getId())) {
                            FavoritesAdapter.this.favoriteFlag = 1;
                        } else {
                            FavoritesAdapter.this.favoriteFlag = 0;
                        }
                    } catch (Throwable throwable) {
                    }

                    // Any id of zero or below shows a snackbar whose action opens the login
                    // screen, and no request is sent.
                    if (userId <= 0) {

                        Snackbar snackbar = Snackbar.make(view, "\u0627\u0644\u0631\u062c\u0627\u0621 \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 \u0644\u0625\u062a\u0645\u0627\u0645 \u0627\u0644\u0639\u0645\u0644\u064a\u0629",Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(context.getResources().getColor(R.color.white));
                        snackbar.setAction("\u0627\u0630\u0647\u0628",new LoginRedirectListener(context));
                        snackbar.show();



                    } else {

                        // Adding: the id is appended to favoriteIds just after the request is
                        // queued, without waiting for the answer.
                        if (FavoritesAdapter.this.favoriteFlag == 0) {

                            Button favoriteButton = viewHolder.addToFavButton;
                            String id = productId;
                            int currentUserId = userId;
                            int currentBranchId = branchId;
                            // Disabling the button and showing the progress bar keeps a second tap
                            // from sending another request while this one runs.
                            favoriteButton.setEnabled(false);
                            FavoritesAdapter.this.progressBar.setVisibility(View.VISIBLE);
                            FavoriteInsertRequest request = new FavoriteInsertRequest(
                                    new FavoriteAddResponseListener(
                                            FavoritesAdapter.this,
                                            favoriteButton),
                                    new ConnectionErrorListener(FavoritesAdapter.this, favoriteButton),
                                    currentUserId,
                                    id,
                                    currentBranchId
                            );

                            // Each request skips the cache and uses a zero initial timeout with
                            // Volley's default retry count and backoff. It goes on a new queue
                            // whose cache is cleared first, and both removal paths repeat this
                            // setup.
                            request.setShouldCache(false);
                            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(FavoritesAdapter.this.context);
                            queue.getCache().clear();
                            queue.add(request);

                            // Adding to favorites
                            FavoritesAdapter.this.favoriteIds.add(items.get(position).getId());

                        } else {


                             Log.d("myNz",""+favoriteIds.size());
                             // Removing: the id leaves favoriteIds before the request is sent.
                             // remove drops only the first equal id, and an absent id changes
                             // nothing.
                             FavoritesAdapter.this.favoriteIds.remove(items.get(position).getId());
                             Log.d("myNz1",""+favoriteIds.size());
                            // Without wrapContent, FavoriteRemoveCallback also gets the position,
                            // user and branch. With it, FavoriteRemoveResponseListener only
                            // updates the button, the progress bar and a toast.
                            if(!FavoritesAdapter.this.wrapContent){
                                Button favoriteButton = viewHolder.addToFavButton;
                                String id = productId;
                                int currentUserId = userId;
                                int removedPosition = position;
                                int currentBranchId = branchId;
                                favoriteButton.setEnabled(false);
                                FavoritesAdapter.this.progressBar.setVisibility(View.VISIBLE);
                                FavoriteDeleteRequest request = new FavoriteDeleteRequest(
                                        new FavoriteRemoveCallback(
                                                FavoritesAdapter.this,
                                                favoriteButton,
                                                removedPosition,currentUserId,currentBranchId),
                                        new OfflineErrorListener(FavoritesAdapter.this, favoriteButton),
                                        currentUserId,
                                        id,
                                        currentBranchId
                                );

                                request.setShouldCache(false);
                                request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                                com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(FavoritesAdapter.this.context);
                                queue.getCache().clear();
                                queue.add(request);

                            } else {
                                Button favoriteButton = viewHolder.addToFavButton;
                                String id = productId;
                                int currentUserId = userId;
                                int currentBranchId = branchId;
                                favoriteButton.setEnabled(false);
                                FavoritesAdapter.this.progressBar.setVisibility(View.VISIBLE);
                                // On a failed request OfflineErrorListener re-enables the button
                                // and hides the progress bar.
                                FavoriteDeleteRequest request = new FavoriteDeleteRequest(
                                        new FavoriteRemoveResponseListener(
                                                FavoritesAdapter.this,
                                                favoriteButton),
                                        new OfflineErrorListener(FavoritesAdapter.this, favoriteButton),
                                        currentUserId,
                                        id,
                                        currentBranchId
                                );

                                request.setShouldCache(false);
                                request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                                com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(FavoritesAdapter.this.context);
                                queue.getCache().clear();
                                queue.add(request);
                            }

                        }
                    }
                }
            });


        } else if (holder instanceof LoadingViewHolder){
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The spinner turns without end and is moved left by a fifth of the list width over 1
            // ms, so a 1080-pixel list shifts it by 216 pixels. This line needs recyclerView to be
            // set.
            loadingViewHolder.progressBar.setIndeterminate(true);

            // Add animation for the loader
            loadingViewHolder.progressBar.animate().translationX((float) (-(double) recyclerView.getWidth() / 5.0)).setDuration(1);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Types 0 and 1 come from getItemViewType; any other type returns null.
        if(viewType == 0){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_product_favorite, parent, false);

            // The card's context replaces the constructor's, and later binds and listeners use it.
            context = parent.getContext();
            viewHolder = new FavoriteProductViewHolder(v);
        } else if(viewType == 1){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading, parent, false);
            viewHolder = new LoadingViewHolder(v);
        }
        return viewHolder;
    }

}
