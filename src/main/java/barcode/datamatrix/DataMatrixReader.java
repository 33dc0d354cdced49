/*
 * Reads a Data Matrix symbol from a binary bitmap in one of two ways: through ZXing's detector and
 * decoder, or, when the PURE_BARCODE hint key is present, by sampling the symbol's grid directly
 * from the image's bounding box. Either path hands a module BitMatrix to the shared Decoder. The
 * decoded text, raw bytes and optional metadata are then packed into a Result.
 */
package barcode.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.datamatrix.detector.Detector;

import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements Reader {
    /**
     * Empty point array returned for pure-barcode decodes, which locate no corners.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    public final Decoder decoder = new Decoder();

    @Override
    public Result decode(BinaryBitmap binaryBitmap) throws ChecksumException, FormatException, NotFoundException {
        // Null hints send decoding down the detector path.
        return decode(binaryBitmap, null);
    }

    @Override
    public Result decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException {
        DecoderResult decoderResult;
        ResultPoint[] points;
        // Only the presence of the hint key matters; its value is never read.
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix image = binaryBitmap.getBlackMatrix();
            // The detector finds the four corners and samples the grid at module centres.
            DetectorResult detected = new Detector(image).detect();
            BitMatrix bits = detected.getBits();
            points = detected.getPoints();
            decoderResult = this.decoder.decode(bits);
        } else {
            BitMatrix image = binaryBitmap.getBlackMatrix();
            int[] leftTopBlack = image.getTopLeftOnBit();
            int[] rightBottomBlack = image.getBottomRightOnBit();
            if (leftTopBlack == null || rightBottomBlack == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            int width = image.getWidth();
            int x = leftTopBlack[0];
            int y = leftTopBlack[1];
            // Walks right along the top row of black pixels from the top-left corner. The length
            // of that run is taken as the module size in pixels.
            while (x < width && image.get(x, y)) {
                x++;
            }
            // A run that reaches the image's right edge gives no module size, so it is rejected as
            // not found.
            if (x != width) {
                int moduleSize = x - leftTopBlack[0];
                if (moduleSize != 0) {
                    int top = leftTopBlack[1];
                    int bottom = rightBottomBlack[1];
                    int left = leftTopBlack[0];
                    // Bounding-box sides are inclusive, hence the +1. For example, corners (10,20)
                    // and (49,59) with a run ending at x=14 give moduleSize 4 and a 10 by 10 grid.
                    int matrixWidth = ((rightBottomBlack[0] - left) + 1) / moduleSize;
                    int matrixHeight = ((bottom - top) + 1) / moduleSize;
                    if (matrixWidth <= 0 || matrixHeight <= 0) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                    // Sampling starts half a module in, so each read falls at a module centre. In
                    // the example, column 3 of row 2 is read at (24, 30).
                    int startY = (moduleSize / 2) + top;
                    int startX = (moduleSize / 2) + left;
                    BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
                    for (int row = 0; row < matrixHeight; row++) {
                        int sampleY = (row * moduleSize) + startY;
                        for (int column = 0; column < matrixWidth; column++) {
                            if (image.get((column * moduleSize) + startX, sampleY)) {
                                bits.set(column, row);
                            }
                        }
                    }
                    decoderResult = this.decoder.decode(bits);
                    points = NO_POINTS;
                } else {
                    throw NotFoundException.getNotFoundInstance();
                }
            } else {
                throw NotFoundException.getNotFoundInstance();
            }
        }
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // The symbology identifier is ]d followed by the decoder's modifier.
        result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]d" + decoderResult.getSymbologyModifier());
        return result;
    }

    /**
     * Holds no per-decode state, so there is nothing to reset.
     */
    @Override
    public void reset() {
    }
}
