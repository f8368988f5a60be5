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
        SectionListAdapter sectionAdapter = this.response.sectionAdapter;
        // The last index is the placeholder row.
        sectionAdapter.favoritesAdapter.notifyItemInserted(sectionAdapter.items.size() - 1);
    }
}
