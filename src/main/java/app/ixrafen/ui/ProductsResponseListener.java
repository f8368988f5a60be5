/*
 * Handles the product lookup response. It parses the Products array and closes the activity's
 * loading dialog. It then shows a short toast when the array is empty, or opens a ProductDetails
 * screen for each product, passing its id, name, details, image link, dollar price, purchase
 * option and sale price as intent extras. Entries that fail to parse are logged and skipped.
 */
package app.ixrafen.ui;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.Ui.ProductDetails;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductsResponseListener implements Response.Listener {

    public final MainActivity activity;


    @Override
    public void onResponse(Object o) {
        String productsResponseJson = (String) o;
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONObject(productsResponseJson).getJSONArray("Products");
        } catch (JSONException e) {
            e.printStackTrace();
            // The loading dialog is dismissed on this failure path too, so an unparseable response
            // does not leave it open.
            this.activity.loadingDialog.dismiss();
            return;
        }
        this.activity.loadingDialog.dismiss();
        if (jsonArray.length() == 0) {
            Toast.makeText(this.activity, "هذا المنتج غير موجود", Toast.LENGTH_SHORT).show();
        } else {
            // Each entry starts its own ProductDetails activity, so a response with two products
            // launches two screens one after the other.
            for (int i = 0; i < jsonArray.length(); i++) {
                String productId;
                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    productId = jsonObject.getString("Id");
                    String productName = jsonObject.getString("Name");
                    String pictureLink = jsonObject.getString("PictureLink");
                    String dollarPrice = jsonObject.getString("DollarPrice");
                    String priceAfterSale = jsonObject.getString("PriceAfterSale");
                    // The values of IsNew, IsSpecial, SecondarySectionNumber and IsDeleted are
                    // thrown away, but each read still makes an entry that lacks that key throw
                    // and skip its screen.
                    jsonObject.getString("IsNew");
                    jsonObject.getString("IsSpecial");
                    String purchaseOption = jsonObject.getString("PurchaseOption");
                    jsonObject.getString("SecondarySectionNumber");
                    jsonObject.getString("IsDeleted");
                    String productDetails = jsonObject.getString("ProductDetails");
                    // The intent's component is built from the application context, while the
                    // activity itself starts it.
                    Intent intent = new Intent(this.activity.getApplicationContext(), ProductDetails.class);
                    intent.putExtra("productId", productId);
                    intent.putExtra("productName", productName);
                    intent.putExtra("productDetails", productDetails);
                    intent.putExtra("productImage", pictureLink);
                    intent.putExtra("productPrice", dollarPrice);
                    intent.putExtra("saleOption", purchaseOption);
                    intent.putExtra("priceAfterSale", priceAfterSale);
                    this.activity.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("DevLog1", "sas");
                }
            }
        }
    }

    public ProductsResponseListener(MainActivity activity) {
        this.activity = activity;
    }
}
