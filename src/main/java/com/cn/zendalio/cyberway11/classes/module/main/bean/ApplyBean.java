/*
 * Holds one requested material with its quantity and remarks; there are no setters or constructor,
 * so the fields only get values by field-level filling such as Gson.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * One material line of a purchase demand or apply (DemandApprovaBean.array).
 */
public class ApplyBean {

    private Materiel materiel;
    /**
     * qty is text, so callers must parse it before calculating with it.
     */
    private String qty;
    private String remarks;

    public Materiel getMateriel() {
        return materiel;
    }

    public String getQty() {
        return qty;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * The material itself.
     */
    public static class Materiel {

        /**
         * All four values are text as received; any of them is null when the data lacks it.
         */
        private String name;
        private String brand;
        private String specModel;
        private String purchaseUnit;

        public String getName() {
            return name;
        }

        public String getBrand() {
            return brand;
        }

        public String getSpecModel() {
            return specModel;
        }

        public String getPurchaseUnit() {
            return purchaseUnit;
        }
    }
}
