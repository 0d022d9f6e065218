/*
 * Holds the full detail of one work order as a plain mutable record: ids and status values,
 * reporter, address and plan times, prices, worker and dispatcher contacts, request states,
 * materials, co-workers, logs and attachment lists. The non-static inner classes Audio, AddPerson,
 * MaintainLog, FileType and MaintainItemList type the list elements, so each of their instances
 * belongs to an enclosing WordOrderDetail. Many fields are public yet also have accessors; both
 * routes reach the same storage, and no setter checks, copies or converts its argument. Getters
 * return the stored lists themselves, so edits through a returned list change this object.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies to the whole class body, so unused-member warnings are also silenced inside the inner
 * classes.
 */
@SuppressWarnings("unused")
public class WordOrderDetail {
    //单子生成来源
    public int formTypeSource;
    /**
     * Kept as text beside the numeric formTypeSource; no code here links the two, so setting one
     * leaves the other as it was.
     */
    public String formType;
    /**
     * An int that starts at 0 in a new instance and is stored apart from status and statusString;
     * changing one never updates the others.
     */
    public int sourceStatus;
    //工单编号
    public String id;
    /**
     * 订单流水号
     */
    public String formNo;
    /**
     * 紧急程度
     */
    public String emergencyLevel;
    /**
     * 服务项目
     */
    public String maintainItem;
    // 提交日期
    public String reportTime;
    // 申报人姓名
    public String reporterName;
    // 申报人手机号
    public String reporterPhone;
    //存放技能地方
    private List<String> skills;

    // 故障内容
    public String contentText;

    /**单据状态名称
     */
    public String statusString;
    /**
     * 单据状态
     */
    public int status;
    /**
     * 预计施工单价
     */
    public String hourPrice;

    //评论
    private String handleResult;

    /**
     * Paired with handleResult above, but each has its own getter and setter and nothing here
     * combines or checks them together.
     */
    private String handleRemark;
    //故障名称
    private String malfunctionNames;

    /**
     * maintainItem is public, so this getter and a direct field read always return the same value.
     */
    public String getMaintainItem() {
        return maintainItem;
    }

    public void setMaintainItem(String maintainItem) {
        this.maintainItem = maintainItem;
    }

    public int getSourceStatus() {
        return sourceStatus;
    }

    public void setSourceStatus(int sourceStatus) {
        this.sourceStatus = sourceStatus;
    }

    /**
     * Public list of MaintainLog entries, null until assigned; since MaintainLog is an inner
     * class, entries built in code need an outer instance, as in detail.new MaintainLog().
     */
    public List<MaintainLog> logs;
    // 签到时间
    public String signTime;
    // 故障地址
    public String address;
    // 预约时间
    public String planTime;
    // 预约日期
    public String planDay;
    // 预约时间起始
    public String planStartTime;
    // 预约时间结束
    public String planEndTime;

    //工单费用
    public String workPay;
    //施工类型
    public String hourPriceType;

    // 维修完成时间
    public String workEndTime;
    /**
     * Private, unlike the public reporter and address fields above, so it is reachable only
     * through getAvatar and setAvatar.
     */
    private String avatar;//头像
    /**
     * This list and the next three hold FileType entries, each carrying only id, filePath,
     * fileName and originalFileName; every list stays null until its setter runs.
     */
    private ArrayList<FileType> signAttachment;

    private ArrayList<FileType> imageAttachment;//工单照片

    private ArrayList<FileType> handleAttachments;

    private ArrayList<FileType> receiptAttachments;

    /**
     * Its element type is the nested MaiterialList of SelectWlBean, so the shape of material
     * entries is set by that class, not by this one.
     */
    private ArrayList<SelectWlBean.MaiterialList> materialArray;

    public ArrayList<SelectWlBean.MaiterialList> getMaterialArray() {
        return materialArray;
    }

    /**
     * Reads materialAuditRemark, which is declared further down; a method body may use any field
     * of its class regardless of where the field appears.
     */
    public String getMaterialAuditRemark() {
        return materialAuditRemark;
    }

    public void setMaterialAuditRemark(String materialAuditRemark) {
        this.materialAuditRemark = materialAuditRemark;
    }

    public void setMaterialArray(ArrayList<SelectWlBean.MaiterialList> materialArray) {
        this.materialArray = materialArray;
    }

    /**
     * A boolean field, so it reads false until setAddWorkerWaitAudit(true) is called.
     */
    private boolean addWorkerWaitAudit;
    //添加同事时需要传递工人id
    private String addWorkerId;

    //第三方工人
    private boolean thirdWorker;
    /**
     * Stored beside the thirdWorker flag, but nothing here requires it to be set only when
     * thirdWorker is true, or cleared when it is false.
     */
    private String thirdResponsibleBy;

    //已评价属性
    //加工人评价
    private String addWorkerPerformance;
    //判断单子是否可以被申请把单
    private boolean toDeveloper;
    /**
     * Kept apart from workerUserId; the two identifiers are set independently and neither is
     * derived from the other.
     */
    private String workerId;
    //员工userId
    private String workerUserId;

    // 员工电话
    private String workerMobileTel;

    // 初次分单人
    private String cheker;

    // 初次分单人的电话
    private String chekerMobileTel;

    // 初次分单人员工ID
    private String chekerId;

    // 初次分单推荐项目
    private List<MaintainItemList> maintainItemList;

    // 取消人
    private String cancelUser;

    // 待处理返单申请状态
    private int returnFormRequestStatus;
    // 待处理返单申请时间
    private String returnFormRequestTime;
    //挂起申请状态
    private int hangupRequestStatus;
    // 挂起申请时间
    private String hangupRequestTime;
    //支付状态
    private int payStatus;

    // 总价格
    private double totalPrice;
    // 物料状态
    private int materialStatus;
    //物料审核备注
    private String materialAuditRemark;

    /**
     * Accessors for chekerTalkAppKey, whose field is declared just below them.
     */
    public String getChekerTalkAppKey() {
        return chekerTalkAppKey;
    }

    public void setChekerTalkAppKey(String chekerTalkAppKey) {
        this.chekerTalkAppKey = chekerTalkAppKey;
    }

    /**
     * With chekerTalkId this makes the dispatcher's pair of talk values, mirroring workerTalkId
     * and workerTalkAppKey for the worker; all four have separate setters and are never checked
     * against each other.
     */
    private String chekerTalkAppKey;
    // 初次分单人talkId
    private String chekerTalkId;

    //工头talkId
    private String workerTalkId;
    //工头talkAppKey
    private String workerTalkAppKey;
    /**
     * The worker as a single string, stored separately from workerId, workerUserId and
     * workerMobileTel.
     */
    private String worker;
    // 是否更改呼叫中心分配
    private boolean hasChangeCenterAllot;
    // 更改呼叫中心分配时间
    private String changeCenterAllotTime;

    //语音附件
    public class Audio {
        /**
         * Accessors for id sit above the field declarations; the order of members inside a class
         * body does not matter to Java.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Every Audio field is a String, contentLength included, so any size arithmetic needs
         * parsing first; the same type also serves as the element of videoAttachment.
         */
        private String id;
        private String filePath;
        private String fileName;
        private String originalFileName;
        private String contentType;
        private String thumbFilePath;
        private String contentLength;

        public String getFilePath() {
            return filePath;
        }


        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getOriginalFileName() {
            return originalFileName;
        }

        public void setOriginalFileName(String originalFileName) {
            this.originalFileName = originalFileName;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getThumbFilePath() {
            return thumbFilePath;
        }

        public void setThumbFilePath(String thumbFilePath) {
            this.thumbFilePath = thumbFilePath;
        }

        public String getContentLength() {
            return contentLength;
        }

        public void setContentLength(String contentLength) {
            this.contentLength = contentLength;
        }
    }

    /**
     * Audio is an inner class, so entries created in code must be built as detail.new Audio() on
     * an existing WordOrderDetail.
     */
    private ArrayList<Audio> audioAttachment;
    //视频附件
    private ArrayList<Audio> videoAttachment;


    /**
     * Public list of AddPerson entries, each with its own allow flag and performance value; it
     * sits beside the single addWorkerId string and nothing here keeps the two consistent.
     */
    public ArrayList<AddPerson> addWorkerArray;
    // 添加同事
    public boolean isAddWorker;

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getChekerId() {
        return chekerId;
    }

    public void setChekerId(String chekerId) {
        this.chekerId = chekerId;
    }

    /**
     * A double that reads 0.0 when never set, while hourPrice, workPay and the item prices are
     * strings, so mixing them needs a parse step.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Reads false for a new instance until setToDeveloper(true) is called.
     */
    public boolean isToDeveloper() {
        return toDeveloper;
    }

    public void setToDeveloper(boolean toDeveloper) {
        this.toDeveloper = toDeveloper;
    }

    public String getWorkerUserId() {
        return workerUserId;
    }

    public void setWorkerUserId(String workerUserId) {
        this.workerUserId = workerUserId;
    }

    public String getCheker() {
        return cheker;
    }

    public void setCheker(String cheker) {
        this.cheker = cheker;
    }

    public String getChekerMobileTel() {
        return chekerMobileTel;
    }

    public void setChekerMobileTel(String chekerMobileTel) {
        this.chekerMobileTel = chekerMobileTel;
    }

    public String getChekerTalkId() {
        return chekerTalkId;
    }

    public void setChekerTalkId(String chekerTalkId) {
        this.chekerTalkId = chekerTalkId;
    }

    public String getCancelUser() {
        return cancelUser;
    }

    public void setCancelUser(String cancelUser) {
        this.cancelUser = cancelUser;
    }

    /**
     * Returns the stored list of inner MaintainItemList entries as is; null until
     * setMaintainItemList runs.
     */
    public List<MaintainItemList> getMaintainItemList() {
        return maintainItemList;
    }

    public void setMaintainItemList(List<MaintainItemList> maintainItemList) {
        this.maintainItemList = maintainItemList;
    }

    /**
     * Returns the stored list itself or null; MaintainItemList keeps its own skills list, which is
     * not merged with this one.
     */
    public List<String> getSkills() {
        return skills;
    }

    public void setSkills(List<String> skills) {
        this.skills = skills;
    }

    public String getMalfunctionNames() {
        return malfunctionNames;
    }

    public void setMalfunctionNames(String malfunctionNames) {
        this.malfunctionNames = malfunctionNames;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Like hangupRequestStatus, payStatus and materialStatus, this int reads 0 when never set, so
     * a stored 0 cannot be told apart from a missing value.
     */
    public int getReturnFormRequestStatus() {
        return returnFormRequestStatus;
    }

    public void setReturnFormRequestStatus(int returnFormRequestStatus) {
        this.returnFormRequestStatus = returnFormRequestStatus;
    }

    /**
     * Times in this class are plain strings with no parsing or format check here, so ordering or
     * comparing them is left to the caller.
     */
    public String getReturnFormRequestTime() {
        return returnFormRequestTime;
    }

    public void setReturnFormRequestTime(String returnFormRequestTime) {
        this.returnFormRequestTime = returnFormRequestTime;
    }

    public int getHangupRequestStatus() {
        return hangupRequestStatus;
    }

    public void setHangupRequestStatus(int hangupRequestStatus) {
        this.hangupRequestStatus = hangupRequestStatus;
    }

    public String getHangupRequestTime() {
        return hangupRequestTime;
    }

    public void setHangupRequestTime(String hangupRequestTime) {
        this.hangupRequestTime = hangupRequestTime;
    }

    public String getWorkerTalkAppKey() {
        return workerTalkAppKey;
    }

    public void setWorkerTalkAppKey(String workerTalkAppKey) {
        this.workerTalkAppKey = workerTalkAppKey;
    }

    public String getWorker() {
        return worker;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }

    public String getWorkerMobileTel() {
        return workerMobileTel;
    }

    public void setWorkerMobileTel(String workerMobileTel) {
        this.workerMobileTel = workerMobileTel;
    }

    public String getWorkerTalkId() {
        return workerTalkId;
    }

    public void setWorkerTalkId(String workerTalkId) {
        this.workerTalkId = workerTalkId;
    }

    public String getAddWorkerPerformance() {
        return addWorkerPerformance;
    }

    public void setAddWorkerPerformance(String addWorkerPerformance) {
        this.addWorkerPerformance = addWorkerPerformance;
    }

    /**
     * Returns materialStatus; isMaterialStatus further down returns the same field, so both give 0
     * when nothing was set.
     */
    public int getMaterialStatus() {
        return materialStatus;
    }

    public String getChangeCenterAllotTime() {
        return changeCenterAllotTime;
    }

    public void setChangeCenterAllotTime(String changeCenterAllotTime) {
        this.changeCenterAllotTime = changeCenterAllotTime;
    }

    /**
     * Paired with changeCenterAllotTime, but setting this flag neither fills in nor clears that
     * time, and setting the time leaves the flag unchanged.
     */
    public boolean isHasChangeCenterAllot() {
        return hasChangeCenterAllot;
    }

    public void setHasChangeCenterAllot(boolean hasChangeCenterAllot) {
        this.hasChangeCenterAllot = hasChangeCenterAllot;
    }

    public int isMaterialStatus() {
        return materialStatus;
    }

    public void setMaterialStatus(int materialStatus) {
        this.materialStatus = materialStatus;
    }

    public String getHandleResult() {
        return handleResult;
    }

    public void setHandleResult(String handleResult) {
        this.handleResult = handleResult;
    }

    public String getHandleRemark() {
        return handleRemark;
    }

    public void setHandleRemark(String handleRemark) {
        this.handleRemark = handleRemark;
    }

    public int getFormTypeSource() {
        return formTypeSource;
    }

    public void setFormTypeSource(int formTypeSource) {
        this.formTypeSource = formTypeSource;
    }

    /**
     * The plan is held in two forms: planTime as one string, and planDay with planStartTime and
     * planEndTime as three; each setter updates only its own field, so the forms can disagree.
     */
    public String getPlanDay() {
        return planDay;
    }

    public void setPlanDay(String planDay) {
        this.planDay = planDay;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    /**
     * Inner class for one added co-worker; all its fields are public except avatar, which only
     * getAvatar and setAvatar reach.
     */
    public class AddPerson {

        /**
         * An int here, while the order-level addWorkerPerformance is a String, so values moved
         * between them need conversion.
         */
        public int performance;
        public String workerId;
        public String mobileTel;
        /**
         * Reads false for each new entry until set.
         */
        public boolean allow;
        public String talkId;
        public String name;
        private String avatar;
        public String talkAppKey;

        public String getWorkerId() {
            return workerId;
        }

        public int getPerformance() {
            return performance;
        }

        public void setPerformance(int performance) {
            this.performance = performance;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public String getTalkId() {
            return talkId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setTalkId(String talkId) {
            this.talkId = talkId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobileTel() {
            return mobileTel;
        }

        public void setMobileTel(String mobileTel) {
            this.mobileTel = mobileTel;
        }

        public boolean isAllow() {
            return allow;
        }

        public void setAllow(boolean allow) {
            this.allow = allow;
        }

        public String getTalkAppKey() {
            return talkAppKey;
        }

        public void setTalkAppKey(String talkAppKey) {
            this.talkAppKey = talkAppKey;
        }
    }

    /**
     * Returns the public addWorkerArray as stored, null until assigned, so callers iterating it
     * must check first.
     */
    public ArrayList<AddPerson> getAddWorkerArray() {
        return addWorkerArray;
    }

    public void setAddWorkerArray(ArrayList<AddPerson> addWorkerArray) {
        this.addWorkerArray = addWorkerArray;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    /**
     * Inner class for one entry of logs; its six fields are private strings reached only through
     * accessors, several declared after the methods that use them.
     */
    public class MaintainLog {
        private String id;
        private String handlerMobileTel;
        private String workReport;

        public String getWorkReport() {
            return workReport;
        }

        public void setWorkReport(String workReport) {
            this.workReport = workReport;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHandlerMobileTel() {
            return handlerMobileTel;
        }

        public void setHandlerMobileTel(String handlerMobileTel) {
            this.handlerMobileTel = handlerMobileTel;
        }

        private String handler;
        private String logTime;
        private String oper;

        public String getOper() {
            return oper;
        }

        public void setOper(String oper) {
            this.oper = oper;
        }

        public String getLogTime() {
            return logTime;
        }

        public void setLogTime(String logTime) {
            this.logTime = logTime;
        }

        public String getHandler() {
            return handler;
        }

        public void setHandler(String handler) {
            this.handler = handler;
        }
    }

    /**
     * Inner class for one stored file, with four string fields; unlike Audio it carries no content
     * type, thumbnail path or length.
     */
    public class FileType {
        private String id;
        private String filePath;
        private String fileName;
        private String originalFileName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getOriginalFileName() {
            return originalFileName;
        }

        public void setOriginalFileName(String originalFileName) {
            this.originalFileName = originalFileName;
        }
    }

    /**
     * Inner class for one entry of maintainItemList, with its own hourPrice, workNum, workPay,
     * workMoney, status and skills; these are never copied to or from the order-level hourPrice,
     * workPay or skills.
     */
    public class MaintainItemList {

        /**
         * id : 1
         * name : 普通维修
         */

        private String id;
        private String name;
        private String hourPrice;
        /**
         * The only numeric count among the item's values; combining it with the string prices, for
         * example hourPrice "50" and workNum 2, needs the string parsed before multiplying to get
         * 100.
         */
        private int workNum;
        private String workPay;
        private String workMoney;

        public int getWorkNum() {
            return workNum;
        }

        public void setWorkNum(int workNum) {
            this.workNum = workNum;
        }

        public String getWorkMoney() {
            return workMoney;
        }

        public void setWorkMoney(String workMoney) {
            this.workMoney = workMoney;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Declared after its accessors and reads 0 until setStatus is called.
         */
        private int status;

        private List<String> skills;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHourPrice() {
            return hourPrice;
        }

        public void setHourPrice(String hourPrice) {
            this.hourPrice = hourPrice;
        }

        public String getWorkPay() {
            return workPay;
        }

        public void setWorkPay(String workPay) {
            this.workPay = workPay;
        }

        public List<String> getSkills() {
            return skills;
        }

        public void setSkills(List<String> skills) {
            this.skills = skills;
        }
    }

    /**
     * Returns the public logs list itself, the same object a direct field read gives.
     */
    public List<MaintainLog> getLogs() {
        return logs;
    }

    public void setLogs(List<MaintainLog> logs) {
        this.logs = logs;
    }

    public String getHourPriceType() {
        return hourPriceType;
    }

    public void setHourPriceType(String hourPriceType) {
        this.hourPriceType = hourPriceType;
    }


    public String getWorkPay() {
        return workPay;
    }

    public void setWorkPay(String workPay) {
        this.workPay = workPay;
    }


    /**
     * Returns the numeric status only; statusString is a separate field and is not derived from
     * this number.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    /**
     * Shares its name with the public field isAddWorker; Java keeps field and method names apart,
     * so both compile and this method just reads the field.
     */
    public boolean isAddWorker() {
        return isAddWorker;
    }

    /**
     * Assigns without this. because the parameter addWorker does not shadow the field isAddWorker.
     */
    public void setAddWorker(boolean addWorker) {
        isAddWorker = addWorker;
    }

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }


    public String getEmergencyLevel() {
        return emergencyLevel;
    }

    /**
     * Reads false for a new instance; the flag and thirdResponsibleBy are set by separate calls.
     */
    public boolean isThirdWorker() {
        return thirdWorker;
    }

    public void setThirdWorker(boolean thirdWorker) {
        this.thirdWorker = thirdWorker;
    }

    public String getThirdResponsibleBy() {
        return thirdResponsibleBy;
    }

    public void setThirdResponsibleBy(String thirdResponsibleBy) {
        this.thirdResponsibleBy = thirdResponsibleBy;
    }

    public void setEmergencyLevel(String emergencyLevel) {
        this.emergencyLevel = emergencyLevel;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getHourPrice() {
        return hourPrice;
    }

    public void setHourPrice(String hourPrice) {
        this.hourPrice = hourPrice;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public String getReporterPhone() {
        return reporterPhone;
    }

    public void setReporterPhone(String reporterPhone) {
        this.reporterPhone = reporterPhone;
    }


    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }


    public String getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(String workEndTime) {
        this.workEndTime = workEndTime;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ArrayList<FileType> getSignAttachment() {
        return signAttachment;
    }

    public void setSignAttachment(ArrayList<FileType> signAttachment) {
        this.signAttachment = signAttachment;
    }

    public ArrayList<FileType> getImageAttachment() {
        return imageAttachment;
    }

    public ArrayList<FileType> getHandleAttachments() {
        return handleAttachments;
    }

    public void setHandleAttachments(ArrayList<FileType> handleAttachments) {
        this.handleAttachments = handleAttachments;
    }

    public ArrayList<FileType> getReceiptAttachments() {
        return receiptAttachments;
    }

    public void setReceiptAttachments(ArrayList<FileType> receiptAttachments) {
        this.receiptAttachments = receiptAttachments;
    }

    /**
     * Writes the same imageAttachment list that getImageAttachment returns, though the two are
     * declared apart.
     */
    public void setImageAttachment(ArrayList<FileType> imageAttachment) {
        this.imageAttachment = imageAttachment;
    }

    public boolean isAddWorkerWaitAudit() {
        return addWorkerWaitAudit;
    }

    public void setAddWorkerWaitAudit(boolean addWorkerWaitAudit) {
        this.addWorkerWaitAudit = addWorkerWaitAudit;
    }

    /**
     * A single id string kept apart from addWorkerArray; reading it does not consult that list.
     */
    public String getAddWorkerId() {
        return addWorkerId;
    }

    public void setAddWorkerId(String addWorkerId) {
        this.addWorkerId = addWorkerId;
    }

    public ArrayList<Audio> getAudioAttachment() {
        return audioAttachment;
    }

    public void setAudioAttachment(ArrayList<Audio> audioAttachment) {
        this.audioAttachment = audioAttachment;
    }

    public ArrayList<Audio> getVideoAttachment() {
        return videoAttachment;
    }

    /**
     * Takes Audio entries, the same element type used by audioAttachment, so video files carry the
     * same fields.
     */
    public void setVideoAttachment(ArrayList<Audio> videoAttachment) {
        this.videoAttachment = videoAttachment;
    }

}
