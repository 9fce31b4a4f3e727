/* Stand-in for the NGA ad SDK's insert ad callbacks. */
package cn.sirius.nga.properties;

public interface NGAInsertListener {
    <T extends NGAdController> void onReadyAd(T controller);

    void onRequestAd();

    void onShowAd();

    void onErrorAd(int messageid, String message);

    void onClickAd();

    void onCloseAd();
}
