package app.barcode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;

public class PDF417WriterReaderTest {

    @Test
    public void writtenCodeReadsBackToItsText() throws Exception {
        String text = "Ajy news 2026: PDF417 round trip";
        BitMatrix matrix = new PDF417Writer().encode(text, BarcodeFormat.PDF_417, 600, 300, null);

        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));

        Result result = new PDF417Reader().decode(image, null);
        assertEquals(text, result.getText());
        assertEquals(BarcodeFormat.PDF_417, result.getBarcodeFormat());
    }
}
