/*
 * One attachment's id, name, path, int contentLength and isInit flag.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

public class FormAttachmentBean {
    public String id;
    public String name;
    public String filePath;
    public int contentLength;
    public boolean isInit;
}
