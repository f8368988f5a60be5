/*
 * Handles a failed products request. It shows a connection toast, hides the progress UI and
 * enables the section titles again, then shows the section's products cached in the local
 * database. ProductsResponseListener also calls it directly when a reply cannot be parsed.
 */
package app.products;

import android.view.View;
import android.widget.Toast;

public final class ProductsErrorListener implements com.android.volley.Response.ErrorListener {
    public final SectionListAdapter sectionAdapter;
    public final String sectionId;

    public ProductsErrorListener(SectionListAdapter sectionAdapter, String sectionId) {
        this.sectionAdapter = sectionAdapter;
        this.sectionId = sectionId;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(this.sectionAdapter.context, "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
        this.sectionAdapter.progressBar.setVisibility(View.INVISIBLE);
        this.sectionAdapter.progressDialog.dismiss();
        // Re-enables every view in visibleTitles, as the success path does, so titles are usable
        // after either outcome.
        for (View view : this.sectionAdapter.visibleTitles) {
            view.setEnabled(true);
        }
        // Fall back to the products cached in the local database
        try {
            SectionListAdapter sectionAdapter = this.sectionAdapter;
            // When the lookup returns no rows, the current adapter and list stay as they were.

            sectionAdapter.allProducts = sectionAdapter.databaseHelper.getProductsBySecondarySection(this.sectionId);

            if (this.sectionAdapter.allProducts.size() > 0) {
                // This FavoritesAdapter form takes no favorite ids and no recycler view, unlike
                // the one the response listener builds for page 0.
                FavoritesAdapter favoritesAdapter = new FavoritesAdapter(
                        sectionAdapter.allProducts,
                        sectionAdapter.progressBar,
                        sectionAdapter.userId,
                        sectionAdapter.branchId,
                        sectionAdapter.context
                );
                this.sectionAdapter.recyclerView.setAdapter(favoritesAdapter);
                this.sectionAdapter.progressBar.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable throwable) {
        }
    }
}
