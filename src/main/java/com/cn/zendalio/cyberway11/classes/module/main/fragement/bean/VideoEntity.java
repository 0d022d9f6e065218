/*
 * Plain holder of one video's id, file path, title, duration and size.
 */
package com.cn.zendalio.cyberway11.classes.module.main.fragement.bean;

public class VideoEntity {

    public int ID;

    public String filePath;

    public String title;

    public int duration;

    public int size;
}
