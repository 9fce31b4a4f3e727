/* Stand-in for the NGA ad SDK's ad controller, handed to a listener's onReadyAd. */
package cn.sirius.nga.properties;

public interface NGAdController {
    void showAd();
}
