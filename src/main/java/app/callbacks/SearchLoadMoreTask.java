package app.callbacks;

import android.util.Log;

import com.albelio.ixrafen.Ui.SearchActivity;
import com.albelio.ixrafen.Ui.SearchScrollRunnable;

import app.pagination.PaginationCallback;

/**
 * Loads the next search page only when the current results hold exactly 10 items. Any other count
 * stops paging.
 */
public final class SearchLoadMoreTask implements PaginationCallback {

    public final SearchActivity.SearchScrollPoster poster;
    public final String query;
    public final int offset;
    public final int pageSize;

    public SearchLoadMoreTask(SearchActivity.SearchScrollPoster poster, String query, int offset, int pageSize) {
        this.poster = poster;
        this.query = query;
        this.offset = offset;
        this.pageSize = pageSize;
    }


    @Override
    public final void onLoadMore() {

        Log.d("ggvc", "" + poster.activity.fetchedProducts.size());
        if (poster.activity.fetchedProducts.size() == 10) {
            // A null entry is appended to displayedProducts before the next search. The offset advances
            // by 10 regardless of pageSize.
            poster.activity.displayedProducts.add(null);
            poster.activity.recyclerView.post(new SearchScrollRunnable(poster));
            // Let the activity perform search.
            poster.activity.loadProducts(query, offset + 10, pageSize);

        }

    }
}
