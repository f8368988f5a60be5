package app.pagination;

/** Asked for the next page when a list is scrolled near its end. */
public interface PaginationCallback {
    void onLoadMore();
}
