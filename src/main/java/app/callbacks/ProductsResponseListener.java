/*
 * Rebuilds the purchase screen's product list from the Products array in the server reply and
 * fills the static lists on BasketFragment. Each parsed row becomes a Product in productList and a
 * ProductsList entry in cartProducts. The entry's basket quantity is looked up in the local basket
 * database by product id. A new ProductCartAdapter over productList is then set on the screen, the
 * spinner is hidden and the buy button enabled. A reply that cannot be parsed goes to
 * PurchaseConnectionErrorListener as a ParseError, and nothing else changes.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import app.database.BasketDatabaseHelper;

import app.basket.BasketFragment;
import app.model.Product;
import app.products.ProductCartAdapter;

import com.albelio.ixrafen.Models.ProductsList;
import com.albelio.ixrafen.Ui.CompletePurchase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductsResponseListener implements com.android.volley.Response.Listener {
    public final CompletePurchase completePurchase;

    public ProductsResponseListener(CompletePurchase mCompletePurchase) {
        this.completePurchase = mCompletePurchase;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject;
        JSONArray jsonArray = null;
        try {
            jsonObject = new JSONObject((String) response);
            jsonArray = jsonObject.getJSONArray("Products");
        } catch (JSONException e) {
            e.printStackTrace();
            new PurchaseConnectionErrorListener(completePurchase).onErrorResponse(new com.android.volley.ParseError(e));
            return;
        }

        // productList is cleared, so it holds only this reply's rows; cartProducts is not cleared
        // here, so each call appends to what it already holds.
        BasketFragment.productList.clear();

        //  check if the length of the fetched array is zero so the card is empty
        if (jsonArray.length() == 0) {
            // The local basket is wiped to match; the loop then adds nothing, but an empty adapter
            // is still set and the spinner hidden.
            final Context mContext = completePurchase.getApplicationContext();
            BasketDatabaseHelper dbHelper = new BasketDatabaseHelper(mContext);
            dbHelper.clearBasket();
        }

        double price = CompletePurchase.DEFAULT_DOUBLE;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject row = null;
            try {
                row = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                String id = row.getString("Id");
                String name = row.getString("Name");
                String pictureLink = row.getString("PictureLink");
                String dollarPrice = row.getString("DollarPrice");
                String priceAfterSale = row.getString("PriceAfterSale");
                String isNew = row.getString("IsNew");
                String isSpecial = row.getString("IsSpecial");
                String purchaseOption = row.getString("PurchaseOption");
                String secondarySectionNumber = row.getString("SecondarySectionNumber");
                String isDeleted = row.getString("IsDeleted");
                String productDetails = row.getString("ProductDetails");

                final Product product = new Product(id, name, pictureLink, dollarPrice, priceAfterSale,
                        isNew, isSpecial, purchaseOption, secondarySectionNumber, isDeleted, productDetails);

                BasketFragment.productList.add(product);

                // Every cart entry starts with quantity "1" and empty strings in two slots, while
                // basketQuantity carries the amount saved locally for this id.
                String quantity = "1";
                final Context mContext = completePurchase.getApplicationContext();
                BasketDatabaseHelper dbHelper = new BasketDatabaseHelper(mContext);
                double basketQuantity = dbHelper.getQuantity(Integer.parseInt(id));
                // price is replaced on each row by that row's DollarPrice, e.g. "12.5" gives 12.5;
                // the sale price is kept only on the Product.
                price = Double.parseDouble(dollarPrice);
                ProductsList list = new ProductsList(pictureLink, name, "", price, basketQuantity, id, purchaseOption, quantity, "");
                BasketFragment.cartProducts.add(list);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final ArrayList<Product> productsList = BasketFragment.productList;
        ProductCartAdapter itemsAdapter = new ProductCartAdapter(productsList);
        completePurchase.itemsList.setAdapter(itemsAdapter);
        itemsAdapter.notifyDataSetChanged();
        completePurchase.progressBar.setVisibility(View.INVISIBLE);
        completePurchase.buyButton.setEnabled(true);

    }
}
