/*
 * Collects the request paths for the app's server calls, grouped by service prefix such as
 * /comm/appInterface, /maintainApp, /patrol/appInterface, /inspectionApp, /repairFormApp and
 * /property/fee, plus a few plain keys that are not paths. Every member is a public static final
 * String set from a literal, which makes each one a compile-time constant. The Java compiler
 * copies such constants into every class that reads them, so an edited value takes effect only
 * once those classes are recompiled too. The class has no methods and no mutable state, and needs
 * no instance or call order. Some names share one value while similar names point at different
 * services, so pick a constant by its value rather than by its name.
 */
package com.cn.zendalio.cyberway11.config;

/**
 * Declares no constructor, so the implicit public one exists, but an instance carries nothing;
 * read each member through the class name.
 */
public class URLConfig {

	/**
	 * Lives under /messageApp, like the message type, title, detail and batchReaded constants
	 * further down, not under /comm/appInterface like the notice constants that follow.
	 */
	public static final String HAS_NEWS = "/messageApp/hasNewMsg";
	// 通知类型列表
	public static final String GET_NOTICE_LIST = "/comm/appInterface/myNoticeCategory";
	
	// 通知标题列表
	public static final String GET_NOTICE_TITTLE_LIST = "/comm/appInterface/noticeList";
	// 通知详情
	public static final String COMMUNITYAN_DETAIL = "/comm/appInterface/noticeDetail";
	
	

	/**
	 * Login sits under /web, as do registration, forgotten password, password change and one of
	 * the two logout paths; none of these share the /comm/appInterface prefix.
	 */
	public static final String LOGIN_URL = "/web/login";// 登录
	public static final String REVEIVE_FormList_URL = "/maintainApp/receiveFormList";//小区工单管理列表
	/**
	 * Shares the /flow/app prefix with GET_BACKLOG_LIST and GET_BACKLOG_Type, so the to-do count
	 * and the to-do lists come from one service.
	 */
	public static final String WORKERHANDINGFormCOUNT_URL = "/flow/app/myTaskCount";//待办工单数量;
	public static final String USER_COMMUNITY_LD = "/comm/appInterface/getBuilding";//切换楼栋
	public static final String CITY_LIST = "/comm/appInterface/citys";//城市列表
	public static final String USER_PROTOCOL = "/comm/appInterface/doc";//获取用户使用管理制度
	public static final String MANGE_LIST = "/comm/appInterface/handleBuilding";
	public static final String RESET_COMMUNITY_ROOM = "/comm/appInterface/getHouse";//房号切换共通接口
	public static final String CHECK_DOWNLOAD_URL = "/comm/appInterface/appUpdate";//更新版本
	/**
	 * Two separate clock-in families exist: this one and the next two go through
	 * /comm/clockInConfigView, while CLOCK_INCHECK, SIGN_IN, Clock_Out and GET_SIGN_IN_RECODE go
	 * through /comm/appInterface; choose by path, since both sets are described as sign-in.
	 */
	public static final String Clock_time_address = "/comm/clockInConfigView/clockInfo";//排班时间地址
	public static final String Clock_sign_new = "/comm/clockInConfigView/clock";//二维码签到
	
	public static final String Clock_scan = "/comm/clockInConfigView/clockScanCode";//扫码签到
	public static final String CLOCK_INCHECK = "/comm/appInterface/clockinCheck";//判断有无权限
	public static final String SIGN_IN = "/comm/appInterface/clockin";//签到
	public static final String Clock_Out = "/comm/appInterface/clockout";//签退
	public static final String FIRSTPAGE_SWITCHCOMMUNITY_URL = "/comm/appInterface/communityList";//获取切换小区列表
	public static final String GET_MENU_LIST = "/web/appmenu/list";//菜单列表
	
	/**
	 * The /clubApp paths come in two runs, this one and the one from Add_Health to
	 * Join_Club_Audit; the order of these literal-valued static fields has no effect, so a new
	 * club path can go in either run.
	 */
	public static final String GET_AdvisorList = "/clubApp/advisorList";// 顾问列表
	public static final String GET_auditList = "/clubApp/coachAuditList";// 教练审核列表
	public static final String GET_Member_LIST = "/clubApp/memberList";  //会员列表
	public static final String Club_auditApprove = "/clubApp/auditApprove"; //会籍申请和私课申请审核
	public static final String ClubApp_end_class = "/clubApp/endCoachLesson";  //教练课程结束
	public static final String ClubApp_start_class = "/clubApp/startCoachLesson";  //教练开始上课
	/**
	 * Despite the generic name, this cancel path is under /clubApp, not under /maintainApp or
	 * /comm/carAppReservation.
	 */
	public static final String CANCEL_APPOINT_URL = "/clubApp/cancelBespeak";  //取消预约

	// 待办任务列表,类型
	public static final String GET_BACKLOG_LIST = "/flow/app/myTaskList";
	public static final String GET_BACKLOG_Type = "/flow/app/myTaskTypeList";
	/**
	 * Unlike its /flow/app neighbours, this path uses /patrol/appInterface, the prefix of the
	 * patrol group further down.
	 */
	public static final String CompletedlTaskStep = "/patrol/appInterface/myCompletedlTaskStep";

	// 通讯录
	public static final String GET_CONTACT_LIST = "/comm/appInterface/linkList";
	/**
	 * GET_DEPARTMENT is the contact-book category path and is a different endpoint from
	 * getDepartmentList in the patrol group.
	 */
	public static final String GET_DEPARTMENT = "/comm/appInterface/linkCategory";
	public static final String GET_PERSON_INFO = "/comm/appInterface/mgrUserInfo";

	// 工单查询
	public static final String GET_ORDER = "/web/orderMgt/orderList";

	// 费用查询
	public static final String GET_RECHARGE_QUERY = "/property/fee/feeReceivable/receiveableList";
	/**
	 * Shares /property/fee/feeReceivable with GET_RECHARGE_QUERY; only the last segment differs.
	 */
	public static final String GET_Query_Qrcode_Charge = "/property/fee/feeReceivable/receiveableUrl";
	/**
	 * Opens the /equipmentApp meter trio with GET_Query_MeterInfo and GET_Query_show_address
	 * below.
	 */
	public static final String GET_MeterInfo_ByMeterId = "/equipmentApp/getMeterInfoByMeterId";
	
	// 表计查询右上角选择按钮
	public static final String GET_Query_MeterInfo = "/equipmentApp/getMeterInfo";
	
	// 表计查询显示地点
	public static final String GET_Query_show_address = "/equipmentApp/getPlaceByMeterType";

	public static final String ApprovalReal = "/comm/allFeeReport/ApprovalReal"; // 实收回收
	public static final String approvalAnvilid = "/comm/allFeeReport/approvalInvalid"; // 作废回收
	public static final String approvalDel = "/comm/allFeeReport/approvalDel"; // 删除回收
	public static final String approvalAdjust = "/comm/allFeeReport/approvalAdjust"; // 调整回收
	/**
	 * Has no leading slash and equals its own name, so it is a plain key rather than a request
	 * path; clgl, apply_approval, demand_approval and pickApply_approval follow the same pattern,
	 * and charge is a non-path key too.
	 */
	public static final String feeReceivable_approval = "feeReceivable_approval";
	public static final String Add_Health = "/clubApp/addHealth";  //会籍填写用户健康信息
	/** 私教预约确认接口 */
	public static final String Confirm_ByCoach = "/clubApp/confirmPrivateBespeakByCoach";  //私教课程预约确认
	public static final String ClubApp_configCoachPlanTime = "/clubApp/configCoachPlanTime";  //教练排班
	public static final String Club_ApploadCoachPlanTime = "/clubApp/loadCoachPlanTime";  //教练排班时间获取
	public static final String Club_Examine = "/clubApp/joinClubList"; //加入会籍的列表
	public static final String Join_Club_Audit = "/clubApp/joinClubAudit";  //加入或者拉入审核
	// 个人信息
	public static final String PERSON_DATA_URL1 = "/systemApp/userInfo";
	/**
	 * Pairs with PERSON_DATA_URL1; these two are the only /systemApp paths in the class.
	 */
	public static final String SAVE_PERSON_DATA_URL = "/systemApp/updateUser";

	// 注册
	public static final String REGISTER_VALIDATEPHONENO_URL = "/web/registerCheck";// 注册验证手机号码
	/**
	 * The forgotten-password flow below reuses the /web prefix but checks through codeCheck, not
	 * registerCheck, so the two flows do not share a validation path.
	 */
	public static final String REGISTER_GETVALIDATECODE_URL = "/web/authCode";// 获取验证码
	public static final String REGISTER_SUBMIT_URL = "/web/register";// 提交注册

	// 物业缴费
	public static final String MY_HOUSE_URL_ALL = "/property/fee/feeReceivedApp/appGetHouseListAll";// 获取所有房产
	
	
	// 登出
	public static final String LOGINOUT_URL = "/web/logout";
	/**
	 * A second logout path, under /userMgt, distinct from LOGINOUT_URL under /web; the two values
	 * are different endpoints, not aliases.
	 */
	public static final String USER_LOGOUT = "/userMgt/userLogout";
	public static final String Cancel_User = "/web/cancelUser";// 注销用户
	// 保存设备信息  ,获取信息
	public static final String SAVEUSERINFO_URL = "/comm/appInterface/saveTalkId";
	// 推送
	public static final String Jpush = "/messageJpush/jpushSave";
	/**
	 * Pairs with Jpush under /messageJpush; the two differ only in the last segment, jpushSave
	 * versus phonePushSave.
	 */
	public static final String hwJpush = "/messageJpush/phonePushSave";

	// 忘记密码
	public static final String FORGETPASSWORD_VALIDATEPHONENO_URL = "/web/codeCheck";// 忘记密码验证手机号码
	public static final String FORGETPASSWORD_SUBMIT_URL = "/web/forgetPwd";// 提交新密码
	/**
	 * Holds the same value as WORKER_FEE_LIST, so either name reaches /maintainApp/formCost;
	 * editing one leaves the other on the old path.
	 */
	public static final String FORMCOST_URL = "/maintainApp/formCost";//费用列表;

	// 修改密码，直接修改个人信息里面的密码接口 modifyPwd
	public static final String MODIFYPASSWORD_SUBMIT_URL = "/web/modifyPwd";// 提交新密码



	// 获取维修申报菜单项
	public static final String REPAIR_ITEM = "/maintainApp/maintainItemTree";

	/**
	 * The /maintainApp work-order paths run from here to WORKER_LIST_FOR_ADD, with
	 * SELECT_WORKER_LIST, WORKER_handledForm, GET_REPAIR_LIST, GET_ADD_REPAIR, ADD_WORKER and
	 * ALLOT_WORKER further down.
	 */
	public static final String WORKER_FORMLIST_URL = "/maintainApp/workerFormList";
	public static final String MATERNIALLIST_URL = "/maintainApp/materialList";
	public static final String MATERNIALCATEGORYLIST_URL = "/maintainApp/materialCategoryList";
	public static final String WORKER_DETAIL_URL = "/maintainApp/workerFormDetail";
	public static final String SAVEFORMMATERIAL_URL = "/maintainApp/saveFormMaterial";// 保存工单物料
	public static final String CHANGEUSERDMATRES_URL = "/maintainApp/changeUsedMateriel";// 修改已用物料
	
	
	// 领取工单
	public static final String WORKER_receiveForm_URL = "/maintainApp/receiveForm";
	public static final String WORKER_cancelForm_URL = "/maintainApp/workerCancelForm";// 取消领取
	public static final String WORKER_returnForm_URL = "/maintainApp/returnForm"; // 退回工单
	/**
	 * Same value as FORMCOST_URL.
	 */
	public static final String WORKER_FEE_LIST = "/maintainApp/formCost";
	/**
	 * hangupForm and activateForm here are audited through auditHangupForm below, just as
	 * returnForm above is audited through auditReturnForm.
	 */
	public static final String WORKER_HANGUPFORM = "/maintainApp/hangupForm";
	public static final String WORKER_ACTIVATE_FORM = "/maintainApp/activateForm";
	/**
	 * This work-order sign path is separate from SIGN_IN, Clock_sign_new and the sign paths of the
	 * patrol, inspection, spot-check, maintenance and repair groups.
	 */
	public static final String WORKER_SIGN_URL = "/maintainApp/sign"; // 签到
	public static final String WORKER_APPMAINTAIN_FORM_RECEIVE = "/maintainApp/appMaintainFromSaveReceivable";
	public static final String CHECK_ORDER = "/maintainApp/check"; // 工单检查
	public static final String Close_Order_Url = "/maintainApp/close"; // 关闭工单
	public static final String Order_Examine = "/maintainApp/auditForm"; // 工单审核
	public static final String Guadan_Audit_Url = "/maintainApp/auditHangupForm"; // 挂单审核
	public static final String Return_Audit_Url = "/maintainApp/auditReturnForm"; // 退单审核
	public static final String Audit_FormMaterial = "/maintainApp/auditFormMaterial"; // 物料审核
	/**
	 * Material audit actions come in pairs: auditFormMaterial with cancelAuditFormMaterial, and
	 * materialFormAuditList with materialFormCancelAuditList.
	 */
	public static final String Cancel_Audit_FormMaterial = "/maintainApp/cancelAuditFormMaterial";
	public static final String Material_FormAudit_List = "/maintainApp/materialFormAuditList";
	public static final String Cancel_Material_FormAudit_List = "/maintainApp/materialFormCancelAuditList";
	/**
	 * Adding and removing a maintain item are separate paths; the two constants after them list
	 * and audit those items.
	 */
	public static final String AddMaintainItem = "/maintainApp/addMaintainItem";
	public static final String RemoveMaintainItem = "/maintainApp/removeMaintainItem";
	public static final String MaintainItem_Audit_List = "/maintainApp/maintainFormItemList";
	public static final String MaintainItem_Audit_Url = "/maintainApp/auditMaintainItem";
	public static final String Manage_order_list = "/maintainApp/managerFormList";
	public static final String houseKeeper_FormList = "/maintainApp/houseKeeperFormList";
	public static final String WAIT_ALLOT_LIST = "/maintainApp/formListWaitAllot"; // 待分配工单
	public static final String WAIT_CHECK_LIST = "/maintainApp/formListHandled"; // 待检查工单
	/**
	 * Change_Worker, Change_Checker, ADD_WORKER and ALLOT_WORKER are four distinct /maintainApp
	 * endpoints for reassigning people on a form.
	 */
	public static final String Change_Worker = "/maintainApp/changeWorker";
	public static final String Change_Checker = "/maintainApp/changeChecker";
	public static final String ADDWORKERFORMLIST_URL = "/maintainApp/addWorkerFormList";
	public static final String ALLOWADDWORKER_URL = "/maintainApp/allowAddWorker";

	public static final String WORKER_LIST_FOR_ADD = "/maintainApp/workerListForAdd";
	public static final String GET_CODE_LIST = "/web/org/list";//获取维修负责人列表
	/**
	 * Reading the duty users and Change_Duty_User sit under /web rather than /maintainApp,
	 * although both are kept among the work-order paths.
	 */
	public static final String GET_post_list = "/web/dutyUserList";//获取值班人;
	public static final String Change_Duty_User = "/web/changeDutyUser";//更换值班人
	
	/**
	 * The patrol group under /patrol/appInterface starts here with the CRUISE names and continues
	 * through the Patrol_ and GET_patrol_ names to Patrol_problem_detail.
	 */
	public static final String GET_CRUISE_TASK_CODE = "/patrol/appInterface/taskStepList";// 获取任务code
	
	public static final String GET_CRUISE_AUDIT_LIST = "/patrol/appInterface/listPatrolTask";// 获取巡更反馈在这里面
	public static final String GET_CRUISE_TASK_LIST = "/patrol/appInterface/myPatrolTask";// 获取巡更任务
	public static final String GET_CRUISE_listStep = "/patrol/appInterface/listStep";// 主管获取巡更任务细节

	//巡更
	public static final String Patrol_auditStep = "/patrol/appInterface/auditStep";
	public static final String Patrol_patrolBySelf = "/patrol/appInterface/patrolBySelf"; // 自行巡更
	public static final String Patrol_TaskStepSubmit = "/patrol/appInterface/taskStepSubmit"; // 巡更任务提交
	public static final String Patrol_TaskStepDetail = "/patrol/appInterface/taskStepDetail"; // 巡更任务详情
	public static final String Patrol_underLine = "/patrol/appInterface/underLine";
	public static final String Patrol_ItemCategoryRootList = "/patrol/appInterface/itemCategoryRootList"; //第一层分类
	public static final String Patrol_ItemCategoryQueryList = "/patrol/appInterface/itemCategoryQueryList"; //分类下级列表(多层)
	public static final String Patrol_ItemDepartmentList = "/patrol/appInterface/itemDepartmentList";
	/**
	 * Same value as GET_patrol_appInterface_UserList, and getDepartmentList equals
	 * GET_patrol_appInterface_DepartmentList; each pair reaches one endpoint under two names.
	 */
	public static final String getUserList = "/patrol/appInterface/getUserList";
	public static final String getDepartmentList ="/patrol/appInterface/getDepartmentList";
	public static final String GET_patrol_appInterface_UserList = "/patrol/appInterface/getUserList";
	public static final String GET_patrol_appInterface_DepartmentList = "/patrol/appInterface/getDepartmentList";
	public static final String GET_patrol_stepCheckIn = "/patrol/appInterface/stepCheckIn"; // 巡更点签到
	public static final String GET_receivedTask = "/patrol/appInterface/receivedTask"; // 巡更任务领取
	public static final String Patrol_placeList = "/patrol/appInterface/placeListByCommunity";
	/**
	 * Ends in statusNumber like GET_statusNumber, but this one is under /patrol/appInterface and
	 * that one under /inspectionApp, so they are different endpoints.
	 */
	public static final String Patrol_Task_num ="/patrol/appInterface/statusNumber";
	public static final String PlaceCodeList ="/patrol/appInterface/placeCodeScan";
	public static final String Patrol_itemList ="/patrol/appInterface/itemListByCommunity";
	public static final String Patrol_problemCompeleted ="/patrol/appInterface/problemCompeleted";  //问题完结
	public static final String Patrol_problem_list ="/patrol/appInterface/sameThingProblemList";  //问题列表
	public static final String Patrol_problem ="/patrol/appInterface/myTaskProblem";  //待反馈问题列表
	public static final String Patrol_problemAppoint ="/patrol/appInterface/problemAppoint"; //问题指派
	public static final String Patrol_problem_detail ="/patrol/appInterface/problemDetail"; //问题开始检查
	
	/** 设备 */
	public static final String GET_RUN_TASK_LIST = "/equipmentApp/runform/list";// 运行工单列表
	/**
	 * Run-form list, detail and submit share /equipmentApp/runform and differ only in the last
	 * segment.
	 */
	public static final String GET_equipmentApp_runform_DETAIL = "/equipmentApp/runform/get";//   运行工单查询详情
	public static final String GET_equipmentApp_runform_submit = "/equipmentApp/runform/submit";//运行工单提交
	/**
	 * Maintenance list and detail use /maintainFormApp/maintainform, while the submit constant two
	 * lines down uses /equipmentApp/maintainform; each value is kept as written here.
	 */
	public static final String GET_DEVICE_MAINTAIN_LIST = "/maintainFormApp/maintainform/list";// 维保工单列表
	public static final String GET_DEVICE_MAINTAIN_DETAIL = "/maintainFormApp/maintainform/get";// 维保工单详情
	public static final String GET_DEVICE_MAINTAIN_DETAIL_submit = "/equipmentApp/maintainform/submit";// 维保工单提交
	public static final String GET_equipmentApp_inspectionform_LIST = "/inspectionApp/inspectionform/list";// 点检巡检表单列表
	public static final String GET_equipmentApp_inspectionform_DETAIL ="/inspectionApp/inspectionform/get";// 点检巡检详情
	public static final String GET_equipmentApp_inspectionform_submit = "/inspectionApp/inspectionform/sumbit";// 点检巡检提交
	public static final String GET_receivedForm ="/inspectionApp/inspectionform/receivedForm";//点检工单领取
	/**
	 * Ends in inspectionFormItem/get like GET_inspectionFormItem, which lives under /spotCheckApp
	 * instead of /inspectionApp.
	 */
	public static final String GET_equipmentApp_inspectionFormItem = "/inspectionApp/inspectionFormItem/get";   // 点检 巡检是否签到
	public static final String GET_equipmentRecord = "/inspectionApp/equipmentRecord/get";   //点检   巡检记录
	public static final String GET_inspectionItemRecord = "/inspectionApp/inspectionItemRecord/get";   //点检   巡检数据
	public static final String GET_equipmentRecord_submit = "/inspectionApp/equipmentRecord/submit";   //点检   巡检记录提交
	public static final String GET_inspectionItemRecord_submit = "/inspectionApp/inspectionItemRecord/submit";   //点检   巡检数据提交
	public static final String inspectionApp_FormList = "/inspectionApp/formList";
	public static final String Get_monitor_url = "/equipmentApp/baseNetInfo/list";   // 监控列表
	/**
	 * The only /leaderView path in the class.
	 */
	public static final String Get_leaderview_url = "/leaderView/api/datas";
	/**
	 * Commented like the /comm/appInterface notice constants at the top of the class, but these
	 * three are /messageApp endpoints and return from a different service.
	 */
	public static final String GET_MESSAGE_LIST = "/messageApp/appMessageType";// 通知类型列表
	public static final String GET_MESSAGE_TITTLE_LIST = "/messageApp/appAllMessageByType";// 通知标题列表
	public static final String MYMSG_DETAIL = "/messageApp/appMessageDetail";// 通知详情
	public static final String GET_batchReaded = "/messageApp/batchReaded";
	/**
	 * Both QR code lookups are under /inspectionApp: listByQrcode under inspectionform and
	 * getByQrcode under equipmentRecord.
	 */
	public static final String GET_listByQrcode = "/inspectionApp/inspectionform/listByQrcode";   //   设备查询对应的设备工单
	public static final String GET_getByQrcode = "/inspectionApp/equipmentRecord/getByQrcode";   //   获取设备跟记录表的ID
	public static final String GET_inspectionFormItem_sign = "/inspectionApp/inspectionFormItem/sign";   //   巡检签到
	/**
	 * The five /customInfo/api constants (counselingRecord, customerList, integratedData,
	 * payRecord, maintainRecord) are interleaved with the /oa leave paths.
	 */
	public static final String Get_counselingRecord = "/customInfo/api/counselingRecord";   //   咨询记录
	public static final String Get_customInfo = "/customInfo/api/customerList";   //   客户成交信息   
	/**
	 * Leave audit paths sit under /oa/leaveApplyAudit/app, while the select data, list,
	 * Save_leaveApply and cancel_leaveApplyData paths sit under /oa/leaveApply/app.
	 */
	public static final String Get_leaveApplyAuditList = "/oa/leaveApplyAudit/app/listdata";   //  请假审批-待办
	public static final String Get_selectData = "/oa/leaveApply/app/selectData";   //   请假页面下拉框的内容
	public static final String Get_leaveApplyData = "/oa/leaveApply/app/listdata";   //   我的请假
	public static final String leaveApplyAudit = "/oa/leaveApplyAudit/app/auditSave";   //  审批结束
	public static final String Get_integratedData = "/customInfo/api/integratedData";   //   收费明细
	public static final String Get_payRecord = "/customInfo/api/payRecord";   //   交费记录
	public static final String Get_maintainRecord = "/customInfo/api/maintainRecord";   //   维修记录

	/** 维保记录 */
	public static final String GET_mt_RecordSubmit = "/maintainFormApp/equipmentRecord/submit";  // 维保 记录
	/**
	 * Mirrors the equipmentRecord get and submit pairs under /inspectionApp and /repairFormApp,
	 * here under /maintainFormApp.
	 */
	public static final String GET_mt_equipmentRecord =  "/maintainFormApp/equipmentRecord/get";  //  维保 记录
	public static final String GET_mt_item_detail =  "/maintainFormApp/maintainFormItem/get";    // 维保 详情
	/**
	 * One of five sign paths with the same last segment: maintainFormItem/sign here, plus
	 * spotCheckFormItem/sign, inspectionFormItem/sign under /inspectionApp, and
	 * repairFormItem/sign.
	 */
	public static final String GET_mt_sign =  "/maintainFormApp/maintainFormItem/sign";    //  维保 签到
	public static final String GET_mt_submit =  "/maintainFormApp/maintainFormItem/submit";    //  维保 提交
	public static final String GET_mt_receivedForm = "/maintainFormApp/maintainform/receivedForm";//  维保 记录领取
	public static final String GET_maintain_equipmentList ="/maintainFormApp/equipmentList/get";   //   维护保养列表
	/**
	 * The /spotCheckApp group runs to GET_CHECK_ITEM_LIST; its list and get paths use
	 * spotCheckform, and its item paths use spotCheckFormItem.
	 */
	public static final String GET_spotCheckFormItemRecord_submit = "/spotCheckApp/spotCheckFormItemRecord/submit" ; //保存记录
	public static final String GET_spotCheckFormItem = "/spotCheckApp/spotCheckFormItem/get";//查询记录
	public static final String GET_sign = "/spotCheckApp/spotCheckFormItem/sign";//派工
	public static final String GET_received_item = "/spotCheckApp/spotCheckform/receivedForm";   //领取派工
	/**
	 * Despite the name, this path is under /spotCheckApp, not /inspectionApp like
	 * GET_equipmentApp_inspectionFormItem.
	 */
	public static final String GET_inspectionFormItem = "/spotCheckApp/inspectionFormItem/get"; // 查询签到状态
	public static final String GET_CHECK_LIST = "/spotCheckApp/spotCheckform/list";   //小区抽检按钮
	public static final String GET_CHECK_ITEM_LIST = "/spotCheckApp/spotCheckform/get"; //检查内容
	
	public static final String GET_statusNumber = "/inspectionApp/statusNumber"; //巡检  计数

	/**
	 * Uses /inspectionApp/total, a sub-path that no other constant here shares.
	 */
	public static final String Total_submit = "/inspectionApp/total/submit";//巡检 总结提交	

	/** 维修 */
	public static final String GET_repairform_list = "/repairFormApp/repairform/list";//业主申报-维修列表
	/**
	 * The /repairFormApp group follows the same shape as the maintenance group: list, get,
	 * receivedForm, equipmentRecord get and submit, item sign, submit and get.
	 */
	public static final String GET_repairform_detail = "/repairFormApp/repairform/get";//业主申报-维修详情
	public static final String GET_repairform_received = "/repairFormApp/repairform/receivedForm";//业主申报-维修记录领取
	public static final String GET_repair_equipmentRecord_submit = "/repairFormApp/equipmentRecord/submit";  //业主申报-维修记录提交
	public static final String GET_repair_equipmentRecord = "/repairFormApp/equipmentRecord/get"; // 维修 记录
	public static final String GET_repair_equipmentList = "/repairFormApp/equipmentList/get"; //维修保养
	public static final String GET_repairFormItem_sign = "/repairFormApp/repairFormItem/sign";//维修派工
	
	public static final String GET_repairFormItem_submit = "/repairFormApp/repairFormItem/submit";   //维修提交
	public static final String GET_repairFormItem_detail = "/repairFormApp/repairFormItem/get";//   维修详情
	
	/**
	 * Spot-check list and submit for owner repairs are under /repairFormApp; the next two are the
	 * maintenance counterparts under /maintainFormApp.
	 */
	public static final String GET_repairform_Check_list = "/repairFormApp/repairform/spotCheck/list";   //业主申报抽检
	public static final String GET_repairform_spotCheck_submit = "/repairFormApp/repairFormItem/spotCheck/submit";   //业主申报抽检提交
	public static final String GET_spotCheck_list = "/maintainFormApp/maintainform/spotCheck/list";   //小区维保抽检
	public static final String GET_spotCheck_submit = "/maintainFormApp/maintainFormItem/spotCheck/submit";   //小区维保抽检提交
	/**
	 * The only /commerce path in the class.
	 */
	public static final String GET_SEND = "/commerce/order/order/app/releaseCargo"; //发货提醒

	/**
	 * The category and equipment lists share /equipmentApp/equipment, while Get_equipment_repair
	 * points to /equipmentApp/createMaintainFrom.
	 */
	public static final String Get_category = "/equipmentApp/equipment/category/list";
	public static final String Get_equipment_list = "/equipmentApp/equipment/list";
	public static final String Get_equipment_repair ="/equipmentApp/createMaintainFrom";
	public static final String GET_THROUGH_RECODE = "";
	/**
	 * workerListForAllot here is a different path from workerListForAdd in WORKER_LIST_FOR_ADD.
	 */
	public static final String SELECT_WORKER_LIST = "/maintainApp/workerListForAllot";
	public static final String WORKER_handledForm = "/maintainApp/handledForm";//维修记录的提交
	public static final String GET_REPAIR_LIST = "/maintainApp/workerReportFormList";//报修申请
	public static final String GET_ADD_REPAIR = "/maintainApp/workerSubmitForm";//增加一条维修
	
	/** 访客 */
	public static final String Get_visitorApply_submit = "/comm/visitorApply/app/manageSubmit"; //管家提交访客表达式
	
	/**
	 * These share /comm/visitorApply/app with Get_visitorApply_submit above and
	 * Get_HouseListByPhone near the end of the class.
	 */
	public static final String Get_visitorApply_list = "/comm/visitorApply/app/list";//访客申请列表；
	public static final String Get_visitorApply_confirm = "/comm/visitorApply/app/confirm"; //  管家审核访客
	public static final String Get_cancel = "/comm/visitorApply/app/cancel";   //  取消审核

	public static final String ADD_WORKER = "/maintainApp/addWorker";//添加其他维修人员
	public static final String ALLOT_WORKER = "/maintainApp/allot";//维修工单重新分配

	/**
	 * Release-pass paths sit under /releasepass/api (cancelSave, passSave, ajaxSave, detail,
	 * datas, places), except auditSave, which sits directly under /releasepass.
	 */
	public static final String DELETE_RELEASE = "/releasepass/api/cancelSave";   //放行条
	public static final String applyAuditSaveApp = "/purchase/purchasemanage/apply/auditSaveApp";
	public static final String clgl = "clgl"; //采购管理
	/**
	 * Car log and car pay each have a list, a sum and two parameter paths (list params and sum
	 * params), all under /property/fee.
	 */
	public static final String getAppFeeCarLogList = "/property/fee/feeCarLog/getAppFeeCarLogList"; //车辆日志-app
	public static final String getAppFeeCarLogListSum = "/property/fee/feeCarLog/getAppFeeCarLogListSum"; //车辆日志-app
	public static final String getAppFeeCarPayList = "/property/fee/feeCarPay/getAppFeeCarPayList"; //车辆缴费-app
	public static final String getAppFeeCarPayListSum = "/property/fee/feeCarPay/getAppFeeCarPayListSum"; //车辆缴费-app
	public static final String getFeeCarLogAppListParams = "/property/fee/feeCarLog/getFeeCarLogAppListParams"; //车辆日志-app-下拉
	public static final String getFeeCarLogAppSumParams = "/property/fee/feeCarLog/getFeeCarLogAppSumParams";
	public static final String getFeeCarPayAppListParams = "/property/fee/feeCarPay/getFeeCarPayAppListParams"; //车辆缴费-app-下拉
	public static final String getFeeCarPayAppSumParams = "/property/fee/feeCarPay/getFeeCarPayAppSumParams";
	public static final String passSave = "/releasepass/api/passSave";  //app端保存放行条和提交放行条
	/**
	 * Purchase apply and demand are under /purchase/purchasemanage, and pick is under
	 * /purchase/stockmanage; each has its own auditSaveApp path.
	 */
	public static final String purchaseApply = "/purchase/purchasemanage/apply/purchaseApply";//服务物资   领用申请
	public static final String purchaseDemand = "/purchase/purchasemanage/demand/purchaseDemand";//办公物资   领用申请
	public static final String pickAuditSaveApp = "/purchase/stockmanage/pick/auditSaveApp";  //领用审核申请
	public static final String purchasePick = "/purchase/stockmanage/pick/purchasePick";//领用申请
	public static final String demandAuditSaveApp = "/purchase/purchasemanage/demand/auditSaveApp"; //办公物资  领用申请审核
	public static final String RELEASEPASS = "/releasepass/api/ajaxSave";   //放行条
	public static final String RELEASEPASS_DETAIL = "/releasepass/api/detail";   //放行条详细信息
	public static final String RELEASEPASS_LIST = "/releasepass/api/datas";   //放行条列表
	
	public static final String Save_leaveApply= "/oa/leaveApply/app/save";
	public static final String cancel_leaveApplyData= "/oa/leaveApply/app/cancel";
	public static final String auditSave= "/releasepass/auditSave";
	public static final String places= "/releasepass/api/places";

	/**
	 * Plain keys without a leading slash, like feeReceivable_approval and clgl, so they are not
	 * request paths.
	 */
	public static final String apply_approval = "apply_approval";  //采购审核
	public static final String demand_approval = "demand_approval";
	public static final String pickApply_approval = "pickApply_approval";
	
	public static final String GET_config = "/web/config/get";
	/**
	 * The private-car reservation paths all share /comm/carAppReservation: add, list data, by id,
	 * communities of the logged-in user, phone by plate, channel info and examine.
	 */
	public static final String reservation = "/comm/carAppReservation/addCarReservation";
	public static final String Get_doorsList="/comm/appInterface/doorsList";  //门列表
	public static final String Get_addDoorCard="/comm/appInterface/addDoorCard";  //添加门卡
	public static final String getCarReservationListData="/comm/carAppReservation/getCarReservationListData";  //私车预约列表
	public static final String getCarReservationById="/comm/carAppReservation/getCarReservationById";  //车辆预约的详情
	/**
	 * Revenue summary paths share /comm/revenueSummaryReport: this list, getCommunityIds,
	 * getFeeItemIds and getListDataForAppHis.
	 */
	public static final String getListDataForAppRSR="/comm/revenueSummaryReport/getListDataForAppRSR";
	/**
	 * A plain key whose value differs from its name; it has no slash and is not a request path.
	 */
	public static final String charge="maintenance_home_entry_charge";
	public static final String getCommunityByLoginUser="/comm/carAppReservation/getCommunityByLoginUser"; //获取本人所有小区
	public static final String getPhoneNumByNumberPlate="/comm/carAppReservation/getPhoneNumByNumberPlate";  //获取车牌对应的手机号
	public static final String getCommunityIds="/comm/revenueSummaryReport/getCommunityIds";
	public static final String getFeeItemIds="/comm/revenueSummaryReport/getFeeItemIds";
	public static final String getListDataForAppHis="/comm/revenueSummaryReport/getListDataForAppHis";
	public static final String getChannelInfo="/comm/carAppReservation/getChannelWGInfo";
	public static final String examineReservation="/comm/carAppReservation/examineReservation";
	/**
	 * A car-pay community list under /property/fee/feeCarPay, distinct from
	 * getCommunityByLoginUser and FIRSTPAGE_SWITCHCOMMUNITY_URL.
	 */
	public static final String getCommunityList="/property/fee/feeCarPay/getCommunityList";
	/**
	 * Sits under /comm/appInterface with SIGN_IN and Clock_Out, not under /comm/clockInConfigView.
	 */
	public static final String GET_SIGN_IN_RECODE = "/comm/appInterface/clockRecord";

	// 车牌键盘输入
	public static final String INPUT_LICENSE_COMPLETE = "me.kevingo.licensekeyboard.input.comp";
	/**
	 * INPUT_LICENSE_COMPLETE above is a dotted identifier and this one a bare word; neither is a
	 * server path.
	 */
	public static final String INPUT_LICENSE_KEY = "LICENSE";




	

	/****** 访客预约 ******/
	public static final String Get_HouseListByPhone= "/comm/visitorApply/app/queryHouseListByPhone";   // 业主访客：获取房屋列表
	/**
	 * Shares /comm/appInterface with Get_doorsList and Get_addDoorCard.
	 */
	public static final String Get_myDoorCardList="/comm/appInterface/myDoorCardList";

	/**
	 * The cultural activity list, detail, delete and save paths all share
	 * /comm/culturalActivity/app.
	 */
	public static final String GE_CULTURE_LIST="/comm/culturalActivity/app/list";
	
	public static final String GET_CULTURE_LIST_DETAIL="/comm/culturalActivity/app/detail";

	public static final String DELETE_CULTURE_LIST="/comm/culturalActivity/app/delete"; // 文化活动删除内容

	public static final String SAVE_CULTURE_ACIVITY="/comm/culturalActivity/app/save"; // 文化活动新增和编辑


}
