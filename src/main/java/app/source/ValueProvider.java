package app.source;

import com.google.android.gms.tasks.Task;

/**
 * Supplies a label either as a Task<String> from observeLabel or directly from getLabel.
 */
public interface ValueProvider {
    Task<String> observeLabel();
    String getLabel();
    void refresh();

}
