/* Stand-in for the NGA ad SDK's insert controller: showAd shows a plain "AD" dialog. */
package cn.sirius.nga.properties;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class NGAInsertController implements NGAdController {
    private final NGAInsertProperties properties;

    NGAInsertController(NGAInsertProperties properties) {
        this.properties = properties;
    }

    @Override
    public void showAd() {
        AlertDialog dialog = new AlertDialog.Builder(properties.activity).setMessage("AD").create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                properties.listener.onCloseAd();
            }
        });
        dialog.show();
        properties.listener.onShowAd();
    }
}
