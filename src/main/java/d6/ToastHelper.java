package d6;

import android.widget.Toast;

import com.veldazo.library.base.BaseApplication;

/** Short toasts on the application context. */
public class ToastHelper {

    public static void show(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
