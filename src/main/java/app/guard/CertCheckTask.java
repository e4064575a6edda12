/*
 * Hashes two things in the system OTA certificate archive. The testkey.x509.pem entry is compared
 * with one fixed MD5 hex string, and the whole archive is looked up in CertHelper.knownHashes.
 * When either check flags the device, doBackground returns an encoded JSON report that
 * PayloadUtils builds from device info and the app key. onSuccess uploads a non-empty result under
 * code 99. An I/O failure while opening the archive leaves doBackground and reaches onError, which
 * ignores it.
 */
package app.guard;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

// Reports the device when its OTA certificates are the test key or not among the known ones.
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class CertCheckTask extends AbsTask<String> {
    public CertCheckTask() {
    }

    @Override
    public String doBackground() throws Exception {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        } else {
            boolean enabled = CertHelper.enabled;

            String result = null;
            // The archive is opened twice: the ZipInputStream walks the entries and the ZipFile
            // supplies the bytes of the matching entry.
            ZipFile zipFile = new ZipFile("/system/etc/security/otacerts.zip");
            ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(new FileInputStream("/system/etc/security/otacerts.zip")));
            MessageDigest testKeyDigest = null;
            ZipEntry entry;

            while((entry = zipStream.getNextEntry()) != null) {
                // Only the first entry with this exact name is hashed, and break ends the walk
                // once it is fully read. An exception while reading closes the entry stream and
                // lets the walk go on to later entries.
                if (!entry.isDirectory() && entry.getName().equals("testkey.x509.pem")) {
                    InputStream entryStream = zipFile.getInputStream(entry);
                    try {
                        byte[] buffer = new byte[1024];
                        testKeyDigest = MessageDigest.getInstance("MD5");

                        int read;
                        while((read = entryStream.read(buffer, 0, 1024)) != -1) {
                            testKeyDigest.update(buffer, 0, read);
                        }

                        entryStream.close();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        entryStream.close();
                    }
                }
            }

            zipStream.closeEntry();
            zipStream.close();
            zipFile.close();
            String testKeyHash;
            // With no such entry the hash is empty and cannot equal the fixed string, so isTestKey
            // stays false.
            if (testKeyDigest != null) {
                testKeyHash = CertHelper.toHex(testKeyDigest.digest());
            } else {
                testKeyHash = "";
            }

            boolean isTestKey = testKeyHash.equals("4033dafc873dc7271e205b83cc9b4b17");
            File otaCerts = new File("/system/etc/security/otacerts.zip");
            String fileHash = null;
            // Hashes the archive in 1024-byte chunks; a read failure leaves fileHash null.
            if (otaCerts.isFile()) {
                byte[] buffer = new byte[1024];
                MessageDigest fileDigest;
                try {
                    fileDigest = MessageDigest.getInstance("MD5");
                    FileInputStream fileStream = new FileInputStream(otaCerts);

                    int read;
                    while((read = fileStream.read(buffer, 0, 1024)) != -1) {
                        fileDigest.update(buffer, 0, read);
                    }

                    fileStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    fileDigest = null;
                }

                if (fileDigest != null) {
                    fileHash = CertHelper.toHex(fileDigest.digest());
                }
            }

            String[] knownHashes = CertHelper.knownHashes;
            boolean known = false;

            // Linear search over the listed hashes; the first match ends it.
            for(int i = 0; i < knownHashes.length; ++i) {
                String knownHash = knownHashes[i];
                if (fileHash.equals(knownHash)) {
                    known = true;
                    break;
                }
            }

            // Reports when the archive hash is unlisted or the test-key entry matched; a listed
            // archive without the test key yields null.
            if (!known || isTestKey) {
                ReportBase report = new ReportBase();
                PayloadUtils.fillDeviceInfo(context, report, (String)null);
                String request = PayloadUtils.buildJson(report, WxgzHellper.getInstance().getAppkey());
                if (request != null) {
                    result = PayloadUtils.encode(request);
                }
            }

            return result;
        }
    }

    @Override
    public void onSuccess(String data) {
        // A null or empty result means there is nothing to report.
        if (!TextUtils.isEmpty(data)) {
            ReportCenter.Holder.INSTANCE.uploadAsync(99, data);
        } else {
            boolean enabled = CertHelper.enabled;
        }

    }

    @Override
    public void onError(Throwable error, boolean isCallbackError) {
    }
}
