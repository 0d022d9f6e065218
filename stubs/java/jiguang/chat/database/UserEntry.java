/*
 * Working replacement for the JChat module's UserEntry (jiguang.chat.database): a chat user
 * (user name and app key) stored on the device, here as a LitePal-style entity in SQLite.
 */
package jiguang.chat.database;

import org.litepal.crud.DataSupport;

import java.util.List;

public class UserEntry extends DataSupport {

    private String userName;
    private String appKey;

    private UserEntry() {
    }

    public UserEntry(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    /** The stored user with this name and app key, or null. */
    public static UserEntry getUser(String userName, String appKey) {
        List<UserEntry> users = DataSupport.where("userName=? and appKey=?", userName, appKey).find(UserEntry.class);
        return users.isEmpty() ? null : users.get(0);
    }
}
