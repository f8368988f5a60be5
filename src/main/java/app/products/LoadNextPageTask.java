/*
 * Requests the next page of a section's products only when the last reply filled a page of 10.
 * Before the request it appends one null placeholder row and posts a notice for it to the list.
 */
package app.products;

import android.util.Log;

import app.pagination.PaginationCallback;

public final class LoadNextPageTask implements PaginationCallback {
    public final ProductsResponseListener loader;
    public final String section;
    public final int page;

    public LoadNextPageTask(ProductsResponseListener loader, String section, int page) {
        this.loader = loader;
        this.section = section;
        this.page = page;
    }

    @Override
    public final void onLoadMore() {
        Log.d("ggvc", "" + loader.sectionAdapter.pageProducts.size());
        // A full page came back: add a null placeholder row and request the next page
        if (loader.sectionAdapter.pageProducts.size() == 10) {
            // The null is added only if the last row is not already null, so repeated triggers
            // leave a single placeholder.
            if (loader.sectionAdapter.items.get(loader.sectionAdapter.items.size() - 1) != null) {
                loader.sectionAdapter.items.add(null);
            }

            loader.sectionAdapter.recyclerView.post(new ScrollToLastRunnable(loader));
            // Example: a task built for page 0 requests page 10. The listener for that reply then
            // installs a task that requests page 20.
            SectionListAdapter.loadSections(loader.sectionAdapter, section, page + 10);
        }
    }
}
