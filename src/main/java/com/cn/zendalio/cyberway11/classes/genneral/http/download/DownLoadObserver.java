package com.cn.zendalio.cyberway11.classes.genneral.http.download;

/**
 * Hears how a download goes, on the main thread: onNext for each piece received (the latest
 * state stays in downloadInfo), then onComplete, or onError.
 */
public abstract class DownLoadObserver {

    protected DownloadInfoBO downloadInfo;

    public void onNext(DownloadInfoBO value) {
        this.downloadInfo = value;
    }

    public abstract void onError(Throwable e);

    public abstract void onComplete();
}
