/*
 * Holds static text, counter, flag and byte-array fields shared through the class, plus a helper
 * that turns an object into Java serialization bytes.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class RetVarStore {
    public static String className = "";
    public static String methodName = "";
    public static int savedHash;
    public static int currentHash;
    public static byte[] savedBytes;
    public static byte[] currentBytes;

    /**
     * Returns null when writing fails, for example when the object or one of its fields is not
     * Serializable. The bytes are taken after flush so that buffered output is included.
     */
    public static byte[] toBytes(Object obj) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = null;
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            objectOutputStream.flush();
            bArr = byteArrayOutputStream.toByteArray();
            objectOutputStream.close();
            byteArrayOutputStream.close();
            return bArr;
        } catch (IOException e) {
            e.printStackTrace();
            return bArr;
        }
    }
}
