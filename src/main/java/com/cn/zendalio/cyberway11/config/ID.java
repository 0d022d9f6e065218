/*
 * Holds the integer identifiers that the rest of the program refers to by name. The values fall
 * into numeric blocks: 400001–400040, 300001–300055, 1001–1009, the values 3000, 3001, 3002 and
 * 3004, 500001–500021, 600001–600020, 2000000–2000034, 1000006–1000010 and 8000001–8000012. Every
 * field is a public static final int set from a literal, so each one is a compile-time constant
 * that Java copies into any class using it when that class is compiled. A changed value therefore
 * reaches other classes only after they are recompiled as well.
 */
package com.cn.zendalio.cyberway11.config;

/**
 * The class has no instance state and no methods and serves only as a namespace for the constants.
 * It declares no constructor, so Java supplies a public no-argument one, but an instance offers
 * nothing that the static fields do not already give.
 */
public class ID {

    /**
     * Opens the 4000xx run, where each field from here through ID_GET_listByQrcode takes the value
     * of the one before it plus one. The run ends at 400040, so the next unused number in it is
     * 400041.
     */
    public static final int ID_XJ_LIST = 400001;
    public static final int ID_XJ_DETAIL = 400002;
    /**
     * Names with mixed case, such as this one, must be used exactly as written, because Java
     * identifiers are case sensitive and other classes reach each constant by its exact name.
     */
    public static final int ID_Inspectionform_History_DETAIL = 400003;
    public static final int ID_Inspectionform_Submit_TASK = 400004;
    public static final int ID_inspectionformItem = 400005;
    public static final int ID_inspectionItemRecord = 400006;
    public static final int ID_inspectionItemRecord_submit = 400007;
    /**
     * Values in this run are all distinct, so any of them can appear together as case labels in
     * one switch statement. Two case labels with the same constant value in a single switch do not
     * compile.
     */
    public static final int ID_equipmentApp_equipmentRecord = 400008;
    public static final int ID_equipmentApp_equipmentRecord_submit = 400009;
    public static final int ID_equipmentApp_runform_submit = 400010;
    public static final int ID_equipmentApp_runform_detail = 400011;
    /**
     * 400012 follows the pattern 400000 plus the field's position in the run; this is the twelfth
     * field after ID_XJ_LIST at 400001.
     */
    public static final int ID_getInspectionFormItemSign = 400012;
    public static final int ID_GET_receivedForm = 400013;
    public static final int ID_GET_getByQrcode = 400014;
    /**
     * Sits at 400015, midway through the run, between ID_GET_getByQrcode at 400014 and
     * ID_GET_CHECK_LIST at 400016.
     */
    public static final int ID_Total_submit = 400015;
    public static final int ID_GET_CHECK_LIST = 400016;
    public static final int ID_GET_CHECK_ITEM_LIST = 400017;
    public static final int ID_received_item = 400018;
    public static final int ID_GET_spotCheckFormItem = 400019;
    /**
     * This constant and ID_GET_spotCheck_submit at 400029 are separate identifiers with different
     * values. Using one in place of the other in calling code still compiles but silently passes a
     * different number.
     */
    public static final int ID_spotCheckFormItemRecord_submit = 400020;
    public static final int ID_GET_sign = 400021;
    public static final int ID_GET_mt_receivedForm = 400022;
    public static final int ID_GET_mt_sign = 400023;
    public static final int ID_GET_mt_item_detail = 400024;
    /**
     * The five mt constants from ID_GET_mt_receivedForm hold 400022 through 400026, and
     * ID_GET_mt_RecordSubmit continues the group at 400027.
     */
    public static final int ID_GET_mt_equipmentRecord = 400025;
    public static final int ID_GET_mt_submit = 400026;
    public static final int ID_GET_mt_RecordSubmit = 400027;
    public static final int ID_GET_spotCheck_list = 400028;
    public static final int ID_GET_spotCheck_submit = 400029;
    /**
     * The three repairFormItem constants take the consecutive values 400030, 400031 and 400032, in
     * the order detail, submit and sign.
     */
    public static final int ID_GET_repairFormItem_detail = 400030;
    public static final int ID_GET_repairFormItem_submit = 400031;
    public static final int ID_GET_repairFormItem_sign = 400032;
    public static final int ID_GET_repair_equipmentRecord = 400033;
    public static final int ID_GET_repair_equipmentRecord_submit = 400034;
    /**
     * 400040 here is the fortieth and last value of the run. No other field in the class uses a
     * 4000xx number, so the run is closed by this line.
     */
    public static final int ID_GET_repairform_Check_list = 400035;
    public static final int ID_GET_repairform_spotCheck_submit = 400036;
    public static final int ID_GET_statusNumber = 400037;
    public static final int ID_GET_maintain_equipmentList = 400038;
    public static final int ID_GET_repair_equipmentList = 400039;
    public static final int ID_GET_listByQrcode = 400040;
    /**
     * By value, this field belongs with ID_USER_LOGIN, ID_VALIDATE_PHONENO_OTP and ID_USER_INFO,
     * declared further down at 1000006, 1000007 and 1000009, not with the 4000xx run directly
     * above it.
     */
    public static final int ID_FORGET_PASSWORD = 1000010;
    // SIGN IN
    public static final int ID_SIGN_IN = 300001;
    // SIGN IN RECODE
    public static final int ID_SIGN_IN_RECODE = 300002;
    // DEPARTMENT LIST
    public static final int ID_DEPARTMENT_LIST = 300003;
    // CONTACT LIST
    public static final int ID_CONTACT_LIST = 300004;
    // THROUGH RECODE
    public static final int ID_THROUGH_RECODE = 300005;
    // REPAIR LIST XIU
    public static final int ID_REPAIR_LIST = 300006;
    // USER COMMUNITY LD VALIDATE
    public static final int ID_USER_COMMUNITY_LD_VALIDATE = 300007;
    // USER COMMUNITY ROOM-NO VALIDATE
    public static final int ID_USER_COMMUNITY_ROOMNO_VALIDATE = 300008;
    // NOTICE LIST
    public static final int ID_NOTICE_LIST = 300009;
    // MESSAGE LIST
    public static final int ID_MESSAGE_LIST = 300010;
    // NOTICE TITTLE LIST
    public static final int ID_NOTICE_TITTLE_LIST = 300011;
    // MESSAGE TITTLE LIST
    public static final int ID_MESSAGE_TITTLE_LIST = 300012;
    // REPAIR DETAIL
    public static final int ID_REPAIR_DETAIL = 300013;
    // PERSON INFO
    public static final int ID_PERSON_INFO = 300014;
    // BACKLOG LIST
    public static final int ID_BACKLOG_LIST = 300015;
    // SAVE INFO
    public static final int ID_SAVE_INFO = 300016;
    // NOTICE TITTLE LIST DETAIL
    public static final int ID_NOTICE_TITTLE_LIST_DETAIL = 300017;
    // HAS NEWS
    public static final int ID_HAS_NEWS = 300018;
    // JPUSH
    public static final int ID_JPUSH = 300019;
    // GET MY MSG DETAIL
    public static final int ID_GET_MY_MSG_DETAIL = 300020;
    // ALLOT LIST
    public static final int ID_ALLOT_LIST = 300021;
    // CHECK LIST
    public static final int ID_CHECK_LIST = 300022;
    // WORKER LIST
    public static final int ID_WORKER_LIST = 300023;
    // ALLOT WORKER
    public static final int ID_ALLOT_WORKER = 300024;
    // CHECK ORDER
    public static final int ID_CHECK_ORDER = 300025;
    // RUN TASK LIST
    public static final int ID_RUN_TASK_LIST = 300026;
    // DEVICE_MAINTAIN_LIST
    public static final int ID_DEVICE_MAINTAIN_LIST = 300027;
    // DEVICE_MAINTAIN_DETAIL
    public static final int ID_DEVICE_MAINTAIN_DETAIL = 300028;
    // DEVICE_MAINTAIN_DETAIL_SUBMIT
    public static final int ID_DEVICE_MAINTAIN_DETAIL_SUBMIT = 300029;
    // RemoveMaintainItem
    public static final int ID_RemoveMaintainItem = 300030;
    // AddMaintainItem
    public static final int ID_AddMaintainItem = 300031;
    // GET_REPAIRFORM_RECEIVED
    public static final int ID_GET_repairform_received = 300033;
    //repair_list
    public static final int ID_get_repairform_list = 300032;
    //repair_detail
    public static final int ID_get_repairform_detail = 300034;
    // 账单审核
    public static final int ID_Order_Examine = 300035;
    // 延期审核
    public static final int ID_Return_Audit = 300037;
    // 挂单审核
    public static final int ID_Guadan_Audit = 300036;
    // MaintainItem_Audit
    public static final int ID_MaintainItem_Audit = 300038;
    // MaintainItem_Audit_List
    public static final int ID_MaintainItem_Audit_List = 300039;
    // 移交关单
    public static final int ID_Close_Order = 300040;
    // ID_BACKLOG_type
    public static final int ID_BACKLOG_type = 300041;
    // Change_Worker
    public static final int ID_Change_Worker = 300042;
    // Change_Checker
    public static final int ID_Change_Checker = 300043;
    // post_list
    public static final int ID_GET_post_list = 300044;
    // change_duty
    public static final int ID_Change_Duty_User = 300045;
    // clock_out
    public static final int ID_Clock_Out = 300046;
    // clock_batchReaded
    public static final int ID_GET_batchReaded = 300047;
    // ID_GET_CLOCK_TIME_ADDRESS
    public static final int ID_GET_CLOCK_TIME_ADDRESS = 300048;
    // ID_CLOCK_SIGN_NEW
    public static final int ID_CLOCK_SIGN_NEW = 300049;
    // ID_Charge_Query
    public static final int ID_Charge_Query = 300050;
    // ID_Query_Qrcode_Charge
    public static final int ID_Query_Qrcode_Charge = 300051;
    // ID_Query_show_address
    public static final int ID_Query_show_address = 300052;
    // ID_Query_MeterInfo
    public static final int ID_Query_MeterInfo = 300053;
    // ID_Query_MeterInfoByMeterId==>电量查询
    public static final int ID_Query_MeterInfoByMeterId = 300054;
    // ID_Clock_Scan
    public static final int ID_Clock_Scan = 300055;
    // ADD REPAIR
    public static final int ID_ADD_REPAIR = 300006;
    /**
     * Belongs to the 1001–1009 block. ID_GET_MY_MSG_TYPE at 1001 and ID_GET_MY_MSG at 1002,
     * declared just after these two lines, supply the lowest values. ID_GET_FIST through
     * ID_GET_FIVE then cover 1005 to 1009.
     */
    public static final int ID_GET_COMMUNITYAN_TAG_DATA = 1003;//获取标签列表及小区列表
    /**
     * The block is ordered by declaration rather than by value: 1004 here is followed by 1001 and
     * 1002. Finding a free number therefore means checking every field in the block, not just the
     * last one declared.
     */
    public static final int ID_GET_COMMUNITYAN_DATA = 1004;//获取标签列表及小区列表
    // GET_MY_MSG_TYPE
    public static final int ID_GET_MY_MSG_TYPE = 1001;
    // GET_MY_MSG
    public static final int ID_GET_MY_MSG = 1002;
    // GET FIRST
    public static final int ID_GET_FIST = 1005;
    // GET SECOND
    public static final int ID_GET_SEC = 1006;
    // GET THIRD
    public static final int ID_GET_THIRD = 1007;
    // GET FORTH
    public static final int ID_GET_FORTH = 1008;
    // GET FIVE
    public static final int ID_GET_FIVE = 1009;
    // GET 3000
    public static final int ID_GET_3000 = 3000;
    // GET 3001
    public static final int ID_GET_3001 = 3001;
    // GET 3002
    public static final int ID_GET_3002 = 3002;
    // GET 3004
    public static final int ID_GET_3004 = 3004;
    /**
     * 600011 is declared ahead of the rest of the 6000xx block. Together with the next two fields
     * at 600009 and 600015, it fills values that the Club constants further down skip. As a
     * result, all twenty numbers from 600001 to 600020 are in use.
     */
    public static final int ID_GET_ConsultantList = 600011;//获取健康顾问列表
    /**
     * Declaration order does not match value order here: 600009 comes after 600011. Code must
     * refer to these constants by name and must not assume that a later field holds a larger
     * number.
     */
    public static final int ID_Add_Health = 600009;//添加健康档案
    /**
     * The block's values stop at 600020, held by ID_Cancel_User, so 600021 is the first unused
     * number after this group.
     */
    public static final int ID_CANCEL_APPOINT = 600015;  //取消预约健康服务
    // ID_Material_FormAudit_List
    public static final int ID_Material_FormAudit_List = 600016;
    // ID_Audit_FormMaterial
    public static final int ID_Audit_FormMaterial= 600017;
    // ID_Cancel_Audit_FormMaterial
    public static final int ID_Cancel_Audit_FormMaterial = 600018;
    // ID_Cancel_Material_FormAudit_List
    public static final int ID_Cancel_Material_FormAudit_List = 600019;
    // ID_Cancel_User
    public static final int ID_Cancel_User = 600020;
    // ClubApp_configCoachPlanTime
    public static final int ID_ClubApp_configCoachPlanTime = 600003;
    // ClubApp_startClass
    public static final int ID_ClubApp_startClass = 600004;
    // ClubApp_endClass
    public static final int ID_ClubApp_endClass = 600005;
    // ClubApp_GET_auditList
    public static final int ID_ClubApp_GET_auditList = 600006;
    // ClubApp_GET_MENU_LIST
    public static final int ID_Menu_List = 600007;
    // ClubApp_GET_Member_List
    public static final int ID_Member_List = 600008;
    // ClubApp_AddconfigCoachPlanTime
    public static final int ID_ClubApp_AddconfigCoachPlanTime = 600013;
    // Club_ApploadCoachPlanTime
    public static final int ID_Club_ApploadCoachPlanTime = 600002;
    // Club_auditApprove
    public static final int ID_Club_auditApprove = 600001;
    // ClubExamine
    public static final int ID_ClubExamine = 600010;
    // ClubApp_Confirm_ByCoach
    public static final int ID_Confirm_ByCoach = 600014;
    // Join_Club_Audit
    public static final int ID_Join_Club_Audit = 600012;
    // getListDataForAppRSR
    public static final int ID_getListDataForAppRSR = 8000003;
    // getListDataForAppHis
    public static final int ID_getListDataForAppHis = 8000004;
    // getAppFeeCarPayList
    public static final int ID_getAppFeeCarPayList = 8000005;
    // getAppFeeCarPayListSum
    public static final int ID_getAppFeeCarPayListSum = 8000006;
    // ID_getCommunityIds
    public static final int ID_getCommunityIds = 8000001;
    // ID_getFeeItemIds
    public static final int ID_getFeeItemIds = 8000002;
    // ID_getFeeCarPayAppSumParams
    public static final int ID_getFeeCarPayAppSumParams = 8000008;
    //ID_getFeeCarLogAppSumParams
    public static final int ID_getFeeCarLogAppSumParams = 8000009;
    // ID_getAppFeeCarLogListSum
    public static final int ID_getAppFeeCarLogListSum = 8000010;
    // ID_getFeeCarLogAppListParams
    public static final int ID_getFeeCarLogAppListParams = 8000011;
    // ID_getAppFeeCarLogList
    public static final int ID_getAppFeeCarLogList = 8000012;

    /**
     * 8000007 is declared apart from the rest of its block, but it is the value between
     * ID_getAppFeeCarPayListSum at 8000006 and ID_getFeeCarPayAppSumParams at 8000008. With it,
     * the block covers 8000001 to 8000012 without a gap.
     */
    public static final int ID_getFeeCarPayAppListParams = 8000007;
    //审批-未审核
    public static final int ID_approve_adjust = 7000001;
    //审批--审核详情
    public static final int ID_approve_deteal = 7000002;
    //审批--
    public static final int ID_approve_cancel = 7000003;
    //审批--审核通过
    public static final int ID_approve = 7000004;
    //审批--审核通过并跳转添加门禁记录
    public static final int ID_approve_5 = 7000005;
    //审批--批量审核通过并
    public static final int ID_approve_6 = 7000006;
    //审批--完工审核不通过(审核不通过时输入原因)
    public static final int ID_approve_7 = 7000007;
    //审批--已审完工(更新工单)
    public static final int ID_approve_8 = 7000008;
    //审批--扫码评议(鉴定巡查)
    public static final int ID_approve_9 = 7000009;
    //审批--扫码评议(鉴定巡查)
    public static final int ID_approve_10 = 70000010;

    /**
     * Starts the 5000xx patrol run at 500004. The three lowest values, 500001 to 500003, belong to
     * ID_CRUISE_TASK_LIST, ID_CRUISE_TASK_CODE and ID_receivedTask, declared below, so the whole
     * block spans 500001 to 500021.
     */
    public static final int ID_PatrolDepartment_List = 500004;
    public static final int ID_PatrolUser_List = 500005;
    public static final int ID_Patrol_CheckIn = 500006;
    /**
     * The detail constant takes 500008, while the submit constant on the next line takes 500007,
     * so the later declaration holds the smaller value.
     */
    public static final int ID_Patrol_TaskStepDetail = 500008;
    /**
     * Because 500007 and 500008 are declared in swapped order, a lookup that maps these values
     * back to names has to be keyed by value, not by declaration position.
     */
    public static final int ID_Patrol_TaskStepSubmit = 500007;
    public static final int ID_Patrol_ItemCategoryRootList = 500009;
    public static final int ID_Patrol_ItemCategoryQueryList = 500010;
    public static final int ID_Patrol_ItemDepartmentList = 500011;
    public static final int ID_Patrol_itemList = 500012;
    public static final int ID_Patrol_placeList = 500013;
    /**
     * The values continue one step at a time from ID_Patrol_ItemCategoryRootList at 500009. That
     * puts this field at 500014, five places later.
     */
    public static final int ID_Patrol_patrolBySelf = 500014;
    public static final int ID_Patrol_underLine = 500015;
    public static final int ID_Patrol_problem = 500016;
    public static final int ID_Patrol_problemAppoint = 500017;
    public static final int ID_Patrol_problemCompeleted = 500018;
    public static final int ID_Patrol_problemDetail = 500019;
    public static final int ID_Patrol_problemList = 500020;
    /**
     * 500021 is the highest value in the patrol block, so 500022 is the first unused number after
     * it.
     */
    public static final int ID_Patrol_Task_num = 500021;

    //未处理未派工工单列表
    public static final int ID_CRUISE_TASK_LIST = 500001;
    //根据Code查询工单
    public static final int ID_CRUISE_TASK_CODE = 500002;
    //接单
    public static final int ID_receivedTask = 500003;

    //注册 验证码获取接口
    public static final int ID_REGISTER_OTP = 2000000;
    //首页
    public static final int ID_GETfIRSTPAGE_OTP = 2000001;
    //获取验证码（忘记密码时)
    public static final int ID_FORGETPASSWORD_GET_VALIDATECODE_OTP = 2000002;
    //验证手机号
    public static final int ID_FORGETPASSWORD_PHONENO_OTP = 2000003;
    //配置密码
    public static final int ID_MODIFY_PASSWORD = 2000004;
    /**
     * 2000005 sits in the 2000000 run between ID_MODIFY_PASSWORD at 2000004 and ID_MANAGE_LIST at
     * 2000006. ID_MANAGE_LIST is declared further down, after ID_USER_LOGINOUT at 2000007. The run
     * then continues upward through ID_inspectionApp_FormList at 2000034.
     */
    public static final int ID_SWITCH_COMMUNITY = 2000005;
    //登录
    public static final int ID_USER_LOGIN = 1000006;
    //验证手机号
    public static final int ID_VALIDATE_PHONENO_OTP = 1000007;
    //注销
    public static final int ID_USER_LOGOUT = 10000008;
    //个人信息
    public static final int ID_USER_INFO = 1000009;
    //登出
    public static final int ID_USER_LOGINOUT = 2000007;
    // ID_MANAGE_LIST
    public static final int ID_MANAGE_LIST = 2000006;
    //保存用户信息
    public static final int SAVE_USER_INFO = 2000008;
    //工单列表
    public static final int ID_WORKER_FORMLIST_URL = 2000009;
    //能收回的工单列表
    public static final int ID_REVEIVE_FormList_URL = 2000010;
    //查看单条工单详情
    public static final int ID_WORKER_DETAIL_URL = 2000011;
    //手动接单
    public static final int ID_WORKER_RECEIVEForm_URL = 2000012;
    //手动退单
    public static final int ID_WORKER_RETURNForm_URL = 2000013;
    //工单完成
    public static final int ID_WORKER_DONE_FINISH_URL = 2000014;
    //创建工单  签字上传图片
    public static final int ID_WORKER_CAMERA_SIGN_URL = 2000015;
    //返回小区列表
    public static final int ID_MANAGELIST_URL = 2000016;
    //返回类型列表
    public static final int ID_FEELIST_URL = 2000017;
    //工单挂起
    public static final int ID_WORKER_HANGUPFORM_URL = 2000018;
    //工单激活
    public static final int ID_WORKER_ACTIVATE_FORM_URL = 2000019;
    //处理人接单首页
    public static final int ID_APPMAINTAIN_FORM_RECEIVE = 2000020;
    //处理人的列表（分单转单时）
    public static final int ID_WORKER_LIST_FOR_ADD_URL = 2000021;
    //添加处理人
    public static final int ID_ADD_WORKER_URL = 2000022;
    //工单材料编码列表
    public static final int ID_MATERNIALCATEGORYLIST_URL = 2000023;
    //单个工单材料列表
    public static final int ID_MATERNIALLIST_URL = 2000024;
    //保存每个工单的材料
    public static final int ID_SAVEFORMMATERIAL_URL = 2000025;
    //获取城市
    public static final int ID_GET_CITY = 2000026;
    //责任人转单及责任人工单中详情页提交接口
    public static final int ID_FORMLIST_URL = 2000026;
    //更换责任人
    public static final int ID_CHANGEUSERDMATRES_URL = 2000027;
    //责任人界面
    public static final int ID_WORKERHANDINGFORMCOUNT_URL = 2000028;
    //自有人员接单
    public static final int ID_ZY_REVEIVE_FormList_URL = 2000029;
    //自有人员工单转单
    public static final int ID_ZY_WORKER_RECEIVEForm_URL = 2000030;
    //是否允许私加
    public static final int ID_ALLOWADDWORKER_URL_URL = 2000031;
    //取消工单
    public static final int ID_WORKER_CANCELForm_URL = 2000032;
    //物管订单列表
    public static final int ID_Manage_order_list = 2000033;
    //inspectionApp_FormList
    public static final int ID_inspectionApp_FormList = 2000034;

}
