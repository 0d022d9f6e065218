/*
 * Groups the three parts of one patrol problem's detail: the step check as a StepDetail, the
 * handling state as a ProblemDetail, and the solve records as a list of SolveList. Every type here
 * holds private fields behind getters only, with no setters or constructors, so nothing in these
 * classes writes a value.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * A patrol problem: the step check that raised it, its handling state and the solve records.
 */
public class CruiseProblemDetailBean {
    private StepDetail stepDetail;
    private ProblemDetail problemDetail;
    /**
     * The list has no initializer, so it stays null until assigned; a caller looping over
     * getSolveList must allow for null as well as empty.
     */
    private ArrayList<SolveList> solveList;

    public StepDetail getStepDetail() {
        return stepDetail;
    }

    public ProblemDetail getProblemDetail() {
        return problemDetail;
    }

    public ArrayList<SolveList> getSolveList() {
        return solveList;
    }

    /**
     * The step check that reported the problem; attachments are picture paths.
     */
    public static class StepDetail {
        private String itemName;
        private String itemCode;
        /**
         * h5str is kept as an opaque string; this class neither parses nor builds it.
         */
        private String h5str;
        private String communityId;
        private String checkUser;
        private String checkTime;
        /**
         * checkResult and problemType are int codes, so an absent value reads as 0, just like an
         * explicit 0.
         */
        private int checkResult;
        private int problemType;
        private String problemDescription;
        /**
         * getAttachments returns this same list object, so a caller that changes the list changes
         * the bean's data too.
         */
        private ArrayList<String> attachments;

        public String getItemName() {
            return itemName;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getH5str() {
            return h5str;
        }

        public String getCommunityId() {
            return communityId;
        }

        public String getCheckUser() {
            return checkUser;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public int getCheckResult() {
            return checkResult;
        }

        public int getProblemType() {
            return problemType;
        }

        public String getProblemDescription() {
            return problemDescription;
        }

        public ArrayList<String> getAttachments() {
            return attachments;
        }
    }

    /**
     * Handling state: status 0/1 is still open; handlePersonId is the user who must handle it.
     */
    public static class ProblemDetail {
        private int status;
        /**
         * handlePersonId is a String, so matching it against a user id needs equals, and it is
         * null when absent.
         */
        private String handlePersonId;

        public int getStatus() {
            return status;
        }

        public String getHandlePersonId() {
            return handlePersonId;
        }
    }

    /**
     * One solve record; attachments are picture paths.
     */
    public static class SolveList {
        private String solvePerson;
        /**
         * Start and end times are kept as the received text; no parsing or ordering check happens
         * here.
         */
        private String solveStartTime;
        private String solveEndTime;
        private String solveDescription;
        /**
         * solveResult is an int code with 0 as its unset default.
         */
        private int solveResult;
        private ArrayList<String> attachments;

        public String getSolvePerson() {
            return solvePerson;
        }

        public String getSolveStartTime() {
            return solveStartTime;
        }

        public String getSolveEndTime() {
            return solveEndTime;
        }

        public String getSolveDescription() {
            return solveDescription;
        }

        public int getSolveResult() {
            return solveResult;
        }

        public ArrayList<String> getAttachments() {
            return attachments;
        }
    }
}
