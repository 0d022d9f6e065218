/*
 * Runs the scan loop for CaptureActivity. The constructor builds a zxing reader and a decode
 * thread, then asks CameraManager for a frame. Each frame arrives as a DECODE message on the
 * decode thread, where decode() posts either DECODE_SUCCEEDED (with the result and a thumbnail) or
 * DECODE_FAILED back to this handler on the main thread. A failure asks for the next frame. A
 * success hands the result to the activity and asks for no further frame. quitSynchronously stops
 * the preview and the thread.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Drives the scanner screen: starts the preview, has each preview frame decoded with zxing on a
 * decode thread, asks for the next frame when a frame holds no code, and hands the first code
 * found (with a grey thumbnail of the frame) to CaptureActivity.handleDecode.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * DECODE is only handled by decodeHandler; the two result codes are only handled by this
     * handler's handleMessage.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;
    /**
     * Bundle key under which decode() stores the thumbnail and handleMessage reads it back.
     */
    private static final String BARCODE_BITMAP = "barcode_bitmap";

    /**
     * PREVIEW while a frame is awaited or decoded, SUCCESS before the first request and after a
     * result, DONE after quitSynchronously; only restartPreviewAndDecode reads it.
     */
    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final CaptureActivity activity;
    private final HandlerThread decodeThread;
    /**
     * CameraManager posts its frame-reading runnable onto this handler, so both reading the
     * picture and decoding run off the main thread.
     */
    private final Handler decodeHandler;
    private State state;

    /**
     * decodeFormats null means the usual 1D product/industrial codes, QR Code and Data Matrix;
     * characterSet null leaves the text encoding to zxing.
     */
    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        // Bound to the main looper, so results reach handleMessage on the main thread whichever
        // thread builds this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        // The reader is only used inside decodeHandler, that is only on the decode thread.
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints(decodeFormats, characterSet));
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        // SUCCESS is what lets restartPreviewAndDecode issue the first frame request below.
        state = State.SUCCESS;
        // startPreview only takes effect after openDriver, so the driver must be open before this
        // handler is built; otherwise requestPreviewFrame posts nothing and no frame ever arrives.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                Bitmap barcode = message.getData().getParcelable(BARCODE_BITMAP);
                // No new frame is requested here, so scanning stops after the first code found.
                activity.handleDecode((Result) message.obj, barcode);
                break;
            case DECODE_FAILED:
                // No code in this frame: decode the next one.
                state = State.PREVIEW;
                CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the preview and the decode thread; results still on their way are dropped.
     */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        // Quitting the looper drops the decode thread's pending messages, including a frame
        // request still waiting out its delay; join then waits for a decode already running to
        // finish.
        decodeThread.quit();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue the shutdown
        }
        // Only the decode thread posts these two codes and it has ended, so this clears every
        // result still queued.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            activity.drawViewfinder();
        }
    }

    /**
     * Runs on the decode thread.
     */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        // The grey plane becomes a full-frame luminance source: crop from (0,0) at the frame's own
        // size, not mirrored; data holds width*height bytes as CameraManager builds it.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result rawResult = null;
        try {
            // decodeWithState keeps the hints set in the constructor, whereas
            // MultiFormatReader.decode(BinaryBitmap) would reset them.
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no code in this frame
        } finally {
            // Clears the readers' per-frame state whether or not this frame decoded, so the next
            // frame starts fresh.
            reader.reset();
        }
        if (rawResult != null) {
            Message message = obtainMessage(DECODE_SUCCEEDED, rawResult);
            Bundle bundle = new Bundle();
            // Rendered from the same source, so the thumbnail is the decoded frame in grey at the
            // source's thumbnail size.
            bundle.putParcelable(BARCODE_BITMAP, thumbnail(source));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    /**
     * Builds a bitmap from the thumbnail's packed ARGB ints; the stride equals the width because
     * the rows lie back to back.
     */
    private static Bitmap thumbnail(PlanarYUVLuminanceSource source) {
        int width = source.getThumbnailWidth();
        int height = source.getThumbnailHeight();
        return Bitmap.createBitmap(source.renderThumbnail(), 0, width, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * An empty list is treated like null and falls back to eleven formats: the 1D product and
     * industrial codes, QR Code and Data Matrix.
     */
    private static Map<DecodeHintType, Object> hints(Vector<BarcodeFormat> decodeFormats, String characterSet) {
        Vector<BarcodeFormat> formats = decodeFormats;
        if (formats == null || formats.isEmpty()) {
            formats = new Vector<BarcodeFormat>();
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.RSS_14);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.ITF);
            formats.add(BarcodeFormat.QR_CODE);
            formats.add(BarcodeFormat.DATA_MATRIX);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        return hints;
    }
}
