/* Stand-in for the ad service's SDK (com.facebook.ads), not its code: banner sizes, by their shrunk names. */
package com.facebook.ads;

public class AdSize {

    /** A banner 50 dp high. */
    public static final AdSize c = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
