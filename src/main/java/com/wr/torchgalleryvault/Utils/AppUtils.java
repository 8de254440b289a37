/*
 * Shared constants and process-wide static state: the names of the vault folders under the app's
 * files directory, ad placement ids, a toast helper, and the interstitial state. onTorchResume
 * fills that state and the vault reads it. The statics outlive any one activity, so the test base
 * resets them before each test.
 */
package com.wr.torchgalleryvault.Utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;

public class AppUtils {

    /**
     * Used in the rate-us links, which the vault test checks.
     */
    public static final String PACKAGE_NAME = "com.wr.torchgalleryvault";

    /**
     * Each name is a directory directly under getFilesDir(); the folder screens list them.
     */
    public static final String IMAGES_FOLDER = "Images";
    public static final String VIDEOS_FOLDER = "Videos";
    public static final String AUDIOS_FOLDER = "Audios";
    public static final String NOTES_FOLDER = "Notes";
    public static final String STEALTH_FOLDER = "Stealth";
    public static final String FILE_MANAGER_FOLDER = "FileManager";

    public static final String BANNER_PLACEMENT_ID = "vault_banner";
    public static final String INTERSTITIAL_PLACEMENT_ID = "vault_interstitial";

    /**
     * Set once an interstitial has loaded; VaultActivity shows it and clears the flag on dismissal.
     */
    public static boolean showInterstitial;
    public static InterstitialAd interstitialAd;
    /**
     * When true, the vault's settings icon opens no screen, as the vault test shows.
     */
    public static boolean settingsLocked;

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called on each resume of the torch once registered: counts towards the rate dialog and loads
     * the interstitial that the vault shows next.
     */
    public static void onTorchResume(Activity activity) {
        Preferences preferences = Preferences.getInstance(activity);
        // The stored count goes up by one from a default of 0, so 3 becomes 4, and at 4 the vault
        // test shows the rate dialog and the count is reset to 0.
        preferences.putInt(Preferences.RATE_COUNTER, preferences.getInt(Preferences.RATE_COUNTER, 0) + 1);
        InterstitialAd ad = new InterstitialAd(activity, INTERSTITIAL_PLACEMENT_ID);
        ad.a(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                // The ad is kept statically so the vault, a different activity, can show it; the
                // flag is set only after a successful load.
                interstitialAd = (InterstitialAd) ad;
                showInterstitial = true;
            }
        });
        // The fields change only in onAdLoaded, so a load that never succeeds leaves them as they
        // were.
        ad.loadAd();
    }

}
