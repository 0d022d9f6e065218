/*
 * The reply of one order's detail, read-only like OrderBean: only getters, filled from outside.
 * Its Order adds the consignee, created date, shop id and freight, and carries evaluateStatus for
 * the whole order rather than for each line. Its Item has fewer fields than OrderBean.Item: there
 * is no goods id and there are no return or exchange flags.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.List;

/**
 * The detail of one shop order (the first element of list).
 */
public class OrderDetailBean {

    /**
     * Callers take element 0; a null or empty list means there is no order to show, and reading
     * get(0) would then throw.
     */
    private List<Order> list;

    public List<Order> getList() {
        return list;
    }

    /**
     * An order with its consignee, amounts (numeric text) and states (status 0 = cancelled,
     * paymentStatus 0 = unpaid, shippingStatus 0/1/2 = to ship, shipped, received).
     */
    public static class Order {

        private String orderNo;
        /**
         * Kept as text just as it arrives; nothing here parses or formats it.
         */
        private String createdDate;
        private String shopId;
        private String shopName;
        private String consigneeName;
        private String consigneeMobile;
        private String consigneeAddress;
        /**
         * paymentAmount and freight are numeric text, so parse them before adding or comparing; an
         * order total is not computed here.
         */
        private String paymentAmount;
        private String freight;
        private int status;
        private int paymentStatus;
        private int shippingStatus;
        /**
         * A single flag for the whole order; no line item of this class has its own evaluation
         * flag.
         */
        private boolean evaluateStatus;
        private List<Item> items;

        public String getOrderNo() {
            return orderNo;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public String getFreight() {
            return freight;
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

        public boolean isEvaluateStatus() {
            return evaluateStatus;
        }

        /**
         * Returns the field itself, which is null when the data has no items.
         */
        public List<Item> getItems() {
            return items;
        }
    }

    /**
     * A goods line. goodPic may hold several comma-separated pictures.
     */
    public static class Item {

        private String goodsName;
        private String goodsNum;
        private String goodsPrice;
        private String goodPic;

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
    }
}
