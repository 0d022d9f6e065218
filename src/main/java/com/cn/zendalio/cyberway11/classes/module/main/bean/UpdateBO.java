/*
 * Update-check result: a download URL, a version code kept as text, a file size held as a long and
 * text content. The flag and state fields use the codes listed in their own comments.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

public class UpdateBO {
    public int flag;//0非强制更新；1强制更新;2不需要更新
    public String updateUrl;
    public String versionCode;
    public long fileSize;
    /**
     * 强制更新状态state为oss本地文件或缓存文件状态（0，1，2）！
     * <p>
     * state=0时，表示本地无文件，需要手动下载安装！
     * <p>
     * state=1时，表示本地有文件，可以做安装或安装弹窗！
     * <p>
     * state=2时，表示本地下载文件不完整，需要再次下载后操作！
     */
    public int state;
    public String content;
}
