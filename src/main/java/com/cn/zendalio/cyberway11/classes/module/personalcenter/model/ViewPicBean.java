package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

/**
 * The pictures behind a thumbnail and the index of the one to show first; kept as the
 * thumbnail's tag.
 */
public class ViewPicBean {

    private String[] imgPath;
    private int showIndex;

    public String[] getImgPath() {
        return imgPath;
    }

    public void setImgPath(String[] imgPath) {
        this.imgPath = imgPath;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }
}
