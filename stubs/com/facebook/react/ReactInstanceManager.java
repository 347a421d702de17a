// Stand-in for React Native (react-android, not served): the instance manager. It also plays the bridge: a caller
// acting as JavaScript invokes native methods by name and reads what comes back.
package com.facebook.react;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ReactInstanceManager {
    private final ReactNativeHost host;
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private final Map<String, ViewManager<?, ?>> viewManagers = new LinkedHashMap<>();
    private ReactApplicationContext context;

    ReactInstanceManager(ReactNativeHost host) {
        this.host = host;
    }

    /** Builds the context once and registers every package's modules and view managers by name. */
    public synchronized void createReactContext() {
        if (context != null) {
            return;
        }
        context = new ReactApplicationContext(host.getApplication());
        for (ReactPackage reactPackage : host.getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                if (modules.containsKey(module.getName()) && !module.canOverrideExistingModule()) {
                    throw new IllegalStateException("Native module " + module.getName() + " is already registered");
                }
                modules.put(module.getName(), module);
            }
            for (ViewManager<?, ?> manager : reactPackage.createViewManagers(context)) {
                viewManagers.put(manager.getName(), manager);
            }
        }
    }

    public ReactContext getCurrentReactContext() {
        return context;
    }

    void setCurrentActivity(Activity activity) {
        if (context != null) {
            context.setCurrentActivity(activity);
        }
    }

    void clearCurrentActivity(Activity activity) {
        if (context != null && context.getCurrentActivity() == activity) {
            context.setCurrentActivity(null);
        }
    }

    public NativeModule getModule(String name) {
        return modules.get(name);
    }

    /** Events sent to JavaScript so far. */
    public List<ReactContext.JsEvent> getEvents() {
        return context == null ? Collections.<ReactContext.JsEvent>emptyList() : context.getEvents();
    }

    /**
     * Calls a module's @ReactMethod on the main thread. The given arguments fill the parameters in
     * order; Callback and Promise parameters get recorders, and a Map becomes a ReadableMap.
     */
    public JsCall invoke(String moduleName, String methodName, Object... args) {
        // React Native runs @ReactMethod calls on its native-modules thread and returns at once;
        // here the call runs on the main thread and the caller waits until it ends.
        NativeModule module = modules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module " + moduleName);
        }
        Method method = findReactMethod(module.getClass(), methodName);
        JsCall call = new JsCall(moduleName + "." + methodName);
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Callback.class) {
                // Callback arguments are kept on the JsCall instead of being sent to JavaScript.
                values[i] = (Callback) callbackArgs -> call.callbacks.add(callbackArgs);
                call.answers = true;
            } else if (types[i] == Promise.class) {
                values[i] = call.promise();
                call.answers = true;
            } else {
                // Arguments are passed as given, without React Native's per-type conversion; an
                // argument the caller left out becomes null.
                values[i] = toNative(next < args.length ? args[next++] : null);
            }
        }
        runOnMain(() -> invokeMethod(method, module, values));
        return call;
    }

    /** Creates a view of the named manager with the current activity, tagged as React does. */
    public View createView(String managerName, int tag) {
        ViewManager<?, ?> manager = viewManager(managerName);
        View[] view = new View[1];
        runOnMain(() -> {
            view[0] = manager.createView(new ThemedReactContext(context, context.getCurrentActivity()));
            view[0].setId(tag);
        });
        return view[0];
    }

    /** Applies props through the manager's @ReactProp setters. */
    public void setProps(String managerName, View view, Map<String, Object> props) {
        ViewManager<?, ?> manager = viewManager(managerName);
        // React Native converts each value by its setter's type and follows a batch of props with
        // onAfterUpdateTransaction; this stub only calls each setter with the raw value, a Map
        // turned into a ReadableMap.
        runOnMain(() -> {
            for (Map.Entry<String, Object> prop : props.entrySet()) {
                Method setter = findProp(manager.getClass(), prop.getKey());
                invokeMethod(setter, manager, new Object[] {view, toNative(prop.getValue())});
            }
        });
    }

    private ViewManager<?, ?> viewManager(String name) {
        ViewManager<?, ?> manager = viewManagers.get(name);
        if (manager == null) {
            throw new IllegalArgumentException("No view manager " + name);
        }
        return manager;
    }

    private static Method findReactMethod(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
                return method;
            }
        }
        throw new IllegalArgumentException("No @ReactMethod " + name + " in " + type.getName());
    }

    private static Method findProp(Class<?> type, String propName) {
        for (Method method : type.getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop != null && prop.name().equals(propName)) {
                return method;
            }
        }
        throw new IllegalArgumentException("No @ReactProp " + propName + " in " + type.getName());
    }

    @SuppressWarnings("unchecked")
    private static Object toNative(Object value) {
        return value instanceof Map ? new JavaOnlyMap((Map<String, Object>) value) : value;
    }

    private static void invokeMethod(Method method, Object target, Object[] values) {
        try {
            method.invoke(target, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void runOnMain(Runnable work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                work.run();
            } finally {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** What one JavaScript call got back: each callback's arguments, and the promise's outcome. */
    public static final class JsCall {
        public final String name;
        public final List<Object[]> callbacks = Collections.synchronizedList(new ArrayList<>());
        public final List<Object> resolved = Collections.synchronizedList(new ArrayList<>());
        public final List<String> rejected = Collections.synchronizedList(new ArrayList<>());
        /** Whether the method takes a Callback or Promise, so that an answer is to come. */
        public boolean answers;

        JsCall(String name) {
            this.name = name;
        }

        Promise promise() {
            return new Promise() {
                @Override
                public void resolve(Object value) {
                    resolved.add(value);
                }

                @Override
                public void reject(String code, String message) {
                    // A rejection is kept as its code and message joined by a colon rather than
                    // sent to JavaScript.
                    rejected.add(code + ": " + message);
                }
            };
        }

        @Override
        public String toString() {
            StringBuilder out = new StringBuilder(name);
            synchronized (callbacks) {
                for (Object[] args : callbacks) {
                    out.append(" callback").append(java.util.Arrays.deepToString(args));
                }
            }
            for (Object value : resolved) {
                out.append(" resolved[").append(value).append(']');
            }
            for (String reason : rejected) {
                out.append(" rejected[").append(reason).append(']');
            }
            return out.toString();
        }
    }
}
