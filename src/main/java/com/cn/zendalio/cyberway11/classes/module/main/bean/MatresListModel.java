/*
 * Holds the stock materials of one category; no field has a setter, so values only come from
 * field-level filling.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.ArrayList;

/**
 * The materials in stock for one category.
 */
public class MatresListModel {

    /**
     * The list stays null when the data has no materialList, so callers check before iterating.
     */
    private ArrayList<MaterialList> materialList;

    public ArrayList<MaterialList> getMaterialList() {
        return materialList;
    }

    /**
     * A material in stock: num is the quantity in stock, price is numeric text per priceUnit.
     */
    public static class MaterialList {

        private String id;
        private String name;
        /**
         * num is an int and reads 0 when absent. price stays text and must be parsed before any
         * sum, e.g. "2.50" times a count of 3 gives 7.5.
         */
        private int num;
        private String unit;
        private String price;
        private String priceUnit;
        private String stockId;
        private String warehouseName;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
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

        public String getStockId() {
            return stockId;
        }

        public String getWarehouseName() {
            return warehouseName;
        }
    }
}
