package app.ixrafen.ui;

import com.sanojpunchihewa.updatemanager.UpdateManager;
import com.albelio.ixrafen.MainActivity;

/**
 * Implements UpdateManager.FlexibleUpdateDownloadListener with an empty progress callback and only keeps the activity.
 */
public final class UpdateListenerHolder implements UpdateManager.FlexibleUpdateDownloadListener {
    public final MainActivity activity;

    public UpdateListenerHolder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadProgress(long bytesDownloaded, long totalBytes) {}

}
