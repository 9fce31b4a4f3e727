/* Stand-in for the NGA ad SDK's banner controller: showAd puts a plain "AD" bar into the container. */
package cn.sirius.nga.properties;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class NGABannerController implements NGAdController {
    private final NGABannerProperties properties;

    NGABannerController(NGABannerProperties properties) {
        this.properties = properties;
    }

    @Override
    public void showAd() {
        TextView bar = new TextView(properties.activity);
        bar.setText("AD");
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(Color.rgb(21, 101, 192));
        bar.setGravity(Gravity.CENTER);
        bar.setPadding(0, 24, 0, 24);
        properties.container.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        properties.listener.onShowAd();
    }
}
