package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * The maintenance record of one piece of equipment. The screen edits the check rows and sends the
 * whole bean back as JSON.
 */
public class DeviceMaintainResultBean {
    private String name;
    private String code;
    private String imageUrl;
    private int writerStatus;
    private String checkResult;
    private String questionContent;
    private ArrayList<ImagePath> equipmentImages;
    private ArrayList<MaintainCheckRecord> maintainCheckRecords;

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

    public ArrayList<MaintainCheckRecord> getMaintainCheckRecords() {
        return maintainCheckRecords;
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

    /**
     * One choice of a choice-type check row; selected marks the picked one and is changed by the
     * screen before the record is sent back.
     */
    public static class AllOption {
        private String content;
        private boolean selected;

        public String getContent() {
            return content;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * One check row; textType picks the input kind, content holds a typed answer.
     */
    public static class MaintainCheckRecord {
        private String maintainItemCheckName;
        private int textType;
        private String content;
        private ArrayList<AllOption> allOptions;

        public String getMaintainItemCheckName() {
            return maintainItemCheckName;
        }

        public int getTextType() {
            return textType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ArrayList<AllOption> getAllOptions() {
            return allOptions;
        }
    }
}
