/* Stand-in for the NGA ad SDK's insert ad request: where the ad goes and who hears of it. */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGAInsertProperties {
    final Activity activity;
    final ViewGroup container;
    NGAInsertListener listener;

    public NGAInsertProperties(Activity activity, String appId, String posId, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void setListener(NGAInsertListener listener) {
        this.listener = listener;
    }

    /** Answers the request at once: onRequestAd, then onReadyAd with a new controller. */
    public void load() {
        listener.onRequestAd();
        listener.onReadyAd(new NGAInsertController(this));
    }
}
