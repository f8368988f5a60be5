package app.products;

/**
 * Posted by LoadNextPageTask after it adds the trailing placeholder row.
 */
public final class ScrollToLastRunnable implements Runnable {
    public final ProductsResponseListener response;

    public ScrollToLastRunnable(ProductsResponseListener response) {
        this.response = response;
    }

    @Override
    public final void run() {
        SectionListAdapter fragment = this.response.fragment;
        // The last index is the placeholder row.
        fragment.favoritesAdapter.notifyItemInserted(fragment.items.size() - 1);
    }
}
