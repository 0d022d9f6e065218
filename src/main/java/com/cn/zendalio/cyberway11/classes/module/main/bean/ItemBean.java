package com.cn.zendalio.cyberway11.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A fixed choice (id and label) offered in a picker.
 */
public class ItemBean implements IPickerViewData {

    private String id;
    private String name;

    public ItemBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
