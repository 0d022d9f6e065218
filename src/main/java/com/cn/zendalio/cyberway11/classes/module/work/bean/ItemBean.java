package com.cn.zendalio.cyberway11.classes.module.work.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A check item (or a fixed choice such as a meter type) offered in a picker.
 */
public class ItemBean implements IPickerViewData {
    private String itemId;
    private String itemName;

    public ItemBean(String itemId, String itemName) {
        this.itemId = itemId;
        this.itemName = itemName;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    /**
     * The label the option picker shows for this entry.
     */
    @Override
    public String getPickerViewText() {
        return itemName;
    }
}
