/*
 * Stand-in for the NGA ad SDK's entry point, which is not rebuilt here: loadAd answers at once,
 * on the calling thread, with a plain placeholder controller. Ids are taken, not checked.
 */
package cn.sirius.nga;

import cn.sirius.nga.properties.NGAdProperties;

public class NGASDKFactory {
    private static final NGASDK SDK = new NGASDK();

    public static NGASDK getNGASDK() {
        return SDK;
    }

    public static class NGASDK {
        public void loadAd(NGAdProperties<?> properties) {
            properties.load();
        }
    }
}
