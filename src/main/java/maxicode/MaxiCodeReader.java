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
        int minX = matrix.getWidth();
        int minY = matrix.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Bounding box of all set bits, scanning the packed 32-bit words row by row
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getRowSize(); x++) {
                int word = matrix.getRow(y, null).getBitArray()[x];
                if (word != 0) {
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                    // Each packed word holds 32 pixels, so word index x starts at pixel column x *
                    // 32.
                    int xOffset = x << 5;
                    if (xOffset < minX) {
                        int lowBit = 0;
                        // Finds the lowest set bit, which is the leftmost black pixel in this
                        // word. The loop always ends because the word is non-zero.
                        while ((word << (31 - lowBit)) == 0) {
                            lowBit++;
                        }
                        if (xOffset + lowBit < minX) {
                            minX = xOffset + lowBit;
                        }
                    }
                    // The word is only scanned when its last pixel could push the right edge
                    // further out.
                    if (xOffset + 31 > maxX) {
                        int highBit = 31;
                        // Finds the highest set bit, which is the rightmost black pixel. This also
                        // ends because the word is non-zero.
                        while ((word >>> highBit) == 0) {
                            highBit--;
                        }
                        if (xOffset + highBit > maxX) {
                            maxX = xOffset + highBit;
                        }
                    }
                }
            }
        }
        // maxX and maxY stay at -1 when no bit is set, and that case ends in NOT_FOUND.
        if (maxX < minX || maxY < minY) {
            rectangle = null;
        } else {
            rectangle = new int[]{minX, minY, (maxX - minX) + 1, (maxY - minY) + 1};
        }
        if (rectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int symbolLeft = rectangle[0];
        int symbolTop = rectangle[1];
        int symbolWidth = rectangle[2];
        int symbolHeight = rectangle[3];
        // Sample the 30x33 module grid; odd rows are shifted by half a module
        BitMatrix bitMatrix = new BitMatrix(30, 33);
        for (int moduleY = 0; moduleY < 33; moduleY++) {
            // Samples the centre of each module row. For example, with symbolHeight = 66, row moduleY reads
            // image row symbolTop + 1 + 2 * moduleY.
            int iy = (((symbolHeight / 2) + (moduleY * symbolHeight)) / 33) + symbolTop;
            for (int moduleX = 0; moduleX < 30; moduleX++) {
                // Adds half a module on odd rows. For example, with symbolWidth = 60 and moduleX = 0, even
                // rows sample symbolLeft + 1 and odd rows sample symbolLeft + 2.
                int ix = ((((symbolWidth / 2) + (moduleX * symbolWidth)) + ((moduleY & 1) * symbolWidth) / 2) / 30) + symbolLeft;
                if (matrix.get(ix, iy)) {
                    bitMatrix.set(moduleX, moduleY);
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
