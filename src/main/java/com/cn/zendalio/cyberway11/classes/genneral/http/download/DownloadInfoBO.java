package com.cn.zendalio.cyberway11.classes.genneral.http.download;

/**
 * The state of a download: bytes received so far of the total, and the file it goes into.
 */
public class DownloadInfoBO {

    private final String url;
    private final String fileName;
    private final long total;
    private final long progress;

    public DownloadInfoBO(String url, String fileName, long total, long progress) {
        this.url = url;
        this.fileName = fileName;
        this.total = total;
        this.progress = progress;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The file's name in CloudUtil.getAPKDir().
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Bytes in all; -1 when the server does not say.
     */
    public long getTotal() {
        return total;
    }

    /**
     * Bytes received so far.
     */
    public long getProgress() {
        return progress;
    }
}
