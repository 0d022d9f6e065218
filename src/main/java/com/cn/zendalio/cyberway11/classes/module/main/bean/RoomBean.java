package com.cn.zendalio.cyberway11.classes.module.main.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A room of a building, shown in the room picker by its name.
 */
public class RoomBean implements IPickerViewData {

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
