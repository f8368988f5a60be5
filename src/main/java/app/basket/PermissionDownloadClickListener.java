/*
 * Serves two kinds of click chosen by type. target must be a SnackbarResponseListener when type is
 * 0 and a MainActivity otherwise, or the cast throws ClassCastException. The download path starts
 * MainActivity.ApkDownloadTask only when both storage permissions are already granted; otherwise
 * it just requests them.
 */
package app.basket;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.albelio.ixrafen.MainActivity;

// Type 0 dismisses the home screen snackbar; any other type starts the APK update download
public final class PermissionDownloadClickListener implements View.OnClickListener {
    public final int type;

    public final Object target;

    public PermissionDownloadClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                ((SnackbarResponseListener) target).fragment.snackbar.dismiss();
                // Records on HomeFragment that the status snackbar was closed.
                HomeFragment.statusSnackbarClosed = true;
                break;
            default:
                final MainActivity activity = (MainActivity) target;
                // Set before the permission check, so it is set whether or not the download
                // starts.
                activity.updateDialogShown = true;
                int writePermission = androidx.core.content.ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int readPermission = androidx.core.content.ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                boolean permissionGranted = writePermission == PackageManager.PERMISSION_GRANTED
                        && readPermission == PackageManager.PERMISSION_GRANTED;
                if (permissionGranted) {
                    // ApkDownloadTask is an inner class of MainActivity, so it is created through
                    // activity.new and is also given the activity explicitly.
                    final MainActivity.ApkDownloadTask downloadTask = activity.new ApkDownloadTask();
                    downloadTask.activity = activity;
                    // Clicks arrive on the UI thread, so this runs at once and the progress
                    // display is set up before execute starts the download.
                    activity.runOnUiThread(new com.albelio.ixrafen.ShowProgressRunnable(downloadTask));
                    downloadTask.execute(com.albelio.ixrafen.Backend.url() + "ToyStoreClientAPK/ToyStore.apk");
                } else {
                    // Request code 200 is the code the activity's onRequestPermissionsResult
                    // receives for this request.
                    androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            200);
                }
                break;
        }
    }
}
