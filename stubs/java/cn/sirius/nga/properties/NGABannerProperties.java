/* Stand-in for the NGA ad SDK's banner ad request: where the ad goes and who hears of it. */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties {
    final Activity activity;
    final ViewGroup container;
    NGABannerListener listener;

    public NGABannerProperties(Activity activity, String appId, String posId, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void setListener(NGABannerListener listener) {
        this.listener = listener;
    }

    /** Answers the request at once: onRequestAd, then onReadyAd with a new controller. */
    public void load() {
        listener.onRequestAd();
        listener.onReadyAd(new NGABannerController(this));
    }
}
