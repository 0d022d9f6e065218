package com.cn.zendalio.cyberway11.classes.genneral.utils;

import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

/**
 * Adds the login token to a request.
 */
public class AddRequestHeader {

    public static void addHeaderParamer(Parameter parameter) {
        parameter.addHeadParameter("Access-Token", SharedPrefrenceUtil.getToken());
    }
}
