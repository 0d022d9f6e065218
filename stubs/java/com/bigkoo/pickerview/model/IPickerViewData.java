/*
 * Working replacement for Android-PickerView 3.x (com.bigkoo.pickerview.model): an option that
 * names itself in the picker.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
