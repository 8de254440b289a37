/*
 * Tests of the torch screen. They cover the vault folders made on first start, the camera
 * permission flow, steady and blinking light at the stored speed, missing or busy flash hardware,
 * the trip to TorchSettings and back, and the tip shown before registration. The tests read the
 * activity's package-visible fields and the shadow camera's flash mode, and move the main looper
 * by hand to time the blinking.
 */
package com.wr.torchgalleryvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wr.torchgalleryvault.Utils.AppUtils;
import com.wr.torchgalleryvault.Utils.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class TorchActivityTest extends AppTestBase {

    /** A camera that another app holds. */
    @Implements(Camera.class)
    public static class BusyCamera {
        @Implementation
        protected static Camera open() {
            // TorchController.light catches this, holds no camera and answers [statusFailed,
            // unableToStart].
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    static String flashMode(TorchActivity torch) {
        // Reads the live camera's parameters, so it can only be used while the controller still
        // holds a camera.
        return torch.flashController.camera.getParameters().getFlashMode();
    }

    static int shownImage(ImageView view) {
        // Compares the resource id the drawable came from, which tells which icon the button
        // shows.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstStartCreatesTheVaultFoldersOnce() {
        // The first launch makes each vault folder with a "New Album" inside, plus four more
        // top-level directories.
        launch();
        File files = app.getFilesDir();
        for (String folder : new String[]{AppUtils.IMAGES_FOLDER, AppUtils.VIDEOS_FOLDER, AppUtils.AUDIOS_FOLDER, AppUtils.NOTES_FOLDER, AppUtils.STEALTH_FOLDER, AppUtils.FILE_MANAGER_FOLDER}) {
            assertTrue(folder, new File(files, folder + "/New Album").isDirectory());
        }
        for (String folder : new String[]{"WhatsappStatusImageReal", "WhatsappStatusImageFake", "WhatsappStatusVideoReal", "WhatsappStatusVideoFake"}) {
            assertTrue(folder, new File(files, folder).isDirectory());
        }
        // Deleting one album and launching again shows the folders are made only once, so the
        // deletion stays.
        new File(files, AppUtils.NOTES_FOLDER + "/New Album").delete();
        launch();
        assertFalse(new File(files, AppUtils.NOTES_FOLDER + "/New Album").exists());
    }

    @Test
    public void lightButtonClicksAsksForTheCameraAndSwitchesTheFlash() {
        TorchActivity torch = launch();
        // Without the permission, a click plays the sound and asks for the camera instead of
        // lighting.
        torch.ledOnOffButton.performClick();
        assertTrue(torch.buttonSound.isPlaying());
        assertFalse(torch.flashOn);
        ShadowActivity.PermissionsRequest request = shadowOf(torch).getLastRequestedPermission();
        assertEquals(torch.cameraPermissionRequest, request.requestCode);

        // While a rationale can still be shown, a denial changes nothing: there is no new request
        // and no dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        torch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(request, shadowOf(torch).getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());
        // Once the system will no longer ask, a denial brings up a dialog whose positive button
        // opens the app's details page in system settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        torch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(request, shadowOf(torch).getLastRequestedPermission());
        // Cleared so that the next intent checked is the one the dialog started.
        shadowOf(torch).clearNextStartedActivities();
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(torch).getNextStartedActivity().getAction());
        assertFalse(torch.flashOn);

        grantCamera();
        // A grant lights the flash in torch mode and switches the button to its off icon.
        torch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(torch.flashOn);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(torch));
        assertEquals(R.drawable.flash_off, shownImage(torch.ledOnOffButton));

        Camera camera = torch.flashController.camera;
        // A second click switches off by releasing the camera, not merely by changing the flash
        // mode.
        torch.ledOnOffButton.performClick();
        assertFalse(torch.flashOn);
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(R.drawable.flash_on, shownImage(torch.ledOnOffButton));
    }

    @Test
    public void blinkingTogglesTheFlashAtTheStoredSpeedAndExcludesSteadyLight() {
        grantCamera();
        // "Medium" gives a 400 ms interval, as the timing below proves.
        preferences.putString(Preferences.BLINK_DURATION, "Medium");
        TorchActivity torch = launch();
        torch.ledOnOffButton.performClick();
        // Blinking started during steady light clears flashOn but keeps the flash lit for the
        // first interval.
        torch.ledBlinkingButton.performClick();
        assertFalse(torch.flashOn);
        assertTrue(torch.blinkingOn);
        assertEquals(R.drawable.blinking_on, shownImage(torch.ledBlinkingButton));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(torch));
        // Trace: lit at 0, still lit at 399, off at 400, lit again at 800.
        idle(399);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(torch));
        idle(1);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(torch));
        idle(400);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(torch));

        // Steady light cancels blinking; the flash stays in torch mode past the next toggle time
        // at 1200.
        torch.ledOnOffButton.performClick();
        assertFalse(torch.blinkingOn);
        assertTrue(torch.flashOn);
        assertEquals(R.drawable.blinking_off, shownImage(torch.ledBlinkingButton));
        idle(400);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(torch));

        // A second torch that blinks and is then destroyed must free its camera during the
        // lifecycle teardown.
        ActivityController<TorchActivity> controller = Robolectric.buildActivity(TorchActivity.class).setup();
        controller.get().ledBlinkingButton.performClick();
        Camera camera = controller.get().flashController.camera;
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void aStoredSpeedOtherThanTheThreeLeavesNoInterval() {
        preferences.putString(Preferences.BLINK_DURATION, "Turbo");
        // Only the known speed names map to an interval; any other stored value leaves
        // blinkInterval at 0.
        assertEquals(0, launch().blinkInterval);
    }

    @Test
    public void aDeviceWithoutFlashSaysSo() {
        grantCamera();
        // Without the flash feature, steady and blinking modes each show their own message and
        // neither mode is set.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        TorchActivity torch = launch();
        torch.ledOnOffButton.performClick();
        assertEquals("Sorry Your device dosen't have flash LED.", ShadowToast.getTextOfLatestToast());
        torch.ledBlinkingButton.performClick();
        assertEquals("No Flash Light", ShadowToast.getTextOfLatestToast());
        assertFalse(torch.flashOn || torch.blinkingOn);
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aCameraThatCannotOpenSaysSo() {
        // With BusyCamera each button reports its own failure toast and leaves both modes off.
        grantCamera();
        TorchActivity torch = launch();
        torch.ledOnOffButton.performClick();
        assertEquals("Not able to start right now, please try again later.", ShadowToast.getTextOfLatestToast());
        torch.ledBlinkingButton.performClick();
        assertEquals("Unable to start right now, Please reopen app and try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(torch.flashOn || torch.blinkingOn);
    }

    @Test
    public void settingsTurnTheLightOffSaveAndComeBackToANewTorch() {
        grantCamera();
        TorchActivity torch = launch();
        torch.ledOnOffButton.performClick();
        // Opening settings switches the light off and finishes the torch, so coming back makes a
        // new TorchActivity that reads the saved preferences.
        torch.settingsIcon.performClick();
        assertFalse(torch.flashOn);
        assertTrue(torch.isFinishing());

        TorchSettings settings = (TorchSettings) next(torch);
        // Sound starts switched on, and tapping its row stores false at once.
        assertTrue(settings.soundSwitch.isChecked());
        settings.enableSoundRow.performClick();
        assertFalse(preferences.getBoolean(Preferences.SOUND_ENABLED, true));
        settings.blinkingDurationRow.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the speed list is "Slow", which the new torch turns into 800 ms.
        shadowOf(dialog.getListView()).performItemClick(2);
        assertEquals("Slow", preferences.getString(Preferences.BLINK_DURATION, null));
        assertEquals("Slow", settings.durationValue.getText().toString());

        // Up from settings finishes it and starts a new torch instead of returning to the finished
        // one.
        pressUp(settings.toolbar);
        assertTrue(settings.isFinishing());
        TorchActivity newTorch = (TorchActivity) next(settings);
        assertFalse(newTorch.soundEnabled);
        assertEquals(800, newTorch.blinkInterval);
    }

    @Test
    public void theTipShowsOnEachResumeUntilRegisteredAndATapOnTheTitleDismissesIt() {
        // Built directly, with IS_REGISTERED unset, so the tip appears.
        ActivityController<TorchActivity> controller = Robolectric.buildActivity(TorchActivity.class).setup();
        TorchActivity torch = controller.get();
        View content = torch.findViewById(android.R.id.content);
        // The tip view is found by its tag; a tap on the title removes it, and a pause and resume
        // bring it back with the vault hint.
        assertNotNull(content.findViewWithTag(a.a.a.a.b.d.class));
        torch.toolTipTargetView.performClick();
        assertNull(content.findViewWithTag(a.a.a.a.b.d.class));
        controller.pause().resume();
        assertTrue(((TextView) content.findViewWithTag(a.a.a.a.b.d.class)).getText().toString().startsWith("Open Vault\nLong press on Torch Title"));

        // Once registered, a fresh launch shows no tip.
        preferences.putBoolean(Preferences.IS_REGISTERED, true);
        assertNull(launch().findViewById(android.R.id.content).findViewWithTag(a.a.a.a.b.d.class));
    }

}
