/*
 * Records a portrait MP4 video while a button is held and returns the file path to the calling
 * screen. The surface callback opens the camera preview once the SurfaceView exists. Pressing the
 * button builds a MediaRecorder on the unlocked camera and starts a thread that counts 20 ms ticks
 * and posts each one to the handler, which moves the progress bar on the UI thread. Releasing the
 * button either saves the file and finishes with its path, or, after an upward slide, stops
 * recording and deletes the file. The touch, stop, error and tick code all read and write the
 * flags isRecording and isRunning, and those flags decide which path runs.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.zendalio.cyberway11.classes.module.main.view.VideoRecoding.BothWayProgressBar;
import com.cn.zendalio.cyberway11.config.Constants;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * 录屏Activity
 * */
public class RecodeActivity extends AppCompatActivity implements View.OnTouchListener,BothWayProgressBar.OnProgressEndListener, MediaRecorder.OnErrorListener{
    private static final int LISTENER_START = 200;//录屏监听
    private Timer mTimer;//计时器
    private OnRecordFinishListener mOnRecordFinishListener;//录制完成回调接口

    private int mWidth;//视频分辨率宽度
    private int mHeight;//视频分辨率高度
    private boolean isOpenCamera;//是否一开始就打开摄像头
    private int mRecordMaxTime;//一次拍摄最长时间
    private int mTimeCount;//时间计数
    private File mVecordFile = null;//文件

    private BothWayProgressBar mProgressBar;//带有两边颜色不同进度条
    /**
     * Written by the tick thread and read by the handler and the release check; a press of fewer
     * than 50 ticks gets the too-short toast.
     */
    private int mProgress;//进度条进度
    private SurfaceView mSurfaceView;//显示视频预览的SurfaceView
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;//相机
    private View mStartButton;//按住拍像按钮
    private TextView mTvTip;//拍摄提示框

    private MediaRecorder mMediaRecorder;//视频录制类
    private Thread mProgressThread;
    /**
     * Set on the UI thread and polled by the tick thread, hence volatile; clearing it ends that
     * thread's loop.
     */
    private volatile boolean isRunning;//录制中标记
    /**
     * Set by an upward slide during a press and read on release to choose between saving and
     * discarding; reset after each cancel.
     */
    private boolean isCancel;
    private MyHandler mHandler;//静态的自定义handler
    /**
     * True only after MediaRecorder.start succeeded; stopRecord and stopUnSave call stop only when
     * it is set, and they clear it first.
     */
    private boolean isRecording;
    /**
     * Result code sent with the saved video path, so the caller must match 1004 rather than
     * RESULT_OK.
     */
    private static final int VIDEO_RESULT_CODE = 1004;
    int position;
    public interface OnRecordFinishListener {
        /**
         * 录制完成
         */
        void onRecordFinish();
    }

    /**
     * 自定义 SurfaceHolder.Callback,监听视频录制的生命周期来打开关闭摄像头
     * */
    private class CustomCallBack implements SurfaceHolder.Callback {
        /**
         * isOpenCamera is set true in initView before this callback is added, so the preview
         * starts as soon as the surface exists.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            /* 如果之前打开了视频录制再打开摄像头，否则不打开 */
            if (!isOpenCamera) {
                return;
            }
            try {
                initCamera();//初始化摄像头
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

        //视频录制结束之后关闭摄像头
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Frees the camera whenever the surface goes away; a later surfaceCreated opens it
            // again through initCamera.
            if (!isOpenCamera) {
                return;
            }
            freeCameraResource();
        }
    }
    //自定义handler
    private static class MyHandler extends Handler {
        private WeakReference<RecodeActivity> mReference;
        private RecodeActivity mActivity;
        /**
         * Built in initView on the main thread, so messages posted by the tick thread are handled
         * where views may be changed.
         */
        public MyHandler(RecodeActivity vActivity) {
            mReference = new WeakReference<>(vActivity);//弱引用
            mActivity = mReference.get();
        }
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the only one sent, one per tick; it copies the current tick count into
            // the bar.
            if (msg.what == 0) {
                // 更新进度条
                mActivity.mProgressBar.setProgress(mActivity.mProgress);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is forced before the layout is set, matching the 90 degree preview and file
        // orientation used below.
        super.onCreate(savedInstanceState);
        //强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_vedio_main);
        initView();
    }

    /**
     * 界面控件初始化
     * */
    public void initView() {
        /* 获取布局控件 */
        mWidth = 640;
        // 640 by 480 is the frame size passed to setVideoSize; the 90 degree orientation hint in
        // initRecord marks the clip for portrait playback.
        mHeight = 480;
        mProgressBar = (BothWayProgressBar) findViewById(R.id.main_progress_bar);
        mSurfaceView = (SurfaceView) findViewById(R.id.main_surface_view);
        mStartButton = findViewById(R.id.tvw_press);
        mTvTip = (TextView) findViewById(R.id.main_tv_tip);

        /* 设置监听 */
        mStartButton.setOnTouchListener(this);
        mProgressBar.setOnProgressEndListener(this);

        isOpenCamera = true;//打开摄像头

        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(new CustomCallBack());
        // Push buffers are what camera preview needs on older Android versions; newer versions set
        // this type themselves.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mHandler = new MyHandler(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing isRunning ends the tick thread. stopUnSave deletes the file only while a
        // recording is still active, so a clip already saved by stopRecord, which cleared
        // isRecording, survives this call.
        isRunning = false;
        stopUnSave();
        releaseRecord();
        super.onDestroy();
    }

    @Override
    public void onProgressEndListener() {
        // Called by the progress bar through the listener set in initView; it ends the recording
        // on the same save path as a normal release.
        stop();
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // 发生错误，停止录制
        if (null != mr) {
            // The recorder is reset and both flags are cleared, so the tick thread stops and no
            // later stopRecord or stopUnSave calls stop on it; the partial file is then deleted.
            try {
                mr.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isRecording = false;
        isRunning = false;
        discardRecordFile();
    }

    private void initCamera() throws IOException {
        // Any open camera is freed first, so only one is held. If open fails, mCamera stays null
        // and no preview starts; record then builds a recorder with no camera attached.
        if (mCamera != null) {
            freeCameraResource();
        }
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
            freeCameraResource();
        }

        if (mCamera == null)
            return;
        setCameraParams();
        // 设置预览方向
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewDisplay(mSurfaceHolder);
        mCamera.startPreview();
        // unlock must follow startPreview so MediaRecorder.setCamera in initRecord can take over
        // the camera.
        mCamera.unlock();
    }

    /**
     * 释放摄像头资源
     */
    private void freeCameraResource() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            // lock takes the camera back from MediaRecorder after the unlock in initCamera, before
            // it is released.
            mCamera.lock();
            mCamera.release();
            mCamera = null;
        }
    }
    /**
     * 设置摄像头为竖屏
     */
    private void setCameraParams() {
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            params.set("orientation", "portrait");
            mCamera.setParameters(params);
        }
    }
    /**
     * 录制视频
     */
    public void record(OnRecordFinishListener listener) {
        // The listener is only stored. The file is named before initRecord because setOutputFile
        // reads it, and the camera is reopened here when an earlier stop freed it.
        this.mOnRecordFinishListener = listener;
        createRecordDir();

        try {
            // 打开摄像头
            if (mCamera == null) {
                initCamera();
            }
            initRecord();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建视频录制文件
     * */
    private void createRecordDir() {
        // mkdir creates only the last directory level of Constants.VIDEO_PATH. Each press names a
        // new file from the current epoch milliseconds plus .mp4.
        File sampleDir = new File(Constants.VIDEO_PATH);
        if (!sampleDir.exists()) {
            sampleDir.mkdir();
        }
        File vecordDir = sampleDir;
        // 创建文件
        mVecordFile = new File(vecordDir,  System.currentTimeMillis() + ".mp4");
    }
    /**
     * 初始化录制的相关信息
     * */
    private void initRecord() throws IOException{
        // 新建 MediaRecorder
        mMediaRecorder = new MediaRecorder();
        // 重置
        mMediaRecorder.reset();
        // setCamera works here because initCamera already unlocked the camera.
        if (mCamera != null)
            mMediaRecorder.setCamera(mCamera);
        // 监听录制时的错误消息
        mMediaRecorder.setOnErrorListener(this);
        // 设置预览显示SurfaceHolder
        mMediaRecorder.setPreviewDisplay((mSurfaceHolder.getSurface()));

        // 从相机采集视频
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // 从麦克录制音频
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 保存格式
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // MediaRecorder's state order requires the sources above to come before setOutputFormat,
        // and the encoders, size, bit rate and file to come after it and before prepare.
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // 设置分辨率和码率
        mMediaRecorder.setVideoSize(mWidth, mHeight);
        // 512 × 1024 = 524288 bits per second of video.
        mMediaRecorder.setVideoEncodingBitRate(512 * 1024);
        // 90 degrees matches setDisplayOrientation(90) in initCamera, so the saved clip is marked
        // to play upright in portrait.
        mMediaRecorder.setOrientationHint(90);
        // 编码
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());

        // An IOException from prepare propagates to record; failures of start are caught below and
        // leave isRecording false.
        mMediaRecorder.prepare();
        try {
            // 正式录制
            mMediaRecorder.start();
            isRecording = true;
        } catch (final IllegalStateException e) {
            e.printStackTrace();
        } catch (final RuntimeException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止拍摄
     */
    public void stopRecord() {
        // The error listener and preview are detached before stop. Both flags are cleared before
        // stop so the stopUnSave call in onDestroy finds isRecording false and keeps the file. On
        // success the path goes back under the videoPath extra with code 1004 and the screen
        // finishes.
        if (null != mMediaRecorder) {
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                if(isRecording) {
                    isRunning = false;
                    isRecording = false;
                    mMediaRecorder.stop();//停止录屏
                    Toast.makeText(this,"视频拍摄成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("videoPath",mVecordFile.getAbsolutePath().toString());
                    setResult(VIDEO_RESULT_CODE, intent);
                    finish();
                }
            } catch (final IllegalStateException e) {
                e.printStackTrace();
                // MediaRecorder.stop throws a RuntimeException when no valid data was captured,
                // for example after a very short press; the file is then deleted.
                discardRecordFile();
            } catch (final RuntimeException e) {
                e.printStackTrace();
                discardRecordFile();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 不保存直接停止拍摄
     */
    private void stopUnSave() {
        // Used on cancel and on destroy. It stops an active recording and deletes its file,
        // ignoring the RuntimeException that stop throws when nothing was captured.
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            if(isRecording) {
                isRunning = false;
                isRecording = false;
                try {
                    mMediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if(mVecordFile.exists()) {
                    mVecordFile.delete();
                }
            }
        }
    }

    private void discardRecordFile() {
        // Shared by onError and the failure paths of stopRecord. It deletes any partial file and
        // always shows the failure toast.
        if (mVecordFile != null && mVecordFile.exists()) {
            mVecordFile.delete();
        }
        Toast.makeText(this, "视频拍摄失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 停止拍摄
     */
    public void stop() {

        // The order matters: the recorder stops before it is released, and it is released before
        // the camera is locked back and freed.
        stopRecord();
        releaseRecord();
        freeCameraResource();

    }

    /**
     * 释放MediaRecorder
     * */
    private void releaseRecord() {
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            try {
                mMediaRecorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Nulling the field makes repeated calls do nothing and makes the next record build a
        // fresh recorder.
        mMediaRecorder = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true on ACTION_DOWN keeps the following MOVE and UP events coming to this
        // listener; all other events return false.
        int action = event.getAction();
        float nowY = event.getY();//
        float nowX = event.getX();//

        float width = v.getWidth();//获取宽度
        switch (v.getId()) {
            case R.id.tvw_press: {
                if (action == MotionEvent.ACTION_DOWN) {//按下事件
                    // Clears any cancel display left over from an earlier press.
                    mProgressBar.setCancel(false);

                    mTvTip.setVisibility(View.VISIBLE);
                    mTvTip.setText("↑ 上滑取消");
                    mProgressBar.setVisibility(View.VISIBLE);

                    Toast.makeText(this,"开始录制", Toast.LENGTH_SHORT).show();
                    // 开始录制视频
                    record(new RecodeActivity.OnRecordFinishListener() {
                        @Override
                        public void onRecordFinish() {
                        }
                    });

                    // Each tick is 20 ms, so 50 ticks are about 1 second. The loop ends when
                    // isRunning is cleared.
                    mProgressThread = new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            try {
                                // Reset at the start of each press, so the short-press check on
                                // release counts only this press.
                                mProgress = 0;
                                while (isRunning) {
                                    mProgress++;
                                    mHandler.obtainMessage(0).sendToTarget();
                                    Thread.sleep(20);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // isRunning must be true before start, otherwise the thread's loop would see
                    // false and end at once.
                    isRunning = true;
                    mProgressThread.start();
                    return true;
                }
                else if (action == MotionEvent.ACTION_UP) {//抬起手势
                    // Clearing isRunning first stops further ticks before mProgress is checked
                    // below.
                    isRunning = false;
                    mTvTip.setVisibility(View.INVISIBLE);//隐藏控件
                    mProgressBar.setVisibility(View.INVISIBLE);

                    if (!isCancel) {
                        // Both branches save through stop(); a press under 50 ticks only adds the
                        // too-short toast.
                        if (mProgress < 50) {
                            stop();
                            Toast.makeText(this,"时间太短", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            stop();
                        }
                    }

                    else {//取消录像
                        // stopUnSave deletes the file, then the recorder and camera are released
                        // as in stop(). isCancel and the bar's cancel state are reset for the next
                        // press.
                        stopUnSave();
                        releaseRecord();
                        freeCameraResource();
                        isCancel = false;
                        Toast.makeText(this,"取消录制", Toast.LENGTH_SHORT).show();
                        mProgressBar.setCancel(false);
                    }

                }

                // 手指移动的处理
                if (action == MotionEvent.ACTION_MOVE) {

                    // getY is relative to the button, so f above 10 means the finger is more than
                    // 10 px above its top edge; y = -25 gives f = 25 and marks the press
                    // cancelled. Sliding back down does not clear the flag.
                    float f = 0 - nowY;
                    if (f > 10) {
                        // 上滑取消录像
                        isCancel = true;
                        mProgressBar.setCancel(true);
                    }
                    break;
                }
            }
        }

        return false;
    }
}
