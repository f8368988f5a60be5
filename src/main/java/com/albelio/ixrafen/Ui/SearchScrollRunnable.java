/*
 * Tells the search screen's product adapter that a row was inserted at the last index of
 * displayedProducts, reaching the activity through the poster's activity field, so run it only
 * after a row has been appended.
 */
package com.albelio.ixrafen.Ui;

import com.albelio.ixrafen.Ui.SearchActivity.SearchScrollPoster;

public final class SearchScrollRunnable implements Runnable {
    public final SearchScrollPoster poster;

    public SearchScrollRunnable(SearchScrollPoster searchScrollPoster) {
        this.poster = searchScrollPoster;
    }

    @Override
    public final void run() {
        SearchActivity searchActivity = this.poster.activity;
        searchActivity.productAdapter.notifyItemInserted(
searchActivity.displayedProducts.size() - 1);
    }
}
