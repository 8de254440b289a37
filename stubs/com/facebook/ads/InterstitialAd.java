/* Stand-in for the ad service's SDK (com.facebook.ads), not its code: a full-screen ad, by its shrunk
   names. With no ad network here, a load always succeeds and a shown ad is dismissed at once; each is
   reported later on the main looper. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    AbstractAdListener listener;

    /**
     * This stub ignores the context and placement id, which the real SDK uses to request the ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void a(AbstractAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    /** Shows the ad. */
    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.d(InterstitialAd.this);
            }
        });
    }
}
