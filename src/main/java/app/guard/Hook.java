package app.guard;

import android.content.Context;

public abstract class Hook {
    public boolean enabled = true;
    public Context context;
    public HookMonitor hook;

    public Hook(Context context) {
        this.context = context;
        this.hook = createHook();
    }
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
    public abstract HookMonitor createHook();
    public abstract void install(ClassLoader loader);
}
