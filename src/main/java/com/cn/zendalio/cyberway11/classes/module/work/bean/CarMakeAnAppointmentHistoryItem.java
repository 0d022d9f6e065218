/*
 * Holds one reservation's data with getters only, so screens can read these values but nothing
 * here can change them.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/**
 * One vehicle reservation, as listed by getCarReservationListData and returned by
 * getCarReservationById.
 */
public class CarMakeAnAppointmentHistoryItem {
    /**
     * The id is the key that getCarReservationById looks up.
     */
    private String id;
    private String reservationName;
    private String reservationPhoneNumber;
    private String reservationReason;
    private String numberPlate;
    private String channelNumber;
    /**
     * The start and end are kept as the strings the server sends; nothing in this class parses or
     * compares them.
     */
    private String reservationStartDate;
    private String reservationEndDate;

    public String getId() {
        return id;
    }

    public String getReservationName() {
        return reservationName;
    }

    public String getReservationPhoneNumber() {
        return reservationPhoneNumber;
    }

    public String getReservationReason() {
        return reservationReason;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public String getReservationStartDate() {
        return reservationStartDate;
    }

    public String getReservationEndDate() {
        return reservationEndDate;
    }
}
