/*
 * Checks CameraFinder.findCameraId against cameras registered through ShadowCamera, both with and
 * without a back-facing camera.
 */
package app.camera;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraFinderJobsTest {
    private static Camera.CameraInfo info(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        return info;
    }

    @Test
    public void picksBackCameraOrThePreferredOne() {
        // With no cameras registered, the result is -1. With a front camera at 0 and a back camera
        // at 1, -1 gets the back camera, 0 is returned as asked, and 3 gives -1. With only a front
        // camera, -1 falls back to camera 0.
        assertEquals(-1, CameraFinder.findCameraId(-1));
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_FRONT));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_BACK));
        assertEquals(1, CameraFinder.findCameraId(-1));
        assertEquals(0, CameraFinder.findCameraId(0));
        assertEquals(-1, CameraFinder.findCameraId(3));
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_FRONT));
        assertEquals(0, CameraFinder.findCameraId(-1));
    }
}
