/* Stand-in for the ad service's SDK (com.facebook.ads), not its code: anything that loads as an ad. */
package com.facebook.ads;

public interface Ad {
}
