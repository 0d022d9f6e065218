package com.cn.zendalio.cyberway11.classes.module.work.adapter;

/**
 * Holds the callback by which a picked number plate is handed to the car query screen.
 */
public class CartCodeAdapter {

    public interface ClickListener {
        /**
         * @param name the number plate picked
         */
        void initName(String name);
    }
}
