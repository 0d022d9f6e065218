/*
 * Runs a barcode scanning screen: once the preview surface exists the camera opens and a
 * CaptureActivityHandler drives decoding, and handleDecode gets each result, beeps and vibrates,
 * routes the text and then finishes. The caller's "type" extra decides the routing: "1" and "2"
 * hand the text back with result codes 100 and 101, a clock-in scan link gets code 102, and any
 * other text opens WebViewActivity. Text decoded from a picked photo arrives through
 * recognizePhoto and is routed in a similar way. CameraManager must be initialised in onCreate
 * before any CameraManager.get() call, and onPause and onResume close and rebuild the camera
 * driver and the handler.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICapture;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.CapturePresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICapturePresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.zxing.ViewfinderView;
import com.cn.zendalio.cyberway11.classes.module.main.view.zxing.camera.CameraManager;
import com.cn.zendalio.cyberway11.classes.module.main.view.zxing.decoding.CaptureActivityHandler;
import com.cn.zendalio.cyberway11.classes.module.main.view.zxing.decoding.InactivityTimer;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.WebViewActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.gzcf.YunZhuEmployee.R;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * Opens the camera preview with a viewfinder, decodes barcodes and passes the
 * decoded text back to the caller or on to a web page.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_capture)
public class CaptureActivity extends BaseActivity implements ICapture,
        SurfaceHolder.Callback {

    /**
     * Beep gain applied to both the left and right channels in initBeepSound.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate.
     */
    private static final long VIBRATE_DURATION = 200L;
    private ICapturePresenter iCapturePresenter;
    /**
     * Decode handler; it is null while paused or when the camera failed to open, and initCamera
     * only creates a new one when it is null.
     */
    private CaptureActivityHandler handler;
    /**
     * Tracks whether the preview surface exists, so onResume knows whether to open the camera at
     * once or wait for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Reset to null in each onResume and passed as is to the CaptureActivityHandler constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Set in onResume from the ringer mode; it gates both creating the beep player and playing it.
     */
    private boolean playBeep;
    private boolean vibrate;
    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;

    private Context context;

    @Id(R.id.id_over)
    @Click
    private TextView id_over;

    /**
     * Routing mode from the launching intent: "1" or "2" return the text to the caller, and any
     * other value, or none, uses the default routing.
     */
    private String type;

    @Id(R.id.viewfinder_view)
    private ViewfinderView viewfinderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before CameraManager.get() is used in initCamera and onPause.
        CameraManager.init(getApplication());
    }

    @Override
    public void initPresenterComple() {
        // Extras may be absent; type then stays null and every scan takes the default routing.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null) {
            type = bundle.getString("type");
        }
        iCapturePresenter = new CapturePresenter(this, this);
    }

    @Override
    public void initView() {
        id_head_bg.setBackgroundColor(Color.parseColor("#004B72"));
        id_title_menu.setVisibility(View.VISIBLE);
        id_title.setText("扫一扫");
        id_title.setTextColor(getResources().getColor(R.color.white));

        id_over.setVisibility(View.VISIBLE);
        id_over.setTextColor(Color.parseColor("#ffffff"));
        id_over.setText("相册");


        // Kept for playBeepSoundAndVibrate, which gets the vibrator service through it.
        context = CaptureActivity.this;
        // Starts false so the first onResume registers the surface callback instead of opening the
        // camera on a surface that does not exist yet.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Cleared on every resume, so a handler built after this point always gets null formats
        // and charset.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off, so initBeepSound below creates no
        // player; vibration stays on in every case.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both request codes are handled alike: the first path in "SELECTED_PHOTOS" goes
                // to the presenter, and a null or empty list does nothing.
                case 233:
                case 666:
                    List<String> paths = null;
                    if (data != null) {
                        paths = data
                                .getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (paths != null && paths.size()>0) {
                        iCapturePresenter.recognizePhoto(paths.get(0));
                    }

                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and dropped before the driver closes, so the next initCamera
        // builds a fresh one for the reopened camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Called with each decoded result; it always finishes afterwards, so the 102 branch of
     * PostIntent, which does not finish by itself, still closes the screen.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String resultString = rawResult.getText();
        // Empty decoded text shows a scan-failed toast instead of being routed.
        if (StringUtil.isEmpty(resultString)) {
            Toast.makeText(CaptureActivity.this, "扫描失败!", Toast.LENGTH_SHORT)
                    .show();
        } else {
            PostIntent(resultString);
        }
        this.finish();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // If opening fails with an IOException or a RuntimeException, a toast is shown and no
        // handler is created, so no decoding starts.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            Toast.makeText(CaptureActivity.this, "相机打开失败!", Toast.LENGTH_SHORT)
                    .show();
            return;
        } catch (RuntimeException e) {
            Toast.makeText(CaptureActivity.this, "相机打开失败!", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(CaptureActivity.this,
                    decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation opens the camera; repeated calls while hasSurface is true are
        // ignored.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated again.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while paused or after a failed camera open.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding lets the next start() in playBeepSoundAndVibrate play the sound from the
            // beginning.
            mediaPlayer.seekTo(0);
        }
    };

    private void initBeepSound() {
        // Builds the player at most once, and only when the beep is allowed; the player then stays
        // until onDestroy releases it.
        if (playBeep && mediaPlayer == null) {
            // The beep is played on the music stream.
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // Prepared synchronously, so start() can be called right away when a result comes
                // in.
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On failure the player is dropped, so scans still vibrate but make no sound.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Hands the scanned text back to the caller, or opens it in the web view.
     */
    private void PostIntent(String content) {
        // Branches are checked in order, so types "1" and "2" win even when the text is a clock-in
        // link.
        if ("1".equals(type)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", content);
            setResult(100, resultIntent);
            finish();
        } else if ("2".equals(type)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", content);
            setResult(101, resultIntent);
            finish();
        } else if (content.contains("/comm/clockInConfigView/clockScanCode?scanCodeID")) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", content);
            setResult(102, resultIntent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", "扫一扫");
            if (!content.startsWith("http")) {
                bundle.putString("content", content);
                bundle.putString("type", "1");
            } else {
                bundle.putString("url", content);
            }
            getToActivity(WebViewActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void onLick(View v) {
        // Base handling runs first, then the presenter acts on the same click.
        super.onLick(v);
        iCapturePresenter.onClick(v);
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void recognizePhoto(String result) {
        // Types "1" and "2" give the same result codes as PostIntent; the remaining cases open the
        // web view the same way, without a 102 check.
        if ("1".equals(type)) {

            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", result);
            setResult(100, resultIntent);
            finish();
        } else if ("2".equals(type)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", result);
            setResult(101, resultIntent);
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", "扫一扫");
            if (!result.startsWith("http")) {
                bundle.putString("content", result);
                bundle.putString("type", "1");
            } else {
                bundle.putString("url", result);
            }
            getToActivity(WebViewActivity.class, bundle);
            finish();
        }
    }

    @Override
    public int statusBarTintResource() {


        return R.color.main_bg;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter decides which keys close the screen; when it accepts one, the event is
        // consumed and the activity finishes.
        if (iCapturePresenter.isKeyDown(keyCode, event)) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
