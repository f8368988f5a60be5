/*
 * Shows the shopping basket. The product IDs kept in the local basket database are posted with the
 * stored branch ID to the backend, and the response becomes Product and ProductsList entries, a
 * total and a BasketAdapter for the list. The static productList, cartProducts and basketTotal are
 * shared across instances and are read later by the buy button. The buy button passes the
 * displayed total and the fare on to LocationDetection. onCreate must store mainActivity before
 * onCreateView binds every view and starts loadBasketProducts, and onResume reloads the basket
 * each time the fragment comes back.
 */
package app.basket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.model.Product;
import app.products.BasketAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.Models.ProductsList;
import com.albelio.ixrafen.R;
import com.albelio.ixrafen.Ui.LocationDetection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BasketFragment extends androidx.fragment.app.Fragment {
   /**
    * Sum of quantity times price over cartProducts, with the fare added when the subtotal is
    * positive but below minimumOrder; the buy button treats 0 as an empty basket.
    */
   public static double basketTotal = 0.0D;
   public Button buyButton;
   /**
    * Decides whether the products response enables buyButton.
    */
   public boolean orderingAllowed;
   public Context context;
   public int branchId;
   public AutofitTextView fareTextView;
   public AutofitTextView noProductsTextView;
   public AutofitTextView totalPriceTextView;
   public BottomNavigationView bottomNavigation;
   /**
    * Comma-joined IDs sent as the productIds parameter, e.g. IDs 3, 7 and 12 give "3,7,12".
    */
   public String productIds = "";
   public Snackbar snackbar;
   public LinearLayout parentLayout;
   public View rootView;
   public MainActivity mainActivity;
   /**
    * Static, so these lists outlive the fragment; they are emptied at the start of each load and
    * again when a response arrives.
    */
   public static ArrayList<Product> productList = new ArrayList<>();
   public static ArrayList<ProductsList> cartProducts = new ArrayList<>();
   /**
    * Both strings come from the first deliveryFee entry and stay empty until a response supplies
    * them; minimumOrder must parse as a number wherever the total is compared with it.
    */
   public String fareText = "";
   public String minimumOrder = "";
   public RecyclerView recyclerView;
   public ProgressBar progressBar;

   /**
    * Used when the system re-creates the fragment; context and bottomNavigation are then null and
    * onCreateView fills them from the activity.
    */
   public BasketFragment() {
   }

   public BasketFragment(BottomNavigationView bottomNavigation, Context context) {
      this.bottomNavigation = bottomNavigation;
      this.context = context;
   }

   /**
    * Clears the shared lists and shows the progress bar. If the local basket holds IDs, it posts
    * them to the backend, and all further work happens in the Volley callbacks.
    */
   public final void loadBasketProducts() {
      productList.clear();
      cartProducts.clear();
      this.progressBar.setVisibility(View.VISIBLE);
      // Raw list from the local basket database; each element is cast to Integer below.
      ArrayList ids = new app.database.BasketDatabaseHelper(this.getContext()).getProductIds();
      Log.d("productsIds", ids.size() + " ");
      if (ids.size() > 0) {
         this.productIds = "";

         // The comma goes after every ID except the last.
         for (int index = 0; index < ids.size(); ++index) {
            this.productIds = this.productIds + ((Integer) ids.get(index)).toString();
            if (index < ids.size() - 1) {
               StringBuilder builder = new StringBuilder();
               builder.append(this.productIds);
               builder.append(",");
               this.productIds = builder.toString();
            }
         }

         this.noProductsTextView.setVisibility(View.INVISIBLE);
         // A fresh queue with its cache emptied, together with setShouldCache(false) below, makes
         // each load go to the network.
         RequestQueue queue = Volley.newRequestQueue(this.getContext());
         queue.getCache().clear();
         Request<String> request = new StringRequest(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
               String body = (String) response;
               JSONObject feeObject = null;
               JSONArray products = null;
               JSONArray deliveryFee;
               try {
                  // Both arrays are required; if either is missing, a connection toast is shown
                  // and the method returns before the lists or views change.
                  JSONObject root = new JSONObject(body);
                  products = root.getJSONArray("Products");
                  deliveryFee = root.getJSONArray("deliveryFee");
               } catch (JSONException e) {
                  e.printStackTrace();
                  deliveryFee = null;
                  Toast.makeText(BasketFragment.this.getContext(), "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                  BasketFragment.this.progressBar.setVisibility(View.INVISIBLE);
                  return;
               }

               // Cleared again so only this response's products remain, even if another load
               // filled the lists in the meantime.
               BasketFragment.productList.clear();
               BasketFragment.cartProducts.clear();
               // An empty Products array also wipes the local basket database.
               if (products.length() == 0) {
                  (new app.database.BasketDatabaseHelper(BasketFragment.this.context.getApplicationContext())).clearBasket();
                  BasketFragment.this.noProductsTextView.setVisibility(View.VISIBLE);
               }

               BasketFragment.basketTotal = 0.0D;

               for (int index = 0; index < products.length(); ++index) {
                  JSONObject item;
                  try {
                     item = products.getJSONObject(index);
                  } catch (JSONException e) {
                     e.printStackTrace();
                     item = null;
                  }

                  // An item missing any of these keys throws before it is added, so it is left out
                  // of both lists.
                  try {
                     String id = item.getString("Id");
                     String name = item.getString("Name");
                     String pictureLink = item.getString("PictureLink");
                     String dollarPrice = item.getString("DollarPrice");
                     String priceAfterSale = item.getString("PriceAfterSale");
                     String isNew = item.getString("IsNew");
                     String isSpecial = item.getString("IsSpecial");
                     String purchaseOption = item.getString("PurchaseOption");
                     String sectionNumber = item.getString("SecondarySectionNumber");
                     String isDeleted = item.getString("IsDeleted");
                     Product product = new Product(id, name, pictureLink, dollarPrice, priceAfterSale, isNew, isSpecial, purchaseOption, sectionNumber, isDeleted, item.getString("ProductDetails"));
                     BasketFragment.productList.add(product);
                     // Quantity comes from the local basket database, not from the response.
                     double quantity = (new app.database.BasketDatabaseHelper(BasketFragment.this.context.getApplicationContext())).getQuantity(Integer.parseInt(id));
                     // "0" means no sale price, so DollarPrice is used; otherwise e.g. DollarPrice
                     // "20" with PriceAfterSale "15" gives a price of 15.
                     if (priceAfterSale.equals("0")) {
                        BasketFragment.cartProducts.add(new ProductsList(pictureLink, name, "", Double.parseDouble(dollarPrice), quantity, id, purchaseOption, "1", ""));
                     } else {
                        BasketFragment.cartProducts.add(new ProductsList(pictureLink, name, "", Double.parseDouble(priceAfterSale), quantity, id, purchaseOption, "1", ""));
                     }
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
               }

               // An empty deliveryFee array stops here with the toast, after the lists are filled
               // but before an adapter is set.
               try {
                  feeObject = deliveryFee.getJSONObject(0);
               } catch (JSONException e) {
                  e.printStackTrace();
                  Toast.makeText(BasketFragment.this.getContext(), "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                  BasketFragment.this.progressBar.setVisibility(View.INVISIBLE);
                  return;
               }

               try {
                  BasketFragment.this.fareText = feeObject.getString("Fare");
                  BasketFragment.this.minimumOrder = feeObject.getString("MinimumOrderPrice");
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               try {
                  // Drops a ".00" ending: "5.00" becomes "5 " with a trailing space and "7.50"
                  // stays as is. A fare with no dot makes substring throw, which is caught and
                  // leaves the fare unchanged.
                  if (BasketFragment.this.fareText.substring(BasketFragment.this.fareText.indexOf(".")).contains("00")) {
                     BasketFragment fragment = BasketFragment.this;
                     fragment.fareText = fragment.fareText.replace(".00", " ");
                  }
               } catch (Throwable ignored) {
               }

               BasketFragment fragment = BasketFragment.this;
               // The adapter receives the fare and minimum strings and the total and fare views,
               // so it can update them after this response.
               BasketAdapter adapter = new BasketAdapter(BasketFragment.productList, fragment.totalPriceTextView, fragment.recyclerView, fragment.bottomNavigation, fragment.noProductsTextView, fragment.fareText, fragment.minimumOrder, fragment.parentLayout, fragment.fareTextView, fragment.mainActivity);
               BasketFragment.this.recyclerView.setAdapter(adapter);
               Log.d("asd ", BasketFragment.this.fareText);
               BasketFragment.this.progressBar.setVisibility(View.INVISIBLE);
               fragment = BasketFragment.this;
               String fare = fragment.fareText;
               String minimum = fragment.minimumOrder;
               // The total is rebuilt from cartProducts; e.g. 2 × 15 plus 1 × 20 gives 50.0.
               BasketFragment.basketTotal = 0.0D;

               double quantity;
               double price;
               for (int index = 0; index < BasketFragment.cartProducts.size(); ++index) {
                  quantity = BasketFragment.cartProducts.get(index).getProdQty();
                  price = BasketFragment.cartProducts.get(index).getProductPrice();
                  Log.d("aazxx", "" + BasketFragment.cartProducts.size());
                  BasketFragment.basketTotal = quantity * price + BasketFragment.basketTotal;
               }

               // The Turkish locale formats with a decimal comma, so 50.0 is shown as "₺ 50,00".
               Locale locale = new Locale("TR", "TR");
               Log.d("ccz", "" + BasketFragment.basketTotal);
               StringBuilder totalText = new StringBuilder("₺ ");
               totalText.append(String.format(locale, "%.2f", Double.valueOf(BasketFragment.basketTotal)));
               fragment.totalPriceTextView.setText(totalText.toString());
               // Orders below the minimum price get the delivery fare added.
               if (BasketFragment.basketTotal > 0.0D && BasketFragment.basketTotal < Double.parseDouble(minimum)) {
                  // parseDouble trims surrounding whitespace, so a fare of "10 " left by the ".00"
                  // removal still parses; with minimum 100 and subtotal 50 the total shown becomes
                  // "₺ 60,00".
                  BasketFragment.basketTotal = Double.parseDouble(fare) + BasketFragment.basketTotal;
                  Locale feeLocale = new Locale("TR", "TR");
                  StringBuilder feeTotalText = new StringBuilder("₺ ");
                  feeTotalText.append(String.format(feeLocale, "%.2f", Double.valueOf(BasketFragment.basketTotal)));
                  fragment.totalPriceTextView.setText(feeTotalText.toString());
                  fragment.fareTextView.setText("تم إضافة " + fare + " ليرة تركية على الطلب الأقل من " + minimum);
                  fragment.fareTextView.setVisibility(View.VISIBLE);
               }

               BasketFragment current = BasketFragment.this;
               // Until here the button stays disabled from onCreateView.
               if (current.orderingAllowed) {
                  current.buyButton.setEnabled(true);
               } else {
                  current.buyButton.setEnabled(false);
               }

            }
         }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
               // On a network error the shared lists are already empty, while the list keeps
               // whatever adapter it had.
               Toast.makeText(BasketFragment.this.getContext(), "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
               BasketFragment.this.progressBar.setVisibility(View.INVISIBLE);
            }
         }) {
            @Override
            public final Map<String, String> getParams() {
               // Volley reads these while building the request body, so productIds and branchId
               // are taken at send time.
               HashMap<String, String> params = new HashMap<>();
               params.put("page", "selectManyProductsById");
               params.put("productIds", BasketFragment.this.productIds);
               params.put("branchId", String.valueOf(BasketFragment.this.branchId));
               return params;
            }
         };
         request.setShouldCache(false);
         // Initial timeout 0 ms, with Volley's default retry count and backoff multiplier.
         request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
         queue.add(request);
      } else {
         // No stored IDs means no request; the empty-basket text is shown directly.
         this.progressBar.setVisibility(View.INVISIBLE);
         this.noProductsTextView.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public final void onCreate(Bundle bundle) {
      // Stored before super.onCreate so that onCreateView and the adapter can use the activity.
      this.mainActivity = (MainActivity) this.getActivity();
      super.onCreate(bundle);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      // Inflated without attaching to container; the fragment framework adds the returned view
      // itself.
      this.rootView = inflater.inflate(R.layout.fragment_basket, container, false);
      // A fragment the system re-creates has no constructor arguments; take them from the activity.
      if (this.context == null) {
         this.context = this.getActivity();
         this.bottomNavigation = this.mainActivity.bottomNavigation;
      }
      // Appends 2 to the activity's items list and drops index 0 once the list exceeds four, e.g.
      // [0, 1, 3, 2] becomes [1, 3, 2, 2].
      MainActivity.items.add(2);
      if (MainActivity.items.size() > 4) {
         MainActivity.items.remove(0);
      }

      // A missing branchId reads as -1.
      this.branchId = this.context.getSharedPreferences("IxraFen", Context.MODE_PRIVATE).getInt("branchId", -1);
      this.progressBar = this.rootView.findViewById(R.id.progress_bar);
      this.recyclerView = this.rootView.findViewById(R.id.recyclerView);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
      this.recyclerView.setLayoutManager(layoutManager);
      this.recyclerView.setNestedScrollingEnabled(false);
      // The list has no adapter until the products response creates one.
      this.recyclerView.setAdapter(null);
      this.totalPriceTextView = this.rootView.findViewById(R.id.totalPriceTextView);
      this.buyButton = this.rootView.findViewById(R.id.buttonBuy);
      this.noProductsTextView = this.rootView.findViewById(R.id.noProductsInBasketTextView);
      this.parentLayout = this.rootView.findViewById(R.id.parent);
      this.fareTextView = this.rootView.findViewById(R.id.fareTextView);
      // Hidden until a response adds the fare.
      this.fareTextView.setVisibility(View.GONE);
      // Runs only after every view above is bound, since the load and its callbacks use them.
      this.loadBasketProducts();
      RequestQueue queue = Volley.newRequestQueue(this.context);
      queue.getCache().clear();
      // A second request on its own queue, with TimeInResponseListener on success and
      // HideProgressErrorListener on failure, and the same no-cache and timeout settings.
      Request<String> request = new CheckTimeRequest(this, new TimeInResponseListener(this), new HideProgressErrorListener(this));
      request.setShouldCache(false);
      request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      queue.add(request);
      // Volley delivers responses on the main thread after this method returns, so this disable
      // runs before either response can change the button.
      this.buyButton.setEnabled(false);
      this.buyButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Disabled during the click to block a second tap; every path re-enables it, at 343 or
            // 370.
            view.setEnabled(false);
            // Here any userId of 0 or more counts as logged in; the default -1 does not.
            int userId = com.facebook.FacebookSdk.getApplicationContext().getSharedPreferences("IxraFen", Context.MODE_PRIVATE).getInt("userId", -1);
            // Tests the static total left by the last products response.
            if (BasketFragment.basketTotal != 0.0D) {
               if (userId >= 0) {
                  BasketFragment.this.buyButton.setEnabled(true);
                  Intent intent = new Intent(BasketFragment.this.context, LocationDetection.class);
                  // Sends the displayed text, "₺" sign and any added fare included, rather than
                  // the raw number.
                  intent.putExtra("totalPrice", BasketFragment.this.totalPriceTextView.getText().toString());
                  String fare;
                  // Fare is sent as "0" only when the subtotal (without the fare) reaches
                  // minimumOrder. minimumOrder must parse as a number.
                  if (BasketFragment.cartProducts.stream().mapToDouble(p -> p.getProdQty() * p.getProductPrice()).sum() >= Double.parseDouble(BasketFragment.this.minimumOrder)) {
                     fare = "0";
                  } else {
                     fare = BasketFragment.this.fareText;
                  }

                  intent.putExtra("fare", fare);
                  BasketFragment.this.startActivity(intent);
                  // Returns past the re-enable at 370, which already happened at 343.
                  return;
               }

               BasketFragment fragment = BasketFragment.this;
               Context fragmentContext = fragment.context;
               // Not logged in: a short snackbar whose action opens Login through
               // LoginClickListener.
               Snackbar loginSnackbar = Snackbar.make(view, "يرجى تسجيل الدخول أولاً..", Snackbar.LENGTH_SHORT);
               loginSnackbar.setActionTextColor(fragment.getResources().getColor(R.color.white));
               loginSnackbar.setAction("اذهب", new LoginClickListener(fragment, fragmentContext));
               loginSnackbar.show();
            } else {
               Toast.makeText(BasketFragment.this.context, "يرجى إضافة منتج واحد على الأقل ..", Toast.LENGTH_LONG).show();
            }

            BasketFragment.this.buyButton.setEnabled(true);
         }
      });
      return this.rootView;
   }

   @Override
   public final void onResume() {
      // A failing refresh is swallowed so that super.onResume() still runs.
      try {
         // Refreshes the basket badge on the bottom navigation before reloading the basket list.
         app.util.BasketBadge.refresh(this.context, this.bottomNavigation);
         this.loadBasketProducts();
      } catch (Throwable ignored) {
      }

      super.onResume();
   }
}
