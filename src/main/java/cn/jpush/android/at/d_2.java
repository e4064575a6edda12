/*
 * Chooses a display wrapper from the message's type and builds it with the given layout and
 * message. A null message, or a type other than 1, 2, 3 or 5, yields null.
 */
package cn.jpush.android.at;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class d_2 {
    // Picks the wrapper implementation matching the message's display type.
    public static c a(cn.jpush.android.ax.c layout, cn.jpush.android.az.e_2 message) {
        if (message != null) {
            int type = message.m();
            if (type == 1) {
                cn.jpush.android.az.b typedMessage = (cn.jpush.android.az.b) message;
                // Type 1 splits again on the message's own a() flag, giving b when it is true and
                // a_2 when it is false.
                if (typedMessage.a()) {
                    return new b(layout, message);
                }

                return new a_2(layout, message);
            }

            if (type == 2) {
                return new f_2(layout, message);
            }

            if (type == 3) {
                return new e_2(layout, message);
            }

            if (type == 5) {
                return new g_2(layout, message);
            }
        }

        // Callers must handle null here, since no default wrapper exists for unknown types.
        return null;
    }
}
