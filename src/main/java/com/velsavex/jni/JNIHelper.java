/*
 * Drives ad display and usage events for one current Activity through static state shared by all
 * methods. init stores the Activity, resets the per-Activity views and starts loading an
 * interstitial and a banner. Loading and showing are split: each load registers a listener whose
 * onReadyAd stores a controller, and each show method acts only when a controller is stored.
 * showAd maps a scene name to a show path, gated by integer switches parsed from the JSON string
 * returned by D.getGameParam. init must run before any other method that uses mActivity.
 */
package com.velsavex.jni;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAdController;

import com.g.s.D;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JNIHelper {
    private static boolean isLog = true;

    private static NGABannerProperties mProperties;
    private static NGABannerController mController;
    private static RelativeLayout mBannerView;
    /**
     * Log tag for logOut and for toasts sent through ToastUtil.
     */
    private static String TAG = JNIHelper.class.getCanonicalName();
    private static String TAG1 = JNIHelper.class.getCanonicalName();
    private static Activity mActivity;
    /**
     * Full-screen layout laid over the current Activity's content; null means none has been
     * created for that Activity yet.
     */
    private static RelativeLayout rootContainer = null;
    private static RelativeLayout bannerContainer = null;
    /**
     * Parent of the previous banner view, used to detach it before a replacement is built.
     */
    private static ViewManager mWindowManager;

    private static NGAInsertProperties mInsertProperties;
    private static NGAInsertController mInsertController;
    /**
     * Created lazily on the UI thread by showNativeIconAd and reset by init, so each Activity gets
     * a fresh one.
     */
    private static XcxIconAd mIconAd;

    public static void init(Activity ac) {
        logOut("init");

        mActivity = ac;
        // Each Activity gets its own banner container and icon ad.
        rootContainer = null;
        mIconAd = null;

        // Loads start here so a controller can already be ready when a scene asks for an ad. The
        // banner load must follow the rootContainer reset, so that it builds a new container for
        // this Activity.
        loadInsertAd(mActivity);
        // 先Load banner广告
        loadshowBannerAd(mActivity);
    }

    public static void createBanner() {

    }

    // _param 规定如下：
    // 开屏：“Home”，主界面：“Main”，暂停：“Pause”，选关：“SelectMap”，人物选择：“SelectCharacter”，
    // 安全场景：“SafeScene”，游戏场景：“Game”，游戏结算：“Over”，
    // 游戏场景后退（即主界面退出游戏）：“GameBack”
    public static void showAd(String _param) {
        logOut("showAd");

        // Defaults used when the game parameter is empty or unparsable. With them, Main,
        // SafeScene, SelectCharacter and SelectMap show nothing (each needs 0 or 2), Over and
        // Pause show the full-screen interstitial, and Home and Game show the banner.
        int mainCp = 1;
        int ssCp = 1;
        int ysCp = 1;
        int ysClCp = 2000;
        int mapCp = 1;
        //参数
        String mGameParam = D.getGameParam(mActivity);
        if (mGameParam == null || mGameParam.equals("")) {

        } else {
            // Keys are read in order and a missing key throws partway, so earlier values are kept
            // and later ones stay at their defaults; for example, without "ss_cp", main_cp and
            // map_cp come from the JSON while ss_cp, ys_cp and ys_cl_cp keep 1, 1 and 2000.
            try {
                JSONObject json = new JSONObject(mGameParam);
                mainCp = json.getInt("main_cp");
                mapCp = json.getInt("map_cp");
                ssCp = json.getInt("ss_cp");
                ysCp = json.getInt("ys_cp");
                ysClCp = json.getInt("ys_cl_cp");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // -1 stays for any unlisted name, which matches no case below, so nothing is shown. A null
        // _param throws from the String switch.
        int _case = -1;

        logOut("showAd " + "location=" + _param + "#GameParam=" + mGameParam);

        switch (_param) {
            case "Main":
                _case = 1;
                break;
            case "SafeScene":
                _case = 2;
                break;
            case "SelectCharacter":
                _case = 3;
                break;
            case "SelectMap":
                _case = 4;
                break;
            case "GameBack":
                _case = 5;
                break;
            case "Game":
                _case = 6;
                break;
            case "Over":
                _case = 7;
                break;
            case "Pause":
                _case = 8;
                break;
            case "Home":
                _case = 0;
                break;
        }

        switch (_case) {
            case 0://Home
                //  banner广告
                showBanner();
                break;
            // Main shows ads only when main_cp is 0.
            case 1://Main
                if (mainCp == 0) {
                    // 全屏插屏广告
                    showInterstitialAd();
                    // 原生banner广告
                    showNativeBannerAd();
                }
                break;
            case 2://SafeScene
                // 安全场景

                if (ssCp == 0) {
                    // 全屏插屏广告
                    showInterstitialAd();
                    //  原生banner广告
                    showNativeBannerAd();
                } else if (ssCp == 2) {
                    // 原生插屏
                    shownativeInterstitialAd(ysClCp);
                }
                break;
            case 3://SelectCharacter

                //人物选择场景

                if (mapCp == 0) {
                    // 全屏插屏广告
                    showInterstitialAd();
                } else if (mapCp == 2) {
                    // 原生插屏
                    shownativeInterstitialAd(ysClCp);
                }
                break;
            case 4://SelectMap

                // 选择场景

                if (mapCp == 0) {
                    // 全屏插屏广告
                    showInterstitialAd();
                }
                break;
            case 6://Game
                showBanner();
                break;
            // ys_cp of 0 picks the native interstitial path with ys_cl_cp; any other value shows
            // the full-screen interstitial.
            case 7://Over
                // 原生插屏，否则全屏插屏广告
                if (ysCp == 0) {
                    logOut("yuansguanggss" + ysCp);

                    shownativeInterstitialAd(ysClCp);
                } else {
                    showInterstitialAd();
                }
                break;
            case 8://Pause
                // 原生插屏，否则全屏插屏广告
                if (ysCp == 0) {
                    shownativeInterstitialAd(ysClCp);
                } else {
                    showInterstitialAd();
                }
                break;
            // GameBack shows no ad.
            case 5:

                break;
        }
    }

    public static void showToast(final String _msg) {
        ToastUtil.show(TAG, _msg);
    }

    /**
     * _jsonValue must hold "level", "star" and "model"; if any is missing, JSONException is caught
     * and no event is sent. The event is recorded through MobclickAgent with mActivity as the
     * context.
     */
    public static void event(String name, String _jsonValue) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject params = new JSONObject(_jsonValue);

            map.put("level", params.getString("level"));
            map.put("star", params.getString("star"));
            map.put("model", params.getString("model"));

            // 自定义事件统计
            MobclickAgent.onEvent(mActivity, name, map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void showNativeBannerAd() {


    }

    /**
     * Runs on the UI thread because the first call builds XcxIconAd, which adds views to the
     * Activity; later calls reuse it and only pass the new JSON.
     */
    public static void showNativeIconAd(final String _param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIconAd == null) {
                    mIconAd = new XcxIconAd(mActivity);
                }
                mIconAd.showIconAd(_param);
            }
        });
    }

    //聚合Banner广告展示
    private static void loadshowBannerAd(Activity act) {
        // Detaching the previous banner keeps repeated calls from stacking banners on screen.
        if (mBannerView != null) {
            mWindowManager = (ViewManager) mBannerView.getParent();
            mWindowManager.removeView(mBannerView);
        }
        mBannerView = new RelativeLayout(act);
        RelativeLayout.LayoutParams rl_p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBannerView.setLayoutParams(rl_p);

        // The first call after init creates the container, which also adds mBannerView; later
        // calls add the new banner to the existing container.
        if (rootContainer == null) {
            initBannerContainerView();
        } else {
            rootContainer.addView(mBannerView);
        }
        //获取BannerProperties对象
        mProperties = new NGABannerProperties(act, "YOUR_APP_ID", "YOUR_BANNER_POS_ID", mBannerView);
        //传入回调对象触发回调
        mProperties.setListener(mAdListener);

        //触发加载参数
        NGASDKFactory.getNGASDK().loadAd(mProperties);
        // Made visible at once, before the ad has loaded; onCloseAd hides it again.
        mBannerView.setVisibility(View.VISIBLE);
    }

    /**
     * onReadyAd stores the controller that showBannerAd uses, and onCloseAd clears it and hides
     * the banner, so a closed banner is not shown again until a later load reports ready.
     */
    static NGABannerListener mAdListener = new NGABannerListener() {
        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            mController = (NGABannerController) controller;
            logOut("===showAd " + "location=" + "#GameParam=" + controller);

        }

        @Override
        public void onRequestAd() {

        }

        @Override
        public void onShowAd() {

        }

        @Override
        public void onErrorAd(int messageid, String message) {
            logOut(messageid + "===showAd " + "location=" + message + "#GameParam=" + message);

        }

        @Override
        public void onClickAd() {

        }

        @Override
        public void onCloseAd() {
            mController = null;
            mBannerView.setVisibility(View.GONE);
        }
    };

    /**
     * Full-screen container, so the banner's ALIGN_PARENT_BOTTOM rule places it at the bottom of
     * the screen.
     */
    private static void initBannerContainerView() {
        rootContainer = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mActivity.addContentView(rootContainer, lp);
        rootContainer.addView(mBannerView);
    }

    private static void showBannerAd() {
        // A null controller means no load has reported ready since the last close, so nothing is
        // shown.
        if (mController != null) {
            mController.showAd();
            mBannerView.setVisibility(View.VISIBLE);
        }
    }

    //聚合插页广告展示
    public static void showInterstitialAd() {
        // The load starts a new request while showInsertAd uses the controller stored by an
        // earlier ready callback, so a call made before any load is ready shows nothing.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                loadInsertAd(mActivity);
                showInsertAd();
            }
        });
    }

    //banner广告展示
    public static void showBanner() {
        // Same pattern as the interstitial: rebuild and reload the banner, then show the
        // controller from a previous ready callback.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadshowBannerAd(mActivity);
                showBannerAd();
            }
        });
    }

    //原生插页广告展示
    private static void shownativeInterstitialAd(int clCp) {

    }

    //插页广告加载
    private static void loadInsertAd(Activity act) {
        // Each call replaces mInsertProperties; unlike the banner, no container view is passed.
        mInsertProperties = new NGAInsertProperties(act, "YOUR_APP_ID", "YOUR_INSERT_POS_ID", null);

        //传入回调对象触发回调
        mInsertProperties.setListener(mInsertAdListener);
        //触发加载参数
        NGASDKFactory.getNGASDK().loadAd(mInsertProperties);
    }
    /**
     * The controller is stored on ready and cleared on close, so each ready insert ad is shown at
     * most once by showInsertAd.
     */
    static NGAInsertListener mInsertAdListener = new NGAInsertListener() {
        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            mInsertController = (NGAInsertController) controller;
        }

        @Override
        public void onRequestAd() {

        }

        @Override
        public void onShowAd() {

        }

        @Override
        public void onErrorAd(int messageid, String message) {

        }

        @Override
        public void onClickAd() {

        }

        @Override
        public void onCloseAd() {
            mInsertController = null;
        }
    };

    //插页广告展示
    private static void showInsertAd() {
        if (mInsertController != null) {
            mInsertController.showAd();
        }
    }

    public static void gameExit() {
        logOut("gameExit");

    }

    private static void logOut(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * 获取手机屏幕高度
     */
    public static final float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取手机屏幕宽度
     */
    public static final float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取手机屏幕高度
     */
    public static final int getHeightInDp(Context context) {
        final float height = context.getResources().getDisplayMetrics().heightPixels;
        return px2dip(context, height);
    }

    /**
     * 获取手机屏幕宽度
     */
    public static final int getWidthInDp(Context context) {
        final float width = context.getResources().getDisplayMetrics().widthPixels;
        return px2dip(context, width);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest integer; 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // 100 px at density 3 gives 33.33 + 0.5, cast to 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 转换：px值 --> sp值
     *
     * @param context
     * @param pxValue
     */
    public static int px2sp(Context context, float pxValue) {
        // Uses scaledDensity, which includes the user's font size setting, so the result differs
        // from px2dip when text scaling is changed.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 转换：sp值 --> px值
     *
     * @param context
     * @param spValue
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}
