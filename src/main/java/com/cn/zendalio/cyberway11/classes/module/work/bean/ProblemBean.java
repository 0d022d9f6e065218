/*
 * Holds one page of patrol problems as a list of nested Problem rows. Both classes expose their
 * fields only through getters, so nothing in this API changes a page after it is built.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

/**
 * A page of patrol problems; the rows are in problems.
 */
public class ProblemBean {
    private ArrayList<Problem> problems;

    /**
     * Returns the list itself, not a copy, and null when no list was set, so check for null before
     * looping; changes made to the returned list change this page.
     */
    public ArrayList<Problem> getProblems() {
        return problems;
    }

    public static class Problem {
        private String problemId;
        private String taskStepName;
        private String submitTime;
        private String communityName;
        private String placeName;
        private String type;
        private int status;

        public String getProblemId() {
            return problemId;
        }

        public String getTaskStepName() {
            return taskStepName;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }
    }
}
