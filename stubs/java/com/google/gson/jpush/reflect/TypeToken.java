/*
 * Working replacement for the copy of Gson inside the JMessage SDK
 * (com.google.gson.jpush.reflect.TypeToken): an anonymous subclass such as
 * new TypeToken<ArrayList<Bean>>() {} captures its type argument; getType() gives it, ready for
 * the real Gson's fromJson(String, Type).
 */
package com.google.gson.jpush.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
