package com.cn.zendalio.cyberway11.classes.module.main.view.VoiceRecording;

import android.content.Context;
import android.media.MediaRecorder;

import com.cn.zendalio.cyberway11.config.Constants;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone with MediaRecorder into an AMR file named after the start time, under
 * Constants.VOIC_PATH, or under the app's own files folder when that folder can't be made.
 */
public class AudioRecoderUtils {

    private final Context context;
    private MediaRecorder mediaRecorder;
    private String filePath;

    public AudioRecoderUtils(Context context) {
        this.context = context;
    }

    /**
     * Starts and at once stops a recording into a scratch file, so that the system asks for (or
     * applies) the microphone permission before the first real recording. prepare() throws an
     * IOException when the file can't be written; a refused start (no permission) or the stop of
     * an empty recording ends the check quietly.
     */
    public void isHasPermission() throws IOException {
        File file = new File(folder(), "check.amr");
        MediaRecorder recorder = newRecorder(file.getPath());
        try {
            recorder.prepare();
            try {
                recorder.start();
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } finally {
            recorder.release();
            file.delete();
        }
    }

    /**
     * Starts a new recording. Returns false (and keeps nothing) when the recorder can't start.
     */
    public boolean startRecord() {
        filePath = new File(folder(), System.currentTimeMillis() + ".amr").getPath();
        try {
            mediaRecorder = newRecorder(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            cancelRecord();
            return false;
        }
    }

    /**
     * Ends the recording and returns its file path, or null when nothing usable was recorded (stop
     * fails for a recording with no data, e.g. one released at once).
     */
    public String stopRecord() {
        if (mediaRecorder == null) {
            return null;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            cancelRecord();
            return null;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        return filePath;
    }

    /**
     * Drops the recording under way and its file.
     */
    public void cancelRecord() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
                // nothing recorded yet
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
    }

    private MediaRecorder newRecorder(String path) {
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
        } catch (RuntimeException e) {
            recorder.release();
            throw e;
        }
        return recorder;
    }

    private File folder() {
        File folder = new File(Constants.VOIC_PATH);
        if (folder.isDirectory() || folder.mkdirs()) {
            return folder;
        }
        folder = new File(context.getFilesDir(), "voic");
        folder.mkdirs();
        return folder;
    }
}
