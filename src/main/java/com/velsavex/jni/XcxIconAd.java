/*
 * Shows a floating icon ad that cycles through a JSON list of entries on a timer. The constructor
 * adds an invisible inflated layout to the Activity and wires the icon and button to one click
 * listener. showIconAd parses the list and period, shows the view and restarts a Handler loop that
 * calls refreshAd and reposts itself every refreshTime seconds. refreshAd fills the views and
 * stores app_id and xcx_original_id as tags that the click listener reads back; hideNativeAd hides
 * the view and stops the loop.
 */
package com.velsavex.jni;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.g.s.D;
import com.velsavex.zdxsjjzc.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class XcxIconAd {
    private AQuery mAQuery;
    /**
     * Period in seconds between entries; stays 5 until a parameter supplies "refresh_time".
     */
    private int refreshTime = 5;
    private JSONArray adList = new JSONArray();
    private Handler timerHandler;
    /**
     * The only message id, so removing it stops the whole refresh chain.
     */
    private int msgId = 100;
    private Activity mActivity;
    private RelativeLayout nativeIconAdView;
    /**
     * Next entry to show; wraps to 0 at the end of adList.
     */
    private int index = 0;

    public XcxIconAd(Activity activity) {
        mActivity = activity;
        mAQuery = new AQuery(mActivity);
        initNativeIconAdView();
    }

    //点击原生广告的触发事件
    View.OnClickListener wxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both tags are set in refreshAd. Until an entry has been shown whole they are null, and
            // there is nothing to open.
            Object appId = mAQuery.id(R.id.native_icon).getTag();
            Object xcxOriginId = mAQuery.id(R.id.native_title).getTag();
            if (appId == null || xcxOriginId == null) {
                return;
            }
            D.openXcx(mActivity, appId.toString(), xcxOriginId.toString(), "");
        }
    };

    private void initNativeIconAdView() {
        RelativeLayout rootContainer = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mActivity.addContentView(rootContainer, lp);

        nativeIconAdView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_icon_layout, null);
        nativeIconAdView.setVisibility(View.INVISIBLE);

        rootContainer.addView(nativeIconAdView);

        mAQuery.id(R.id.native_icon).clicked(wxClickListener);
        mAQuery.id(R.id.native_but).clicked(wxClickListener);
    }

    /**
     * {"ad_list":[{"app_id":"...","icon":"...","name":"...","xcx_original_id":"..."}],"refresh_time":5}
     *
     * @param param
     */
    public void showIconAd(String param) {
        // On a parse failure the previous refreshTime and adList are kept; if only "ad_list" is
        // missing, refreshTime is still updated.
        try {
            JSONObject json = new JSONObject(param);
            refreshTime = json.getInt("refresh_time");
            adList = json.getJSONArray("ad_list");
        } catch (Exception e) {

        }

        if (nativeIconAdView != null) {
            nativeIconAdView.setVisibility(View.VISIBLE);
        }

        // Created once and reused; the no-argument Handler binds to the Looper of the thread that
        // first calls showIconAd.
        if (timerHandler == null) {
            timerHandler = new Handler() {
                @Override
                public void handleMessage(final Message msg) {
                    super.handleMessage(msg);
                    // Dropping any pending copy keeps a single refresh chain running.
                    removeMessages(msg.what);
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    refreshAd();
                    // With refresh_time 5, the next tick comes 5 × 1000 = 5000 ms later.
                    this.sendEmptyMessageDelayed(msgId, refreshTime * 1000);
                }
            };
        }

        // Clearing and then sending at once restarts the chain with an immediate refresh, instead
        // of adding a second chain beside the first.
        timerHandler.removeMessages(msgId);
        timerHandler.sendEmptyMessage(msgId);
    }

    private void refreshAd() {
        // With three entries, index runs 0, 1, 2, then 3 ≥ 3 resets it to 0. With an empty list,
        // getJSONObject(0) throws, the exception is caught and the views keep their previous
        // content.
        int size = adList.length();
        if (index >= size) {
            index = 0;
        }

        try {
            // All four values are read before any view is touched, so an entry missing a key
            // leaves the previous entry and its tags fully in place.
            JSONObject json = adList.getJSONObject(index);
            String icon = json.getString("icon");
            String title = json.getString("name");
            String appId = json.getString("app_id");
            String xcxOriginId = json.getString("xcx_original_id");

            mAQuery.id(R.id.native_icon).image(icon);
            mAQuery.id(R.id.native_title).text(title == null ? "" : title);
            mAQuery.id(R.id.native_but).text("立即试玩");
            mAQuery.id(R.id.native_icon).tag(appId);
            mAQuery.id(R.id.native_title).tag(xcxOriginId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Incremented even when the entry failed, so a bad entry is skipped on the next tick.
        index++;
    }


    //关闭原生广告
    View.OnClickListener adCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (nativeIconAdView != null) {
                nativeIconAdView.setVisibility(View.INVISIBLE);
            }
        }
    };

    //隐藏原生广告
    public void hideNativeAd() {
        if (nativeIconAdView != null) {
            nativeIconAdView.setVisibility(View.INVISIBLE);
        }
        if (timerHandler != null) {
            timerHandler.removeMessages(msgId);
        }
    }

    /**
     * left and top are dp margins converted to px; for example, left 10 at density 3 gives a 30 px
     * margin. They are measured within the wrap-content root container that the constructor added.
     */
    public void setLocation(int left, int top) {
        logOut("setBannerLocation widthInPx=" + JNIHelper.getWidthInPx(mActivity) + "#heightInPx=" + JNIHelper.getHeightInPx(mActivity) + "#widthInDp=" + (float) JNIHelper.getWidthInDp(mActivity) + "#heightInDp=" + (float) JNIHelper.getHeightInDp(mActivity));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dip2px(mActivity, left);
        lp.topMargin = dip2px(mActivity, top);
        nativeIconAdView.setLayoutParams(lp);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private static void logOut(String msg) {
    }
}
