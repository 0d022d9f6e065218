package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * The repair record of one piece of equipment.
 */
public class DeviceRepairResultBean {
    private String name;
    private String code;
    private String imageUrl;
    private int writerStatus;
    private String checkResult;
    private String questionContent;
    private ArrayList<ImagePath> equipmentImages;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWriterStatus() {
        return writerStatus;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public ArrayList<ImagePath> getEquipmentImages() {
        return equipmentImages;
    }

    /**
     * One stored picture: filePath is the server path that PicassoHelper.imgPath turns into a URL.
     */
    public static class ImagePath {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }
}
