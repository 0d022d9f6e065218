package com.cn.zendalio.cyberway11.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A building of a community, shown in the building picker by its name.
 */
public class LdBean implements IPickerViewData {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
