/*
 * Holds the data of one application with getters only: the applicant, the advisor, the card
 * choice, the price breakdown, two reviewer remarks and pictures. Every field is a String, a
 * boolean or an ArrayList of String, all of which are Serializable, so the whole bean can go into
 * a Bundle.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One club join application. It travels to the detail and audit screens in a Bundle, so it is
 * Serializable. Prices are decimal strings.
 */
public class ClubExamineBean implements Serializable {
    private String id;
    private String clubId;
    private String status;
    private String name;
    private String gender;
    private String certificateType;
    private String certificateNo;
    private String mobilePhone;
    private String address;
    /**
     * Both the advisor's shown name and its id are kept, and each has its own getter.
     */
    private String advisor;
    private String advisorId;
    private String selectCardMode;
    /**
     * This is a primitive, so a value that is never set reads as false rather than as unknown.
     */
    private boolean entityCard;
    private String cardName;
    private String cardType;
    private String cardActivateDate;
    private String cardEndDate;
    /**
     * The prices are strings, so a missing price is null rather than 0, and any arithmetic has to
     * parse them first.
     */
    private String marketPrice;
    private String sourcePrice;
    private String preferentialMoney;
    private String price;
    private String preferentialReason;
    private String managerRemark;
    private String leaderRemark;
    private String userPic;
    /**
     * Nothing here sets it, so it is null rather than an empty list until it is filled.
     */
    private ArrayList<String> cardPic;

    public String getId() {
        return id;
    }

    public String getClubId() {
        return clubId;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getAddress() {
        return address;
    }

    public String getAdvisor() {
        return advisor;
    }

    public String getAdvisorId() {
        return advisorId;
    }

    public String getSelectCardMode() {
        return selectCardMode;
    }

    public boolean isEntityCard() {
        return entityCard;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardActivateDate() {
        return cardActivateDate;
    }

    public String getCardEndDate() {
        return cardEndDate;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getSourcePrice() {
        return sourcePrice;
    }

    public String getPreferentialMoney() {
        return preferentialMoney;
    }

    public String getPrice() {
        return price;
    }

    public String getPreferentialReason() {
        return preferentialReason;
    }

    public String getManagerRemark() {
        return managerRemark;
    }

    public String getLeaderRemark() {
        return leaderRemark;
    }

    public String getUserPic() {
        return userPic;
    }

    public ArrayList<String> getCardPic() {
        return cardPic;
    }
}
