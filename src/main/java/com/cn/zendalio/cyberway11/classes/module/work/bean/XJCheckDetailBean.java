package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * The spot check of one inspection item. The screen edits the check rows before the submit.
 */
public class XJCheckDetailBean {
    private String spotCheckFormItemId;
    private String inspectionFormItemId;
    private String itemName;
    private String itemCode;
    private int status;
    private String isSign;
    private int itemCheckResult;
    private String description;
    private ArrayList<ImagePath> spotCheckItemImages;
    private ArrayList<InspectionItemRecord> spotCheckFormItemRecords;

    public String getSpotCheckFormItemId() {
        return spotCheckFormItemId;
    }

    public String getInspectionFormItemId() {
        return inspectionFormItemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public int getStatus() {
        return status;
    }

    public String getIsSign() {
        return isSign;
    }

    public int getItemCheckResult() {
        return itemCheckResult;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<ImagePath> getSpotCheckItemImages() {
        return spotCheckItemImages;
    }

    public ArrayList<InspectionItemRecord> getSpotCheckFormItemRecords() {
        return spotCheckFormItemRecords;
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
    public static class InspectionItemRecord {
        private String checkName;
        private int textType;
        private String content;
        private ArrayList<AllOption> allOptions;

        public String getCheckName() {
            return checkName;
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
