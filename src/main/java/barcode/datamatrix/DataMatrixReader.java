package barcode.datamatrix;

import androidx.appcompat.widget.n_2;

import barcode.BarcodeFormat;
import barcode.ChecksumException;
import barcode.DecodeHintType;
import barcode.FormatException;
import barcode.NotFoundException;
import barcode.Reader;
import barcode.Result;
import barcode.ResultMetadataType;
import barcode.ResultPoint;

import bitmap.BinaryBitmap;

import common.BitMatrix;
import common.DecoderResult;
import common.PerspectiveTransform;

import decoding.MatrixDecoder;

import rectangles.RectangleDetector;

import sampling.GridSampler;

import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements Reader {
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    public final MatrixDecoder decoder = new MatrixDecoder(12);

    @Override
    public Result decode(BinaryBitmap binaryBitmap) throws ChecksumException, FormatException, NotFoundException {
        return decode(binaryBitmap, null);
    }

    @Override
    public Result decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException {
        DecoderResult decoderResult;
        ResultPoint[] points;
        // Without the PURE_BARCODE hint, the symbol's corners are located in the image. With it,
        // the symbol is read straight off an axis-aligned grid starting at the first dark pixel.
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix image = binaryBitmap.getMatrix();
            n_2 detector = new n_2(image);
            ResultPoint[] corners = detector.d(((RectangleDetector) detector.A).detect());
            detector.f(corners);
            corners[3] = detector.b(corners);
            // No fourth corner was found, so there is no symbol to sample.
            if (corners[3] == null) {
                throw NotFoundException.getInstance();
            }
            ResultPoint[] ordered = detector.p(corners);
            ResultPoint topLeft = ordered[0];
            ResultPoint bottomLeft = ordered[1];
            ResultPoint bottomRight = ordered[2];
            ResultPoint topRight = ordered[3];
            int columns = detector.q(topLeft, topRight) + 1;
            int rows = detector.q(bottomRight, topRight) + 1;
            // Data Matrix symbols have even row and column counts, so odd estimates are rounded
            // up.
            if ((columns & 1) == 1) {
                columns++;
            }
            if ((rows & 1) == 1) {
                rows++;
            }
            // nearly square symbols are sampled as squares
            if (columns * 4 < rows * 6 && rows * 4 < columns * 6) {
                // For example, 14x12 passes both checks (56 < 72 and 48 < 84) and becomes 14x14.
                // 32x14 fails (128 >= 84) and stays rectangular.
                columns = Math.max(columns, rows);
                rows = columns;
            }
            // Sample points sit at module centres, hence the half-module offsets. For example, 10
            // columns map x from 0.5 to 9.5.
            float right = columns - 0.5f;
            float bottom = rows - 0.5f;
            BitMatrix bits = GridSampler.INSTANCE.sampleGrid(image, columns, rows, PerspectiveTransform.quadToQuad(0.5f, 0.5f, right, 0.5f, right, bottom, 0.5f, bottom, topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y));
            points = new ResultPoint[]{topLeft, bottomLeft, bottomRight, topRight};
            decoderResult = this.decoder.decode(bits);
        } else {
            BitMatrix image = binaryBitmap.getMatrix();
            int[] leftTopBlack = image.getTopLeftOnBit();
            int[] rightBottomBlack = image.getBottomRightOnBit();
            if (leftTopBlack == null || rightBottomBlack == null) {
                throw NotFoundException.getInstance();
            }
            int width = image.width;
            int x = leftTopBlack[0];
            int y = leftTopBlack[1];
            // Module width is the length of the dark run starting at the top-left dark pixel.
            // Reaching the image edge or a zero-length run means no symbol.
            while (x < width && image.get(x, y)) {
                x++;
            }
            if (x != width) {
                int moduleSize = x - leftTopBlack[0];
                if (moduleSize != 0) {
                    int top = leftTopBlack[1];
                    int bottom = rightBottomBlack[1];
                    int left = leftTopBlack[0];
                    // For example, a symbol spanning pixels 20..99 with 8-pixel modules gives 80 /
                    // 8 = 10 columns. Leftover pixels are dropped by integer division.
                    int matrixWidth = ((rightBottomBlack[0] - left) + 1) / moduleSize;
                    int matrixHeight = ((bottom - top) + 1) / moduleSize;
                    if (matrixWidth <= 0 || matrixHeight <= 0) {
                        throw NotFoundException.getInstance();
                    }
                    // Each module is sampled at its centre: its top-left pixel plus half a module.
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
                    // Pure barcodes report no corner points.
                    points = NO_POINTS;
                } else {
                    throw NotFoundException.getInstance();
                }
            } else {
                throw NotFoundException.getInstance();
            }
        }
        Result result = new Result(decoderResult.text, decoderResult.rawBytes, points, BarcodeFormat.DATA_MATRIX);
        List<byte[]> byteSegments = decoderResult.byteSegments;
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.ecLevel;
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // Always added, unlike byte segments and error correction level, which are set only when
        // the decoder supplied them.
        result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]d" + decoderResult.symbologyModifier);
        return result;
    }

    @Override
    public void reset() {
    }
}
