/*
 * Inflates a placeholder layout for empty states and keeps its icon and message views so callers
 * can set the message text.
 */
package app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.R;

@ModuleAnnotation("9bb3791a9e2ca86a13938b32b75a7e55-classes")
public class EmptyView {
    public View rootView;
    private ImageView iconView;
    private TextView messageView;

    public EmptyView(Context context) {
        // Inflated with no parent, so the caller must add rootView to a container itself, and the
        // layout root's params apply only once it is attached.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_empty, null);
        iconView = rootView.findViewById(R.id.iv_icon);
        messageView = rootView.findViewById(R.id.tv_msg);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }
}
