package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JNIHelperTest.ShadowMobclickAgent.class, instrumentedPackages = "com.umeng")
public class JNIHelperTest {
    /** Records MobclickAgent.onEvent calls in place of the analytics service. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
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
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Object field(String name) {
        return ReflectionHelpers.getStaticField(JNIHelper.class, name);
    }

    @Test
    public void launchPreloadsBothAdsInEachActivity() {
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

        JNIHelper.event("pass", "not json");
        JNIHelper.event("pass", "{\"level\":\"3\",\"star\":\"2\"}");
        assertEquals(1, ShadowMobclickAgent.events.size());
    }
}
