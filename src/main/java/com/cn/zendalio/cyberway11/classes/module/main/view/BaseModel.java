/*
 * Fills subclass fields from JSON by reflection, turning each non-blank key into a setter name and
 * invoking it with the value as a string. Both setDatas overloads feed the private initData loop.
 * Keys with no matching public setter, and setters that throw, are skipped silently.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModel {

    private String jsonContent;

    private String key;

    public void setDatas(String jsonString) {
        // If the string is not valid JSON, the exception is swallowed and no setter is called.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            initData(jsonObject);

        } catch (JSONException e) {
        }
    }

    public void setDatas(JSONObject jsonObject) {
        initData(jsonObject);
    }

    // 按 JSON 的键反射调用对应的 setXxx(String) 方法
    private void initData(JSONObject jsonObject) {
        Method method;
        Class cls = BaseModel.this.getClass();
        Iterator<String> iterator = jsonObject.keys();

        while (iterator.hasNext()) {
            String key = iterator.next();
            // Blank keys are skipped here because substring(0, 1) below would throw on an empty
            // key.
            if (key == null || key.trim().equals("")) {
                continue;
            }

            // For example, key "parkName" becomes "setParkName"; key "key" reaches this class's
            // own setKey.
            String methodName = "set" + key.substring(0, 1).toUpperCase() + key.substring(1);
            try {
                // getMethod finds only public setters taking a String, including inherited ones.
                method = cls.getMethod(methodName, String.class);
                // Every JSON value is passed as text, so a number 5 arrives as "5" and a JSON null
                // as "null".
                String resultValue = String.valueOf(jsonObject.get(key));
                method.invoke(BaseModel.this, resultValue);
            } catch (Exception exception) {
                String name = BaseModel.this.getClass().getName();
            }
        }
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setJsonContent(String contentString) {
        this.jsonContent = contentString;
    }

    public String getJsonContent() {
        return jsonContent;
    }
}
