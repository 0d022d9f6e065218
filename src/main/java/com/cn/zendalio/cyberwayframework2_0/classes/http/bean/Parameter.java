/*
 * Bundles everything needed to send one request. The constructor fixes the id, URL, method, filter
 * class and callback; body fields and headers are added afterwards through the add methods and are
 * kept in insertion order.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.http.bean;

import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request: its id, full URL, method, response filter, body fields and headers, and the
 * object that receives its callbacks.
 */
public class Parameter {
    private final int id;
    private final String url;
    private final AppBaseConfig.Method method;
    private final Class<?> filter;
    private final Object callback;
    /**
     * LinkedHashMap keeps keys in the order they were first added, so iterating getBody or
     * getHeads yields them in that order. Adding a key again replaces its value but keeps its
     * first position.
     */
    private final Map<String, String> body = new LinkedHashMap<>();
    private final Map<String, String> heads = new LinkedHashMap<>();

    public Parameter(int id, String url, AppBaseConfig.Method method, Class<?> filter, Object callback) {
        this.id = id;
        this.url = url;
        this.method = method;
        this.filter = filter;
        this.callback = callback;
    }

    public void addBodyParameter(String key, String value) {
        body.put(key, value);
    }

    public void addHeadParameter(String key, String value) {
        heads.put(key, value);
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public AppBaseConfig.Method getMethod() {
        return method;
    }

    public Class<?> getFilter() {
        return filter;
    }

    public Object getCallback() {
        return callback;
    }

    public Map<String, String> getBody() {
        return body;
    }

    public Map<String, String> getHeads() {
        return heads;
    }
}
