/*
 * Stand-in for the game engine, which is not rebuilt: under Robolectric it starts the app's
 * Activity as Android does, then calls the bridge's showAd for each scene in -Dscenes
 * (comma-separated) and prints what the screen then shows. It is the start, not a test: it
 * asserts nothing. -Dgame.param, when given, is stored where com.g.s.D reads it.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsavex.jni.JNIHelper;
import com.velsavex.zdxsjjzc.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameEngine {
    @Test
    public void play() {
        ShadowLog.stream = System.out;
        String param = System.getProperty("game.param");
        if (param != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("D", Context.MODE_PRIVATE)
                    .edit().putString("game_param", param).commit();
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String scene : System.getProperty("scenes", "").split(",")) {
            if (scene.isEmpty()) {
                continue;
            }
            JNIHelper.showAd(scene);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean banner = hasBanner(activity.getWindow().getDecorView());
            System.out.println("[screen] " + scene + ": banner " + (banner ? "shown" : "not shown")
                    + ", insert dialog " + (dialog != null && dialog.isShowing() ? "showing" : "not showing"));
        }
    }

    private static boolean hasBanner(View view) {
        if (view instanceof TextView && view.isShown() && "AD".contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasBanner(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
