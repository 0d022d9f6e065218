package com.cn.zendalio.cyberway11.classes.genneral.http.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cn.zendalio.cyberway11.classes.genneral.utils.CloudUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file (the app update) with OkHttp into CloudUtil.getAPKDir(), under the last part
 * of its URL as name, and reports the progress to a DownLoadObserver on the main thread.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One manager for the app; the activity is not kept (results come through the main looper).
     */
    public static synchronized DownloadManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(String url, DownLoadObserver observer) {
        String path = url.split("\\?")[0];
        String fileName = path.substring(path.lastIndexOf('/') + 1);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> observer.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    save(response, url, fileName, observer);
                    mainHandler.post(observer::onComplete);
                } catch (IOException e) {
                    mainHandler.post(() -> observer.onError(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void save(Response response, String url, String fileName, DownLoadObserver observer) throws IOException {
        File dir = new File(CloudUtil.getAPKDir());
        dir.mkdirs();
        long total = response.body().contentLength();
        long progress = 0;
        try (InputStream in = response.body().byteStream();
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            DownloadInfoBO start = new DownloadInfoBO(url, fileName, total, 0);
            mainHandler.post(() -> observer.onNext(start));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                progress += read;
                DownloadInfoBO info = new DownloadInfoBO(url, fileName, total, progress);
                mainHandler.post(() -> observer.onNext(info));
            }
        }
    }
}
