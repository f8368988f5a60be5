/*
 * Scroll listener that FavoritesAdapter attaches for endless loading. Each scroll copies the item
 * count and the last visible position into the adapter. When the end is within reach and no load
 * is running, it calls loadMoreCallback once and sets loading.
 */
package app.products;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.Models.WrapContentLinearLayoutManager;

public final class PaginationScrollListener extends RecyclerView.OnScrollListener
{
    public final WrapContentLinearLayoutManager layoutManager;
    public final FavoritesAdapter adapter;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.adapter.totalItemCount = layoutManager.getItemCount();
        this.adapter.lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        // The load triggers when four or fewer positions remain. With 20 items, a last visible
        // position of 16 gives 20 <= 20 and loads, while 15 gives 20 <= 19 and waits.
        if(!this.adapter.loading && this.adapter.totalItemCount <= (this.adapter.lastVisiblePosition + 4))
            if (this.adapter.loadMoreCallback != null) {
                this.adapter.loadMoreCallback.onLoadMore();
                this.adapter.loading = true;
            }
    }

    // Stores the latest scroll state
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Log.d("newLogMn","  "+newState);
        // scrollState is static, so this write is shared by every adapter.
        this.adapter.scrollState = newState;

    }

    public PaginationScrollListener(FavoritesAdapter adapter, WrapContentLinearLayoutManager linearLayoutManager) {
        super();
        this.adapter = adapter;
        this.layoutManager = linearLayoutManager;

    }
}
