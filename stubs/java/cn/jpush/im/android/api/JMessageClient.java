/*
 * Plain stand-in for the JMessage SDK (cn.jpush.im.android.api.JMessageClient): there is no IM
 * server here. The session lives in memory: login() accepts any user and makes it "my info",
 * updateMyInfo()/updateUserAvatar() keep the changes on it, logout() ends the session; no message
 * ever arrives, so nothing is unread. Callbacks answer on the main thread, 0 for success or
 * 871300 when nobody is logged in.
 */
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    private static final int NOT_LOGGED_IN = 871300;

    private static MyInfo myInfo;

    public static void login(String userName, String password, BasicCallback callback) {
        myInfo = new MyInfo(userName);
        answer(callback, 0, "Success");
    }

    public static void logout() {
        myInfo = null;
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        return myInfo;
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        if (myInfo == null) {
            answer(callback, NOT_LOGGED_IN, "user not logged in");
            return;
        }
        // info is the object getMyInfo() gave, so its changes are kept already.
        answer(callback, 0, "Success");
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        if (myInfo == null) {
            answer(callback, NOT_LOGGED_IN, "user not logged in");
            return;
        }
        myInfo.avatarFile = avatar;
        answer(callback, 0, "Success");
    }

    public static int getAllUnReadMsgCount() {
        return 0;
    }

    private static void answer(BasicCallback callback, int responseCode, String responseMessage) {
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(responseCode, responseMessage));
    }

    private static class MyInfo extends UserInfo {

        private final String userName;
        private String nickname;
        private File avatarFile;

        MyInfo(String userName) {
            this.userName = userName;
        }

        @Override
        public String getUserName() {
            return userName;
        }

        /** The app key of the JMessage app; there is none without the IM server. */
        @Override
        public String getAppKey() {
            return "";
        }

        @Override
        public File getAvatarFile() {
            return avatarFile;
        }

        @Override
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
