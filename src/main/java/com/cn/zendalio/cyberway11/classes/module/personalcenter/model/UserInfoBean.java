package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * The login result: the user, the access token sent on later requests, the IM account (talkId,
 * talkPwd) and the communities the user works in. Cached as JSON under "sp_userinfo"; the current
 * community is cached under "sp_community".
 */
public class UserInfoBean {

    private String id;
    private String fullName;
    private String avatar;
    private String roleType;
    private String accessToken;
    private String talkId;
    private String talkPwd;
    private List<Community> communitys;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTalkId() {
        return talkId;
    }

    public String getTalkPwd() {
        return talkPwd;
    }

    public List<Community> getCommunitys() {
        return communitys;
    }

    /**
     * A community of the user.
     */
    public static class Community implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
