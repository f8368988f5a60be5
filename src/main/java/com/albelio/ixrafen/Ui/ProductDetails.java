/*
 * Shows one product whose data arrives as string extras on the launching intent. The user picks a
 * quantity and saves it to the local basket database, and can mark or unmark the product as a
 * favorite on the server. onCreate reads the saved user and branch ids, binds the views and sends
 * a favorite-check request. It then shows either a piece counter or a quantity label set through a
 * dialog, depending on saleOption. The callback objects are built with this activity.
 * favoriteStatus is not assigned in this class, so it stays 0 unless code holding the activity
 * changes it.
 */
package com.albelio.ixrafen.Ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import app.database.BasketDatabaseHelper;

import com.bumptech.glide.Glide;
import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;
import com.google.android.material.snackbar.Snackbar;
import com.albelio.ixrafen.R;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import app.callbacks.FavoriteResponseListener;
import app.callbacks.NoOpErrorListener;
import app.callbacks.FavoriteInsertRequest;
import app.callbacks.LoginNavigationListener;
import app.callbacks.DialogDismissListener;
import app.callbacks.PriceCalculationListener;
import app.callbacks.DialogDismissClickListener;
import app.callbacks.PriceConfirmClickListener;
import app.callbacks.FavoriteRemoveResponseListener;
import app.callbacks.ProductDetailsInternetErrorListener;
import app.callbacks.FavoriteProductsDeleteRequest;
import app.callbacks.FavoriteCheckResponseListener;
import app.callbacks.ProductDetailsErrorListener;
import app.callbacks.FavoriteProductsCheckRequest;

import java.text.NumberFormat;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class ProductDetails extends AppCompatActivity {

    public static final int DEFAULT_REQUEST_CODE = 0;
    public ProgressBar progressBar;
    public Button addToBasketButton, addToFavoriteButton, backButton;

    public ElegantNumberButton numberButton;
    public Button quantityButton;

    public String productName, productImageUrl, productDetailsText, saleOption,productId, productPrice,  priceAfterSale;
    public ImageView productImage;
    public TextView productNameTextView, productDetailsTextView, quantityLabel;
    public AutofitTextView totalPriceTextView;
    /**
     * userId and branchId hold -1 when the preference is missing. A negative userId blocks the
     * favorite actions. favoriteStatus 0 selects the insert request and any other value selects
     * the delete request.
     */
    public int userId, favoriteStatus, branchId;

    public LinearLayout changeCountLayout, pieceQuantityLayout, secondaryPieceQuantityLayout;
    @SuppressLint({"SetTextI18n", "RestrictedApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);

        SharedPreferences sharedPreferences = getSharedPreferences("IxraFen", MODE_PRIVATE);
        // The -1 default marks a user who is not logged in; the favorite click handler tests
        // userId < 0.
        userId=sharedPreferences.getInt("userId", -1);
        branchId=sharedPreferences.getInt("branchId", -1);

        productImage = findViewById(R.id.productImage);
        productNameTextView = findViewById(R.id.productNameTextView);
        productDetailsTextView = findViewById(R.id.productDetailsTextView);
        totalPriceTextView = findViewById(R.id.productTotalPriceTextView);
        addToBasketButton = findViewById(R.id.addToBasket);

        addToFavoriteButton = findViewById(R.id.addToFavorite);
        numberButton = findViewById(R.id.numberButton);
        // Starting at 1 means a piece product added without touching the counter is stored with
        // quantity 1.
        numberButton.setNumber("1");
        quantityButton = findViewById(R.id.quantityButton);

        quantityLabel = findViewById(R.id.QtyTxt);
        pieceQuantityLayout = findViewById(R.id.noPieseLinear);
        secondaryPieceQuantityLayout = findViewById(R.id.noPieseLinear1);
        changeCountLayout = findViewById(R.id.linearChangeCount);
        progressBar =findViewById(R.id.progress_bar);
        backButton = findViewById(R.id.backButton);

        // Every value is a string. productId must later parse as an int, and productPrice and
        // priceAfterSale as doubles. saleOption and priceAfterSale are dereferenced without null
        // checks, so the intent must supply them.
        productId = getIntent().getStringExtra("productId");
        productName = getIntent().getStringExtra("productName");
        productDetailsText = getIntent().getStringExtra("productDetails");
        productImageUrl = getIntent().getStringExtra("productImage");
        productPrice = getIntent().getStringExtra("productPrice");
        saleOption= getIntent().getStringExtra("saleOption");
        priceAfterSale = getIntent().getStringExtra("priceAfterSale");



        // The button is disabled while the favorite state is unknown, and this class never enables
        // it again itself.
        addToFavoriteButton.setEnabled(false);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Clearing the queue cache and turning off caching on the request means the favorite state
        // is read from the server each time the screen opens.
        requestQueue.getCache().clear();

        // Loads the favorite state of this product
        FavoriteProductsCheckRequest stringRequest = new FavoriteProductsCheckRequest(this, new FavoriteCheckResponseListener(this) , new ProductDetailsErrorListener(this));
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

        // The Turkish locale gives a comma decimal separator, so a price of 12.5 is shown as "₺
        // 12,50".
        Locale loc = new Locale("TR", "TR");

        // All quantity controls start hidden, and each branch below shows only the ones its sale
        // option uses.
        numberButton.setVisibility(View.INVISIBLE);
        pieceQuantityLayout.setVisibility(View.INVISIBLE);
        secondaryPieceQuantityLayout.setVisibility(View.INVISIBLE);
        // The piece counter is limited to 1 through 20.
        numberButton.setRange(1, 20);

        // saleOption is trimmed here and in the basket handler.
        if(saleOption.trim().equals("piece")){
            // A priceAfterSale of exactly "0" means no sale price, so the regular price is shown;
            // any other string is parsed and shown as the sale price.
            if(priceAfterSale.equals("0")) {
                numberButton.setVisibility(View.VISIBLE);
                totalPriceTextView.setVisibility(View.VISIBLE);
                // At this point the total equals the unit price, because the counter starts at 1.
                totalPriceTextView.setText("₺ " + String.format(loc , "%.2f", Double.valueOf(productPrice)));
            }else{
                numberButton.setVisibility(View.VISIBLE);
                totalPriceTextView.setVisibility(View.VISIBLE);
                totalPriceTextView.setText("₺ " + String.format(loc , "%.2f", Double.valueOf(priceAfterSale)));
            }

            // Piece products use the counter, so the button that opens the quantity dialog is
            // removed from the layout.
            quantityButton.setVisibility(View.GONE);
            secondaryPieceQuantityLayout.setVisibility(View.VISIBLE);

        }else {

            // For any other sale option, the unit price is shown on quantityButton, which opens
            // the quantity dialog when tapped.
            if(priceAfterSale.equals("0")) {
                pieceQuantityLayout.setVisibility(View.VISIBLE);
                secondaryPieceQuantityLayout.setVisibility(View.VISIBLE);
                quantityButton.setText("₺ " + String.format(loc , "%.2f", Double.valueOf(productPrice)));
            }else{
                pieceQuantityLayout.setVisibility(View.VISIBLE);
                secondaryPieceQuantityLayout.setVisibility(View.VISIBLE);
                quantityButton.setText("₺ " + String.format(loc , "%.2f", Double.valueOf(priceAfterSale)));
            }
            quantityButton.setVisibility(View.VISIBLE);

            numberButton.setVisibility(View.GONE);
            // The basket handler reads this label for non-piece products, so it must hold a number
            // before the user opens a dialog.
            quantityLabel.setText("1");

        }


        try {
            String imageUrl = productImageUrl;
            // On API 24 and lower, every occurrence of "https" in the URL is replaced with "http"
            // before loading.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {

                imageUrl = productImageUrl.replace("https", "http");

            }


            // Any Throwable here, such as from a null image URL, is only logged, so the text
            // fields below are still filled in.
            Glide.with(this).load(imageUrl.trim()).into(productImage);
        } catch (Throwable e1) {
            Log.d("throwable", "  " + e1);
        }
        productNameTextView.setText(productName);
        productDetailsTextView.setText(productDetailsText);

        // The total is the unit price times the counter value. For example, a unit price of 7.5 at
        // count 3 gives 22.5, shown as "₺ 22,50".
        numberButton.setOnValueChangeListener(new ElegantNumberButton.OnValueChangeListener() {
            @Override
            public void onValueChange(ElegantNumberButton view, int oldValue, int newValue) {
                Locale loc = new Locale("TR", "TR");

                NumberFormat nf = NumberFormat.getNumberInstance(loc);
                // The same "0" test as in the setup picks the regular price or the sale price.
                if(priceAfterSale.equals("0")){
                    totalPriceTextView.setText("₺ " +
                            String.format(loc , "%.2f", Double.parseDouble(productPrice) * newValue));
                }
                else{
                    totalPriceTextView.setText("₺ " + String.format(loc , "%.2f", Double.parseDouble(priceAfterSale) * newValue));
                }
            }

        });

        addToBasketButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The counter is the source for "piece". Otherwise the
                // label text is used, with its comma turned into a dot so that "1,5" parses as
                // 1.5.
                String number = null;

                try{

                    if(saleOption.trim().equals("piece")){
                        number = numberButton.getNumber();
                    }else{
                        number = quantityLabel.getText().toString().replace("," , ".");
                    }

                } catch (Throwable e){
                    // If reading the quantity fails, the counter's value is used instead.
                    number = numberButton.getNumber();
                }
                try {

                    // A productId or quantity that does not parse throws here and ends in the
                    // short "enter a value" toast, so nothing is written to the basket.
                    int basketProductId = Integer.parseInt(productId);
                    double quantityValue = Double.parseDouble(number);

                    BasketDatabaseHelper basketDbHelper = new BasketDatabaseHelper(ProductDetails.this);
                    basketDbHelper.getDatabase();
                    String result = "";
                    // The result of basketDbHelper.contains picks between two calls, and each call shows
                    // a different message.
                    if (basketDbHelper.contains(basketProductId)) {
                        basketDbHelper.updateQuantity(basketProductId, quantityValue);
                        result = "المنتج مضاف سابقاًً" +
                                "\r\n" +
                                "وتم تعديل كمية المنتج" +
                                "\r\n" +
                                "حسب الكمية الجديدة";
                    } else {
                        basketDbHelper.addProduct(basketProductId, quantityValue);
                        result = "تم إضافة المنتج إلى السلة";
                    }

                    Toast.makeText(ProductDetails.this, result, Toast.LENGTH_LONG).show();
                }catch (Throwable e){
                    Toast.makeText(ProductDetails.this, "الرجاء ادخال قيمة" , Toast.LENGTH_SHORT).show();
                }

            }

        });

        quantityButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Tapping the price button opens the quantity dialog. Its OK button goes to
                // PriceCalculationListener, which gets the entered text field and the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetails.this);
                // Get the layout inflater
                LayoutInflater inflater = getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.dialogue_quantity_kg, null);

                // Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                builder.setView(dialogView);

                final EditText quantity = dialogView.findViewById(R.id.QuantityTxt);
                final Button okButton = dialogView.findViewById(R.id.OkBtn);
                final Button cancelButton = dialogView.findViewById(R.id.cancel_action);

                final AlertDialog dialog = builder.create();

                dialog.show();
                // Both buttons get their listeners only after show(), and each listener gets the
                // dialog so it can close it.
                cancelButton.setOnClickListener(new DialogDismissListener(dialog));
                okButton.setOnClickListener(new PriceCalculationListener(ProductDetails.this, quantity, dialog));


            }
        });


        // Tapping the count area opens the same dialog layout with a changed title and hint. Its
        // OK and cancel buttons use a different pair of listeners than the price button does.
        changeCountLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetails.this);
                // Get the layout inflater
                LayoutInflater inflater = getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.dialogue_quantity_kg, null);

                // Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                builder.setView(dialogView);

                final EditText quantity = dialogView.findViewById(R.id.QuantityTxt);
                final Button okButton = dialogView.findViewById(R.id.OkBtn);
                final Button cancelButton = dialogView.findViewById(R.id.cancel_action);


                ((TextView) dialogView.findViewById(R.id.changeQuantityTextView)).setText("تغيير الكمية");
                quantity.setHint("الكمية");


                final AlertDialog dialog = builder.create();

                dialog.show();
                cancelButton.setOnClickListener(new DialogDismissClickListener(dialog));
                okButton.setOnClickListener(new PriceConfirmClickListener(ProductDetails.this, quantity, dialog));


            }
        });



        addToFavoriteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // When no user is logged in, no request is sent. A snackbar offers a login action
                // that LoginNavigationListener handles.
                if( userId < 0){
                    Snackbar snackbar = Snackbar.make(v, "الرجاء تسجيل الدخول لإتمام العملية", Snackbar.LENGTH_LONG);
// Changing message text color
                    snackbar.setActionTextColor(getResources().getColor(R.color.white));

                    snackbar.setAction("اذهب", new LoginNavigationListener(ProductDetails.this,ProductDetails.this));
                    snackbar.show();

                } else{
                    if(favoriteStatus == 0){
                        // Disabling the button and showing the spinner before sending means
                        // repeated taps cannot queue more requests while one is pending.
                        addToFavoriteButton.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        RequestQueue requestQueue = Volley.newRequestQueue(ProductDetails.this);
                        requestQueue.getCache().clear();

                        FavoriteInsertRequest stringRequest = new FavoriteInsertRequest(ProductDetails.this, new FavoriteResponseListener(ProductDetails.this), new ProductDetailsErrorListener(ProductDetails.this));
                        stringRequest.setShouldCache(false);
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(stringRequest);
                    }else {
                        addToFavoriteButton.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        RequestQueue requestQueue = Volley.newRequestQueue(ProductDetails.this);
                        requestQueue.getCache().clear();
                        // The delete request reports failures through
                        // ProductDetailsInternetErrorListener, while the insert request uses
                        // ProductDetailsErrorListener.
                        FavoriteProductsDeleteRequest stringRequest = new FavoriteProductsDeleteRequest(ProductDetails.this, new FavoriteRemoveResponseListener(ProductDetails.this) , new ProductDetailsInternetErrorListener(ProductDetails.this));
                        stringRequest.setShouldCache(false);
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(stringRequest);
                    }
                }

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button takes the same path as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();
    }
}
