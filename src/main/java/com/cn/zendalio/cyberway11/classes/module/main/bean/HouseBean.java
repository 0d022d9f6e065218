package com.cn.zendalio.cyberway11.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

/**
 * A house (room) entry; shown in pickers by its name.
 */
public class HouseBean implements IPickerViewData, Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
