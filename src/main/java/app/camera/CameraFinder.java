/*
 * Picks a camera id for the legacy android.hardware.Camera API, and returns -1 when the device
 * reports no cameras.
 */
package app.camera;

import android.hardware.Camera;
import android.util.Log;

public final class CameraFinder {

    // Returns the preferred camera id if it exists; without a preference, the first back-facing camera or 0.
    public static int findCameraId(int preferredId) {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            Log.w("CameraFinder", "No cameras!");
            return -1;
        }
        boolean hasPreferred = preferredId >= 0;
        int id = preferredId;
        if (!hasPreferred) {
            // If no camera faces back, the loop ends with id equal to count, so the check below
            // fails and 0 is returned.
            for (id = 0; id < count; id++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(id, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
            }
        }
        if (id < count) {
            return id;
        }
        // A preferred id past the end gives -1; for example, 3 with two cameras.
        if (hasPreferred) {
            return -1;
        }
        return 0;
    }
}
