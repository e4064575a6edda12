/*
 * Turns a binary image into PDF417 results. The private decode takes a detection result and walks
 * each point array it holds. For each array it passes four of the points, plus width bounds
 * estimated from point pairs, to PDF417ScanningDecoder.decode. What comes back is wrapped in a Result carrying the
 * error-correction level and, when present, PDF417ResultMetadata. The public decode asks for a single
 * result and returns the first.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

/**
 * This implementation can detect and decode PDF417 codes in an image.
 */
@ModuleAnnotation("c374b390ddf13bda3a5361ca854f1c87-jetified-core-3.3.3")
public final class PDF417Reader implements Reader {

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
    return decode(image, null);
  }

  /**
   * Locates and decodes a PDF417 code in an image.
   *
   * @return the first decoded result
   * @throws NotFoundException if no PDF417 code is found
   */
  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException, ChecksumException {
    Result[] result = decode(image, hints, false);
    // An empty array or a null first entry both become NotFoundException, so callers never receive
    // null.
    if (result == null || result.length == 0 || result[0] == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    return result[0];
  }

  @Override
  public void reset() {
    // nothing needs to be reset
  }

  private static Result[] decode(BinaryBitmap image,
                                Map<DecodeHintType,?> hints,
                                boolean multiple)
      throws NotFoundException, FormatException, ChecksumException {
    List<Result> results = new ArrayList<>();
    PDF417DetectorResult detectorResult = Detector.detect(image, hints, multiple);
    // Each point array produces one Result, so an image with no point arrays yields an empty
    // array.
    for (ResultPoint[] points : detectorResult.getPoints()) {
      DecoderResult decoderResult =
          PDF417ScanningDecoder.decode(
              detectorResult.getBits(),
              points[4],
              points[5],
              points[6],
              points[7],
              minWidth(points),
              maxWidth(points));
      Result result = new Result(
          decoderResult.getText(),
          decoderResult.getRawBytes(),
          points,
          BarcodeFormat.PDF_417);
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
      PDF417ResultMetadata pdf417Metadata = (PDF417ResultMetadata) decoderResult.getOther();
      if (pdf417Metadata != null) {
        result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417Metadata);
      }
      results.add(result);
    }
    return results.toArray(new Result[results.size()]);
  }

  private static int maxWidth(ResultPoint[] p) {
    // Takes the largest of four pair distances, scaling the pairs p[6]-p[2] and p[7]-p[3] by 17/18
    // in integer arithmetic. For distances 100, 90, 95 and 108 this gives max(100, 85, 95, 102) =
    // 102. A null point makes its pair 0, so it cannot raise the maximum.
    return Math.max(Math.max(distance(p[0], p[4]), distance(p[6], p[2]) * 17 / 18),
                    Math.max(distance(p[1], p[5]), distance(p[7], p[3]) * 17 / 18));
  }

  private static int distance(ResultPoint a, ResultPoint b) {
    // This is the absolute difference of the two points' getX() values, truncated to int, and 0 when
    // either point is null.
    return a == null || b == null ? 0 : (int) Math.abs(a.getX() - b.getX());
  }

  private static int minWidth(ResultPoint[] p) {
    // Mirrors maxWidth but takes the smallest distance, with the same 17/18 scaling. The distances
    // above give min(100, 85, 95, 102) = 85.
    return Math.min(Math.min(distanceOrMax(p[0], p[4]), distanceOrMax(p[6], p[2]) * 17 / 18),
                    Math.min(distanceOrMax(p[1], p[5]), distanceOrMax(p[7], p[3]) * 17 / 18));
  }

  private static int distanceOrMax(ResultPoint a, ResultPoint b) {
    // A missing point gives Integer.MAX_VALUE instead of 0, so an absent unscaled pair never
    // becomes the minimum.
    return a == null || b == null ? Integer.MAX_VALUE : (int) Math.abs(a.getX() - b.getX());
  }

}
