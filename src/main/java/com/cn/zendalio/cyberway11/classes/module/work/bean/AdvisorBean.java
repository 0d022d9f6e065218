package com.cn.zendalio.cyberway11.classes.module.work.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A membership advisor offered in the club audit picker (/clubApp/advisorList).
 */
public class AdvisorBean implements IPickerViewData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    /**
     * The label the option picker shows for this entry.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
