/*
 * Working replacement for the JChat module's SharePreferenceManager (jiguang.chat.utils): keeps
 * the chat user's cached password, avatar path and user name in the "JChat_configs" preferences.
 */
package jiguang.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceManager {

    public static void setCachedPsw(String psw) {
        preferences().edit().putString("cached_psw", psw).apply();
    }

    public static void setCachedAvatarPath(String path) {
        preferences().edit().putString("cached_avatar_path", path).apply();
    }

    public static void setCachedUsername(String username) {
        preferences().edit().putString("cached_username", username).apply();
    }

    /**
     * JChat opens these preferences in its Application (SharePreferenceManager.init); the app does
     * not, so the process's Application is taken.
     */
    private static SharedPreferences preferences() {
        try {
            Context application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return application.getSharedPreferences("JChat_configs", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Application to keep the preferences in", e);
        }
    }
}
