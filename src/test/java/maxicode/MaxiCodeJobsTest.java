/*
 * Tests the MaxiCodeReader in this package against a symbol built in memory: message codewords get
 * Reed-Solomon check codewords, are placed on the module grid using zxing's own bit table, and are
 * drawn into a bitmap. The reader must give back the text, the format and mode 4, and must throw
 * NotFoundException on a blank image.
 */
package maxicode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import java.lang.reflect.Field;

import org.junit.Test;

public class MaxiCodeJobsTest {
    /**
     * Copies data to the front of a longer array, then the encoder fills the last ec slots in
     * place with check codewords over the 64-element MaxiCode field.
     */
    private static int[] rs(int[] data, int ec) {
        int[] all = new int[data.length + ec];
        System.arraycopy(data, 0, all, 0, data.length);
        new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64).encode(all, ec);
        return all;
    }

    /**
     * Set modules become opaque black pixels and clear ones white, so the hybrid binarizer sees
     * full contrast.
     */
    private static BinaryBitmap bitmap(BitMatrix m) {
        int[] argb = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                argb[y * m.getWidth() + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(m.getWidth(), m.getHeight(), argb)));
    }

    /** Draws a mode 4 MaxiCode holding "HELLO WORLD" on zxing's own module table (zxing has no MaxiCode writer). */
    private static BitMatrix symbol() throws Exception {
        // Letters map to 1 to 26 and space to 32; the remaining slots keep 33.
        int[] msg = new int[93];
        java.util.Arrays.fill(msg, 33);
        String text = "HELLO WORLD";
        for (int i = 0; i < text.length(); i++) {
            msg[i] = text.charAt(i) == ' ' ? 32 : text.charAt(i) - 'A' + 1;
        }
        // The primary block is the mode plus nine message codewords with ten check codewords,
        // giving 20. The other 84 codewords split into even and odd halves of 42, each gaining 20
        // checks, interleaved into cw[20..143].
        int[] cw = new int[144];
        int[] primary = new int[10];
        primary[0] = 4;
        System.arraycopy(msg, 0, primary, 1, 9);
        System.arraycopy(rs(primary, 10), 0, cw, 0, 20);
        for (int p = 0; p < 2; p++) {
            int[] half = new int[42];
            for (int i = 0; i < 42; i++) half[i] = msg[9 + 2 * i + p];
            int[] enc = rs(half, 20);
            for (int i = 0; i < 62; i++) cw[20 + 2 * i + p] = enc[i];
        }
        // BITNR is private, so reflection reads it; a negative entry marks a module that holds no
        // data bit.
        Field f = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
        f.setAccessible(true);
        int[][] bitnr = (int[][]) f.get(null);
        int w = 120, h = 132;
        BitMatrix img = new BitMatrix(w + 2, h + 2);
        // These two corner pixels make the set pixels span the full w by h area.
        img.set(0, 0);
        img.set(w - 1, h - 1);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = bitnr[y][x];
                if (bit >= 0 && (cw[bit / 6] & (1 << (5 - bit % 6))) != 0) {
                    // Module centres are spread over the 30 by 33 grid, and odd rows shift half a
                    // module right; for x=0, y=1 this gives pixel (4, 6).
                    img.set((w / 2 + x * w + (y & 1) * w / 2) / 30, (h / 2 + y * h) / 33);
                }
            }
        }
        return img;
    }

    @Test
    public void decodesMaxiCodeTextNotRawBytes() throws Exception {
        Result result = new MaxiCodeReader().decode(bitmap(symbol()));
        assertEquals("HELLO WORLD", result.getText());
        assertEquals(BarcodeFormat.MAXICODE, result.getBarcodeFormat());
        assertEquals("4", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    @Test
    public void blankImageIsNotFound() {
        assertThrows(NotFoundException.class, () -> new MaxiCodeReader().decode(bitmap(new BitMatrix(60, 60))));
    }
}
