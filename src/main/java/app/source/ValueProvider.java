package app.source;

import n5.i;

/**
 * Supplies a label either as an i<String> from observeLabel or directly from getLabel.
 */
public interface ValueProvider {
    i<String> observeLabel();
    String getLabel();
    void refresh();

}
