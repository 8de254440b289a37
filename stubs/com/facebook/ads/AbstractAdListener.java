/* Stand-in for the ad service's SDK (com.facebook.ads), not its code: what an ad reports; d is an interstitial's dismissal. */
package com.facebook.ads;

public class AbstractAdListener {

    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, AdError error) {
    }

    public void d(Ad ad) {
    }
}
