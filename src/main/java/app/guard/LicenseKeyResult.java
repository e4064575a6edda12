/*
 * License check result holding a status code and expiry date text. toString prints, for example,
 * "LicenseKeyResult [status=1, expiredDate=null]".
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class LicenseKeyResult {
    public String expiredDate;
    public int status;

    @Override
    public String toString() {
        return "LicenseKeyResult [status=" + this.status + ", expiredDate=" + this.expiredDate + "]";
    }
}
