// Stand-in for AndroidX AppCompat's AppCompatActivity (its AAR needs generated R classes and
// merged resources): the members the app uses, on top of the platform Activity.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;

public class AppCompatActivity extends Activity {
    private final OnBackPressedDispatcher onBackPressedDispatcher =
            new OnBackPressedDispatcher(AppCompatActivity.super::onBackPressed);

    /** Not null, as AndroidX declares it (the annotation overrides the platform's @Nullable). */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }
}
