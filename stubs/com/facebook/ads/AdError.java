/* Stand-in for the ad service's SDK (com.facebook.ads), not its code: why an ad failed to load. */
package com.facebook.ads;

/**
 * Carries no error code or message here, unlike the SDK's AdError.
 */
public class AdError {
}
