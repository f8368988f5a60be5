/*
 * Tells the section screen's productsAdapter that the last allProducts row was inserted, so run it
 * only after appending to allProducts.
 */
package com.albelio.ixrafen.Ui;

public final class SectionScrollRunnable implements Runnable {
    public final SectionProducts activity;

    public SectionScrollRunnable(SectionProducts sectionProducts) {
        this.activity = sectionProducts;
    }

    @Override
    public final void run() {
        SectionProducts sectionProducts = this.activity;
        sectionProducts.productsAdapter.notifyItemInserted(sectionProducts.allProducts.size() - 1);
    }
}
