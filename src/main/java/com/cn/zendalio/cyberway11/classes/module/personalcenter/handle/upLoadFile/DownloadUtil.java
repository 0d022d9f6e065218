/*
 * Downloads a URL with OkHttp into a folder and reports through a listener. download() enqueues
 * the call on the shared client. The response callback writes the body to a file named by
 * nameFromUrl, reporting percentages as chunks arrive, and ends with either a success or a failure
 * callback.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile;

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
import okhttp3.ResponseBody;

/**
 * Downloads a file with OkHttp into a folder, under the last part of its URL, reporting the
 * percentage done. The listener is called on OkHttp's background thread.
 */
public class DownloadUtil {

    /**
     * Created lazily in get(), which is synchronized so two threads cannot each create one.
     */
    private static DownloadUtil downloadUtil;

    /**
     * One client for all downloads, so its connection pool and dispatcher threads are shared.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /**
         * @param progress percentage done, 0 to 100
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }

    private DownloadUtil() {
    }

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url     address of the file
     * @param saveDir folder to save it in (made when missing)
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A status outside 2xx or a missing body counts as failure; the response is closed
                // before reporting it.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File folder = new File(saveDir);
                // The result of mkdirs is ignored: if the folder cannot be made, opening the
                // FileOutputStream throws and the download fails below.
                folder.mkdirs();
                // An existing file with the same name is overwritten.
                File file = new File(folder, nameFromUrl(url));
                // contentLength is -1 when the server sends no length; progress is then never
                // reported.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[2048];
                    long sum = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        sum += len;
                        if (total > 0) {
                            // sum*100 is computed in long before dividing: with a total of 10000
                            // and 2048 bytes read, 204800/10000 gives 20. The same value can be
                            // reported for several chunks.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    // Removes the partly written file so no truncated file is left.
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                } finally {
                    // Runs on every path through the try, so the response is closed before the
                    // success callback.
                    response.close();
                }
                listener.onDownloadSuccess(file);
            }
        });
    }

    /**
     * "http://host/app/x.apk?v=2" gives "x.apk".
     */
    private static String nameFromUrl(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // lastIndexOf gives -1 when there is no '/', so the whole remaining string becomes the
        // name.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
