/* Stand-in for the NGA ad SDK's ad request: where the ad goes and who hears of it. */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class NGAdProperties<L extends NGAdListener> {
    final Activity activity;
    final ViewGroup container;
    L listener;

    NGAdProperties(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    abstract NGAdController newController();

    /** Answers the request at once: onRequestAd, then onReadyAd with a new controller. */
    public void load() {
        listener.onRequestAd();
        listener.onReadyAd(newController());
    }
}
