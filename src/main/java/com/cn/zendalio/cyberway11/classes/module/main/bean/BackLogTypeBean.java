package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * A backlog tab: its filter type, its label and the number of tasks in it.
 */
public class BackLogTypeBean {

    private String filterType;
    private String name;
    private int size;

    public String getFilterType() {
        return filterType;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }
}
