/*
 * Working replacement for the copy of Gson inside the JMessage SDK (com.google.gson.jpush):
 * hands on to the real Gson.
 */
package com.google.gson.jpush;

public final class Gson {

    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
