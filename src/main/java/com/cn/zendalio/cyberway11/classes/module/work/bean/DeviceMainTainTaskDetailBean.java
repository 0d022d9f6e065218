/*
 * Carries one maintenance item of a form in two halves. One half is what the executor filled in:
 * the result, description and imagePaths. The other is what the spot checker recorded: deduction
 * criteria, score, description and spotCheckImages. maintainFormId and maintainFormItemId tie the
 * item back to its form, and the nested Equipment type describes equipment rows with their own
 * writerStatus and checkResult. All fields are private with getters only.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * One maintenance item of a form, with its result (writerStatus 0 = not filled, 10 = filled) and
 * its spot check (spotCheckStatus).
 */
public class DeviceMainTainTaskDetailBean {
    private String maintainFormId;
    /**
     * maintainFormItemId identifies the item itself, while maintainFormId names the form it
     * belongs to.
     */
    private String maintainFormItemId;
    private String itemName;
    private String itemCode;
    private String itemContent;
    /**
     * itemH5 is kept as an opaque string and is not parsed here.
     */
    private String itemH5;
    private String isSign;
    private int writerStatus;
    /**
     * itemMaintainResult is a String, so it is null rather than 0 when nothing has been filled in.
     */
    private String itemMaintainResult;
    private String description;
    /**
     * imagePaths holds the executor's pictures and spotCheckImages the spot checker's. Each getter
     * returns its list object itself, so a caller's changes show in this bean.
     */
    private ArrayList<ImagePath> imagePaths;
    private int spotCheckStatus;
    /**
     * deductionCriterias and score are Strings; any numeric use of the score needs parsing by the
     * caller.
     */
    private String deductionCriterias;
    private String score;
    private String spotCheckDescription;
    private ArrayList<ImagePath> spotCheckImages;

    public String getMaintainFormId() {
        return maintainFormId;
    }

    public String getMaintainFormItemId() {
        return maintainFormItemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemContent() {
        return itemContent;
    }

    public String getItemH5() {
        return itemH5;
    }

    public String getIsSign() {
        return isSign;
    }

    public int getWriterStatus() {
        return writerStatus;
    }

    public String getItemMaintainResult() {
        return itemMaintainResult;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<ImagePath> getImagePaths() {
        return imagePaths;
    }

    public int getSpotCheckStatus() {
        return spotCheckStatus;
    }

    public String getDeductionCriterias() {
        return deductionCriterias;
    }

    public String getScore() {
        return score;
    }

    public String getSpotCheckDescription() {
        return spotCheckDescription;
    }

    public ArrayList<ImagePath> getSpotCheckImages() {
        return spotCheckImages;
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
     * One piece of equipment of the item; checkResult is "0", "1" or "2".
     */
    public static class Equipment {
        private String equipmentId;
        private String name;
        private String code;
        private String categoryName;
        private String installPosition;
        private String equipmentH5;
        /**
         * Each Equipment has its own writerStatus, so a piece of equipment can be filled
         * independently of the item's writerStatus.
         */
        private int writerStatus;
        /**
         * checkResult is a String; compare it as text with the literal first so a null value does
         * not throw.
         */
        private String checkResult;

        public String getEquipmentId() {
            return equipmentId;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getInstallPosition() {
            return installPosition;
        }

        public String getEquipmentH5() {
            return equipmentH5;
        }

        public int getWriterStatus() {
            return writerStatus;
        }

        public String getCheckResult() {
            return checkResult;
        }
    }
}
