package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * A car park channel (gate). select is the user's choice, kept on the object itself.
 */
public class ChannelInfo {

    private String id;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
