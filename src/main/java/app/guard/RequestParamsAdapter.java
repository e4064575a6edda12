/*
 * Receives each field name and value visited by ReflectJsonConverter and adds it as a parameter on
 * the wrapped RequestParams, in the order the fields are visited.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.http.RequestParams;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class RequestParamsAdapter implements ReflectJsonConverter.FieldVisitor {
    public final RequestParams params;

    public RequestParamsAdapter(RequestParams requestParams) {
        this.params = requestParams;
    }

    @Override
    public void onField(String str, Object obj) {
        this.params.addParameter(str, obj);
    }
}
