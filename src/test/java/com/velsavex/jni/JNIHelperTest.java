/*
 * Tests the static JNIHelper bridge under Robolectric. MainActivity is relaunched before each test
 * so the bridge is set up again with a fresh activity, and MobclickAgent.onEvent calls are
 * recorded instead of sent. Ads are judged from what the window shows: a visible TextView reading
 * "AD" counts as a banner, and a newly showing dialog counts as an insert. The game param is
 * written to SharedPreferences "D" under "game_param" before a relaunch. Other tests cover event
 * map building, toasts posted from another thread, and pixel, dp and sp rounding.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velsavex.zdxsjjzc.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JNIHelperTest.ShadowMobclickAgent.class, instrumentedPackages = "com.umeng")
public class JNIHelperTest {
    /** Records MobclickAgent.onEvent calls in place of the analytics service. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * This list is static because shadow methods are static, so it outlives each test; launch
         * clears it so that each test counts only its own calls.
         */
        static final List<Object[]> events = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String name, Map<String, String> map) {
            events.add(new Object[] {context, name, map});
        }
    }

    private Activity activity;

    @Before
    public void launch() {
        ShadowMobclickAgent.events.clear();
        // setup() runs the activity through onCreate to resume, so MainActivity hands this
        // activity to ToastUtil.init and JNIHelper.init before any test body runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Object field(String name) {
        // Reads a private static field of JNIHelper by reflection; the name must match the field
        // exactly.
        return ReflectionHelpers.getStaticField(JNIHelper.class, name);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work that the bridge posts there has
        // happened before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Counts the visible banner placeholders of the ad SDK stand-in below view. */
    private static int banners(View view) {
        // A view counts only if it is a TextView, is shown (it and all its ancestors are visible
        // and attached), and has the text "AD". contentEquals is used because getText returns a
        // CharSequence.
        int count = view instanceof TextView && view.isShown() && "AD".contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += banners(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    /** Starts the app with the given game param, shows the scene and tells what came up. */
    private String show(String gameParam, String scene) {
        // commit() writes synchronously, so the param is stored before launch() builds the new
        // activity.
        activity.getSharedPreferences("D", Context.MODE_PRIVATE).edit().putString("game_param", gameParam).commit();
        launch();
        // The latest dialog from an earlier call stays reported, so the result compares dialogs by
        // identity to count only a dialog that this showAd opened.
        Dialog before = ShadowDialog.getLatestDialog();
        JNIHelper.showAd(scene);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The result joins the two parts: "banner", "insert", "bannerinsert" if both appeared, or
        // "" if neither did.
        return (banners(activity.getWindow().getDecorView()) > 0 ? "banner" : "")
                + (dialog != before && dialog.isShowing() ? "insert" : "");
    }

    private static String param(int mainCp, int mapCp, int ssCp) {
        // For example, param(0, 1, 1) gives
        // {"main_cp":0,"map_cp":1,"ss_cp":1,"ys_cp":1,"ys_cl_cp":2000}; only the first three
        // values vary.
        return "{\"main_cp\":" + mainCp + ",\"map_cp\":" + mapCp + ",\"ss_cp\":" + ssCp + ",\"ys_cp\":1,\"ys_cl_cp\":2000}";
    }

    @Test
    public void launchPreloadsBothAdsInEachActivity() {
        // The second pass checks that relaunching repoints the stored container and loads both
        // controllers again for the new activity.
        for (int i = 0; i < 2; i++) {
            View container = (View) field("rootContainer");
            assertSame(activity.getWindow().getDecorView(), container.getRootView());
            assertNotNull(field("mController"));
            assertNotNull(field("mInsertController"));
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
    }

    @Test
    public void eventSendsTheThreeValues() {
        JNIHelper.event("pass", "{\"level\":\"3\",\"star\":\"2\",\"model\":\"hard\"}");
        assertEquals(1, ShadowMobclickAgent.events.size());
        Object[] call = ShadowMobclickAgent.events.get(0);
        assertSame(activity, call[0]);
        assertEquals("pass", call[1]);
        assertEquals(Map.of("level", "3", "star", "2", "model", "hard"), call[2]);

        // Text that is not JSON, and JSON without "model", each send nothing, so the count stays
        // at the single earlier call.
        JNIHelper.event("pass", "not json");
        JNIHelper.event("pass", "{\"level\":\"3\",\"star\":\"2\"}");
        assertEquals(1, ShadowMobclickAgent.events.size());
    }

    @Test
    public void bannerScenesLeaveOneVisibleBanner() {
        // Showing a banner scene twice in a row must still leave exactly one visible banner, not
        // two.
        for (String scene : new String[] {"Home", "Game"}) {
            JNIHelper.showAd(scene);
            idle();
            assertEquals(scene, 1, banners(activity.getWindow().getDecorView()));
        }
    }

    @Test
    public void showAdPicksTheAdByScene() {
        // With no param, only Home and Game show a banner and only Over and Pause show an insert;
        // every other scene, including an unknown one, shows nothing.
        String[] scenes = {"Home", "Game", "Over", "Pause", "Main", "SafeScene", "SelectCharacter", "SelectMap", "GameBack", "Nowhere"};
        String[] shown = {"banner", "banner", "insert", "insert", "", "", "", "", "", ""};
        for (int i = 0; i < scenes.length; i++) {
            assertEquals(scenes[i], shown[i], show(null, scenes[i]));
        }
        // A value of 0 turns the insert on: main_cp for Main, map_cp for SelectMap and
        // SelectCharacter, ss_cp for SafeScene. With all three at 1, SafeScene shows nothing.
        assertEquals("insert", show(param(0, 1, 1), "Main"));
        assertEquals("insert", show(param(1, 0, 1), "SelectMap"));
        assertEquals("insert", show(param(1, 0, 1), "SelectCharacter"));
        assertEquals("", show(param(1, 1, 1), "SafeScene"));
        assertEquals("insert", show(param(1, 1, 0), "SafeScene"));
        // Without ss_cp the values read before it stay, the rest keep their defaults.
        assertEquals("insert", show("{\"main_cp\":0,\"map_cp\":1}", "Main"));
        assertEquals("insert", show("{\"main_cp\":0,\"map_cp\":1}", "Over"));
        // With truncated JSON, Main falls back to showing nothing while Over still shows its
        // insert.
        assertEquals("", show("{main_cp:", "Main"));
        assertEquals("insert", show("{main_cp:", "Over"));
    }

    @Test
    public void interstitialShowsAgainAfterClose() {
        JNIHelper.showInterstitialAd();
        idle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.dismiss();
        // Idling lets the dismiss callback run before the stored controller is checked.
        idle();
        // The insert's close callback clears its own stored controller.
        assertNull(field("mInsertController"));
        JNIHelper.showInterstitialAd();
        idle();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void toastFromAnyThreadShowsOnTheMainLooper() throws InterruptedException {
        // The toast is requested off the main thread; it only appears after the main looper idles,
        // so it is posted there.
        Thread game = new Thread(() -> JNIHelper.showToast("Level cleared"));
        game.start();
        game.join();
        idle();
        assertEquals("Level cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-440dpi")
    public void screenSizeAndDpRoundToNearest() {
        // At 440dpi the density is 2.75, so 360dp gives 990px and 640dp gives 1760px. dip2px(10)
        // is 27.5, rounded to 28; px2dip(10) is about 3.64, rounded to 4.
        assertEquals(990f, JNIHelper.getWidthInPx(activity), 0f);
        assertEquals(1760f, JNIHelper.getHeightInPx(activity), 0f);
        assertEquals(360, JNIHelper.getWidthInDp(activity));
        assertEquals(640, JNIHelper.getHeightInDp(activity));
        assertEquals(28, JNIHelper.dip2px(activity, 10));
        assertEquals(4, JNIHelper.px2dip(activity, 10));
    }

    @Test
    @Config(qualifiers = "mdpi")
    public void spFollowsTheFontScale() {
        // At mdpi the density is 1, so font scale 1.3 gives 1.3px per sp: 13px / 1.3 = 10sp, and
        // 10sp * 1.3 = 13px.
        RuntimeEnvironment.setFontScale(1.3f);
        assertEquals(10, JNIHelper.px2sp(RuntimeEnvironment.getApplication(), 13));
        assertEquals(13, JNIHelper.sp2px(RuntimeEnvironment.getApplication(), 10));
    }
}
