package com.velsavex.zdxsjjzc;

import android.app.Activity;
import android.os.Bundle;

import com.velsavex.jni.JNIHelper;
import com.velsavex.jni.ToastUtil;

/**
 * The app's start: the game's own view is the engine's. Readies the toast and the ad bridge.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.init(this);
        JNIHelper.init(this);
    }
}
