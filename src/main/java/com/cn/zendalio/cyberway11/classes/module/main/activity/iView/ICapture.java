/*
 * Two callbacks: goBack, and recognizePhoto, which takes an image path as a string.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity.iView;

public interface ICapture {
    void goBack();

    void recognizePhoto(String path);
}
