/*
 * Stand-in for com.github.SanojPunchihewa:InAppUpdater (not served by Maven Central): only the
 * members the app calls, handing on to com.google.android.play:app-update.
 */
package com.sanojpunchihewa.updatemanager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Wraps Play Core's AppUpdateManager. start() registers the install-state listener in flexible
 * mode only, then fetches update info and starts the update flow with request code 781 if an
 * update is available and the mode is allowed. The listener passes download progress on and shows
 * a restart snackbar once the download is done; unknown staleness is reported as -1.
 */
public class UpdateManager {
    private static final int REQUEST_CODE = 781;

    public final AppCompatActivity activity;
    /** Replaceable, e.g. by a FakeAppUpdateManager. */
    public AppUpdateManager appUpdateManager;
    private int mode = UpdateManagerConstant.FLEXIBLE;
    private FlexibleUpdateDownloadListener downloadListener;

    private UpdateManager(AppCompatActivity activity) {
        this.activity = activity;
        this.appUpdateManager = AppUpdateManagerFactory.create(activity);
    }

    public static UpdateManager Builder(AppCompatActivity activity) {
        return new UpdateManager(activity);
    }

    public UpdateManager mode(int mode) {
        this.mode = mode;
        return this;
    }

    public void start() {
        if (mode == UpdateManagerConstant.FLEXIBLE) {
            appUpdateManager.registerListener(listener);
        }
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(mode)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(info, mode, activity, REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private final InstallStateUpdatedListener listener = state -> {
        if (downloadListener != null) {
            downloadListener.onDownloadProgress(state.bytesDownloaded(), state.totalBytesToDownload());
        }
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            offerRestart();
        }
    };

    /** The download is done: offers a restart, which installs it. */
    private void offerRestart() {
        Snackbar.make(activity.findViewById(android.R.id.content), "The update is downloaded.", Snackbar.LENGTH_INDEFINITE)
                .setAction("Restart", view -> appUpdateManager.completeUpdate())
                .show();
    }

    public void addUpdateInfoListener(UpdateInfoListener updateInfoListener) {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener((AppUpdateInfo info) -> {
            updateInfoListener.onReceiveVersionCode(info.availableVersionCode());
            Integer days = info.clientVersionStalenessDays();
            updateInfoListener.onReceiveStalenessDays(days != null ? days : -1);
        });
    }

    public void addFlexibleUpdateDownloadListener(FlexibleUpdateDownloadListener listener) {
        this.downloadListener = listener;
    }

    public interface UpdateInfoListener {
        void onReceiveVersionCode(int code);

        void onReceiveStalenessDays(int days);
    }

    public interface FlexibleUpdateDownloadListener {
        void onDownloadProgress(long bytesDownloaded, long totalBytes);
    }
}
