package com.cn.zendalio.cyberway11.classes.module.work.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A handling department offered in the patrol pickers.
 */
public class MyDepartMentbean implements IPickerViewData {
    private String departId;
    private String departName;

    public String getDepartId() {
        return departId;
    }

    /**
     * The label the option picker shows for this entry.
     */
    @Override
    public String getPickerViewText() {
        return departName;
    }
}
