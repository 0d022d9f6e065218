/*
 * Shows one purchase approval document and submits the approver's decision. The inspectResult
 * value picks the document kind ("0" demand plan, "1" requisition, "2" pick record), and each kind
 * has its own list endpoint and audit endpoint. init stores the kind, document id and pending/done
 * type, then getList requests the rows. onCall parses them and rebuilds the row views inside the
 * content layout. It also derives the approval options from the first row's audit status.
 * summitOpt posts the decision, and a successful audit response shows a message and finishes the
 * view. The fields inspectResult, id, type, curPage and data_list are shared between these steps,
 * so init must run before the other calls.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IApprovalDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ApplyBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.DemandApprovaBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.SelectResultBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IApprovalDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ApprovalDetailPresenter extends BasePresenterCompl implements IApprovalDetailPresenter {

    /**
     * List endpoint for kind "0".
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(7000005)
    private String getList1 = "/purchase/purchasemanage/demand/purchaseDemand";

    /**
     * List endpoint for kind "1".
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(7000006)
    private String getList2 = "/purchase/purchasemanage/apply/purchaseApply";
    /**
     * List endpoint for kind "2".
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(7000007)
    private String getList3 = "/purchase/stockmanage/pick/purchasePick";

    /**
     * Audit endpoint for kind "0".
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(7000008)
    private String getList4 = "/purchase/purchasemanage/demand/auditSaveApp";
    /**
     * Audit endpoint for kind "1".
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(7000009)
    private String getList5 = "/purchase/purchasemanage/apply/auditSaveApp";
    /**
     * Audit endpoint for kind "2". The id is 70000010, with eight digits, and summitOpt and onCall
     * use this same value.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.GET)
    @Id(70000010)
    private String getList6 = "/purchase/stockmanage/pick/auditSaveApp";

    private IApprovalDetailView iCruiseAuditView;
    /**
     * Container that initCruiseTaskList empties and refills with one row view per record.
     */
    private LinearLayout content;
    private Context context;
    /**
     * Document id, sent with both the list request and the audit request.
     */
    String id = "";
    /**
     * Page number for the offset calculation; within this class it is only ever set to 1.
     */
    private int curPage = 1;
    private String inspectResult;

    /**
     * Only "0" selects the pending filter; any other value selects completed items.
     */
    private String type = "";//0待审批  1 审批完成
    private int pageSize = 10;
    /**
     * Rows currently shown; updateData replaces its contents on each list response.
     */
    private List<DemandApprovaBean> data_list=new ArrayList<>();
    /**
     * 设置日期的显示格式
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    public ApprovalDetailPresenter(IApprovalDetailView iCruiseAuditView, Context context, LinearLayout content) {
        this.iCruiseAuditView = iCruiseAuditView;
        this.content = content;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int id) {
        // The view receives the current list and decides for itself whether to show the empty
        // state.
        iCruiseAuditView.isEmptyView(data_list);

    }

    @Override
    public void init(String inspectResult, String id, String type) {
        // Resetting the page and clearing the rows before getList makes a repeated init start from
        // a clean state.
        this.inspectResult = inspectResult;
        this.curPage = 1;
        this.type = type;
        data_list.clear();
        this.id = id;
        getList();
    }

    /**
     * @param optStstus  审核状态
     * @param remarks 审核备注
     */
    @Override
    public void summitOpt(String optStstus, String remarks){
        // Loading starts before the request is built, and onAfter ends it once the call completes.
        iCruiseAuditView.onRequestStart(true);
        Parameter parameter=null;
        // Each kind uses different field names: "0" sends status and demandId, "1" sends
        // auditResult and applyId, and "2" sends pickApplyId and status.
        if ("0".equals(inspectResult)) {//需求计划
            parameter = getParameter(7000008, this);
            parameter.addBodyParameter("status", optStstus+"");//审批结果
            parameter.addBodyParameter("demandId", id);//申请需求单ID
        }else if ("1".equals(inspectResult)){//领用申请
            parameter = getParameter(7000009, this);
            parameter.addBodyParameter("auditResult", optStstus+"");
            parameter.addBodyParameter("applyId", id);//领料申请单ID
        }else if ("2".equals(inspectResult)) {//领用记录
            parameter = getParameter(70000010, this);
            parameter.addBodyParameter("pickApplyId", id);//领料申请ID
            parameter.addBodyParameter("status", optStstus+"");//领料状态
        }

        // The approver's remarks go under workReport for every kind.
        parameter.addBodyParameter("workReport", remarks);//审核备注

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);

    }

    public void getList() {
        Log.e("tag", "type============"+type);
        iCruiseAuditView.onRequestStart(true);
        Parameter parameter=null;
        // Kinds "0" and "1" filter with appStatus plus filterKeyword (0/handling when type is "0",
        // otherwise 1/handled). Kind "2" filters with approveState 1 or 2 instead.
        if ("0".equals(inspectResult)) {//需求计划
            parameter = getParameter(7000005, this);
            parameter.addBodyParameter("demandId", id);
            if ("0".equals(type)) {//审批状态
                parameter.addBodyParameter("appStatus", "0");//待办
                parameter.addBodyParameter("filterKeyword", "handling");//待办标示
            } else {
                parameter.addBodyParameter("appStatus", "1");//已办
                parameter.addBodyParameter("filterKeyword", "handled");//已办办标示

            }
        }else if ("1".equals(inspectResult)){//领用申请
            parameter = getParameter(7000006, this);
            parameter.addBodyParameter("applyId", id);
            if ("0".equals(type)) {//审批状态
                parameter.addBodyParameter("appStatus", "0");//待办
                parameter.addBodyParameter("filterKeyword", "handling");//待办标示
            } else {
                parameter.addBodyParameter("appStatus", "1");//已办
                parameter.addBodyParameter("filterKeyword", "handled");//已办办标示

            }
        }else if ("2".equals(inspectResult)) {//领用记录
                parameter = getParameter(7000007, this);
                parameter.addBodyParameter("pickApplyId", id);
                if ("0".equals(type)) {//审批状态
                    parameter.addBodyParameter("approveState", "1");
                } else {
                    parameter.addBodyParameter("approveState", "2");

                }
            }
        parameter.addBodyParameter("app", "true");
        // The offset is (curPage - 1) * pageSize, so page 1 with size 10 sends offset 0 and limit
        // 10, and page 3 would send offset 20.
        parameter.addBodyParameter("offset", "" + (curPage - 1) * pageSize);
        parameter.addBodyParameter("limit", "" + pageSize);
        parameter.addBodyParameter("sort", "orderNO");
        parameter.addBodyParameter("order", "desc");

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> stringResponse) {
        super.onCall(stringResponse);
        iCruiseAuditView.onRequestEnd();
        // All three list ids share one parsing path because each returns DemandApprovaBean
        // records.
        if (stringResponse.getId() == 7000005 || stringResponse.getId() == 7000006 || stringResponse.getId() == 7000007) {
            String json = (String) stringResponse.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type_list = new TypeToken<List<DemandApprovaBean>>() {
                }.getType();
                // This local list shadows the field; updateData copies its contents into the
                // field.
                List<DemandApprovaBean> data_list = new Gson().fromJson(json, type_list);
                updateData(data_list);
                // The approval options depend only on the first record's audit status.
                if(data_list!=null&&data_list.size()>0){
                    DemandApprovaBean demandApprovaBean = data_list.get(0);
                    setOptDatas(demandApprovaBean.getAuditStatus());
                }

            }
        }

        // A successful audit on any of the three audit ids shows "审批成功" through the view's message
        // method and then finishes.
        if(stringResponse.getId() == 7000008 || stringResponse.getId() == 7000009 || stringResponse.getId() == 70000010 ){
            iCruiseAuditView.onRequestEnd();
            iCruiseAuditView.showErrorMsg("审批成功");
            iCruiseAuditView.onFinish();
        }

    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only id 500001 starts loading here, and no endpoint declared in this class uses that id;
        // getList and summitOpt start loading themselves.
        if (id == 500001) {
            iCruiseAuditView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Loading ends after every request, whatever its id.
        iCruiseAuditView.onRequestEnd();
    }


    /**
     * A null or empty result leaves the list empty but still rebuilds the views, so old rows are
     * removed and the empty state is reported.
     */
    private void updateData(List<DemandApprovaBean> data) {
        data_list.clear();
        if (data != null && data.size() > 0) {
            data_list.addAll(data);
        }
        initCruiseTaskList(data_list);
    }

    private void initCruiseTaskList(List<DemandApprovaBean> data_list) {
        // The container is cleared first so that a repeated response does not stack duplicate
        // rows.
        content.removeAllViews();
        iCruiseAuditView.isEmptyView(data_list);
        for (int i = 0; i < data_list.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.approval_detail_item, null);
            TextView orderNOTxt = (TextView) view.findViewById(R.id.orderNOTxt);
            LinearLayout layoutOrderNO = (LinearLayout) view.findViewById(R.id.orderTitleTitleLayout);
            TextView proposerTxt = (TextView) view.findViewById(R.id.proposerTxt);
            TextView applyTimeTxt = (TextView) view.findViewById(R.id.applyTimeTxt);
            TextView orderTitleTxt = (TextView) view.findViewById(R.id.orderTitleTxt);
            TextView statusTxt = (TextView) view.findViewById(R.id.statusTxt);
            TextView optTxt = (TextView) view.findViewById(R.id.optTxt);
            LinearLayout layoutDetail = (LinearLayout) view.findViewById(R.id.layoutDetail);
            DemandApprovaBean cruiseTaskListBean = data_list.get(i);

            orderNOTxt.setText(cruiseTaskListBean.getOrderNO());
            proposerTxt.setText(cruiseTaskListBean.getProposer());

            // Pick records ("2") hide the order-number line and show the created date, approve
            // state and remarks; the other kinds show the apply time, status and order title.
            if ("2".equals(inspectResult)) {
                layoutOrderNO.setVisibility(View.GONE);
                applyTimeTxt.setText(cruiseTaskListBean.getCreatedDate());
                statusTxt.setText(cruiseTaskListBean.getApproveState());
                orderTitleTxt.setText(cruiseTaskListBean.getRemarks());
            }else{
                applyTimeTxt.setText(cruiseTaskListBean.getApplyTime());
                statusTxt.setText(cruiseTaskListBean.getStatus());
                orderTitleTxt.setText(cruiseTaskListBean.getOrderTitle());
            }
            // Setting the paint flag underlines the order number.
            orderNOTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
            orderNOTxt.getPaint().setAntiAlias(true);//抗锯齿
            // Each row's listener captures its own detail section and label, which toggle between
            // visible with "收起" and hidden with "展开".
            optTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (layoutDetail.getVisibility() == View.GONE) {
                        layoutDetail.setVisibility(View.VISIBLE);
                        optTxt.setText("收起");
                    } else {
                        layoutDetail.setVisibility(View.GONE);
                        optTxt.setText("展开");
                    }
                }
            });
            content.addView(view);

            // Each ApplyBean in the record adds one materiel line to that row's detail section.
            for (int j = 0; j < cruiseTaskListBean.getArray().size(); j++) {
                View vi = LayoutInflater.from(context).inflate(R.layout.activity_approval_materiel_detail, null);
                TextView nameTxt = (TextView) vi.findViewById(R.id.nameTxt);
                TextView brandTxt = (TextView) vi.findViewById(R.id.brandTxt);
                TextView specModelTxt = (TextView) vi.findViewById(R.id.specModelTxt);
                TextView purchaseUnitTxt = (TextView) vi.findViewById(R.id.purchaseUnitTxt);
                TextView remarksTxt = (TextView) vi.findViewById(R.id.remarksTxt);
                ApplyBean ApplyBean = cruiseTaskListBean.getArray().get(j);
                nameTxt.setText(ApplyBean.getMateriel().getName());
                brandTxt.setText(ApplyBean.getMateriel().getBrand());
                specModelTxt.setText(ApplyBean.getMateriel().getSpecModel());
                // The quantity and the materiel's purchase unit are shown together in a single
                // text.
                purchaseUnitTxt.setText(ApplyBean.getQty()+ApplyBean.getMateriel().getPurchaseUnit());
                remarksTxt.setText(ApplyBean.getRemarks());
                layoutDetail.addView(vi);
            }

        }

    }

    /**
     * 根据单据类型设置审批选项
     * @param auditStatus 审批状态名称
     */
    private void setOptDatas(String auditStatus) {
        // Kinds "0" and "2" offer 同意 ("4") and 拒绝 ("5"). Kind "1" offers 同意 ("0") and 退回申请人
        // ("-1"), plus 退回上一步 ("-2"). The third argument is true only for the first option.
        List<SelectResultBean> optData =new ArrayList<>();
        if("0".equals(inspectResult)){//需求计划
            optData.add(new SelectResultBean("4", "同意", true));
            optData.add(new SelectResultBean("5", "拒绝", false));
        }else if ("2".equals(inspectResult)){//领用记录
            optData.add(new SelectResultBean("4", "同意", true));
            optData.add(new SelectResultBean("5", "拒绝", false));
        }else if ("1".equals(inspectResult)){//领用申请
            optData.add(new SelectResultBean("0", "同意", true));
            optData.add(new SelectResultBean("-1", "退回申请人", false));
            // An auditStatus of "采购主管" yields two options; any other value, including null, yields
            // three.
            if(!"采购主管".equals(auditStatus)){//采购主管 去掉退回上一步
                optData.add(new SelectResultBean("-2", "退回上一步", false));
            }

        }
        // Any other inspectResult value sends an empty option list.
        iCruiseAuditView.setOptData(optData);

    }
}
