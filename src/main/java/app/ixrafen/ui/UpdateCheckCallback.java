/*
 * Receives the newest available build number from the update manager. On Android P or later, it
 * starts a flexible in-app update through the activity's updateManager when that build is newer
 * than the installed version code.
 */
package app.ixrafen.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.sanojpunchihewa.updatemanager.UpdateManager;
import com.sanojpunchihewa.updatemanager.UpdateManagerConstant;
import com.albelio.ixrafen.MainActivity;

public final class UpdateCheckCallback implements UpdateManager.UpdateInfoListener {
    public final MainActivity activity;

    @Override
    public void onReceiveVersionCode(int availableBuildVersion) {
        try {
            PackageInfo installedPackage = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
            // getLongVersionCode exists only from API 28, so on older devices no update is ever
            // started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                long installedVersion = installedPackage.getLongVersionCode();
                // The int is widened to long for the comparison; for example, 42 against an
                // installed 41 starts the update, but 41 against 41 does not.
                if (availableBuildVersion > installedVersion) {
                    Log.d("sadaasdasdsd", "asdasasdsadd");
                    Log.d("InAppUpdateManager", "Set update mode to : FLEXIBLE");
                    this.activity.updateManager.mode(UpdateManagerConstant.FLEXIBLE).start();
                    Log.d("InAppUpdateManager", "Checking for updates");
                } else {
                    Log.d("sadasd", "asdasd");
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            Log.d("asdasd", ex.getMessage());
        }
    }

    @Override
    public void onReceiveStalenessDays(int days) {}

    public UpdateCheckCallback(MainActivity activity) {
        this.activity = activity;
    }
}
