/*
 * Holds one club member row with id, name and mobile phone, each a String exposed through a getter
 * only.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * One club member row.
 */
public class MemberBean {
    private String memberId;
    private String memberName;
    private String mobilePhone;

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }
}
