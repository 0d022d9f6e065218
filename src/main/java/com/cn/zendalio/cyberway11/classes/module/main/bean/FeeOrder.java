package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.ArrayList;

/**
 * The fee list of a work order: the total, the call-out charge, the material costs and the labour
 * items. Amounts are numeric text (read with Double.valueOf).
 */
public class FeeOrder {

    private String allCost;
    private String callOutCharge;
    private String payStatus;
    private ArrayList<ItemCost> maiterialCostList;
    private ArrayList<MaintainItemList> maintainItemList;

    public String getAllCost() {
        return allCost;
    }

    public String getCallOutCharge() {
        return callOutCharge;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public ArrayList<ItemCost> getMaiterialCostList() {
        return maiterialCostList;
    }

    public ArrayList<MaintainItemList> getMaintainItemList() {
        return maintainItemList;
    }

    /**
     * A material used on the order: num of it at price per unit, total = the line's cost.
     * requestNum is the quantity requested, the most that may be used.
     */
    public static class ItemCost {

        private String formMaterialId;
        private String name;
        private String num;
        private int requestNum;
        private String unit;
        private String price;
        private String priceUnit;
        private String total;

        public String getFormMaterialId() {
            return formMaterialId;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public int getRequestNum() {
            return requestNum;
        }

        public String getUnit() {
            return unit;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public String getTotal() {
            return total;
        }
    }

    /**
     * A labour item: workNum shares at workPay each, workMoney in all (same shape as
     * WordOrderDetail.MaintainItemList).
     */
    public static class MaintainItemList {

        private String id;
        private String name;
        private int workNum;
        private String workPay;
        private String workMoney;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getWorkNum() {
            return workNum;
        }

        public String getWorkPay() {
            return workPay;
        }

        public String getWorkMoney() {
            return workMoney;
        }
    }
}
