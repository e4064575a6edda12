/*
 * Looks for CA certificates of known traffic interception tools among the non-system entries of
 * the Android CA store. hasProxyCertificate loads the store and keeps certificates whose alias
 * lacks "system". It checks each subject DN for every signature string in proxyTools and records
 * matched tool names in the shared detectedTools list. toHex converts bytes to uppercase hex.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ProxyToolDetector {
   /**
    * Shared across calls and only appended to here, so it keeps every tool found since the class
    * loaded, each name once.
    */
   public static List<String> detectedTools = new ArrayList<String>();
   /**
    * Each entry pairs a display name with a substring searched for in a certificate's subject DN;
    * the match is case-sensitive.
    */
   public static ProxyToolDetector.ProxyToolSignature proxyTools[] = {
         new ProxyToolDetector.ProxyToolSignature("fiddler", "fiddler2"),
         new ProxyToolDetector.ProxyToolSignature("charles", "charlesproxy"),
         new ProxyToolDetector.ProxyToolSignature("burp suite", "PortSwigger CA"),
         new ProxyToolDetector.ProxyToolSignature("spy-debugger or mitmproxy", "mitmproxy"),
         new ProxyToolDetector.ProxyToolSignature("Thor", "Thor"),
         new ProxyToolDetector.ProxyToolSignature("PacketCapture", "Packet Capture CA"),
         new ProxyToolDetector.ProxyToolSignature("whistle", "whistle"),
         new ProxyToolDetector.ProxyToolSignature("HttpCanary", "HttpCanary"),
         new ProxyToolDetector.ProxyToolSignature("AndroidHttpCapture", "LittleProxy"),
         new ProxyToolDetector.ProxyToolSignature("Anyproxy", "AnyProxy"),
         new ProxyToolDetector.ProxyToolSignature("VNET", "VNETTECH")};

   //Obtain Hex string value from bytes
   public static String toHex(byte data[]) {
      final char hexArray[] = "0123456789ABCDEF".toCharArray();
      // Two characters per byte, high nibble first; an empty array yields an empty string.
      char hexChars[] = new char[data.length * 2];
      for (int j = 0; j < data.length; j++) {
         // Masking with 0xFF makes negative bytes positive, so -1 becomes 255 and gives "FF". 0xAB
         // (171) gives 'A' from 171>>>4 = 10 and 'B' from 171&15 = 11.
         int v = data[j] & 0xFF;
         hexChars[j * 2] = hexArray[v >>> 4];
         hexChars[j * 2 + 1] = hexArray[v & 15];
      }
      return new String(hexChars);
   }


   //A heuristic approach to determine whether the known proxy certificates are available
   public static boolean hasProxyCertificate() {
      boolean bool = false;
      ArrayList<X509Certificate> userCertificates = new ArrayList<X509Certificate>();
      try {
         KeyStore store = KeyStore.getInstance("AndroidCAStore");
         if (store == null) {
            userCertificates = null;
         } else {
            // The AndroidCAStore key store is loaded with a null stream and a null password.
            store.load(null, null);
            Enumeration<String> aliases = store.aliases();
            int counts = 0;
            while (aliases.hasMoreElements()) {
               counts++;
               String alias = (String) aliases.nextElement();
               // Aliases without "system" count as user-added, and only their certificates are
               // checked.
               if (!alias.contains("system")) {
                  userCertificates.add((X509Certificate) store.getCertificate(alias));
               }
            }
            StringBuilder logger = new StringBuilder("getUserCertificates total ").append(counts).append(" certs are found. ").append(userCertificates.size()).append(" user certs");
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      // Null only when no store was obtained; an exception above leaves the partly filled list,
      // which is still checked.
      if (userCertificates == null) {
         return false;
      }
      for (X509Certificate certificate : userCertificates) {
         toHex(certificate.getSignature());

         byte[] publicKey = null;
         try {
            publicKey = MessageDigest.getInstance("MD5").digest(certificate.getEncoded());
            toHex(publicKey);
         } catch (Exception e) {
            e.printStackTrace();
         }
         // The subject DN is the text matched against each signature.
         String issuerName = certificate.getSubjectDN().toString();
         // Every signature is tested, so one certificate can add several tools; the method returns
         // true when any certificate matched.
         for (int j = 0; j < proxyTools.length; ++j) {
            if (issuerName.indexOf(proxyTools[j].issuerName) != -1) {
               if (!detectedTools.contains(proxyTools[j].toolName)) {
                  detectedTools.add(proxyTools[j].toolName);
               }
               bool = true;
            }
         }
      }


      return bool;
   }

   //A static class to hold signatures for proxy tool certificate
   @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
   public static class ProxyToolSignature {
      public String toolName;
      public String issuerName;

      public ProxyToolSignature(String friendlyName, String signature) {
         this.toolName = friendlyName;
         this.issuerName = signature;
      }
   }
}
