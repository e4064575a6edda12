package app.guard;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class BinderServiceHook extends Hook implements InvocationHandler {
    public String serviceName;

    public BinderServiceHook(Context context,String serviceName) {
        super(context);
        this.serviceName = serviceName;
        this.setEnabled(true);
    }


    @Override
    public HookMonitor createHook() {
        return new ServiceHookRegistry(context);
    }

    @Override
    public void install(ClassLoader loader) {
        try {
            if (ServiceManagerHelper.serviceManagerClass == null) ServiceManagerHelper.serviceManagerClass = Class.forName("android.os.ServiceManager");
            Object r = ReflectUtil.readStaticField(ServiceManagerHelper.serviceManagerClass,"sCache");
            if (!(r instanceof Map)) {
                return;
            }
            IBinder org;
            Map<String, Object> sCache = (Map<String, Object>)r;
            Object original = sCache.get(serviceName);
            sCache.remove(serviceName);
            org = ServiceManagerHelper.getService(serviceName);
            if (org == null && original instanceof IBinder && !Proxy.isProxyClass(original.getClass())) {
                org = (IBinder) original;
            }
            if (org != null) {
                BinderRegistry.services.put(serviceName, org);
                Class<?> tBinder = org.getClass();
                List<Class<?>> allInterface = ClassHierarchyUtils.getAllInterfaces(tBinder);
                Class<?>[] allInterfaces = new Class<?>[0];
                if (allInterface != null && allInterface.size() > 0) {
                    allInterfaces = new Class[allInterface.size()];
                    allInterfaces = allInterface.toArray(allInterfaces);
                }
                Object replacement = Proxy.newProxyInstance(
                        tBinder.getClassLoader(), allInterfaces, this);
                sCache.put(serviceName, (IBinder) replacement);
                BinderRegistry.remoteServices.put(serviceName, (IBinder) replacement);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        try {
            IBinder binder = BinderRegistry.getService(serviceName);
            if (!enabled) {
                return method.invoke(binder, args);
            }

            InvocationHook monitor = hook.getHandler(method);
            if (monitor != null) {
                return monitor.invokeHook(binder, method, args);
            } else {
                return method.invoke(binder, args);
            }
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            if (targetException != null) {
                if (PayloadUtils.isDeclaredException(method, targetException))
                    throw targetException;
            }
            if (targetException != null) {
                throw newRuntimeException(targetException.getMessage()).initCause(targetException);
            } else {
                throw newRuntimeException(e.getMessage()).initCause(e);
            }
        } catch (IllegalArgumentException e) {
            String message;
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(" DROIDPLUGIN{");
                if (method != null) {
                    sb.append("method[");
                    sb.append(method.toString());
                    sb.append("]");
                } else {
                    sb.append("method[");
                    sb.append("NULL");
                    sb.append("]");
                }
                if (args != null) {
                    sb.append("args[");
                    sb.append(Arrays.toString(args));
                    sb.append("]");
                } else {
                    sb.append("args[");
                    sb.append("NULL");
                    sb.append("]");
                }
                sb.append("}");
                message = e.getMessage() + sb.toString();
            } catch (Throwable e1) {
                throw e;
            }
            throw new IllegalArgumentException(message, e);
        } catch (Throwable e) {
            if (PayloadUtils.isDeclaredException(method, e))
                throw e;
            else
                throw newRuntimeException(e.getMessage()).initCause(e);
        }
    }

    // Keeps a non-empty message, otherwise creates the exception without one.
    private static RuntimeException newRuntimeException(String message) {
        if (!TextUtils.isEmpty(message)) {
            return new RuntimeException(message);
        }
        return new RuntimeException();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class ServiceHookRegistry extends HookMonitor {

        public ServiceHookRegistry(Context context) {
            super(context);
        }

        @Override
        public void registerHandlers() {
            handlers.put("queryLocalInterface", new QueryLocalInterfaceHook(context));
        }

        public class QueryLocalInterfaceHook extends InvocationHook {

            public QueryLocalInterfaceHook(Context context) {
                super(context);
            }

            @Override
            public void onAfterInvoke(Object who, Method method, Object[] args, Object result) {
                String serviceName = BinderServiceHook.this.serviceName;
                Object o = BinderRegistry.extras.get(serviceName);
                if (o != null && result == null) {
                    this.result = o;
                    replaced = true;
                }

                if (!BinderServiceHook.this.serviceName.equals("media_projection")) return;
                StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
                String callerMethod = "";
                int index = 0;
                for (StackTraceElement stackTraceElement : stackTraceElements) {
                    if (stackTraceElement.getClassName() == null
                            || stackTraceElement.getClassName().startsWith("java")
                            || stackTraceElement.getClassName().startsWith("android")
                            || stackTraceElement.getClassName().startsWith("dalvik.system")
                            || stackTraceElement.getClassName().startsWith("com.wxgz")
                            || stackTraceElement.getClassName().contains("Proxy"))
                    {
                        index++;
                    } else {
                        index--;
                        callerMethod = stackTraceElements[index].getMethodName();
                        break;
                    }
                }

                if (index >= stackTraceElements.length)
                    index = 0;
                int realStackLength = index == 0 ? stackTraceElements.length : (stackTraceElements.length - index - 1);
                if (realStackLength == 0)
                    realStackLength = stackTraceElements.length;
                StackTraceElement[] traces = new StackTraceElement[realStackLength];
                System.arraycopy(stackTraceElements, index, traces, 0, realStackLength);
                for (index = traces.length - 1; index >= 0; index--) {
                    StackTraceElement stackTrace = traces[index];
                    if (stackTrace.getClassName() != null
                            && (stackTrace.getClassName().startsWith("java")
                            || stackTrace.getClassName().startsWith("com.android.internal")
                            || stackTrace.getClassName().startsWith("com.android.server")
                            || stackTrace.getClassName().startsWith("android.view")
                            || stackTrace.getClassName().startsWith("android.webkit")
                            || stackTrace.getClassName().startsWith("android.widget")
                            || stackTrace.getClassName().startsWith("android.os")
                            || stackTrace.getClassName().startsWith("android.app")
                            || stackTrace.getClassName().startsWith("android.support")))
                    {
                        continue;
                    } else {
                        break;
                    }
                }
                if (index < 0) index = traces.length;
                int tLen = (index == 0 ? traces.length : index + 1);
                if (tLen > traces.length) tLen = traces.length;

                StackTraceElement[] callerTraces = new StackTraceElement[tLen];
                System.arraycopy(traces, 0, callerTraces, 0, tLen);

                index = 0;
                String allowedPrefix = null;
                while (index < callerTraces.length) {
                    StackTraceElement stackTrace = callerTraces[index];
                    if (stackTrace.getClassName() != null) {
                        allowedPrefix = SdkListenerManager.getInstance().findAllowedPrefix(stackTrace.getClassName());
                        if (allowedPrefix != null) break;
                    }
                    index++;
                }

                if (allowedPrefix != null) {
                    MethodTraceEntry ste = new MethodTraceEntry();
                    ste.tag = callerMethod;
                    ste.timestamp = System.currentTimeMillis();
                    ste.stackTrace = callerTraces;
                    ste.processName = allowedPrefix;
                    ste.packageName = "recording";
                    if (!SdkListenerManager.getInstance().pendingTraces.contains(ste))
                        SdkListenerManager.getInstance().pendingTraces.add(ste);
                    if (!SdkListenerManager.getInstance().pendingTraces.isEmpty()) {
                        SdkListenerManager manager = SdkListenerManager.getInstance();
                        if (!manager.uploadHandler.hasMessages(30351)) {
                            manager.uploadHandler.sendEmptyMessageDelayed(30351, 2000L);
                        }
                    }
                }

            }
        }
    }
}
