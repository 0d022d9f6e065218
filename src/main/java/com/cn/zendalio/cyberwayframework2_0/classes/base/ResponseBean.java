package com.cn.zendalio.cyberwayframework2_0.classes.base;

/**
 * A successful response: the request id and the data, which the filter hands on as JSON text.
 */
public class ResponseBean<T> {
    private int id;
    private T bean;

    public ResponseBean(int id, T bean) {
        this.id = id;
        this.bean = bean;
    }

    public int getId() {
        return id;
    }

    public T getBean() {
        return bean;
    }
}
