/*
 * Describes one inspection item of a form, with its stored pictures and its equipment rows. Only
 * Equipment has a setter, so equipmentResult is the single value that can change after the item is
 * built; every other field is read through a getter.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * One inspection item of a form with its equipment. isSign is 1 once signed in; writerStatus 0 =
 * not filled, 10 = filled.
 */
public class XjFormItem {
    private String id;
    private String inspectionFormId;
    private String itemName;
    private String itemCode;
    private String itemInstallPosition;
    private String itemContent;
    private String itemH5;
    private int status;
    /**
     * Unlike the String isSign of XjDetail.Item, this flag is an int, so test getIsSign() == 1
     * rather than using equals.
     */
    private int isSign;
    /**
     * As a primitive int it reads 0 when unset, which is the same as not filled.
     */
    private int writerStatus;
    /**
     * The item result and the check record are kept as strings and are not parsed here.
     */
    private String itemCheckResult;
    private String checkRecord;
    private ArrayList<ImagePath> imagePaths;
    private ArrayList<Equipment> equipments;

    public String getId() {
        return id;
    }

    public String getInspectionFormId() {
        return inspectionFormId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemInstallPosition() {
        return itemInstallPosition;
    }

    public String getItemContent() {
        return itemContent;
    }

    public String getItemH5() {
        return itemH5;
    }

    public int getStatus() {
        return status;
    }

    public int getIsSign() {
        return isSign;
    }

    public int getWriterStatus() {
        return writerStatus;
    }

    public String getItemCheckResult() {
        return itemCheckResult;
    }

    public String getCheckRecord() {
        return checkRecord;
    }

    /**
     * Both lists are returned as they are, not copied, and are null when not set, so loop over
     * them only after a null check.
     */
    public ArrayList<ImagePath> getImagePaths() {
        return imagePaths;
    }

    public ArrayList<Equipment> getEquipments() {
        return equipments;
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
     * One piece of equipment of the item; equipmentResult is "0", "1" or "2" and is set by the
     * screen.
     */
    public static class Equipment {
        private String id;
        private String name;
        private String code;
        private String categoryName;
        private String installPosition;
        private String equipmentH5;
        /**
         * Each Equipment keeps its own writerStatus, separate from the item's; as an int it also
         * reads 0 when unset.
         */
        private int writerStatus;
        private String equipmentResult;

        public String getId() {
            return id;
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

        public String getEquipmentResult() {
            return equipmentResult;
        }

        /**
         * Stores the value without checking it, so keeping it to "0", "1" or "2" is up to the
         * caller.
         */
        public void setEquipmentResult(String equipmentResult) {
            this.equipmentResult = equipmentResult;
        }
    }
}
