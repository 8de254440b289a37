/*
 * Base for the Robolectric tests. Before each test it resets the static ad and lock state in
 * AppUtils, marks the device as having a camera flash, and registers the click sound's media so
 * the shadow player can play it. The helpers drive screens as a user would. launch starts the
 * launcher activity. start builds and sets up whichever activity an intent names. next follows the
 * latest intent a screen started, so a test walks from screen to screen by the app's own intents.
 */
package com.wr.torchgalleryvault;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.wr.torchgalleryvault.Utils.AppUtils;
import com.wr.torchgalleryvault.Utils.Preferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The host as a device gives it: a flash, the click sound's media, a fresh app; and the moves a
 * person makes from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    Application app;
    Preferences preferences;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        preferences = Preferences.getInstance(app);
        // These statics live for the whole process, so without this reset one test's loaded ad or
        // lock would carry into the next.
        AppUtils.showInterstitial = false;
        AppUtils.interstitialAd = null;
        AppUtils.settingsLocked = false;
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // ShadowMediaPlayer can prepare only sources it knows about; a duration of 40 ms and a
        // preparation delay of 0 let the click sound start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.torch_button), new ShadowMediaPlayer.MediaInfo(40, 0));
    }

    /**
     * The camera permission is not granted by default, so tests that need the flash lit call this
     * first.
     */
    void grantCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Starts the launcher's activity as the launcher does. */
    TorchActivity launch() {
        return (TorchActivity) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
    }

    ActivityController<? extends Activity> start(Intent intent) {
        try {
            // setup runs create, start, post-create, resume and visible, so the returned activity
            // is in the foreground.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            // An intent naming a class not on the classpath fails the test instead of being
            // skipped.
            throw new AssertionError(e);
        }
    }

    /** Starts the screen that the given one asked for. */
    Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed only once; with none pending, start fails on the null intent.
        return start(shadowOf(from).getNextStartedActivity()).get();
    }

    VaultActivity startVault() {
        return (VaultActivity) start(new Intent(app, VaultActivity.class)).get();
    }

    static void pressUp(Toolbar toolbar) {
        // The up arrow is the toolbar's navigation ImageButton, and every ImageButton child is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs what the click posted, such as the dialog's dismissal and its listener.
        idle(0);
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task due by then;
        // 0 runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

}
