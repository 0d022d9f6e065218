/*
 * Gathers app-wide constants: external storage paths, key texts for stored values, refresh action
 * names, menu entry codes for the home screen, job rows and sections, permission type names, and
 * codes for approvals, parking and device tasks. Every field is a public static String except
 * isFirst, a mutable static boolean that all readers share. Because the values are plain strings,
 * two pieces of code match only if both use the same constant or exactly the same text.
 */
package com.cn.zendalio.cyberway11.config;

import android.os.Environment;

/**
 * There are no instance members; every field is static and is read through the class name.
 */
public class Constants {

    /**
     * Computed once, when the class initializes: the external storage root path plus a fixed DCIM
     * suffix. For a root of /storage/emulated/0 the result is that root followed by /DCIM/ and the
     * fixed folder path, and a later change of root is not picked up. Reading a literal key such
     * as spFirstRun does not load the class, because such values are inlined, but reading a path
     * or isFirst does.
     */
    public final static String IMG_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/FanHai/pic";
    /**
     * Uses the same root and DCIM folder as IMG_PATH and differs only in the last segment, so
     * voice files sit beside the pictures.
     */
    public final static String VOIC_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/FanHai/voic";
    /**
     * Again only the last segment differs from IMG_PATH, which keeps all three media folders under
     * one parent.
     */
    public final static String VIDEO_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/FanHai/video";

    /**
     * Unlike the three media paths, this one sits directly under the storage root and not under
     * DCIM.
     */
    public final static String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath() + "/FanHai/download";

    /**
     * spISFirstRun and spFirstRun hold different texts, sp_isFirstRun and spFirstRun, so despite
     * their similar field names they are two separate keys.
     */
    public static final String spISFirstRun = "sp_isFirstRun";
    /**
     * The value carries an sp_ prefix that the field name lacks, so search for the value text when
     * tracing where this key is stored.
     */
    public static final String patrol_allowSelectPhoto = "sp_patrol_allowSelectPhoto";
    public static final String spSelectWorkerData = "spSelectWorkerData";
    public static final String spFirstRun = "spFirstRun";
    public static final String spSelectWlData = "spSelectWlData";
    /**
     * The field name and the value differ: the key text ends in Data, so a search for the stored
     * key must use spSelectWlFormNoData.
     */
    public static final String spSelectWlFormNo = "spSelectWlFormNoData";
    /**
     * The value is just the word url, shorter than any other key here, so any other code using the
     * same text refers to the same key.
     */
    public static final String url = "url";
    /**
     * The refresh action names are lowercase words joined by underscores and are all distinct; a
     * sender and a listener match only when both use the same text.
     */
    public static final String refreshWorkOrderListAction = "refresh_workorderlist";
    public static final String refreshWorkerListAction = "refresh_workerlist";
    public static final String refreshWorkerDetailAction = "refresh_workerDetail";
    /**
     * refreshWlAction pairs with the spSelectWlData and spSelectWlFormNo keys by name only;
     * nothing here ties them together.
     */
    public static final String refreshWlAction = "refresh_wl";
    public static final String refreshFeeListAction = "refresh_feelist";

    /**
     * 常见问题列表界面
     */
    public static final String maintenance_user_entry_question = "maintenance_user_entry_question";
    /**
     * 我的信息界面
     */
    public static final String maintenance_user_entry_mymassage = "maintenance_user_entry_mymassage";
    /**
     * 设置界面
     */
    public static final String maintenance_user_entry_setting = "maintenance_user_entry_setting";
    /**
     * 修改密码界面
     */
    public static final String maintenance_user_entry_modifyPassword = "maintenance_user_entry_modifyPassword";
    /**
     * 分享界面
     */
    public static final String maintenance_user_entry_share = "maintenance_user_entry_share";
    /**
     * 关于界面
     */
    public static final String maintenance_user_entry_about = "maintenance_user_entry_about";
    /**
     * 接单
     */
    public static final String maintenance_home_entry_receiveOrder = "maintenance_home_entry_receiveOrder";
    /**
     * 会所APP
     */
    public static final String maintenance_home_entry_club = "maintenance_home_entry_club";
    /**
     * 智能设备
     */
    public static final String maintenance_home_entry_Intelligent = "maintenance_home_entry_Intelligent";
    /**
     * 抄表
     */
    public static final String maintenance_home_entry_meterReading = "maintenance_home_entry_meterReading";
    /**
     * 设备监控
     */
    public static final String maintenance_home_entry_deviceMonitor = "maintenance_home_entry_deviceMonitor";
    /**
     * 报修
     */
    public static final String maintenance_home_entry_repair = "maintenance_home_entry_repair";
    /**
     * 应用
     */
    public static final String maintenance_home_entry_app = "maintenance_home_entry_app";
    /**
     * 我的工单
     */
    public static final String maintenance_home_entry_myorder = "maintenance_home_entry_myorder";
    /**
     * 会所活动
     */
    public static final String maintenance_home_entry_Activity = "maintenance_home_entry_Activity";

    /**
     * 缴费
     */
    public static final String maintenance_home_entry_charge = "maintenance_home_entry_charge";
    /**
     * Same text as maintenance_home_entry_charge, so a comparison against either field matches the
     * same menu code; if one value changes without the other, they stop matching.
     */
    public static final String charge = "maintenance_home_entry_charge";
    /**
     * 缴费
     */
    public static final String maintenance_home_entry_appcharge = "maintenance_home_entry_appcharge";
    /**
     * The entry codes use field names equal to their values, so a code seen at runtime can be
     * traced back by searching for it; the exceptions are charge above and the two codes that
     * follow.
     */
    public static final String maintenance_home_entry_call = "maintenance_home_entry_call";
    public static final String maintenance_home_entry_applyleave = "maintenance_home_entry_applyleave";
    /**
     * This and attendance below break the name-equals-value pattern: the value cwbb lacks the
     * maintenance_home_ prefix that the field name carries, while attendance's short field name
     * holds the full maintenance_home_entry_attendance code.
     */
    public static final String maintenance_home_cwbb = "cwbb";
    /**
     * 考勤
     */
    public static final String attendance = "maintenance_home_entry_attendance";


    public static final String maintenance_home_entry_survey="maintenance_home_entry_survey";
    /**
     *我的绩效
     */
    public static final String maintenance_job_row_performance_me="maintenance_job_row_performance_me";
    /**
     * Job row codes follow the form maintenance_job_row_ plus a group name, and the performance
     * group has a me variant and a task variant.
     */
    public static final String maintenance_job_row_performance_task="maintenance_job_row_performance_task";
    /**
     *保洁列表
     */
    public static final String maintenance_job_row_club_entry_handling = "maintenance_job_row_club_entry_handling";
    /**
     * Each job group pairs an entry_handling code with an entry_finish code; within a pair the two
     * texts differ only in the last word.
     */
    public static final String maintenance_job_row_club_entry_finish = "maintenance_job_row_club_entry_finish";
    /**
     *巡检
     */
    public static final String maintenance_job_row_inspection_entry_handling = "maintenance_job_row_inspection_entry_handling";
    public static final String maintenance_job_row_inspection_entry_finish = "maintenance_job_row_inspection_entry_finish";
    /**
     * 保养
     */
    public static final String maintenance_job_row_maintain_entry_handling = "maintenance_job_row_maintain_entry_handling";
    /**
     * The maintain pair follows the same handling/finish pattern as the inspection pair above it,
     * and only the group word changes.
     */
    public static final String maintenance_job_row_maintain_entry_finish = "maintenance_job_row_maintain_entry_finish";

    /**
     * 项目评核
     */
    public static final String maintenance_job_row_auditItem_entry_handling = "maintenance_job_row_auditItem_entry_handling";
    /**
     * auditItem keeps its inner capital letter in the value, so a case-sensitive comparison must
     * use exactly this spelling.
     */
    public static final String maintenance_job_row_auditItem_entry_finish = "maintenance_job_row_auditItem_entry_finish";

    /**
     * 报修
     */
    public static final String maintenance_job_row_repair_entry_handling = "maintenance_job_row_repair_entry_handling";
    public static final String maintenance_job_row_repair_entry_finish = "maintenance_job_row_repair_entry_finish";

    /**
     * 点滴 工单
     */
    public static final String maintenance_job_row_order_entry_handling = "maintenance_job_row_order_entry_handling";
    /**
     * The order group ends the run of plain two-code groups; the approval codes after it add more
     * states.
     */
    public static final String maintenance_job_row_order_entry_finish = "maintenance_job_row_order_entry_finish";

    /**
     * The approval group has five codes instead of two, namely handling, finish, close, all and
     * AuditMaterial, whose suffix keeps its capitals.
     */
    public static final String maintenance_job_row_approval_entry_handling = "maintenance_job_row_approval_entry_handling";
    public static final String maintenance_job_row_approval_entry_finish = "maintenance_job_row_approval_entry_finish";
    public static final String maintenance_job_row_approval_entry_close = "maintenance_job_row_approval_entry_close";
    public static final String maintenance_job_row_approval_entry_all = "maintenance_job_row_approval_entry_all";
    public static final String maintenance_job_row_approval_entry_AuditMaterial = "maintenance_job_row_approval_entry_AuditMaterial";

    /**
     * 巡查
     */
    public static final String maintenance_job_row_patrol_entry_handling = "maintenance_job_row_patrol_entry_handling";
    /**
     * The patrol pair follows the same handling/finish pattern as the groups above.
     */
    public static final String maintenance_job_row_patrol_entry_finish = "maintenance_job_row_patrol_entry_finish";

    /**
     * Codes in the other group come singly and not as handling/finish pairs, and each names one
     * entry.
     */
    public static final String maintenance_job_row_other_entry_staffApply = "maintenance_job_row_other_entry_staffApply";
    public static final String maintenance_job_row_other_entry_visitorApply = "maintenance_job_row_other_entry_visitorApply";
    public static final String maintenance_job_row_other_entry_visitRecode = "maintenance_job_row_other_entry_visitRecode";
    public static final String maintenance_job_row_other_entry_signRecord = "maintenance_job_row_other_entry_signRecord";
    public static final String maintenance_job_row_other_entry_myRepair = "maintenance_job_row_other_entry_myRepair";
    public static final String maintenance_job_row_other_entry_owerRepair = "maintenance_job_row_other_entry_owerRepair";
    public static final String maintenance_job_row_other_entry_worksituation = "maintenance_job_row_other_entry_worksituation";
    public static final String maintenance_job_row_other_entry_material = "maintenance_job_row_other_entry_material";
    public static final String maintenance_job_row_other_entry_building = "maintenance_job_row_other_entry_building";
    public static final String maintenance_job_row_other_entry_myLeave = "maintenance_job_row_other_entry_myLeave";
    public static final String maintenance_job_row_other_entry_barList = "maintenance_job_row_other_entry_barList";
    public static final String maintenance_job_row_other_entry_baraudit = "maintenance_job_row_other_entry_baraudit";//车辆审核
    public static final String maintenance_job_row_other_entry_leaveAudit = "maintenance_job_row_other_entry_leaveAudit";
    public static final String maintenance_job_row_other_entry_myPerformance = "maintenance_job_row_other_entry_myPerformance";
    public static final String maintenance_job_row_other_entry_commission = "maintenance_job_row_other_entry_commission";
    public static final String maintenance_job_row_other_entry_ownerInfo = "maintenance_job_row_other_entry_ownerInfo";
    public static final String maintenance_job_row_other_entry_itemInfo = "maintenance_job_row_other_entry_itemInfo";
    public static final String maintenance_job_row_other_entry_contact = "maintenance_job_row_other_entry_contact";
    public static final String maintenance_job_row_other_entry_activity = "maintenance_job_row_other_entry_activity";

    /**
     * Section codes use maintenance_job_section_ with no row or entry part, so no section code
     * equals any row code.
     */
    public static final String maintenance_job_section_patrol = "maintenance_job_section_patrol";
    public static final String maintenance_job_section_equipmentMaintain = "maintenance_job_section_equipmentMaintain";
    public static final String maintenance_job_section_equipmentRepair = "maintenance_job_section_equipmentRepair";
    public static final String maintenance_job_section_equipmentInspection = "maintenance_job_section_equipmentInspection";
    public static final String maintenance_job_section_approval = "maintenance_job_section_approval";
    public static final String maintenance_job_section_bespeak = "maintenance_job_section_bespeak";
    public static final String maintenance_job_section_repairOrder = "maintenance_job_section_repairOrder";
    public static final String maintenance_job_section_performance = "maintenance_job_section_performance";
    public static final String maintenance_job_section_other = "maintenance_job_section_other";

    /**
     * 用户基本信息
     */
    public static final String accountInfo = "sp_accountinfo";
    /**
     * 用户基本信息
     */
    public static final String userinfo = "sp_userinfo";
    /**
     * personInfo keeps camel case in its value, unlike the all-lowercase sp_userinfo and
     * sp_accountinfo just above.
     */
    public static final String personInfo = "sp_personInfo";
    /**
     * 当前社区
     */
    public static final String sp_currentSelectCommunityString = "sp_currentSelectCommunityString";
    /**
     * 当前服务地址
     */
    public static final String sp_baseURL = "sp_baseURL";
    /**
     * 这里是判断文件夹是否创建成功用的
     */
    public static boolean isFirst = true;
    /**
     * These two values differ in shape from the rest: one is a bare uppercase word, the other a
     * dotted package-style name, and neither follows the sp_ prefix scheme.
     */
    public static final String INPUT_LICENSE_KEY = "LICENSE";
    public static final String INPUT_LICENSE_COMPLETE = "me.kevingo.licensekeyboard.input.comp";
    /*token*/
    public static final String token_key = "sp_token_key";

    /*忽略取单信息*/
    public static final String ignoreWorkingString = "ignoreWorkingString";
    /*权限类型*/
    public static final String PIC = "PIC";
    /**
     * Like PIC above, each permission type value equals its field name in uppercase, nine values
     * in all from PIC to APP_SHORTCUT.
     */
    public static final String VOICE = "VOICE";
    public static final String VIDEO = "VIDEO";
    public static final String CAMERA = "CAMERA";
    public static final String LOCATION = "LOCATION";
    public static final String STORAGE = "STORAGE";
    public static final String APP_USER = "APP_USER";
    public static final String APP_NAV = "APP_NAV";
    public static final String APP_SHORTCUT = "APP_SHORTCUT";

    /**
     * These four short codes have no prefix, and each value equals its field name exactly, case
     * included.
     */
    public static final String syLLSQ = "syLLSQ";
    public static final String syCGSP = "syCGSP";
    public static final String cgsq = "cgsq";
    public static final String cgxq = "cgxq";

    //<!--是否达到最大登录设备数量或者失效-->
    public static final String userIsValidate = "sp_userIsValidate";
    //// 验证用户
    public static final String validateCommunityString = "validateCommunityString";
    /**
     * Here the sp_ prefix appears in the value but not in the field name, unlike
     * validateCommunityString, whose value has no prefix at all.
     */
    public static final String isOnline = "sp_isOnline";
    public static final String menu_key = "sp_menu_key";
    public static final String maintainName = "sp_maintainName";
    public static final String maintainId = "sp_maintainId";
    /****空地管理参数****/
    public static final String apply_approval = "apply_approval";//空地管理申请审批推送
    /**
     * The approval codes apply_approval, demand_approval and feeReceivable_approval carry no sp_
     * prefix, while the stored values around them, from can_apply_activity to door_card_list, all
     * do.
     */
    public static final String can_apply_activity = "sp_can_apply_activity";
    public static final String company = "sp_company";
    public static final String community = "sp_community";
    public static final String add_person = "sp_add_person";
    public static final String door_code = "sp_door_code";
    public static final String demand_approval = "demand_approval";//门禁需求审批推送
    /**
     * feeReceivable_approval has no trailing note, but like the other approval codes its value
     * equals its field name.
     */
    public static final String feeReceivable_approval = "feeReceivable_approval";
    public static final String door_card_list = "sp_door_card_list";

    /*****停车管理参数*****/
    public static final String car_clcx = "car_clcx";//车辆查询
    public static final String car_yysh = "car_yysh";//月租查询
    /**
     * The field clgl maps to car_clgl, adding a car_ prefix that the field name lacks, so search
     * by the value when tracing it.
     */
    public static final String clgl = "car_clgl";//车辆管理
    public static final String pickApply_approval = "pickApply_approval";//月租申请审批推送
    /**
     * Every equipment task and file code below starts with this text followed by an underscore, so
     * a startsWith test on this base code would also match all of them.
     */
    public static final String maintenance_home_entry_equipment = "maintenance_home_entry_equipment";
    //设备巡检任务
    public static final String maintenance_home_entry_equipment_inspection_task =
            "maintenance_home_entry_equipment_inspection_task";
    //设备保养检查任务
    public static final String maintenance_home_entry_equipment_maintain_check_task =
            "maintenance_home_entry_equipment_maintain_check_task";
    //设备运行任务
    public static final String maintenance_home_entry_equipment_run_task=
           "maintenance_home_entry_equipment_run_task";
    //设备维修任务
    public static final String maintenance_home_entry_equipment_repair_task =
            "maintenance_home_entry_equipment_repair_task";
    //设备档案
    public static final String maintenance_home_entry_equipment_file =
            "maintenance_home_entry_equipment_file";

    //会所健康档案
    public static final String maintenance_home_entry_club_health_file =
            "maintenance_home_entry_club_health_file";
    //设备巡检检查任务
    public static final String maintenance_home_entry_equipment_check_task =
            "maintenance_home_entry_equipment_check_task";
    //设备维修检查任务
    public static final String maintenance_home_entry_equipment_repair_check_task =
            "maintenance_home_entry_equipment_repair_check_task";
    //设备保养任务
    public static final String maintenance_home_entry_equipment_maintain_task ="maintenance_home_entry_equipment_maintain_task" ;
    //会所手机端预定时间设置
    public static final String maintenance_home_entry_club_bespeak_time_set="maintenance_home_entry_club_bespeak_time_set";
    //会所手机端预定检查
    public static final String maintenance_home_entry_club_bespeak_check ="maintenance_home_entry_club_bespeak_check";
    //会所手机端申请检查
    public static final String maintenance_home_entry_club_apply_check="maintenance_home_entry_club_apply_check";
    //////////////////////巡更/////////////////////////////////////////
    //巡更
    public static final String maintenance_home_entry_patrol = "maintenance_home_entry_patrol";
    //巡更开始巡更
    public static final String maintenance_home_entry_patrol_start_cruise = "maintenance_home_entry_patrol_start_cruise";
    //巡更巡更任务
    public static final String maintenance_home_entry_patrol_my_task = "maintenance_home_entry_patrol_my_task";

    //巡更巡更记录
    public static final String maintenance_home_entry_patrol_cruise_record = "maintenance_home_entry_patrol_cruise_record";

    //巡更巡更提问
    public static final String maintenance_home_entry_patrol_cruise_question = "maintenance_home_entry_patrol_cruise_question";

    //巡更巡更稽核
    public static final String maintenance_home_entry_patrol_cruise_audit = "maintenance_home_entry_patrol_cruise_audit";

    //巡更巡检项标准
    public static final String maintenance_home_entry_patrol_item_standard = "maintenance_home_entry_patrol_item_standard";

    //巡更离线数据上传
    public static final String maintenance_home_entry_patrol_offline_upload = "maintenance_home_entry_patrol_offline_upload";

    //巡更项目切换
    public static final String maintenance_home_entry_patrol_community_switch = "maintenance_home_entry_patrol_community_switch";

}
