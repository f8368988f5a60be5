/*
 * Pagination callback for a section's product list. When the last fetch returned a full page, it
 * appends a null slot to allProducts, posts a SectionScrollRunnable to the product recycler and
 * requests the next page.
 */
package app.callbacks;

import android.util.Log;

import app.pagination.PaginationCallback;

import com.albelio.ixrafen.Ui.SectionProducts.SectionScrollPoster;
import com.albelio.ixrafen.Ui.SectionScrollRunnable;

public final class ScrollLoadListener implements PaginationCallback {
    public final SectionScrollPoster holder;
    public final int position;

    @Override
    public final void onLoadMore() {

        Log.d("ggvc", "" + holder.products.fetchedProducts.size());
        // a full page means more may follow: show a loading placeholder and fetch the next page
        if (holder.products.fetchedProducts.size() == 10) {
            holder.products.allProducts.add(null);

            holder.products.productsRecycler.post(new SectionScrollRunnable(holder.products));

            // The next page starts 10 past this listener's position: with position 20, the request
            // starts at 30. A fetch of fewer than 10 items fails the size check, so no further
            // load is asked for.
            holder.products.loadProducts(position + 10);
        }
    }
    public ScrollLoadListener(SectionScrollPoster holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
