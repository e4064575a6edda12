/*
 * Guesses an image format from the first two bytes of a buffer and returns one of the FORMAT_NAMES
 * entries, or an empty string when no pair matches or reading fails.
 */
package com.umeng.socialize.cache;

import com.umeng.socialize.utils.SLog;
import com.umeng.socialize.utils.UmengText;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayInputStream;
import java.io.IOException;

@ModuleAnnotation("share-core")
public class ImageTypeDetector {

    public static final int JPEG_INDEX = 0;
    public static final int GIF_INDEX = 1;
    public static final int PNG_INDEX = 2;
    public static final int BMP_INDEX = 3;
    public static final int PCX_INDEX = 4;
    public static final int IFF_INDEX = 5;
    public static final int RAS_INDEX = 6;
    public static final int PBM_INDEX = 7;
    public static final int PGM_INDEX = 8;
    public static final int PPM_INDEX = 9;
    public static final int PSD_INDEX = 10;
    public static final int SWF_INDEX = 11;
    /**
     * The order must match the *_INDEX constants above, because the detector indexes this array by
     * them.
     */
    public static final String[] FORMAT_NAMES = {"jpeg", "gif", "png", "bmp",
            "pcx", "iff", "ras", "pbm", "pgm", "ppm", "psd", "swf"};


    /**
     * A null array makes the ByteArrayInputStream constructor throw, which the catch turns into an
     * empty result. An empty array reads -1 twice, matches no branch and also returns an empty
     * string.
     */
    public static String detectFormat(byte bytes[]) {
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(bytes);
            int byte1 = bais.read();
            int byte2 = bais.read();
            if (byte1 == 0x47 && byte2 == 0x49) {
                return FORMAT_NAMES[1];
            } else if ((byte1 == 0x89) && (byte2 == 0x50)) {
                return FORMAT_NAMES[2];
            } else if ((byte1 == 0xFF) && (byte2 == 0xD8)) {
                return FORMAT_NAMES[0];
            } else if (byte1 == 0x42 && byte2 == 0x4D) {
                return FORMAT_NAMES[3];
            } else if (byte1 == 0x0A && (byte2 < 6)) {
                return FORMAT_NAMES[4];
            } else if (byte1 == 0x46 && byte2 == 0x4F) {
                return FORMAT_NAMES[5];
            } else if (byte1 == 0x59 && byte2 == 0xA6) {
                return FORMAT_NAMES[6];
            } else if (byte1 == 0x50 && (byte2 >= "1".charAt(0) && byte2 <= "6".charAt(0))) {
                // The digit character becomes its number, and (n - 1) % 3 cycles through pbm, pgm
                // and ppm. For example, '5' gives 5, and (5 - 1) % 3 = 1 selects PGM_INDEX, so the
                // result is "pgm".
                int formatIndex = ((int) byte2 - (int) "0".charAt(0));
                if (formatIndex >= 1 && formatIndex <= 6) {
                    int pnmIndexes[] = {PBM_INDEX, PGM_INDEX, PPM_INDEX};
                    int index = (formatIndex - 1) % 3;
                    return FORMAT_NAMES[pnmIndexes[index]];
                } else {
                    // Unreachable in practice, since the outer test already limits byte2 to the
                    // digits 1 through 6.
                    return "";
                }
            } else if (byte1 == 0x38 && byte2 == 0x42) {
                return FORMAT_NAMES[PSD_INDEX];
            } else if (byte1 == 0x46 && byte2 == 0x57) {
                return FORMAT_NAMES[SWF_INDEX];
            } else {
                return "";
            }
        } catch (Exception e) {
            SLog.error(UmengText.IMAGE.CHECK_FORMAT_ERROR, e);
            return "";
        } finally {
            // The stream is closed in finally, so it is closed on every return path; a close
            // failure is only logged.
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                    SLog.error(UmengText.IMAGE.CLOSE, e);
                }
            }
        }
    }
}
