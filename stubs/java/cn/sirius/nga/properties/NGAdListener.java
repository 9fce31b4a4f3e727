/* Stand-in for the NGA ad SDK's ad callbacks, shared by its banner and insert ads. */
package cn.sirius.nga.properties;

public interface NGAdListener {
    <T extends NGAdController> void onReadyAd(T controller);

    void onRequestAd();

    void onShowAd();

    void onErrorAd(int messageid, String message);

    void onClickAd();

    void onCloseAd();
}
