/*
 * Tests XcxIconAd, both through JNIHelper.showNativeIconAd and directly. The JSON param supplies
 * an ad_list and a refresh_time in seconds. Rotation is driven by moving the main looper's clock
 * forward. A tap is checked through the next started Intent: an ACTION_VIEW carrying the current
 * entry's app_id and xcx_original_id.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsavex.zdxsjjzc.MainActivity;
import com.velsavex.zdxsjjzc.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class XcxIconAdTest {
    /**
     * Two entries with empty icons and a 5 second refresh, so each step of idleSeconds(5) moves to
     * the other entry.
     */
    private static final String PARAM = "{\"ad_list\":["
            + "{\"app_id\":\"app1\",\"icon\":\"\",\"name\":\"First\",\"xcx_original_id\":\"gh_1\"},"
            + "{\"app_id\":\"app2\",\"icon\":\"\",\"name\":\"Second\",\"xcx_original_id\":\"gh_2\"}],\"refresh_time\":5}";

    private Activity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void idleSeconds(int seconds) {
        // idleFor advances the clock and runs every task due by then; with 0 it runs only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.native_title)).getText().toString();
    }

    private void assertOpens(int viewId, String appId, String originId) {
        // getNextStartedActivity removes the Intent it returns, so each assertOpens call sees only
        // its own click; when nothing was started it returns null.
        activity.findViewById(viewId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(appId, intent.getStringExtra("app_id"));
        assertEquals(originId, intent.getStringExtra("xcx_original_id"));
    }

    @Test
    public void bridgeIconAdRotatesAndOpensTheMiniProgram() {
        JNIHelper.showNativeIconAd(PARAM);
        idleSeconds(0);
        assertTrue(activity.findViewById(R.id.native_icon).isShown());
        assertEquals("First", title());
        assertFalse(((TextView) activity.findViewById(R.id.native_but)).getText().toString().isEmpty());
        // After 5 seconds the second entry shows, and both the icon and the button open app2.
        // Another 5 seconds wraps around to First.
        idleSeconds(5);
        assertEquals("Second", title());
        assertOpens(R.id.native_icon, "app2", "gh_2");
        assertOpens(R.id.native_but, "app2", "gh_2");
        idleSeconds(5);
        assertEquals("First", title());

        // Not JSON: the old list stays, and the rotation goes on from where it was.
        JNIHelper.showNativeIconAd("no list");
        idleSeconds(0);
        assertEquals("Second", title());
    }

    @Test
    public void tapWithNoAdBehindTheIconOpensNothing() {
        // An empty list still shows the views, but neither tap starts anything.
        JNIHelper.showNativeIconAd("{\"ad_list\":[],\"refresh_time\":5}");
        idleSeconds(0);
        activity.findViewById(R.id.native_icon).performClick();
        activity.findViewById(R.id.native_but).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void hideStopsTheRotationAndLocationIsInDp() {
        XcxIconAd ad = new XcxIconAd(activity);
        ad.showIconAd(PARAM);
        idleSeconds(0);
        ad.hideNativeAd();
        View view = (View) activity.findViewById(R.id.native_icon).getParent();
        assertEquals(View.INVISIBLE, view.getVisibility());
        idleSeconds(5);
        assertEquals("First", title());

        ad.setLocation(10, 20);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(20, lp.leftMargin);
        assertEquals(40, lp.topMargin);
    }
}
