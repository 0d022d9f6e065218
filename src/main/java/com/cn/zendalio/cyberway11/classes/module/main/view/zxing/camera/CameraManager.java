/*
 * Plain stand-in for the camera (a device): it opens no camera. It hands the decoder preview
 * frames taken from the picture file that the system property "camera.frame" names (the Y plane,
 * i.e. the grey values, of that picture, as a camera preview frame holds it), one frame each time
 * one is requested while the preview runs; with the property unset the preview stays empty and
 * delivers nothing. The frames are decoded for real (CaptureActivityHandler, zxing).
 */
package com.cn.zendalio.cyberway11.classes.module.main.view.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    /**
     * Time between two preview frames.
     */
    private static final long FRAME_INTERVAL_MS = 200L;

    private static CameraManager cameraManager;

    private boolean driverOpen;
    private volatile boolean previewing;

    private CameraManager() {
    }

    /**
     * Called once per scanner screen with the application; the stand-in needs nothing of it.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * "Opens" the camera onto the preview surface.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        driverOpen = true;
    }

    public void closeDriver() {
        stopPreview();
        driverOpen = false;
    }

    public void startPreview() {
        if (driverOpen) {
            previewing = true;
        }
    }

    public void stopPreview() {
        previewing = false;
    }

    /**
     * Sends the next preview frame, one frame interval from now, to the handler as message
     * "what": obj is the grey plane (byte[], one byte per pixel, row by row), arg1 its width,
     * arg2 its height. The picture is read on the handler's thread. Nothing is sent when the
     * preview is off or there is no picture.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (!previewing) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String path = System.getProperty("camera.frame");
                Bitmap picture = path == null ? null : BitmapFactory.decodeFile(path);
                if (!previewing || picture == null) {
                    return;
                }
                int width = picture.getWidth();
                int height = picture.getHeight();
                int[] pixels = new int[width * height];
                picture.getPixels(pixels, 0, width, 0, 0, width, height);
                byte[] luminance = new byte[width * height];
                for (int i = 0; i < pixels.length; i++) {
                    int pixel = pixels[i];
                    luminance[i] = (byte) ((Color.red(pixel) * 299 + Color.green(pixel) * 587
                            + Color.blue(pixel) * 114) / 1000);
                }
                handler.obtainMessage(what, width, height, luminance).sendToTarget();
            }
        }, FRAME_INTERVAL_MS);
    }
}
