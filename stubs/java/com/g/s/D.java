/*
 * Stand-in for the channel service: the game param comes from the app's own SharedPreferences
 * ("D", key "game_param") in place of the online parameter service, and openXcx hands the user
 * on with a plain ACTION_VIEW Intent.
 */
package com.g.s;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class D {
    public static String getGameParam(Context context) {
        return context.getSharedPreferences("D", Context.MODE_PRIVATE).getString("game_param", null);
    }

    public static void openXcx(Activity activity, String appId, String originId, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("app_id", appId);
        intent.putExtra("xcx_original_id", originId);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }
}
