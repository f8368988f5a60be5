/*
 * Posted by LoadNextPageTask to tell the list adapter about the placeholder row just appended at
 * the end of items.
 */
package app.products;

public final class ScrollToLastRunnable implements Runnable {
    public final ProductsResponseListener loader;

    public ScrollToLastRunnable(ProductsResponseListener loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        SectionListAdapter sectionAdapter = this.loader.sectionAdapter;
        sectionAdapter.favoritesAdapter.notifyItemInserted(sectionAdapter.items.size() - 1);
    }
}
