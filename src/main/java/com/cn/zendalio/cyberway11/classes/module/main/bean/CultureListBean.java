/*
 * One item with a name, description, date, id and a list of image URL holders. Both this class and
 * the static nested ActivityImgUrls implement Serializable, so an item can be serialized together
 * with its images.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;
import java.util.List;

public class CultureListBean implements Serializable{

    public String name;
    public String description;
    public String createdDate;
    public String id;
    public List<ActivityImgUrls> activityImgUrls;
    public static class ActivityImgUrls implements Serializable{
        public String url;
    }
}
