package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * The inspection record of one piece of equipment. The screen edits the parameter rows and sends
 * the whole bean back as JSON.
 */
public class XjDeviceInspectionBean {
    private String id;
    private String name;
    private String code;
    private String imageUrl;
    private String repairCount;
    private int writerStatus;
    private String checkResult;
    private String questionContent;
    private ArrayList<ParameterRecord> parameterRecords;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRepairCount() {
        return repairCount;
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

    public ArrayList<ParameterRecord> getParameterRecords() {
        return parameterRecords;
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
     * One parameter row; textType picks the input kind, paramValue holds a typed value.
     */
    public static class ParameterRecord {
        private String parameterName;
        private String normalValue;
        private String normalLimit;
        private int textType;
        private String paramValue;
        private ArrayList<AllOption> allOptions;

        public String getParameterName() {
            return parameterName;
        }

        public String getNormalValue() {
            return normalValue;
        }

        public String getNormalLimit() {
            return normalLimit;
        }

        public int getTextType() {
            return textType;
        }

        public String getParamValue() {
            return paramValue;
        }

        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }

        public ArrayList<AllOption> getAllOptions() {
            return allOptions;
        }
    }
}
