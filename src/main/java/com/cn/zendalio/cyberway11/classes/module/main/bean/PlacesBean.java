/*
 * Wraps a single public list of place strings, which may be null.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.List;

public class PlacesBean {
    public List<String> places;
}
