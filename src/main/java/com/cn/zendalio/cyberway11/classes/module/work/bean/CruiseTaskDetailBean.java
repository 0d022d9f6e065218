/*
 * Carries the outcome of one patrol step check in two layers. The inspection layer is
 * inspectResult, problemType, problemDescription and attachments; the audit layer is checkResult,
 * checkScore, checkDescription and checkachments. All fields are private with getters only, so the
 * class never changes them.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * The result of one patrol step check. attachments are the problem pictures and checkachments the
 * audit pictures (picture paths).
 */
public class CruiseTaskDetailBean {
    private String stepName;
    private String placeName;
    private String itemCode;
    private String handerName;
    private int inspectResult;
    private int checkResult;
    private int problemType;
    /**
     * problemStatus is a String while the other result codes are ints, so it is compared as text
     * and is null rather than 0 when absent.
     */
    private String problemStatus;
    private String problemDescription;
    /**
     * checkScore stays a String; any arithmetic on it needs parsing by the caller.
     */
    private String checkScore;
    private String checkDescription;
    private ArrayList<String> attachments;
    private ArrayList<String> checkachments;

    public String getStepName() {
        return stepName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getHanderName() {
        return handerName;
    }

    public int getInspectResult() {
        return inspectResult;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public int getProblemType() {
        return problemType;
    }

    public String getProblemStatus() {
        return problemStatus;
    }

    public String getProblemDescription() {
        return problemDescription;
    }

    public String getCheckScore() {
        return checkScore;
    }

    public String getCheckDescription() {
        return checkDescription;
    }

    public ArrayList<String> getAttachments() {
        return attachments;
    }

    public ArrayList<String> getCheckachments() {
        return checkachments;
    }
}
