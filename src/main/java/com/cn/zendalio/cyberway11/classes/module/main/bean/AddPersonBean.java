package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One trade (work type) group of workers that can be added to a work order. Passed in a Bundle,
 * so it and its workers are Serializable. check is local selection state.
 */
public class AddPersonBean implements Serializable {

    private String tradeName;
    private ArrayList<Worker> workerList;
    private boolean check;

    public String getTradeName() {
        return tradeName;
    }

    public ArrayList<Worker> getWorkerList() {
        return workerList;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * A worker of the group. progress is the performance share the user enters for the worker.
     */
    public static class Worker implements Serializable {

        private String id;
        private String name;
        private String mobileTel;
        private String skillLevel;
        private String progress;
        private String talkId;
        private String talkAppKey;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobileTel() {
            return mobileTel;
        }

        public String getSkillLevel() {
            return skillLevel;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public String getTalkId() {
            return talkId;
        }

        public String getTalkAppKey() {
            return talkAppKey;
        }
    }
}
