/*
 * The chosen materials of a work order as read from a reply: getters only, so the list and its
 * entries are filled from outside, and the list is null when the data has none.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.ArrayList;

/**
 * The materials chosen for a work order.
 */
public class SelectWlBean {

    private ArrayList<MaiterialList> maiterialCostList;

    public ArrayList<MaiterialList> getMaiterialCostList() {
        return maiterialCostList;
    }

    /**
     * A chosen material: num of it at price per priceUnit (numeric text), from a warehouse stock.
     */
    public static class MaiterialList {

        private String materialId;
        private String name;
        private String specModel;
        /**
         * num and price are text, unlike the int and double of MySelectWlBean, so parse them
         * before any total; for example num "2" at price "3.5" gives 7.0.
         */
        private String num;
        private String price;
        private String priceUnit;
        private String stockId;
        private String warehouseName;

        public String getMaterialId() {
            return materialId;
        }

        public String getName() {
            return name;
        }

        public String getSpecModel() {
            return specModel;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public String getStockId() {
            return stockId;
        }

        public String getWarehouseName() {
            return warehouseName;
        }
    }
}
