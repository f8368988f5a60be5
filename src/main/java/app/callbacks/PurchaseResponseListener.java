/*
 * Handles the reply to an order submission on the CompletePurchase screen. A trimmed body of
 * "true" means success: the local basket and in-memory cart are cleared, a token request is queued
 * whose reply drives the order notification, and the app restarts at MainActivity in a fresh task.
 * Any other body is shown verbatim as a toast, and the screen is made ready for another attempt.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.Ui.CompletePurchase;

import app.basket.BasketFragment;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import app.products.LocationAdapter;
import com.android.volley.toolbox.Volley;

public final class PurchaseResponseListener implements Response.Listener {

    public final CompletePurchase purchase;

    public PurchaseResponseListener(CompletePurchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        Log.d("responsez", response);

        if (response.trim().equals("true")) {
            purchase.buyButton.setEnabled(true);
            Toast.makeText(purchase, "تم الطلب بنجاح", Toast.LENGTH_SHORT).show();
            purchase.progressBar.setVisibility(View.INVISIBLE);
            new app.database.BasketDatabaseHelper(purchase.getApplicationContext()).clearBasket();
            int count = CompletePurchase.counter;
            BasketFragment.cartProducts.clear();
            String.valueOf(purchase.getSharedPreferences("IxraFen", Context.MODE_PRIVATE).getInt("userId", -1));
            Volley.newRequestQueue(purchase).getCache().clear();

            Request<String> purchaseTokenRequest = new CompletePurchaseTokenRequest(purchase, new OrderTokenResponseListener(purchase), new PurchaseErrorListener(purchase));
            RequestQueue requestQueue = Volley.newRequestQueue(purchase.getApplicationContext());
            // The retry policy starts at a 0 ms timeout with Volley's default retry count and
            // backoff multiplier. It runs on a queue separate from the one used for the cache
            // clear above.
            purchaseTokenRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(purchaseTokenRequest);

            Intent it = new Intent(purchase, MainActivity.class);
            // NEW_TASK combined with CLEAR_TASK discards the existing back stack, so pressing back
            // from MainActivity does not return to the purchase flow.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            purchase.startActivity(it);
            // selectedLocationId is reset to empty before this screen finishes.
            LocationAdapter.selectedLocationId = "";
            purchase.finish();
        } else {
            // On failure the raw server body is shown to the user, and the basket is left intact.
            Toast.makeText(purchase, response, Toast.LENGTH_SHORT).show();
            purchase.buyButton.setEnabled(true);
            purchase.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
