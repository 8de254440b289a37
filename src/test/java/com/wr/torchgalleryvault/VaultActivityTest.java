/*
 * Tests of the vault side. They cover sign-up and login from the torch's title, the info and rate
 * dialogs, each icon's sub-screen and the way back, album browsing with video playback, the rate
 * link, the interstitial and banner flow, and leaving the app through ExitActivity. Each test
 * follows the intents a screen fires, so a screen finishing and the next one starting are checked
 * together.
 */
package com.wr.torchgalleryvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.wr.torchgalleryvault.Audio.AudioFoldersActivity;
import com.wr.torchgalleryvault.Image.ImageFoldersActivity;
import com.wr.torchgalleryvault.Note.NoteListActivity;
import com.wr.torchgalleryvault.Utils.AppUtils;
import com.wr.torchgalleryvault.Utils.Preferences;
import com.wr.torchgalleryvault.Video.VideoFoldersActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

public class VaultActivityTest extends AppTestBase {

    /** The activity started ExitActivity in a cleared task, which finishes at once. */
    void assertExits(Activity activity) {
        // Takes the intent the activity fired, then checks the clear-task flag and that the
        // activity it names finishes when created.
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Each start builds a fresh ExitActivity, so the class and the finishing state are checked
        // on separate instances.
        assertTrue(start(exit).get() instanceof ExitActivity);
        assertTrue(start(exit).get().isFinishing());
    }

    /**
     * Fills both fields and taps done; LoginActivity never reads the confirmation, so its value
     * there does not matter.
     */
    static void type(SignupActivity screen, String passcode, String confirmation) {
        screen.passcodeField.setText(passcode);
        screen.confirmPasscodeField.setText(confirmation);
        screen.findViewById(R.id.btnPasscodeDone).performClick();
    }

    @Test
    public void signUpAsksForTheSamePasscodeTwiceThenOpensTheVault() {
        TorchActivity torch = launch();
        // While unregistered, a long press on the title opens sign-up and leaves the torch alive,
        // unlike the login path.
        torch.toolTipTargetView.performLongClick();
        SignupActivity signup = (SignupActivity) next(torch);
        assertFalse(torch.isFinishing());
        type(signup, "", "");
        assertEquals("Please enter a passcode.", ShadowToast.getTextOfLatestToast());
        // A mismatch keeps the user unregistered.
        type(signup, "1234", "4321");
        assertEquals("Passcodes do not match.", ShadowToast.getTextOfLatestToast());
        assertFalse(preferences.getBoolean(Preferences.IS_REGISTERED, false));
        // Matching entries save, set the registered flag, finish sign-up and start the vault.
        type(signup, "1234", "1234");
        assertTrue(preferences.getBoolean(Preferences.IS_REGISTERED, false));
        assertTrue(signup.isFinishing());
        assertTrue(next(signup) instanceof VaultActivity);
    }

    @Test
    public void loginChecksTheSavedPasscode() {
        // A registered user with a saved passcode is sent to login, and the torch finishes.
        preferences.putBoolean(Preferences.IS_REGISTERED, true);
        preferences.putString(Preferences.PASSCODE, "1234");
        TorchActivity torch = launch();
        torch.toolTipTargetView.performLongClick();
        assertTrue(torch.isFinishing());
        LoginActivity login = (LoginActivity) next(torch);
        type(login, "", "");
        assertEquals("Please enter your passcode.", ShadowToast.getTextOfLatestToast());
        type(login, "4321", "");
        assertEquals("Wrong passcode.", ShadowToast.getTextOfLatestToast());
        // A wrong passcode starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, "1234", "");
        assertTrue(next(login) instanceof VaultActivity);
    }

    @Test
    public void aRegisteredTorchCountsResumesAndLoadsAnInterstitial() {
        // A registered launch runs onTorchResume once; idling lets the load callback run, so the
        // count is 1 and an interstitial is stored.
        preferences.putBoolean(Preferences.IS_REGISTERED, true);
        launch();
        idle(0);
        assertEquals(1, preferences.getInt(Preferences.RATE_COUNTER, 0));
        assertTrue(AppUtils.showInterstitial);
        assertTrue(AppUtils.interstitialAd != null);
    }

    @Test
    public void theInfoShowsAtTheFirstStartAndFromTheMenu() {
        // With INFO_SHOWN unset the vault shows the info dialog, and its positive button saves the
        // flag.
        VaultActivity vault = startVault();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        click(info, DialogInterface.BUTTON_POSITIVE);
        assertTrue(preferences.getBoolean(Preferences.INFO_SHOWN, false));
        startVault();
        // The latest dialog is still the first one, so the second vault made none, while the menu
        // item still opens a new one.
        assertSame(info, ShadowDialog.getLatestDialog());
        shadowOf(vault).clickMenuItem(R.id.menuVaultActivityInfo);
        assertTrue(ShadowDialog.getLatestDialog() != info && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachIconOpensItsScreenAndUpReturnsToTheVault() {
        // The launch creates the folders first. Each loop opens a fresh vault, clicks one icon,
        // checks that the vault finishes, then checks the opened class and toolbar title, and
        // checks that up leads to a new vault.
        launch();
        Object[][] screens = {
                {R.id.ivVaultActivityImages, ImageFoldersActivity.class, "Images"},
                {R.id.ivVaultActivityVideos, VideoFoldersActivity.class, "Videos"},
                {R.id.ivVaultActivityAudios, AudioFoldersActivity.class, "Audios"},
                {R.id.ivVaultActivityNotes, NoteListActivity.class, "Notes"},
                {R.id.ivVaultActivitySetting, SettingsActivity.class, "Settings"}};
        for (Object[] screen : screens) {
            VaultActivity vault = startVault();
            vault.findViewById((Integer) screen[0]).performClick();
            assertTrue(vault.isFinishing());
            Activity opened = next(vault);
            assertEquals(screen[1], opened.getClass());
            Toolbar toolbar = opened.findViewById(R.id.toolbar);
            assertEquals(screen[2], toolbar.getTitle());
            pressUp(toolbar);
            assertTrue(opened.isFinishing());
            assertTrue(next(opened) instanceof VaultActivity);
        }
        // With settings locked the settings icon starts nothing.
        AppUtils.settingsLocked = true;
        VaultActivity vault = startVault();
        vault.settingsIcon.performClick();
        assertNull(shadowOf(vault).getNextStartedActivity());
    }

    @Test
    public void albumsListTheirFilesAndATappedVideoPlays() throws Exception {
        // The launch makes "New Album" so the clip can be created inside it.
        launch();
        File video = new File(app.getFilesDir(), AppUtils.VIDEOS_FOLDER + "/New Album/clip.mp4");
        assertTrue(video.createNewFile());
        VaultActivity vault = startVault();
        vault.videosIcon.performClick();
        VideoFoldersActivity videos = (VideoFoldersActivity) next(vault);
        ListView list = videos.findViewById(R.id.lvFiles);
        // The top level lists one album; tapping it replaces the list with its one file, and
        // tapping the file starts the player, whose video view loads that path and starts.
        assertEquals(1, list.getCount());
        assertEquals("New Album", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);
        assertEquals("clip.mp4", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);
        VideoViewActivity player = (VideoViewActivity) next(videos);
        assertEquals(video.getPath(), player.getIntent().getStringExtra("videofilename"));
        ShadowVideoView shadowVideo = shadowOf(player.videoView);
        assertEquals(video.getPath(), shadowVideo.getVideoPath());
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
    }

    @Test
    public void rateUsOpensTheMarketElseTheWebPage() {
        VaultActivity vault = startVault();
        // Without activity checking, the first tap's store-scheme intent is started as it is.
        vault.rateUsIcon.performClick();
        assertEquals("market://details?id=" + AppUtils.PACKAGE_NAME, shadowOf(vault).getNextStartedActivity().getDataString());

        // With checking on, starting an intent that nothing resolves fails; only the web page gets
        // a resolver, so the tap falls back to it.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + AppUtils.PACKAGE_NAME));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        vault.rateUsIcon.performClick();
        assertEquals(web.getData(), shadowOf(vault).getNextStartedActivity().getData());
    }

    @Test
    public void theRateDialogComesAtTheFourthResumeUntilNeverAsk() {
        // The info dialog is already marked shown, so the rate dialog comes first; a count of 4
        // shows it and resets the count to 0.
        preferences.putBoolean(Preferences.INFO_SHOWN, true);
        preferences.putInt(Preferences.RATE_COUNTER, 4);
        startVault();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(0, preferences.getInt(Preferences.RATE_COUNTER, -1));
        ((CheckBox) rate.findViewById(R.id.cbNeverAskAgain)).setChecked(true);
        // Never-ask with the negative button saves RATE_NEVER_ASK, so a count of 4 again brings no
        // new dialog.
        click(rate, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(preferences.getBoolean(Preferences.RATE_NEVER_ASK, false));

        preferences.putInt(Preferences.RATE_COUNTER, 4);
        startVault();
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theInterstitialShowsThenTheBannerAndLeavingThenExits() {
        // A registered launch loads the interstitial. The vault then shows a loading dialog, and
        // 2500 ms later it shows the ad, clears showInterstitial and sets exitOnPause.
        preferences.putBoolean(Preferences.IS_REGISTERED, true);
        preferences.putBoolean(Preferences.INFO_SHOWN, true);
        launch();
        idle(0);
        ActivityController<? extends Activity> controller = start(new Intent(app, VaultActivity.class));
        VaultActivity vault = (VaultActivity) controller.get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle(2500);
        assertFalse(loading.isShowing());
        assertFalse(AppUtils.showInterstitial);
        assertTrue(vault.exitOnPause);
        TextView label = vault.findViewById(R.id.tvAdshowing);
        LinearLayout banner = vault.findViewById(R.id.banner_container);
        // An ad label shows first; 1500 ms later it gives way to the banner, which holds one ad
        // view.
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
        idle(1500);
        assertEquals(View.GONE, label.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", ((AdView) banner.getChildAt(0)).getText().toString());

        // Pausing with exitOnPause set leaves the app through ExitActivity.
        controller.pause();
        assertExits(vault);
    }

    @Test
    public void aResumedVaultKeepsOneBanner() {
        ActivityController<? extends Activity> controller = start(new Intent(app, VaultActivity.class));
        // A pause and resume, then the banner delay, leave one child, so resuming does not stack
        // banners.
        controller.pause().resume();
        idle(1500);
        assertEquals(1, ((LinearLayout) controller.get().findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void backAsksBeforeLeavingTheVault() {
        VaultActivity vault = startVault();
        // Back asks first: the negative button keeps the vault and the positive button finishes
        // it.
        vault.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        click(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(vault.isFinishing());
        vault.onBackPressed();
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(vault.isFinishing());
    }

    @Test
    public void thePlayerClosesTheAppWhenPausedInFrontButNotAfterBack() {
        // The path needs no real file. A player paused while in front closes the whole app, and
        // after back a pause starts nothing.
        Intent intent = new Intent(app, VideoViewActivity.class).putExtra("videofilename", "/clip.mp4");
        ActivityController<? extends Activity> controller = start(intent);
        controller.pause();
        assertExits(controller.get());

        controller = start(intent);
        controller.get().onBackPressed();
        controller.pause();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

}
