/*
 * A page of shop orders as read from a reply: OrderBean holds the orders, each OrderListBean holds
 * its goods lines as Item objects, and nothing in the file changes or checks them. The fields are
 * private, with getters only and no constructor or setter, so they are filled from outside by
 * direct field access, for example by a JSON mapper. A field missing from the data stays at the
 * Java default: null for text and lists, 0 for the int states and false for the booleans.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.ArrayList;

/**
 * A page of shop orders.
 */
public class OrderBean {

    /**
     * Null when the data has no list; the getter returns this field itself, so callers must check
     * for null and any change they make to the list shows up here.
     */
    private ArrayList<OrderListBean> list;

    public ArrayList<OrderListBean> getList() {
        return list;
    }

    /**
     * An order: status 0 = cancelled, paymentStatus 0 = unpaid, shippingStatus 0/1/2 = to ship,
     * shipped, received. Amounts are numeric text.
     */
    public static class OrderListBean {

        private String id;
        private String orderNo;
        private String shopName;
        /**
         * Counts and amounts are text, so they must be parsed before any arithmetic; a parse fails
         * on null or non-numeric text.
         */
        private String goodsNum;
        private String goodsAmount;
        private String paymentAmount;
        /**
         * The three state codes are independent, and a screen must combine them; for example
         * status 1, paymentStatus 1, shippingStatus 1 is a paid, shipped order that is not
         * cancelled.
         */
        private int status;
        private int paymentStatus;
        private int shippingStatus;
        private ArrayList<Item> items;

        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getGoodsAmount() {
            return goodsAmount;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public int getStatus() {
            return status;
        }

        public int getPaymentStatus() {
            return paymentStatus;
        }

        public int getShippingStatus() {
            return shippingStatus;
        }

        public ArrayList<Item> getItems() {
            return items;
        }
    }

    /**
     * A goods line of an order. goodPic may hold several comma-separated pictures.
     */
    public static class Item {

        private String goodsId;
        private String goodsName;
        private String goodsNum;
        private String goodsPrice;
        /**
         * Split on commas to get each picture, for example "a.jpg,b.jpg" gives two pictures; a
         * single picture has no comma.
         */
        private String goodPic;
        private String changeOrderMsg;
        /**
         * These flags are false when the data leaves them out, so a missing flag reads the same as
         * a flag set to false.
         */
        private boolean evaluateStatus;
        private boolean exchangeGoods;
        private boolean goodsReturned;
        private boolean returnPolicyStatus;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getGoodPic() {
            return goodPic;
        }

        public String getChangeOrderMsg() {
            return changeOrderMsg;
        }

        public boolean isEvaluateStatus() {
            return evaluateStatus;
        }

        public boolean isExchangeGoods() {
            return exchangeGoods;
        }

        public boolean isGoodsReturned() {
            return goodsReturned;
        }

        public boolean isReturnPolicyStatus() {
            return returnPolicyStatus;
        }
    }
}
