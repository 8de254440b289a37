/*
 * Drives a flashlight screen with a steady mode and a blinking mode, and also serves as the hidden
 * entry to a vault. onCreate binds the views, reads the sound and blink-speed preferences, creates
 * the private storage folders on first run, then wires the buttons. The two light modes are kept
 * exclusive: starting either one first stops the other, and the flashOn and blinkingOn flags track
 * what the TorchController was last told. A long press on the title stops the light and opens
 * SignupActivity or LoginActivity, depending on the stored registration flag.
 */
package com.wr.torchgalleryvault;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.wr.torchgalleryvault.Utils.AppUtils;
import com.wr.torchgalleryvault.Utils.Preferences;

import java.io.File;
import java.util.ArrayList;

public class TorchActivity extends AppCompatActivity implements OnClickListener, OnLongClickListener {

    RelativeLayout ledView;
    RelativeLayout headerView;

    ImageView ledOnOffButton;
    ImageView ledBlinkingButton;
    ImageView giftIcon;
    ImageView settingsIcon;
    LinearLayout toolTipTargetView;

    TorchController flashController;
    MediaPlayer buttonSound;
    boolean flashOn;
    boolean blinkingOn;
    /**
     * Records which mode the user last asked for, so onRequestPermissionsResult can repeat that
     * same action once the camera permission is granted.
     */
    boolean blinkRequested;
    String blinkDuration;
    /**
     * Milliseconds passed to TorchController.startBlinking, set from blinkDuration in
     * initSettings.
     */
    int blinkInterval;
    boolean soundEnabled;
    Preferences preferences;
    /**
     * Request code that links the prompt fired in checkCameraPermission to the branch in
     * onRequestPermissionsResult.
     */
    int cameraPermissionRequest = 111;

    private void initViews() {
        ledView = findViewById(R.id.rlLedView);
        ledOnOffButton = findViewById(R.id.ivLedOnOff);
        ledBlinkingButton = findViewById(R.id.ivLedBlinking);
        headerView = findViewById(R.id.rlAudioManagerHomeHeader);
        toolTipTargetView = findViewById(R.id.llAudioManagerHomeToolTipTargetView);
        giftIcon = findViewById(R.id.ivGift);
        settingsIcon = findViewById(R.id.ivTorchSettings);
    }

    /**
     * Preferences are read only here, once per onCreate. Values changed in TorchSettings take
     * effect because that screen finishes this activity and later starts a fresh one.
     */
    private void initSettings() {
        preferences = Preferences.getInstance(this);
        soundEnabled = preferences.getBoolean(Preferences.SOUND_ENABLED, true);
        blinkDuration = preferences.getString(Preferences.BLINK_DURATION, "Fast");

        // Maps the three labels offered by TorchSettings to intervals: Fast is 100 ms, Medium 400
        // ms and Slow 800 ms. "Fast" is also the default when nothing is stored.
        if (blinkDuration.equals("Fast")) {
            blinkInterval = 100;
        } else if (blinkDuration.equals("Medium")) {
            blinkInterval = 400;
        } else if (blinkDuration.equals("Slow")) {
            blinkInterval = 800;
        }

        // The flag is stored right after the first attempt, so createFolders runs only while the
        // flag is unset and later launches skip it.
        if (!preferences.getBoolean(Preferences.FOLDERS_CREATED, false)) {
            createFolders();
            preferences.putBoolean(Preferences.FOLDERS_CREATED, true);
        }

        flashController = new TorchController(this);
        // One MediaPlayer is reused for every on/off tap and is released in onDestroy.
        buttonSound = MediaPlayer.create(this, R.raw.torch_button);
        flashOn = false;
        blinkingOn = false;
    }

    private void bindListeners() {
        ledOnOffButton.setOnClickListener(this);
        ledBlinkingButton.setOnClickListener(this);
        giftIcon.setOnClickListener(this);
        toolTipTargetView.setOnLongClickListener(this);
        settingsIcon.setOnClickListener(this);
    }

    private void turnOnFlash() {
        // Cleared before the permission check so that a pending permission prompt resumes the
        // steady light, not blinking.
        blinkRequested = false;
        if (checkCameraPermission()) {
            // Steady light and blinking are exclusive, so blinking is stopped before the
            // controller is asked to light up.
            if (blinkingOn) {
                stopBlinking();
            }
            // The controller answers with a list. Element 0 is TorchStatus.statusOk or
            // statusFailed, and on failure element 1 names the reason, noFlashLight or
            // unableToStart.
            ArrayList<String> status = flashController.turnOn();
            if (status.get(0).equals(TorchStatus.statusOk)) {
                flashOn = true;
                // The image switches to flash_off while the light is on, and turnOffFlash switches
                // it back to flash_on.
                ledOnOffButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.flash_off));
            } else if (status.get(0).equals(TorchStatus.statusFailed)) {
                flashOn = false;
                if (status.get(1).equals(TorchStatus.noFlashLight)) {
                    AppUtils.showMessage(this, "Sorry Your device dosen't have flash LED.");
                } else if (status.get(1).equals(TorchStatus.unableToStart)) {
                    AppUtils.showMessage(this, "Not able to start right now, please try again later.");
                }
            }
        }
    }

    private void turnOffFlash() {
        // Releasing the camera is what turns the steady light off. The flag is cleared afterwards
        // so the next tap in onClick turns the light on again.
        flashController.releaseCamera();
        ledOnOffButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.flash_on));
        flashOn = false;
    }

    private void startBlinking() {
        // Set before the permission check so that, if a prompt is shown, the grant callback calls
        // startBlinking again rather than turnOnFlash.
        blinkRequested = true;
        if (checkCameraPermission()) {
            if (flashOn) {
                turnOffFlash();
            }
            // Uses the same status list as turnOn. On failure blinkingOn stays false and only a
            // toast is shown.
            ArrayList<String> status = flashController.startBlinking(blinkInterval);
            if (status.get(0).equals(TorchStatus.statusOk)) {
                blinkingOn = true;
                ledBlinkingButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.blinking_on));
            }
            if (status.get(0).equals(TorchStatus.statusFailed)) {
                if (status.get(1).equals(TorchStatus.noFlashLight)) {
                    Toast.makeText(this, "No Flash Light", Toast.LENGTH_SHORT).show();
                } else if (status.get(1).equals(TorchStatus.unableToStart)) {
                    Toast.makeText(this, "Unable to start right now, Please reopen app and try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void stopBlinking() {
        flashController.stopBlinking();
        ledBlinkingButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.blinking_off));
        blinkingOn = false;
    }

    /**
     * On API 23 and later, a missing CAMERA grant fires the system prompt and returns false at
     * once, so the caller does nothing and the answer arrives later in onRequestPermissionsResult.
     * Below API 23 the permission is granted at install time, so this returns true.
     */
    private boolean checkCameraPermission() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            result = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, cameraPermissionRequest);
        }
        return result;
    }

    /**
     * Builds the vault's directory tree under the app's private files directory. mkdir creates
     * only one level, so each top-level folder is made before its "New Album" child; reversing
     * that order would leave the albums uncreated. The exists checks make a repeated call
     * harmless.
     */
    private void createFolders() {

        File imagesFolder = new File(getFilesDir().getPath() + "/" + AppUtils.IMAGES_FOLDER);
        File videosFolder = new File(getFilesDir().getPath() + "/" + AppUtils.VIDEOS_FOLDER);
        File audiosFolder = new File(getFilesDir().getPath() + "/" + AppUtils.AUDIOS_FOLDER);
        File notesFolder = new File(getFilesDir().getPath() + "/" + AppUtils.NOTES_FOLDER);
        File stealthFolder = new File(getFilesDir().getPath() + "/" + AppUtils.STEALTH_FOLDER);
        File fileManagerfolder = new File(getFilesDir().getPath() + "/" + AppUtils.FILE_MANAGER_FOLDER);

        File imagesAlbum = new File(getFilesDir().getPath() + "/" + AppUtils.IMAGES_FOLDER + "/New Album");
        File videosAlbum = new File(getFilesDir().getPath() + "/" + AppUtils.VIDEOS_FOLDER + "/New Album");
        File audiosAlbum = new File(getFilesDir().getPath() + "/" + AppUtils.AUDIOS_FOLDER + "/New Album");
        File notesAlbum = new File(getFilesDir().getPath() + "/" + AppUtils.NOTES_FOLDER + "/New Album");
        File stealthAlbum = new File(getFilesDir().getPath() + "/" + AppUtils.STEALTH_FOLDER + "/New Album");
        File fileManagerAlbum = new File(getFilesDir().getPath() + "/" + AppUtils.FILE_MANAGER_FOLDER + "/New Album");

        File realImageFolder = new File(getFilesDir().getPath() + "/WhatsappStatusImageReal");
        File fakeImageFolder = new File(getFilesDir().getPath() + "/WhatsappStatusImageFake");
        File realVideoFolder = new File(getFilesDir().getPath() + "/WhatsappStatusVideoReal");
        File fakeVideoFolder = new File(getFilesDir().getPath() + "/WhatsappStatusVideoFake");

        if (!imagesFolder.exists()) {
            imagesFolder.mkdir();
        }
        if (!videosFolder.exists()) {
            videosFolder.mkdir();
        }
        if (!audiosFolder.exists()) {
            audiosFolder.mkdir();
        }
        if (!notesFolder.exists()) {
            notesFolder.mkdir();
        }
        if (!stealthFolder.exists()) {
            stealthFolder.mkdir();
        }
        if (!fileManagerfolder.exists()) {
            fileManagerfolder.mkdir();
        }

        if (!imagesAlbum.exists()) {
            imagesAlbum.mkdir();
        }
        if (!videosAlbum.exists()) {
            videosAlbum.mkdir();
        }
        if (!audiosAlbum.exists()) {
            audiosAlbum.mkdir();
        }
        if (!notesAlbum.exists()) {
            notesAlbum.mkdir();
        }
        if (!stealthAlbum.exists()) {
            stealthAlbum.mkdir();
        }
        if (!fileManagerAlbum.exists()) {
            fileManagerAlbum.mkdir();
        }

        if(!realImageFolder.exists()){
            realImageFolder.mkdir();
        }

        if(!fakeImageFolder.exists()){
            fakeImageFolder.mkdir();
        }

        if(!realVideoFolder.exists()){
            realVideoFolder.mkdir();
        }

        if(!fakeVideoFolder.exists()){
            fakeVideoFolder.mkdir();
        }
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.ivLedOnOff:
                // The click sound plays only for the on/off button, and only when it is enabled in
                // settings.
                if (soundEnabled) {
                    buttonSound.start();
                }
                if (!flashOn) {
                    turnOnFlash();
                } else {
                    turnOffFlash();
                }
                break;
            case R.id.ivLedBlinking:
                if (!blinkingOn) {
                    startBlinking();
                } else {
                    stopBlinking();
                }
                break;

            // The light is turned off before leaving because this activity finishes, and
            // TorchSettings starts it again when the user goes back.
            case R.id.ivTorchSettings:
                if (flashOn) {
                    turnOffFlash();
                } else if (blinkingOn) {
                    stopBlinking();
                }
                startActivity(new Intent(this, TorchSettings.class));
                overridePendingTransition(R.anim.one_enter, R.anim.one_exit);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.torch_activity);
        initViews();
        initSettings();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // At most one mode can be active, so a single else-if turns off whichever one is running
        // before the sound player is released.
        if (flashOn) {
            turnOffFlash();
        } else if (blinkingOn) {
            stopBlinking();
        }
        buttonSound.release();
    }

    @Override
    public boolean onLongClick(View view) {
        // Entry to the vault: the light is stopped first so it does not keep running behind the
        // next screen.
        if (view.getId() == R.id.llAudioManagerHomeToolTipTargetView) {
            if (flashOn) {
                turnOffFlash();
            } else if (blinkingOn) {
                stopBlinking();
            }
            // Unregistered users go to SignupActivity and this screen stays on the back stack.
            // Registered users go to LoginActivity and this screen finishes.
            if (!preferences.getBoolean(Preferences.IS_REGISTERED, false)) {
                startActivity(new Intent(this, SignupActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
                overridePendingTransition(R.anim.one_enter, R.anim.one_exit);
                finish();
            }
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == cameraPermissionRequest) {
            // An empty grantResults array means the request was interrupted, so nothing is
            // retried.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats whichever action triggered the prompt, as recorded in
                    // blinkRequested.
                    if (blinkRequested) {
                        startBlinking();
                    } else {
                        turnOnFlash();
                    }
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Camera Permission");
                    builder.setMessage("Without camera permission the we can't use LED light so enable it from setting");
                    builder.setPositiveButton("GOTO SETTING", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                        }
                    });
                    builder.show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!preferences.getBoolean(Preferences.IS_REGISTERED, false)) {
            // Until registration, point at the title that opens the vault on long press
            new a.a.a.a.b.a_2(this).a("Open Vault").a(a.a.a.a.b.c.center).b("Long press on Torch Title to open vault (This message display first time only)").a(a.a.a.a.b.b_2.targetView).a(toolTipTargetView).a().b();
        } else {
            // Registered users get AppUtils.onTorchResume instead of the hint.
            AppUtils.onTorchResume(this);
        }
    }

}
