// Stand-in for AndroidX AppCompat's ActionBar: forwards to the platform action bar.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
    private final android.app.ActionBar platformBar;

    ActionBar(android.app.ActionBar platformBar) {
        this.platformBar = platformBar;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        platformBar.setBackgroundDrawable(drawable);
    }
}
