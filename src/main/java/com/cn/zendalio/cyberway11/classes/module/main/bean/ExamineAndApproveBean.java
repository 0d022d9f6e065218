/*
 * Holds one record of fee and adjustment data: ids, a community, house and customer, bill and date
 * fields, several amounts and adjustment details, all kept as strings, plus a selection flag for
 * lists. Each getter and setter only stores or returns its value unchanged. Nothing is parsed,
 * checked or computed here, so values such as amountAfter hold only what was set and are not
 * derived from the other amounts. toString prints every field for logging.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * 类目：审核
 */
public class ExamineAndApproveBean {

    /**
     * uuid is never generated here; it stays null until setUuid is called or the field is written
     * directly.
     */
    String uuid;
    /**
     * All of these fields are strings, including the amounts, dates and adjustRatio, so any
     * arithmetic or date comparison needs parsing by the caller, and a null or non-numeric value
     * only shows up there. Being package-private, the fields can also be written directly by
     * classes in this package, which skips the setters.
     */
    String communityName,houseDiscountId, memo, adjustDate, adjustTable,
            billNo, accountingDate, house, customer,
            amount, amountReceivable, amountPaid, discountAmount,
            receivableDate, payerName, amountAfter, adjustAmount,
            adjustMethod, adjustRatio, feeItemName, amountOwed, invalidMemo,amountMethod;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHouseDiscountId() {
        return houseDiscountId;
    }

    public void setHouseDiscountId(String houseDiscountId) {
        this.houseDiscountId = houseDiscountId;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getAdjustDate() {
        return adjustDate;
    }

    public void setAdjustDate(String adjustDate) {
        this.adjustDate = adjustDate;
    }

    public String getAdjustTable() {
        return adjustTable;
    }

    public void setAdjustTable(String adjustTable) {
        this.adjustTable = adjustTable;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getAccountingDate() {
        return accountingDate;
    }

    public void setAccountingDate(String accountingDate) {
        this.accountingDate = accountingDate;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * amount, amountReceivable, amountPaid and discountAmount are independent strings. Setting
     * amount "100.00" and discountAmount "10.00" leaves amountAfter unchanged unless it is set
     * separately.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountReceivable() {
        return amountReceivable;
    }

    public void setAmountReceivable(String amountReceivable) {
        this.amountReceivable = amountReceivable;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getReceivableDate() {
        return receivableDate;
    }

    public void setReceivableDate(String receivableDate) {
        this.receivableDate = receivableDate;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getAmountAfter() {
        return amountAfter;
    }

    public void setAmountAfter(String amountAfter) {
        this.amountAfter = amountAfter;
    }

    public String getAdjustAmount() {
        return adjustAmount;
    }

    public void setAdjustAmount(String adjustAmount) {
        this.adjustAmount = adjustAmount;
    }

    public String getAdjustMethod() {
        return adjustMethod;
    }

    public void setAdjustMethod(String adjustMethod) {
        this.adjustMethod = adjustMethod;
    }

    /**
     * adjustRatio is stored as text, and no code here ties it to adjustAmount or amountAfter.
     */
    public String getAdjustRatio() {
        return adjustRatio;
    }

    public void setAdjustRatio(String adjustRatio) {
        this.adjustRatio = adjustRatio;
    }

    public String getFeeItemName() {
        return feeItemName;
    }

    public void setFeeItemName(String feeItemName) {
        this.feeItemName = feeItemName;
    }

    /**
     * amountOwed is not computed from amountReceivable and amountPaid; it is only the value last
     * set.
     */
    public String getAmountOwed() {
        return amountOwed;
    }

    public void setAmountOwed(String amountOwed) {
        this.amountOwed = amountOwed;
    }

    public String getInvalidMemo() {
        return invalidMemo;
    }

    public void setInvalidMemo(String invalidMemo) {
        this.invalidMemo = invalidMemo;
    }
    /**
     * isSelect starts false on every new instance and is independent of the data fields, so a
     * freshly built list has nothing selected until setSelect(true) is called on an item.
     */
    boolean isSelect=false;

    /**
     * Under JavaBeans naming, the isSelect/setSelect pair describes a boolean property called
     * select, not isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getAmountMethod() {
        return amountMethod;
    }

    public void setAmountMethod(String amountMethod) {
        this.amountMethod = amountMethod;
    }

    /**
     * Lists every field in a fixed order, followed by isSelect. Strings are quoted, and unset ones
     * print as 'null', for example uuid='null'.
     */
    @Override
    public String toString() {
        return "ExamineAndApproveBean{" +
                "uuid='" + uuid + '\'' +
                ", communityName='" + communityName + '\'' +
                ", houseDiscountId='" + houseDiscountId + '\'' +
                ", memo='" + memo + '\'' +
                ", adjustDate='" + adjustDate + '\'' +
                ", adjustTable='" + adjustTable + '\'' +
                ", billNo='" + billNo + '\'' +
                ", accountingDate='" + accountingDate + '\'' +
                ", house='" + house + '\'' +
                ", customer='" + customer + '\'' +
                ", amount='" + amount + '\'' +
                ", amountReceivable='" + amountReceivable + '\'' +
                ", amountPaid='" + amountPaid + '\'' +
                ", discountAmount='" + discountAmount + '\'' +
                ", receivableDate='" + receivableDate + '\'' +
                ", payerName='" + payerName + '\'' +
                ", amountAfter='" + amountAfter + '\'' +
                ", adjustAmount='" + adjustAmount + '\'' +
                ", adjustMethod='" + adjustMethod + '\'' +
                ", adjustRatio='" + adjustRatio + '\'' +
                ", feeItemName='" + feeItemName + '\'' +
                ", amountOwed='" + amountOwed + '\'' +
                ", invalidMemo='" + invalidMemo + '\'' +
                ", amountMethod='" + amountMethod + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
