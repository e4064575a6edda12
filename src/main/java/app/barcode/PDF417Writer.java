/*
 * Renders text as a PDF417 bit matrix. encode checks the format and applies hint overrides to a
 * new PDF417 encoder and to the margin and error-correction defaults. encodeMatrix then drives the
 * encoder and picks an orientation and a whole-number scale that fit the requested size. Finally,
 * buildMatrix copies the chosen byte grid into a new BitMatrix with a margin on every side. A fresh
 * encoder is made per call, so the writer keeps no state between calls.
 */
package app.barcode;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * This object renders a PDF417 code as a bit matrix.
 *
 */
@ModuleAnnotation("c374b390ddf13bda3a5361ca854f1c87-jetified-core-3.3.3")
public final class PDF417Writer implements Writer {

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
      throws WriterException {
    return encode(contents, format, width, height, null);
  }

  /**
   * @return a bit matrix representing a PDF417 code, of the given size, containing the given content
   */
  @Override
  public BitMatrix encode(String contents,
                                    BarcodeFormat format,
                                    int width,
                                    int height,
                                    Map<EncodeHintType,?> hints) throws WriterException {

    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }

    PDF417 encoder = new PDF417();
    int margin = 30;
    int errorCorrectionLevel = 2;

    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        // The hint's string form goes through Boolean.valueOf, so only a value reading true, in
        // any letter case, yields true; anything else gives false.
        encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
        encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        // MARGIN and ERROR_CORRECTION are parsed from their string forms, so a non-numeric value
        // throws NumberFormatException instead of keeping the default.
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        Charset encoding = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
        encoder.setEncoding(encoding);
      }
    }

    return encodeMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
  }

  private static BitMatrix encodeMatrix(PDF417 encoder, String contents, int errorCorrectionLevel,
                                        int width, int height, int margin) throws WriterException {
    encoder.generateBarcodeLogic(contents, errorCorrectionLevel);
    byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
    boolean rotated = false;

    // Rotates when the requested box and the grid disagree in orientation. For width 400, height
    // 200 and a grid 10 wide and 40 tall, false XOR true is true, so the grid becomes 40 wide and
    // 10 tall.
    if ((height > width) ^ (originalScale[0].length < originalScale.length)) {
      //rotate because the image aspectRatio and data aspectRatio are different
      originalScale = rotate(originalScale);
      rotated = true;
    }

    int scaleX = width / originalScale[0].length;
    int scaleY = height / originalScale.length;
    // The smaller whole factor is used so the grid fits in both directions. Continuing the
    // example, 400/40 = 10 and 200/10 = 20, giving scale 10. A box smaller than the grid gives 0,
    // and then the unscaled grid is used.
    int scale = Math.min(scaleX, scaleY);

    if (scale > 1) {
      //Scaling for x and y at the same time
      byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
      if (rotated) {
        // The regenerated grid is rotated only when the base grid was, so both keep the same
        // orientation.
        scaledMatrix = rotate(scaledMatrix);
      }
      return buildMatrix(scaledMatrix, margin);
    }

    return buildMatrix(originalScale, margin);
  }

  /**
   * Rotates the array 90 degrees.
   */
  private static byte[][] rotate(byte[][] array) {
    byte[][] temp = new byte[array[0].length][array.length];
    for (int i = 0; i < array.length; i++) {
      // Row i lands in column length-1-i, which is a clockwise quarter turn. In a grid of 2 rows
      // and 3 columns, row 0 becomes the last column of the new 3-row, 2-column array.
      int offset = array.length - i - 1;
      for (int j = 0; j < array[0].length; j++) {
        temp[j][offset] = array[i][j];
      }
    }
    return temp;
  }

  private static BitMatrix buildMatrix(byte[][] sourceBytes, int margin) {
    // Each output dimension is the grid size plus twice the margin; for example, a 40-column grid
    // with margin 30 gives width 100.
    BitMatrix matrix = new BitMatrix(
        sourceBytes[0].length + 2 * margin,
        sourceBytes.length + 2 * margin);

    matrix.clear();

    //Copy the set bits, filling rows from the bottom up
    int yOutputHeight = matrix.getHeight() - margin - 1;
    for (int i = 0; i < sourceBytes.length; i++) {
      byte[] byteRow = sourceBytes[i];

      for (int j = 0; j < sourceBytes[0].length; j++) {
        if (byteRow[j] == 1) {
          matrix.set(j + margin, yOutputHeight);
        }
      }
      yOutputHeight--;
    }

    return matrix;
  }

}
