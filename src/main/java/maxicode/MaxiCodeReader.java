package maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.BinaryBitmap;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

/**
 * Reads a MaxiCode that fills the image: it takes the bounding box of every black pixel as the
 * symbol and samples a fixed grid from it. No finder pattern is searched for, so stray marks
 * outside the symbol widen the box.
 */
public final class MaxiCodeReader implements Reader {
    /**
     * One shared empty array, because this reader never reports any result points.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    public final Decoder decoder = new Decoder();

    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
        int[] rectangle;
        BitMatrix matrix = image.getBlackMatrix();
        int left = matrix.getWidth();
        int top = matrix.getHeight();
        int width = -1;
        int height = -1;
        // Bounding box of all set bits, scanning the packed 32-bit words row by row
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getRowSize(); x++) {
                int word = matrix.getRow(y, null).getBitArray()[x];
                if (word != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > height) {
                        height = y;
                    }
                    // Each packed word holds 32 pixels, so word index x starts at pixel column x *
                    // 32.
                    int xOffset = x << 5;
                    if (xOffset < left) {
                        int unsignedShift = 0;
                        // Finds the lowest set bit, which is the leftmost black pixel in this
                        // word. The loop always ends because the word is non-zero.
                        while ((word << (31 - unsignedShift)) == 0) {
                            unsignedShift++;
                        }
                        if (xOffset + unsignedShift < left) {
                            left = xOffset + unsignedShift;
                        }
                    }
                    // The word is only scanned when its last pixel could push the right edge
                    // further out.
                    if (xOffset + 31 > width) {
                        int unsignedShift3 = 31;
                        // Finds the highest set bit, which is the rightmost black pixel. This also
                        // ends because the word is non-zero.
                        while ((word >>> unsignedShift3) == 0) {
                            unsignedShift3--;
                        }
                        if (xOffset + unsignedShift3 > width) {
                            width = xOffset + unsignedShift3;
                        }
                    }
                }
            }
        }
        // Here width and height still hold the right and bottom edges, not sizes. They stay at -1
        // when no bit is set, and that case ends in NOT_FOUND.
        if (width < left || height < top) {
            rectangle = null;
        } else {
            rectangle = new int[]{left, top, (width - left) + 1, (height - top) + 1};
        }
        if (rectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int left2 = rectangle[0];
        int top2 = rectangle[1];
        int width2 = rectangle[2];
        int height2 = rectangle[3];
        // Sample the 30x33 module grid; odd rows are shifted by half a module
        BitMatrix bitMatrix = new BitMatrix(30, 33);
        for (int y2 = 0; y2 < 33; y2++) {
            // Samples the centre of each module row. For example, with height2 = 66, row y2 reads
            // image row top2 + 1 + 2 * y2.
            int iy = (((height2 / 2) + (y2 * height2)) / 33) + top2;
            for (int x2 = 0; x2 < 30; x2++) {
                // Adds half a module on odd rows. For example, with width2 = 60 and x2 = 0, even
                // rows sample left2 + 1 and odd rows sample left2 + 2.
                int ix = ((((width2 / 2) + (x2 * width2)) + ((y2 & 1) * width2) / 2) / 30) + left2;
                if (matrix.get(ix, iy)) {
                    bitMatrix.set(x2, y2);
                }
            }
        }
        DecoderResult decoderResult = this.decoder.decode(bitMatrix, hints);
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), NO_POINTS, BarcodeFormat.MAXICODE);
        String ecLevel = decoderResult.getECLevel();
        // The decoder may leave ecLevel null, and in that case no metadata is attached.
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public final Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        return decode(image, null);
    }

    @Override
    public final void reset() {
    }
}
