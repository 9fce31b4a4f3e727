/*
 * Logs each message under the caller's tag, then shows it as a short toast posted to the main
 * thread, so show can be called from any thread. init must set sContext before a posted toast
 * runs.
 */
package com.velsavex.jni;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * <p>描述：</p>
 * <p>Toast统一管理类</p>
 * 1.可在子线程中直接调用 show 方法<br>
 */
public class ToastUtil {
    /**
     * Bound to the main Looper when the class loads, whatever thread first uses it.
     */
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static void show(String tag, final String msg) {
        Log.i(tag, msg);
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
