/*
 * Working replacement for Android-PickerView 3.x (com.bigkoo.pickerview.lib): only the divider
 * type of the wheel is used by the app. The pickers here are plain dialogs, so no wheel is drawn.
 */
package com.bigkoo.pickerview.lib;

public class WheelView {

    private WheelView() {
    }

    public enum DividerType {
        FILL
    }
}
