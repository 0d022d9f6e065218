package com.cn.zendalio.cyberway11.classes.module.work.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A meter place offered in the place picker.
 */
public class ShowAddressBean implements IPickerViewData {
    private String placeId;
    private String placeName;

    public String getPlaceId() {
        return placeId;
    }

    /**
     * The label the option picker shows for this entry.
     */
    @Override
    public String getPickerViewText() {
        return placeName;
    }
}
