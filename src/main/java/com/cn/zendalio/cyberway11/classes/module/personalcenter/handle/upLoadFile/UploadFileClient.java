package com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.upLoadFile;

/**
 * Holds the callback of a file upload with progress. (The app's forms and their files are sent
 * through OKHttpImple.executeUploadFile.)
 */
public class UploadFileClient {

    /**
     * Outcome of an upload: the server's reply text, or an error text, and the bytes sent so far
     * (0 when the upload starts).
     */
    public interface OnUploadCallBack {
        void onFailure(String error);

        void onSuccess(String response);

        void onProgress(int curLength, int totalLength);
    }
}
