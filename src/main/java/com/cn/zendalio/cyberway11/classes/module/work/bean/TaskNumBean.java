/*
 * Holds four integer counts of tasks, one for each of ready, processing, closed and completed,
 * with plain getters and setters.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

public class TaskNumBean {

    /**
     * Primitive ints default to 0, so a count that was never set reads as zero, not as missing.
     */
    private int ready;
    private int processing;
    private int closed;
    private int completed;

    public int getReady() {
        return ready;
    }

    public void setReady(int ready) {
        this.ready = ready;
    }

    public int getProcessing() {
        return processing;
    }

    public void setProcessing(int processing) {
        this.processing = processing;
    }

    public int getClosed() {
        return closed;
    }

    public void setClosed(int closed) {
        this.closed = closed;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }
}
