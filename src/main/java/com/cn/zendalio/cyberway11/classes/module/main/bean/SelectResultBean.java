/*
 * id and name are fixed when the object is built; only the selected flag can change, so one list
 * of choices can be reused while ticks move among its entries.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * An approval choice (id and label) and whether it is selected.
 */
public class SelectResultBean {

    private String id;
    private String name;
    private boolean select;

    public SelectResultBean(String id, String name, boolean select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Only this entry changes; unticking the other choices for a single choice is up to the
     * caller.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
