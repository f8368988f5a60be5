/*
 * Checks that CornerDetector, given a bit matrix, a start box size and a centre point, finds the
 * same four corners as the library's WhiteRectangleDetector, and that it throws NotFoundException
 * when the start box leaves the image or no edge is found.
 */
package app.detect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import org.junit.Test;

public class CornerDetectorJobsTest {
    @Test
    public void findsCornersOfDrawnRectangle() throws Exception {
        BitMatrix m = new BitMatrix(100, 100);
        // The black block covers x 30 to 70 and y 40 to 60, so the expected corners lie one pixel
        // inside it: 31 and 69 across, 41 and 59 down.
        m.setRegion(30, 40, 41, 21);
        ResultPoint[] corners = new CornerDetector(m, 10, 50, 50).findCorners();
        assertArrayEquals(new ResultPoint[]{new ResultPoint(31, 41), new ResultPoint(31, 59), new ResultPoint(69, 41), new ResultPoint(69, 59)}, corners);
        assertArrayEquals(new WhiteRectangleDetector(m, 10, 50, 50).detect(), corners);
    }

    @Test
    public void startBoxOffImageOrNoEdgeIsNotFound() {
        BitMatrix m = new BitMatrix(100, 100);
        // A box of 10 centred at x 3 reaches to 3 - 5 = -2, which is off the image, so the
        // constructor itself throws.
        assertThrows(NotFoundException.class, () -> new CornerDetector(m, 10, 3, 50));
        // Once the whole matrix is black there is no white edge to find, so only findCorners
        // throws.
        m.setRegion(0, 0, 100, 100);
        assertThrows(NotFoundException.class, () -> new CornerDetector(m, 10, 50, 50).findCorners());
    }
}
