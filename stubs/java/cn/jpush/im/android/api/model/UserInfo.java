/*
 * Plain stand-in for the JMessage SDK (cn.jpush.im.android.api.model.UserInfo): an IM user.
 */
package cn.jpush.im.android.api.model;

import java.io.File;

public abstract class UserInfo {

    public abstract String getUserName();

    public abstract String getAppKey();

    /** The avatar on the device, or null. */
    public abstract File getAvatarFile();

    public abstract void setNickname(String nickname);

    /** The field updateMyInfo() saves. */
    public enum Field {
        nickname
    }
}
