/*
 * Holds the one camera that light() opens, shared by steady and blinking modes. turnOn and
 * startBlinking both go through light(). releaseCamera, or stopBlinking for blinking, must be
 * called to switch off and free the camera. Blink steps run on the Handler created with the
 * controller and flip the mode recorded in lit.
 */
package com.wr.torchgalleryvault;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Drives the camera's flash in torch mode, steady or blinking. Each start answers [statusOk] or
 * [statusFailed, noFlashLight | unableToStart].
 */
public class TorchController {

    Context context;
    Camera camera;
    /**
     * A no-argument Handler binds to the constructing thread's looper, so the controller must be
     * built on a looper thread such as the main thread, and blink steps run there.
     */
    Handler handler = new Handler();
    Runnable blinker;
    /**
     * The flash state last set, which each blink step inverts; it goes back to false when the
     * camera is freed.
     */
    boolean lit;

    public TorchController(Context context) {
        this.context = context;
    }

    /**
     * Opens the camera and lights the flash; a failure frees the camera again.
     */
    private ArrayList<String> light() {
        // This is checked before opening, so a device without flash answers [statusFailed,
        // noFlashLight] while holding no camera.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return new ArrayList<>(Arrays.asList(TorchStatus.statusFailed, TorchStatus.noFlashLight));
        }
        try {
            // Camera.open returns null when there is no back camera, and setFlash then throws a
            // NullPointerException that the catch below handles like a busy camera.
            camera = Camera.open();
            setFlash(true);
            camera.startPreview();
        } catch (RuntimeException e) {
            // Freeing here leaves camera null, so a failed attempt holds nothing and a later call
            // can try again.
            releaseCamera();
            return new ArrayList<>(Arrays.asList(TorchStatus.statusFailed, TorchStatus.unableToStart));
        }
        return new ArrayList<>(Arrays.asList(TorchStatus.statusOk));
    }

    private void setFlash(boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        lit = on;
    }

    public ArrayList<String> turnOn() {
        return light();
    }

    /**
     * Lights the flash, then toggles it every interval milliseconds until stopBlinking.
     */
    public ArrayList<String> startBlinking(final int interval) {
        ArrayList<String> status = light();
        if (status.get(0).equals(TorchStatus.statusOk)) {
            blinker = new Runnable() {
                @Override
                public void run() {
                    setFlash(!lit);
                    // Each run reposts itself. With interval 400 the flash is lit at 0, off at 400
                    // and lit at 800, until removeCallbacks.
                    handler.postDelayed(this, interval);
                }
            };
            // The first toggle waits a full interval, so the flash stays lit for the first period.
            handler.postDelayed(blinker, interval);
        }
        return status;
    }

    public void stopBlinking() {
        // Callbacks are removed before the release so that no pending toggle calls setFlash on a
        // freed camera.
        handler.removeCallbacks(blinker);
        releaseCamera();
    }

    /**
     * Switches the flash off by freeing the camera.
     */
    public void releaseCamera() {
        // With the null check, repeated calls, and calls after a failed light, do nothing beyond
        // clearing lit.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        lit = false;
    }

}
