/*
 * Volley error callback for the SectionProducts screen. It discards the VolleyError and shows a
 * fixed Arabic message as a long toast via the application context.
 * SectionProductsResponseListener calls it directly for replies it cannot parse.
 */
package app.callbacks;

import android.widget.Toast;

import com.albelio.ixrafen.Ui.SectionProducts;

public final class SectionProductsErrorListener implements com.android.volley.Response.ErrorListener {
    public final SectionProducts products;
    public SectionProductsErrorListener(SectionProducts products) {
        this.products = products;
    }
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        String errorMessage = "يرجى التأكد من الاتصال بالانترنت";

        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(products.getApplicationContext(), errorMessage, duration);
        toast.show();
    }
}
