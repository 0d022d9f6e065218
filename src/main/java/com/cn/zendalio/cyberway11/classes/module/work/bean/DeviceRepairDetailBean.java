/*
 * Carries one repair item of a repair form in two halves. One half is what the repairer filled in:
 * repairResult, description and imagePaths. The other is what the spot checker recorded:
 * spotCheckResult, spotCheckDescription and spotCheckImages. repairFormId and repairFormItemId tie
 * the item to its form, and Equipment describes the item's equipment rows. Unlike the maintenance
 * item bean, the spot check keeps a result string instead of deduction criteria and a score.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * One repair item of a repair form, with its result (writerStatus 0 = not filled, 10 = filled) and
 * its spot check (spotCheckStatus).
 */
public class DeviceRepairDetailBean {
    private String repairFormId;
    /**
     * repairFormItemId names the item; repairFormId names the form that owns it.
     */
    private String repairFormItemId;
    private String itemName;
    private String itemCode;
    private String itemContent;
    private String itemH5;
    /**
     * isSign is a String, so a signed check should put the literal first to avoid a null failure.
     */
    private String isSign;
    private int writerStatus;
    /**
     * repairResult and spotCheckResult are Strings, so they are null rather than 0 when not yet
     * set.
     */
    private String repairResult;
    private String description;
    /**
     * imagePaths holds the repairer's pictures and spotCheckImages the spot checker's. Both are
     * returned by reference, so changes by a caller show in this bean.
     */
    private ArrayList<ImagePath> imagePaths;
    private int spotCheckStatus;
    private String spotCheckResult;
    private String spotCheckDescription;
    private ArrayList<ImagePath> spotCheckImages;

    public String getRepairFormId() {
        return repairFormId;
    }

    public String getRepairFormItemId() {
        return repairFormItemId;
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

    public String getRepairResult() {
        return repairResult;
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

    public String getSpotCheckResult() {
        return spotCheckResult;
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
     * One piece of equipment of the item; checkResult is "0" or "1".
     */
    public static class Equipment {
        private String equipmentId;
        private String name;
        private String code;
        private String categoryName;
        private String installPosition;
        private String equipmentH5;
        /**
         * Each Equipment carries its own writerStatus, separate from the item's writerStatus.
         */
        private int writerStatus;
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
