/*
 * Stores and reads string values in SharedPreferences, and rebuilds cached beans from JSON kept
 * under fixed keys in the application-wide preferences. Absent entries come back as "" for plain
 * values. Absent or blank entries come back as null for beans.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.content.SharedPreferences;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.OrgBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.PersonInfo;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.google.gson.Gson;

/**
 * Reads and writes the app's cache: the login token, the user, the person info and the company
 * are kept as text (the beans as JSON).
 */
public class SharedPrefrenceUtil {

    public static void writeToSp(SharedPreferences sharedPreferences, String key, String value) {
        // Commit writes synchronously, so the value is on disk once this returns.
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static String getInfo(SharedPreferences sharedPreferences, String key) {
        return sharedPreferences.getString(key, "");
    }

    public static String getToken() {
        return getInfo(MApplication.sharedPreferences, "sp_token_key");
    }

    public static UserInfoBean getUserInfo() {
        return fromCache("sp_userinfo", UserInfoBean.class);
    }

    public static PersonInfo getPersonInfo() {
        return fromCache("sp_personInfo", PersonInfo.class);
    }

    public static OrgBean getOrgBean() {
        return fromCache("sp_company", OrgBean.class);
    }

    private static <T> T fromCache(String key, Class<T> type) {
        String json = getInfo(MApplication.sharedPreferences, key);
        // Blank or missing JSON yields null, so callers must check for null before using the bean.
        // Empty text is never handed to Gson.
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, type);
    }
}
