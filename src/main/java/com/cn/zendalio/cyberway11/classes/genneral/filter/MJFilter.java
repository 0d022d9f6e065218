package com.cn.zendalio.cyberway11.classes.genneral.filter;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the server's response envelope {"error":{"err_code","err_msg"},"data":...}.
 * err_code "0" hands the data on as JSON text (a string as its value), or reports an empty
 * view when there is no data; "401" is an expired login; any other code is a failure with the
 * server's message, handed to onFalue and shown by showErrorMsg.
 */
public class MJFilter {
    public static final String SUCCESS = "0";
    public static final String LOGIN_TIME_OUT = "401";

    public void filter(int id, String body, BasePresenterCompl presenter) {
        JsonObject response;
        try {
            response = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            fail(id, new ErrorBean(-1, "数据解析失败"), presenter);
            return;
        }
        JsonObject error = response.has("error") && response.get("error").isJsonObject()
                ? response.getAsJsonObject("error") : new JsonObject();
        String code = text(error.get("err_code"));
        if (SUCCESS.equals(code)) {
            JsonElement data = response.get("data");
            if (data == null || data.isJsonNull()) {
                presenter.showEmptyView(id);
            } else if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
                presenter.onCall(new ResponseBean<>(id, data.getAsString()));
            } else {
                presenter.onCall(new ResponseBean<>(id, data.toString()));
            }
        } else if (LOGIN_TIME_OUT.equals(code)) {
            presenter.loginTimeOut(id);
        } else {
            int errorCode;
            try {
                errorCode = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                errorCode = -1;
            }
            fail(id, new ErrorBean(errorCode, text(error.get("err_msg"))), presenter);
        }
    }

    private static void fail(int id, ErrorBean errorBean, BasePresenterCompl presenter) {
        presenter.onFalue(id, errorBean);
        presenter.showErrorMsg(id, errorBean);
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
