package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * The inspection record of one item. The screen edits the check rows and sends the whole bean back
 * as JSON.
 */
public class XjinspectionItemRecord {
    private String id;
    private String itemName;
    private String itemCode;
    private String itemH5;
    private int writerStatus;
    private String checkResult;
    private String description;
    private ArrayList<InspectionItemRecord> inspectionItemRecords;

    public String getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemH5() {
        return itemH5;
    }

    public int getWriterStatus() {
        return writerStatus;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<InspectionItemRecord> getInspectionItemRecords() {
        return inspectionItemRecords;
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
