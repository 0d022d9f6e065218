package com.cn.zendalio.cyberwayframework2_0.classes.base;

/**
 * Marker of the beans that the server sends.
 */
public interface imBean<T> {
}
