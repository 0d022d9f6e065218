package com.cn.zendalio.cyberway11.classes.module.work.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A person offered in the problem handling pickers.
 */
public class PatrolUserBean implements IPickerViewData {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    /**
     * The label the option picker shows for this entry.
     */
    @Override
    public String getPickerViewText() {
        return userName;
    }
}
