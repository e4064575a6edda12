/*
 * Lets an object expose and replace a single HttpSender Callback2 listener through a getter and
 * setter pair.
 */
package app.guard;

import com.alberio.apm.core.http.HttpSender.Callback2;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface ListenerContract {
    Callback2 getListener();

    void setListener(Callback2 callback2);
}
