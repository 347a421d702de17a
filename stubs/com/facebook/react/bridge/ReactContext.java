// Stand-in for React Native (react-android, not served): the React context. Events sent to JavaScript are recorded
// here, shared by the application context and the themed contexts made from it.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import androidx.annotation.Nullable;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    private final List<JsEvent> events;
    private volatile Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
        events = new CopyOnWriteArrayList<>();
    }

    protected ReactContext(ReactContext shared, Context base) {
        super(base);
        events = shared.events;
        currentActivity = shared.getCurrentActivity();
    }

    @Nullable
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(@Nullable Activity activity) {
        currentActivity = activity;
    }

    public List<JsEvent> getEvents() {
        return events;
    }

    /** A JavaScript module: every call on it is recorded as an event for the JavaScript side. */
    public <T> T getJSModule(Class<T> jsInterface) {
        Object proxy = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("toString") ? jsInterface.getName() : method.invoke(this, args);
            }
            if (method.getName().equals("receiveEvent")) {
                events.add(new JsEvent((Integer) args[0], (String) args[1], args[2]));
            } else {
                events.add(new JsEvent(null, (String) args[0], args[1]));
            }
            return null;
        });
        return jsInterface.cast(proxy);
    }

    /** An event: a view's tag for view events, null for device events. */
    public static final class JsEvent {
        public final Integer viewTag;
        public final String name;
        public final Object data;

        JsEvent(Integer viewTag, String name, Object data) {
            this.viewTag = viewTag;
            this.name = name;
            this.data = data;
        }

        @Override
        public String toString() {
            return (viewTag == null ? "" : "view " + viewTag + " ") + "event " + name + " " + data;
        }
    }
}
