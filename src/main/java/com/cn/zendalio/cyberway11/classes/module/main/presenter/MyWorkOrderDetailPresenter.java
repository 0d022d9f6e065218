/*
 * Drives the work-order detail screen by sending the order's requests through OKHttpImple, parsing
 * the detail response with Gson, and rebuilding a set of host LinearLayouts from that detail. It
 * also wires buttons that start other activities or fire further requests. init must run before
 * anything else, because it stores the context, containers and inflater and loads the user info
 * the button builders read; setWorkOrderId supplies the ids the refresh listener sends. Most
 * successful actions in onCall post a message to refreshHandler, which starts an XRefreshView
 * refresh whose listener requests the detail again. The screen is therefore rebuilt from the
 * server after an action, and the last parsed detail stays in workerOrderDetail for the shared
 * button listener and the fee dialog.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ImgCompass;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VoicePlayNoProgressHandle;
import com.cn.zendalio.cyberway11.classes.genneral.view.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.genneral.view.FlowLayout;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddPersonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AuditActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ChangePresonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DoneWorkingReportActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ExamineOrderActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.FeeListActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.FeeSanActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyApplayMatresActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.OrderCheckActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.RepairItemActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoShowActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyWorkOrderDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyWordOrderDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.PhotoAdapter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectWorkerActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

public class MyWorkOrderDetailPresenter extends BasePresenterCompl implements IMyWordOrderDetailPresenter {
    /**
     * Cast to MyWordOrderDetailActivity in many places (photo picker, phone calls, role checks),
     * so the context handed to init has to be that activity.
     */
    public Context context;
    /**
     * These hosts are filled by createProListView. The builders that fill them clear the host with
     * removeAllViews before inflating, so repeated refreshes replace the rows instead of stacking
     * them.
     */
    public LinearLayout content_working_state_lv;//工单处理进度步骤

    public LinearLayout content_repaid_lv;//报单详情

    public LinearLayout content_working_no;//待处理、施工未开始显示的内容

    /**
     * Set from the newest detail response before the views are rebuilt. The shared button listener
     * and the fee dialog listeners read this field at click time, so it is null until the first
     * detail response arrives.
     */
    private WordOrderDetail workerOrderDetail;

    public LinearLayout audit_meterial_result;//物料审核结果

    public LinearLayout content_addPerson_lv;//增员

    public LinearLayout qd_lv;//签到

    public LinearLayout content_after_photos;//完工报告

    LinearLayout ll_opt;//操作

    /**
     * Built in init around selectedPhotos itself, so changing that list and calling
     * notifyDataSetChanged is enough to refresh the sign dialog's thumbnails.
     */
    public PhotoAdapter photoAdapter;


    /**
     * Created in init from the stored context; every builder inflates with a null root, so the
     * layouts' own root layout_ attributes are not applied.
     */
    LayoutInflater inflater;

    /**
     * Set by setWorkOrderId. getWorkingDetail sends id when it is not empty and falls back to
     * addWorkerId otherwise. Both start as empty strings, not null.
     */
    private String id = "";
    private String addWorkerId = "";
    /**
     * Filled by initAllotWorker after a worker has been picked. The allot button checks
     * allotWorkerId for emptiness and the name is shown in the allot row.
     */
    private String allotWorkerId = "";
    private String allotWorkername = "";


    private XRefreshView xRefreshView;

    /**
     * The fee prompt used by "完成维修". initDalog creates it only while this field is null, and both
     * of its click listeners cancel it and set the field back to null, so the next prompt is built
     * fresh.
     */
    public Dialog dialog = null;

    /**
     * Detail request, id 2000011. The body carries either the order id or the add-worker id, and
     * the JSON reply is parsed into WordOrderDetail in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000011)
    @Method(AppBaseConfig.Method.POST)
    private String WORKER_DETAIL_URL = "/maintainApp/workerFormDetail";

    /**
     * Accept-order request, id 2000012. Its success only triggers a refresh, with no message.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000012)
    @Method(AppBaseConfig.Method.POST)
    private String REVEIVE_Form_URL = "/maintainApp/receiveForm";

    /**
     * Declared as UPLOAD, which is why sendPhotoSign calls executeUploadFile for it instead of
     * execute.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000015)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String WORKER_SIGN_URL = "/maintainApp/sign";

    /**
     * Cancel request, id 2000032, sent from the cancel-reason dialog.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000032)
    @Method(AppBaseConfig.Method.POST)
    private String cancelOrderUrl = "/maintainApp/workerCancelForm";

    /**
     * Return request, id 2000013, sent from the return-reason dialog.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000013)
    @Method(AppBaseConfig.Method.POST)
    private String returnOrderUrl = "/maintainApp/returnForm";

    /**
     * Hang-up request, id 2000018, sent from the hang-up dialog.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000018)
    @Method(AppBaseConfig.Method.POST)
    private String workerHangupFormUrl = "/maintainApp/hangupForm";
    /**
     * Reactivate request, id 2000019, fired directly by the "重新激活" button with no dialog.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000019)
    @Method(AppBaseConfig.Method.POST)
    private String wORKERActiveFormUrl = "/maintainApp/activateForm";

    /**
     * Accept or refuse an add-worker invitation, id 2000031. The refusal or acceptance is sent as
     * the text "false" or "true".
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000031)
    @Method(AppBaseConfig.Method.POST)
    private String ALLOWADDWORKER_URL = "/maintainApp/allowAddWorker";

    /**
     * Allot request, id 300024. On success the activity is finished rather than refreshed.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300024)
    @Method(AppBaseConfig.Method.POST)
    private String ALLOT_WORKER_URL = "/maintainApp/allot";

    /**
     * Delete-maintenance-item request, id 300030, fired by the delete icon on a maintenance item
     * row.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300030)
    @Method(AppBaseConfig.Method.POST)
    private String removeMaintainItem = "/maintainApp/removeMaintainItem";


    /**
     * Close request, id 300040, sent from the remark dialog opened by the close button.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300040)
    @Method(AppBaseConfig.Method.POST)
    private String close_order_url = "/maintainApp/close";


    /**
     * Also cast to MyWordOrderDetailActivity when finishing the screen and when starting photo
     * previews, so the view and the context are expected to be the same activity.
     */
    public IMyWorkOrderDetailView iMyWordOrderDetailView;

    /**
     * Stores only the view. Nothing else is usable until init has supplied the context, hosts and
     * inflater.
     */
    public MyWorkOrderDetailPresenter(IMyWorkOrderDetailView iView) {
        this.iMyWordOrderDetailView = iView;
    }

    /**
     * The order matters: context is stored first because PhotoAdapter and loadUserInfo cast it.
     * The inflater is created before any builder runs. userInfoBean is loaded once here; the chat
     * buttons reload it for their own use, but the button builders keep reading this copy.
     */
    @Override
    public void init(Context context, XRefreshView xRefreshView, LinearLayout content_working_state_lv, LinearLayout content_repaid_lv, LinearLayout content_working_no, LinearLayout audit_meterial_result, LinearLayout content_addPerson_lv, LinearLayout qd_lv, LinearLayout content_after_photos, LinearLayout ll_opt) {
        this.context = context;
        this.content_working_state_lv = content_working_state_lv;
        this.content_repaid_lv = content_repaid_lv;
        this.content_working_no = content_working_no;
        this.audit_meterial_result = audit_meterial_result;
        this.content_addPerson_lv = content_addPerson_lv;
        this.qd_lv = qd_lv;
        this.content_after_photos = content_after_photos;
        this.ll_opt = ll_opt;
        // selectedPhotos is declared further down, but field initialisers run before the
        // constructor body, so the list already exists when the adapter is built here.
        photoAdapter = new PhotoAdapter((MyWordOrderDetailActivity) context, selectedPhotos);
        initXrfreshView(xRefreshView, context);
        inflater = LayoutInflater.from(this.context);
        userInfoBean = ((MyWordOrderDetailActivity) context).loadUserInfo();
    }

    /**
     * Enables both pull-to-refresh and pull-to-load. The listener sends the same detail request
     * for both, so loading more just reloads the one order.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView, Context context) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        // 设置上拉加载更多的尾布局
        CustomerFooter customFooter = new CustomerFooter(context);
        // The footer is hidden and GONE, so a load-more gesture shows no footer while it
        // re-requests the detail.
        customFooter.show(false);
        customFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customFooter);
        // xRefreshViewListener is a field initialised at construction, so it is already set when
        // init gets here.
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }


    /**
     * Only one key is sent. For example, id "" with addWorkerId "A" sends addWorkerId=A, while a
     * non-empty id is sent alone and addWorkerId is ignored.
     */
    @Override
    public void getWorkingDetail(String id, String addWorkerId) {
        Parameter parameter = getParameter(2000011, this);
        // Like the other request methods, this adds the common headers before the body fields and
        // hands the Parameter to the shared OKHttpImple instance. The result arrives later through
        // onBefore, onCall, onFalue or onAfter, not as a return value.
        AddRequestHeader.addHeaderParamer(parameter);
        if (!StringUtil.isEmpty(id)) {
            parameter.addBodyParameter("id", id);
        } else {
            parameter.addBodyParameter("addWorkerId", addWorkerId);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Sent by the accept button in the status-0 layout. onCall answers it only with a refresh, so
     * the new state shows up once the detail comes back.
     */
    @Override
    public void receiveWorkingOrderList(String id) {
        Parameter parameter = getParameter(2000012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Called straight from a maintenance item's delete icon, with no confirmation step. Success
     * shows "删除成功" and refreshes.
     */
    @Override
    public void RemoveMaintainItem(String id) {
        Parameter parameter = getParameter(300030, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * The remark comes from the close dialog, which does not check it, so an empty remark is sent
     * as an empty string.
     */
    @Override
    public void closeOrder(String formId, String remark) {
        Parameter parameter = getParameter(300040, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("remark", remark);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * isAllow is saved before the request because onCall gets only the request id and needs this
     * value to choose between the accept and refuse messages.
     */
    @Override
    public void zyAllowOrder(String id, String isAllow, String reason) {
        Parameter parameter = getParameter(2000031, this);
        this.isAllow = isAllow;
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("isAllow", isAllow);
        parameter.addBodyParameter("reason", reason);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Not part of the presenter interface. The allot buttons in workerOpt call it with the
     * presenter's id field. A successful reply finishes the activity.
     */
    public void allotWorker(String formId, String workerId) {
        Parameter parameter = getParameter(300024, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("workerId", workerId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * The files list is uploaded under the part name "attachment" with the order id as a body
     * field; filePaths is not added to the request here.
     */
    @Override
    public void sendPhotoSign(String id, ArrayList<String> filePaths, List<File> files) {
        Parameter parameter = getParameter(2000015, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().executeUploadFile("attachment", files, parameter);

    }

    /**
     * Appending "" turns a null id or reason into the text "null" instead of throwing. The dialogs
     * only call this with a trimmed, non-empty reason.
     */
    @Override
    public void returnorder(String id, String reason) {
        Parameter parameter = getParameter(2000013, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id + "");
        parameter.addBodyParameter("reason", reason + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Same shape as returnorder, but the reason goes under "cancelReason". It is called from the
     * cancel dialog.
     */
    @Override
    public void cancelorder(String id, String cancelReason) {
        Parameter parameter = getParameter(2000032, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id + "");
        parameter.addBodyParameter("cancelReason", cancelReason + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Called from the hang-up dialog once a non-empty reason has been typed.
     */
    @Override
    public void hangUporder(String id, String reason) {
        Parameter parameter = getParameter(2000018, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id + "");
        parameter.addBodyParameter("reason", reason + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Sends only the id. onCall shows "激活成功" and refreshes.
     */
    @Override
    public void activeOrder(String id) {
        Parameter parameter = getParameter(2000019, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Rebuilds the screen in a fixed order: the material flag on the view, progress, report,
     * pending info, material result, then either the three later sections or their hiding, and
     * finally the operation buttons. The last step reads userInfoBean and the role checks.
     */
    private void createProListView(WordOrderDetail workerOrderDetail) {
        // The second argument is false when there is no material status (0) or when the order is
        // viewed as an add-worker invitation, and true otherwise. The view decides what that flag
        // shows.
        if (workerOrderDetail.isMaterialStatus() == 0 || workerOrderDetail.isAddWorker()) {
            iMyWordOrderDetailView.isShowWlOrder(workerOrderDetail.isMaterialStatus(), false, workerOrderDetail.getSourceStatus());
        } else {
            iMyWordOrderDetailView.isShowWlOrder(workerOrderDetail.isMaterialStatus(), true, workerOrderDetail.getSourceStatus());
        }
        createWokingStateView(content_working_state_lv, workerOrderDetail);
        createRepaidView(content_repaid_lv, workerOrderDetail);
        createWokingNoView(content_working_no, workerOrderDetail);
        createMaterialResultView(audit_meterial_result, workerOrderDetail);
        // For source status 0 or 1 only visibility changes. Old children stay attached but hidden
        // until a detail with another source status rebuilds these hosts.
        if (workerOrderDetail.getSourceStatus() == 0 || workerOrderDetail.getSourceStatus() == 1) {
            content_addPerson_lv.setVisibility(View.GONE);
            qd_lv.setVisibility(View.GONE);
            content_after_photos.setVisibility(View.GONE);
        } else {
            // The add-worker section appears only for a non-null, non-empty array. An empty array
            // hides the host without clearing it.
            if (workerOrderDetail.getAddWorkerArray() != null && workerOrderDetail.getAddWorkerArray().size() > 0) {
                createPersonView(content_addPerson_lv, workerOrderDetail.getAddWorkerArray().size(), workerOrderDetail);
                content_addPerson_lv.setVisibility(View.VISIBLE);
            } else {
                content_addPerson_lv.setVisibility(View.GONE);
            }
            createQd(qd_lv, workerOrderDetail);
            createWorkingAfterphoto(content_after_photos, workerOrderDetail);
        }
        // Uses getStatus as the step index, which is the same value createWokingStateView reads.
        createOptBtn(workerOrderDetail.getStatus(), ll_opt, workerOrderDetail);
    }

    /**
     * --------------------------------------------------------------------------------
     * --------------------------------------------------------------------------------
     * 1.创建工单详情处理进度
     */
    private void createWokingStateView(LinearLayout content_working_state_lv, WordOrderDetail workerOrderDetail) {
        // The five step icons light up cumulatively: status 0 lights one step and status 4 lights
        // all five. Status 9 sets only the title.
        int status = workerOrderDetail.getStatus();
        content_working_state_lv.removeAllViews();
        // Hidden when the current user is viewing an add-worker invitation that is still awaiting
        // audit. The progress bar is not relevant until that invitation is answered.
        if (workerOrderDetail.isAddWorker() && workerOrderDetail.isAddWorkerWaitAudit()) {
            content_working_state_lv.setVisibility(View.GONE);
        } else {
            content_working_state_lv.setVisibility(View.VISIBLE);
            View v = inflater.inflate(R.layout.activity_working_progress_state, null);

            TextView status_tv = (TextView) v
                    .findViewById(R.id.status);
            ImageView img_waitting_iv = (ImageView) v
                    .findViewById(R.id.img_waitting);
            TextView tv_waitting_tv = (TextView) v
                    .findViewById(R.id.tv_waitting);

            ImageView img_order_iv = (ImageView) v
                    .findViewById(R.id.img_order);
            TextView tv_order_tv = (TextView) v
                    .findViewById(R.id.tv_order);

            ImageView img_signin_iv = (ImageView) v
                    .findViewById(R.id.img_signin);
            TextView tv_signin_tv = (TextView) v
                    .findViewById(R.id.tv_signin);

            ImageView img_maintain_iv = (ImageView) v
                    .findViewById(R.id.img_maintain);
            TextView tv_maintain_tv = (TextView) v
                    .findViewById(R.id.tv_maintain);

            ImageView img_finish_iv = (ImageView) v
                    .findViewById(R.id.img_finish);
            TextView tv_finish_tv = (TextView) v
                    .findViewById(R.id.tv_finish);
            //结算状态
            TextView pay_status_status_tv = (TextView) v
                    .findViewById(R.id.tv_pay_status);

            TextView pay_status_tv = (TextView) v
                    .findViewById(R.id.pay_status);

            //公区维修不显示结算状态
            if (!"公区维修".equals(workerOrderDetail.getFormType())) {
                pay_status_status_tv.setVisibility(View.VISIBLE);
                pay_status_tv.setVisibility(View.VISIBLE);
                if (workerOrderDetail.getPayStatus() == 2) {
                    pay_status_tv.setText("已结算");
                    pay_status_tv.setTextColor(Color.GREEN);
                } else {
                    pay_status_tv.setText("待结算");
                    pay_status_tv.setTextColor(Color.RED);
                }

            } else {
                pay_status_status_tv.setVisibility(View.GONE);
                pay_status_tv.setVisibility(View.GONE);
            }

            // Each branch below repeats all ten icon and colour settings. The icons are set
            // explicitly even for unlit steps, because the inflated layout's defaults would
            // otherwise show through.
            if (status == 0) {//待处理
                status_tv.setText(workerOrderDetail.getStatusString());
                img_waitting_iv.setImageResource(R.drawable.step_waitinglist_pressed);
                tv_waitting_tv.setTextColor(Color.parseColor("#008ed3"));
                img_order_iv.setImageResource(R.drawable.step_order_normal);
                tv_order_tv.setTextColor(Color.parseColor("#999999"));
                img_signin_iv.setImageResource(R.drawable.step_signin_normal);
                tv_signin_tv.setTextColor(Color.parseColor("#999999"));
                img_maintain_iv.setImageResource(R.drawable.step_maintain_normal);
                tv_maintain_tv.setTextColor(Color.parseColor("#999999"));
                img_finish_iv.setImageResource(R.drawable.step_finish_normal);
                tv_finish_tv.setTextColor(Color.parseColor("#999999"));
            } else if (status == 1) {//已接单
                status_tv.setText(workerOrderDetail.getStatusString());
                img_waitting_iv.setImageResource(R.drawable.step_waitinglist_pressed);
                tv_waitting_tv.setTextColor(Color.parseColor("#008ed3"));
                img_order_iv.setImageResource(R.drawable.step_order_pressed);
                tv_order_tv.setTextColor(Color.parseColor("#ff8746"));
                img_signin_iv.setImageResource(R.drawable.step_signin_normal);
                tv_signin_tv.setTextColor(Color.parseColor("#999999"));
                img_maintain_iv.setImageResource(R.drawable.step_maintain_normal);
                tv_maintain_tv.setTextColor(Color.parseColor("#999999"));
                img_finish_iv.setImageResource(R.drawable.step_finish_normal);
                tv_finish_tv.setTextColor(Color.parseColor("#999999"));
            } else if (status == 2) {//已签到
                // Status 2 shows the fixed text "现场签到" instead of getStatusString, unlike the
                // other statuses.
                status_tv.setText("现场签到");
                img_waitting_iv.setImageResource(R.drawable.step_waitinglist_pressed);
                tv_waitting_tv.setTextColor(Color.parseColor("#008ed3"));
                img_order_iv.setImageResource(R.drawable.step_order_pressed);
                tv_order_tv.setTextColor(Color.parseColor("#ff8746"));
                img_signin_iv.setImageResource(R.drawable.step_signin_pressed);
                tv_signin_tv.setTextColor(Color.parseColor("#8880fe"));
                img_maintain_iv.setImageResource(R.drawable.step_maintain_normal);
                tv_maintain_tv.setTextColor(Color.parseColor("#999999"));
                img_finish_iv.setImageResource(R.drawable.step_finish_normal);
                tv_finish_tv.setTextColor(Color.parseColor("#999999"));
            } else if (status == 3) {//维修中
                status_tv.setText(workerOrderDetail.getStatusString());
                img_waitting_iv.setImageResource(R.drawable.step_waitinglist_pressed);
                tv_waitting_tv.setTextColor(Color.parseColor("#008ed3"));
                img_order_iv.setImageResource(R.drawable.step_order_pressed);
                tv_order_tv.setTextColor(Color.parseColor("#ff8746"));
                img_signin_iv.setImageResource(R.drawable.step_signin_pressed);
                tv_signin_tv.setTextColor(Color.parseColor("#8880fe"));
                img_maintain_iv.setImageResource(R.drawable.step_maintain_pressed);
                tv_maintain_tv.setTextColor(Color.parseColor("#ff5352"));
                img_finish_iv.setImageResource(R.drawable.step_finish_normal);
                tv_finish_tv.setTextColor(Color.parseColor("#999999"));
            } else if (status == 4) {//维修完成
                status_tv.setText(workerOrderDetail.getStatusString());
                img_waitting_iv.setImageResource(R.drawable.step_waitinglist_pressed);
                tv_waitting_tv.setTextColor(Color.parseColor("#008ed3"));
                img_order_iv.setImageResource(R.drawable.step_order_pressed);
                tv_order_tv.setTextColor(Color.parseColor("#ff8746"));
                img_signin_iv.setImageResource(R.drawable.step_signin_pressed);
                tv_signin_tv.setTextColor(Color.parseColor("#8880fe"));
                img_maintain_iv.setImageResource(R.drawable.step_maintain_pressed);
                tv_maintain_tv.setTextColor(Color.parseColor("#ff5352"));
                img_finish_iv.setImageResource(R.drawable.step_finish_pressed);
                tv_finish_tv.setTextColor(Color.parseColor("#88bf00"));
            } else if (status == 9) {//已撤销
                status_tv.setText("已撤销");
            }

            content_working_state_lv.addView(v);
        }
    }


    /**
     * --------------------------------------------------------------------------------
     * --------------------------------------------------------------------------------
     * 2.创建报单
     */
    private void createRepaidView(LinearLayout content_repaid_lv, WordOrderDetail workerOrderDetail) {
        // Always made visible, even when the form has no maintenance items.
        content_repaid_lv.setVisibility(View.VISIBLE);
        content_repaid_lv.removeAllViews();
        View v = inflater.inflate(R.layout.activity_working_repaid_state, null);

        ImageView image_iv = (ImageView) v
                .findViewById(R.id.image);
        TextView title_tv = (TextView) v
                .findViewById(R.id.title);
        TextView time_tv = (TextView) v.findViewById(R.id.time);
        TextView status_tv = (TextView) v
                .findViewById(R.id.status);
        TextView zy_tv = (TextView) v
                .findViewById(R.id.zy_tv);

        LinearLayout ll_maintain_item = (LinearLayout) v
                .findViewById(R.id.ll_maintain_item);

        LinearLayout ll_close_item = (LinearLayout) v
                .findViewById(R.id.ll_close_item);
        ImageView img_close = (ImageView) v
                .findViewById(R.id.img_close);

        ImageView bt_add_item = (ImageView) v
                .findViewById(R.id.bt_add_item);
        TextView tv_close = (TextView) v
                .findViewById(R.id.tv_close);

        // The toggle state lives in the view's tag under R.id.id_first and starts as false.
        // Because the click handler reads the tag before flipping it, the first tap takes the
        // false branch: it hides the item list and shows "更多项目". The second tap shows it again
        // with "收起项目".
        ll_close_item.setTag(R.id.id_first, false);
        // isShow decides whether items may still be added. An add-worker viewer then has the
        // button hidden again a few lines below, whatever isShow returned.
        if (isShow(workerOrderDetail))
            bt_add_item.setVisibility(View.VISIBLE);
        else
            bt_add_item.setVisibility(View.GONE);

        // The item rows are built into the collapsible container before the click handlers are
        // attached, so the toggle acts on rows that already exist.
        maintainItemList(ll_maintain_item, workerOrderDetail);

        title_tv.setText(workerOrderDetail.getFormType());

        if (workerOrderDetail.isAddWorker()) {
            zy_tv.setVisibility(View.VISIBLE);
            bt_add_item.setVisibility(View.GONE);
        } else {
            zy_tv.setVisibility(View.GONE);
        }
        // The report time is shown as relative text produced by DateUtils.getHowLongTime, not as
        // the raw value.
        time_tv.setText(DateUtils.getHowLongTime(workerOrderDetail
                .getReportTime()));
        // The emergency level text from the detail fills the status slot of the report header.
        status_tv.setText(workerOrderDetail.getEmergencyLevel());

        ll_close_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean tag = (boolean) v.getTag(R.id.id_first);
                if (tag) {
                    tv_close.setText("收起项目");
                    img_close.setImageResource(R.drawable.ico_drop_up);
                    ll_maintain_item.setVisibility(View.VISIBLE);
                } else {
                    tv_close.setText("更多项目");
                    img_close.setImageResource(R.drawable.ico_drop_down);
                    ll_maintain_item.setVisibility(View.GONE);
                }
                ll_close_item.setTag(R.id.id_first, !tag);
            }
        });
        bt_add_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens RepairItemActivity with type "0", formType from getFormTypeSource
                // converted to text, and itemId set to the presenter's id field from
                // setWorkOrderId rather than the detail's getId.
                Intent intent = new Intent(context, RepairItemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                bundle.putString("formType", workerOrderDetail.getFormTypeSource() + "");

                bundle.putString("itemId", id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        content_repaid_lv.addView(v);
    }


    /**
     * 创建维修项目
     *
     * @param linearLayout
     * @param workerOrderDetail
     */
    private void maintainItemList(LinearLayout linearLayout, WordOrderDetail workerOrderDetail) {
        // getMaintainItemList is read without a null check, so the detail has to carry a list,
        // although it may be empty. The container is cleared first so rows are not duplicated on
        // refresh.
        linearLayout.removeAllViews();
        for (int i = 0; i < workerOrderDetail.getMaintainItemList().size(); i++) {
            View v = inflater.inflate(R.layout.item_maintain_item, null);

            TextView problem_tv = (TextView) v
                    .findViewById(R.id.problem);
            TextView work_time_tv = (TextView) v
                    .findViewById(R.id.work_time);
            TextView work_fee_tv = (TextView) v
                    .findViewById(R.id.work_fee);
            //工费
            TextView tv_work_fee = (TextView) v
                    .findViewById(R.id.tv_work_fee);
            ImageView bt_del = (ImageView) v.findViewById(R.id.bt_del);
            //项目说明
            TextView tv_explain = (TextView) v.findViewById(R.id.tv_explain);

            final WordOrderDetail.MaintainItemList bean = workerOrderDetail.getMaintainItemList().get(i);

            // The delete icon shows only when three things hold: isShow allows editing, the item's
            // own status is 0, and the viewer is not an add-worker. Every other combination hides
            // it.
            if (isShow(workerOrderDetail)) {
                if (bean.getStatus() == 0) {
                    if (workerOrderDetail.isAddWorker()) {
                        bt_del.setVisibility(View.GONE);
                    } else {
                        bt_del.setVisibility(View.VISIBLE);
                    }
                } else {
                    bt_del.setVisibility(View.GONE);
                }
            } else {
                bt_del.setVisibility(View.GONE);
            }


            problem_tv.setText(bean.getName());
            // A non-empty hourPrice is shown with the suffix "小时", for example "2" becomes "2小时".
            // An empty value blanks the text.
            if (!StringUtil.isEmpty(bean.getHourPrice())) {
                work_time_tv.setText(bean.getHourPrice() + "小时");
            } else {
                work_time_tv.setText("");

            }


            // As in the progress header, the "公区维修" type hides the fee row and its label.
            if ("公区维修".equals(workerOrderDetail.getFormType())) {
                work_fee_tv.setVisibility(View.GONE);
                tv_work_fee.setVisibility(View.GONE);
            } else {
                work_fee_tv.setVisibility(View.VISIBLE);
                tv_work_fee.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(bean.getWorkPay())) {
                    // workPay has to be numeric text, because Double.valueOf throws on anything
                    // else. The "0.00" format rounds to two places, so "12.5" shows as "12.50元".
                    work_fee_tv.setText(df.format(Double.valueOf(bean.getWorkPay())) + "元");
                } else {
                    work_fee_tv.setText("");
                }

            }


            // Builds one line from the skills list, joined with a full-width comma. For example,
            // skills A and B give "说明：此工单只适合A，B". A null or empty list leaves explain empty.
            String explain = "";
            if (bean.getSkills() != null && bean.getSkills().size() > 0) {
                explain = "说明：此工单只适合";
                for (int y = 0; y < bean.getSkills().size(); y++) {
                    if (y == 0) {
                        explain += bean.getSkills().get(y);
                    } else {
                        explain += "，" + bean.getSkills().get(y);
                    }

                }
            }
            // The text is hidden only when there are no skills. It is never set back to VISIBLE
            // here, so rows rely on the layout default.
            if (StringUtil.isEmpty(explain)) {
                tv_explain.setVisibility(View.GONE);
            }
            tv_explain.setText(explain);

            bt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row's listener captures its own final bean, so a tap deletes that row's
                    // item id even though the loop variable has moved on.
                    RemoveMaintainItem(bean.getId());
                }
            });
            linearLayout.addView(v);
        }

    }

    /**
     * --------------------------------------------------------------------------------
     * --------------------------------------------------------------------------------
     * 3.创建待处理，施工未开始的内容
     */
    private void createWokingNoView(LinearLayout content_working_no, WordOrderDetail workerOrderDetail) {
        // Builds the order number, reporter, attachments, address, appointment, content, images
        // and checker contacts, all into one inflated view.
        content_working_no.setVisibility(View.VISIBLE);
        content_working_no.removeAllViews();
        View v = inflater.inflate(R.layout.activity_working_no_info, null);

        LinearLayout appointment_time_lv = (LinearLayout) v
                .findViewById(R.id.appointment_time_lv);
        LinearLayout ll_return_reason = (LinearLayout) v
                .findViewById(R.id.ll_return_reason);
        TextView tv_return_reason = (TextView) v
                .findViewById(R.id.tv_return_reason);

        TextView order_number_tv = (TextView) v
                .findViewById(R.id.order_number);
        TextView repair_man_tv = (TextView) v
                .findViewById(R.id.repair_man);
        ImageView call_iv = (ImageView) v.findViewById(R.id.call);
        TextView repair_address_tv = (TextView) v
                .findViewById(R.id.repair_address);
        TextView appointment_time_tv = (TextView) v
                .findViewById(R.id.appointment_time);

        TextView repair_content_tv = (TextView) v
                .findViewById(R.id.repair_content);

        //负责人
        TextView personName_tv = (TextView) v
                .findViewById(R.id.personName);
        ImageView personPhoneIv_iv = (ImageView) v.findViewById(R.id.personPhoneIv);
        ImageView chatIv_iv = (ImageView) v.findViewById(R.id.chatIv);
        ImageView video_iv = (ImageView) v.findViewById(R.id.video);

        ImageView voice_iv = (ImageView) v.findViewById(R.id.voice);
        LinearLayout ll_check_man = (LinearLayout) v.findViewById(R.id.ll_check_man);


        order_number_tv.setText(workerOrderDetail.getFormNo());
        repair_man_tv.setText(workerOrderDetail.getReporterName());

        ArrayList<WordOrderDetail.Audio> audioAttachment = workerOrderDetail.getAudioAttachment();
        ArrayList<WordOrderDetail.Audio> videoAttachment = workerOrderDetail.getVideoAttachment();

        // The voice and video icons appear only when the matching attachment list is non-null and
        // non-empty, and they are hidden otherwise.
        if (audioAttachment != null && audioAttachment.size() > 0) {
            voice_iv.setVisibility(View.VISIBLE);
        } else {
            voice_iv.setVisibility(View.GONE);
        }

        if (videoAttachment != null && videoAttachment.size() > 0) {
            video_iv.setVisibility(View.VISIBLE);
        } else {
            video_iv.setVisibility(View.GONE);

        }
        // The return-reason row is shown only when the first log entry has a non-empty work
        // report. Otherwise it keeps the layout's default visibility.
        if (workerOrderDetail.getLogs() != null && workerOrderDetail.getLogs().size() > 0 && !StringUtil.isEmpty(workerOrderDetail.getLogs().get(0).getWorkReport())) {
            ll_return_reason.setVisibility(View.VISIBLE);
            tv_return_reason.setText(workerOrderDetail.getLogs().get(0).getWorkReport());
        }
        call_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the reporter phone is empty the view shows "暂无电话" instead of starting a
                // call request.
                if (!StringUtil.isEmpty(workerOrderDetail.getReporterPhone()))
                    CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, workerOrderDetail
                            .getReporterPhone());
                else {
                    iMyWordOrderDetailView.showMessage("暂无电话");
                }

            }
        });
        video_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attachment list is read again at tap time, and only the first video is used.
                // An empty path shows "暂无视频", and an empty list does nothing.
                ArrayList<WordOrderDetail.Audio> videoAttachment = workerOrderDetail.getVideoAttachment();

                if (videoAttachment != null && videoAttachment.size() > 0) {
                    String filePath = videoAttachment.get(0).getFilePath();

                    if (!StringUtil.isEmpty(filePath)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("filePath", filePath);
                        Intent intent = new Intent(context, VideoShowActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    } else {
                        iMyWordOrderDetailView.showMessage("暂无视频");
                    }

                }


            }
        });
        voice_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first audio file plays. A new VoicePlayNoProgressHandle is created for
                // each tap, so nothing here stops an earlier playback.
                ArrayList<WordOrderDetail.Audio> audioAttachment = workerOrderDetail.getAudioAttachment();
                if (audioAttachment != null && audioAttachment.size() > 0) {
                    String filePath = audioAttachment.get(0).getFilePath();
                    VoicePlayNoProgressHandle voicePlayHandle = new VoicePlayNoProgressHandle();
                    voicePlayHandle.playUrl(filePath);
                }


            }
        });
        repair_address_tv.setText(workerOrderDetail
                .getAddress());

        // The "公区维修" type shows the checker row and hides the appointment row, but the planDay
        // check below decides the appointment row again. A public-area form with a non-empty
        // planDay therefore still shows it.
        if ("公区维修".equals(workerOrderDetail.getFormType())) {
            ll_check_man.setVisibility(View.VISIBLE);
            appointment_time_lv.setVisibility(View.GONE);

        } else {
            appointment_time_lv.setVisibility(View.VISIBLE);
            ll_check_man.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(workerOrderDetail.getPlanDay())) {
            appointment_time_lv.setVisibility(View.VISIBLE);
            // The appointment text is formatted as planDay, a space, then
            // planStartTime-planEndTime.
            appointment_time_tv.setText(workerOrderDetail.getPlanDay() + " " + workerOrderDetail.getPlanStartTime() + "-" + workerOrderDetail.getPlanEndTime());

        } else {
            appointment_time_lv.setVisibility(View.GONE);
        }

        repair_content_tv.setText(workerOrderDetail.getContentText());
        MyGridView gridview = (MyGridView) v.findViewById(R.id.gridview);
        // Image paths are copied into a plain string list for ImageAdapter. The grid is shown for
        // a non-empty attachment list and hidden otherwise.
        ArrayList<WordOrderDetail.FileType> imageAttachment = workerOrderDetail.getImageAttachment();
        if (imageAttachment != null && imageAttachment.size() > 0) {
            ArrayList<String> imgs = new ArrayList<String>();
            for (WordOrderDetail.FileType bean : imageAttachment) {
                imgs.add(bean.getFilePath());
            }
            if (imgs.size() > 0) {
                addImage(gridview, imgs);
            }
            gridview.setVisibility(View.VISIBLE);
        } else {
            gridview.setVisibility(View.GONE);
        }

        personName_tv.setText(workerOrderDetail.getCheker());
        // The phone and chat icons are only ever turned on here, for non-empty values. When a
        // value is empty they keep the layout's default visibility.
        if (!StringUtil.isEmpty(workerOrderDetail.getChekerMobileTel())) {
            personPhoneIv_iv.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(workerOrderDetail.getChekerTalkId())) {
            chatIv_iv.setVisibility(View.VISIBLE);
        }
        personPhoneIv_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileTel = workerOrderDetail.getChekerMobileTel();
                if (!StringUtil.isEmpty(mobileTel)) {
                    CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, mobileTel);
                } else {
                    ToastUtil.show(context, "暂无号码");
                }

            }
        });

        chatIv_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When JMessage already has a logged-in user, the chat opens from the application
                // context with the checker's talk id, app key and name. Otherwise the handler only
                // starts a login with the stored talk credentials, so the user has to tap again
                // once it succeeds.
                if (JMessageClient.getMyInfo() != null) {
                    Intent intent1 = new Intent(MApplication.mContext, ChatActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("targetId", workerOrderDetail.getChekerTalkId());
                    bundle1.putString("targetAppKey", workerOrderDetail.getChekerTalkAppKey());
                    bundle1.putString("conv_title", workerOrderDetail.getCheker());
                    intent1.putExtras(bundle1);
                    MApplication.mContext.startActivity(intent1);
                } else {
                    UserInfoBean userInfoBean = ((MyWordOrderDetailActivity) context).loadUserInfo();
                    if (userInfoBean != null) {
                        loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd());
                    }
                }
            }
        });


        content_working_no.addView(v);
    }

    /**
     * 创建物料审核结果
     *
     * @param resultView
     * @param workerOrderDetail
     */
    private void createMaterialResultView(LinearLayout resultView, WordOrderDetail workerOrderDetail) {
        // Material status 0 hides the result block, and any other value shows it. 1, 2 and 3 map
        // to "审核中", "拒绝" and "同意"; any other value keeps the layout's text.
        if (workerOrderDetail.isMaterialStatus() == 0) {

            resultView.setVisibility(View.GONE);
        } else {
            resultView.setVisibility(View.VISIBLE);
        }
        resultView.removeAllViews();
        View v = inflater.inflate(R.layout.item_audit_result, null);

        TextView tv_remark_tv = (TextView) v
                .findViewById(R.id.remark);
        TextView result_tv = (TextView) v
                .findViewById(R.id.tv_result);
        TextView remark_tv = (TextView) v
                .findViewById(R.id.tv_remark);

        if (workerOrderDetail.isMaterialStatus() == 1) {//审核中
            result_tv.setText("审核中");
        } else if (workerOrderDetail.isMaterialStatus() == 2) {//拒绝
            result_tv.setText("拒绝");
        } else if (workerOrderDetail.isMaterialStatus() == 3) {
            result_tv.setText("同意");
        }
        // The remark and its label are shown together when the audit remark is non-empty, and
        // hidden together otherwise.
        if (!StringUtil.isEmpty(workerOrderDetail.getMaterialAuditRemark())) {
            remark_tv.setVisibility(View.VISIBLE);
            tv_remark_tv.setVisibility(View.VISIBLE);
            remark_tv.setText(workerOrderDetail.getMaterialAuditRemark());
        } else {
            remark_tv.setVisibility(View.GONE);
            tv_remark_tv.setVisibility(View.GONE);
        }

        resultView.addView(v);
    }


    /**
     * --------------------------------------------------------------------------------
     * --------------------------------------------------------------------------------
     * 5.增员信息内容
     */
    private void createPersonView(LinearLayout content_addPerson_lv, int size, WordOrderDetail workerOrderDetail) {
        // The header count and the rows both come from the detail's add-worker array, re-checked
        // here, rather than from the size argument.
        content_addPerson_lv.setVisibility(View.VISIBLE);
        content_addPerson_lv.removeAllViews();

        View v = inflater.inflate(R.layout.activity_add_person, null);

        LinearLayout title = (LinearLayout) v
                .findViewById(R.id.title);
        LinearLayout content = (LinearLayout) v
                .findViewById(R.id.content);

        if (workerOrderDetail.getAddWorkerArray() != null && workerOrderDetail.getAddWorkerArray().size() > 0) {
            createPersonTitleView(title, workerOrderDetail.getAddWorkerArray().size());
            createPersonListView(content, workerOrderDetail.getAddWorkerArray());
        }

        content_addPerson_lv.addView(v);
    }

    private void createPersonTitleView(LinearLayout addPerson_title, int size) {
        addPerson_title.setVisibility(View.VISIBLE);
        addPerson_title.removeAllViews();

        // The title shows the count followed by "名", for example 3 becomes "3名".
        View v = inflater.inflate(R.layout.item_addperson_title, null);
        TextView add_man_num_tv = (TextView) v
                .findViewById(R.id.add_man_num);
        add_man_num_tv.setText(size + "名");
        addPerson_title.addView(v);
    }

    private void createPersonListView(LinearLayout addPerson_layout, final ArrayList<WordOrderDetail.AddPerson> list) {
        addPerson_layout.setVisibility(View.VISIBLE);
        addPerson_layout.removeAllViews();
        //存储
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_add_person", new Gson().
                toJson(list));

        for (int i = 0; i < list.size(); i++) {
            View v = inflater.inflate(R.layout.item_add_working_person, null);
            TextView personName_tv = (TextView) v
                    .findViewById(R.id.personName);
            TextView personJob_tv = (TextView) v
                    .findViewById(R.id.personJob);
            TextView status_tv = (TextView) v
                    .findViewById(R.id.tv_status);

            ImageView personPhoneIv_iv = (ImageView) v.findViewById(R.id.personPhoneIv);
            ImageView chatIv_iv = (ImageView) v.findViewById(R.id.chatIv);
            final WordOrderDetail.AddPerson addPerson = list.get(i);
            personName_tv.setText(addPerson.getName() + "");
            // Performance is shown as a percentage label, for example 40 becomes "工时比例：40%".
            personJob_tv.setText("工时比例：" + addPerson.getPerformance() + "%");
            personJob_tv.setVisibility(View.VISIBLE);

            // isAllow true shows "已同意", and false shows "待接受".
            if (addPerson.isAllow()) {
                status_tv.setText("已同意");
            } else {
                status_tv.setText("待接受");
            }

            // The chat icon depends on a non-empty talk id. The phone icon is left visible and
            // instead checks the number when tapped, showing "暂无号码" if it is empty.
            if (!StringUtil.isEmpty(addPerson.getTalkId())) {
                chatIv_iv.setVisibility(View.VISIBLE);
            } else {
                chatIv_iv.setVisibility(View.GONE);
            }
            personPhoneIv_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mobileTel = addPerson.getMobileTel();
                    if (!StringUtil.isEmpty(mobileTel)) {
                        CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, mobileTel);
                    } else {
                        ToastUtil.show(context, "暂无号码");
                    }

                }
            });
            chatIv_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (JMessageClient.getMyInfo() != null) {
                        Intent intent1 = new Intent(MApplication.mContext, ChatActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("targetId", addPerson.getTalkId());
                        bundle1.putString("targetAppKey", addPerson.getTalkAppKey());
                        bundle1.putString("conv_title", addPerson.getName());
                        intent1.putExtras(bundle1);
                        MApplication.mContext.startActivity(intent1);
                    } else {
                        UserInfoBean userInfoBean = ((MyWordOrderDetailActivity) context).loadUserInfo();
                        if (userInfoBean != null) {
                            loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd());
                        }
                    }
                }
            });

            addPerson_layout.addView(v);
        }

    }


    /**
     * --------------------------------------------------------------------------------
     * --------------------------------------------------------------------------------
     * 6.创建签到内容
     */
    private void createQd(LinearLayout qd_lv, WordOrderDetail workerOrderDetail) {
        // The inflated view is added only when a sign time exists. Otherwise the host is hidden
        // and left empty, having just been cleared.
        qd_lv.setVisibility(View.VISIBLE);
        qd_lv.removeAllViews();
        View v = inflater.inflate(R.layout.activity_qd, null);
        MyGridView gridview = (MyGridView) v.findViewById(R.id.gridview);

        TextView time_tv = (TextView) v
                .findViewById(R.id.time);
        // Sign photos come from getSignAttachment. A non-empty list fills the grid through
        // addImage, and otherwise the grid is hidden.
        if (!StringUtil.isEmpty(workerOrderDetail.getSignTime())) {
            time_tv.setText(workerOrderDetail.getSignTime());
            ArrayList<String> imgs = new ArrayList<String>();
            ArrayList<WordOrderDetail.FileType> signAttachment = workerOrderDetail.getSignAttachment();
            if (signAttachment != null && signAttachment.size() > 0) {


                for (WordOrderDetail.FileType bean : signAttachment) {
                    imgs.add(bean.getFilePath());
                }

                if (imgs.size() > 0) {
                    addImage(gridview, imgs);
                }
                gridview.setVisibility(View.VISIBLE);
            } else {
                gridview.setVisibility(View.GONE);
            }
            qd_lv.addView(v);
            qd_lv.setVisibility(View.VISIBLE);
        } else {
            qd_lv.setVisibility(View.GONE);

        }

    }


    /**
     * --------------------------------------------------------------------------------
     * --------------------------------------------------------------------------------
     * 7.创建工单处理完成后的内容
     */
    private void createWorkingAfterphoto(LinearLayout content_after_photos, WordOrderDetail workerOrderDetail) {
        // The host is made visible and cleared first, but the view is added only when workEndTime
        // is non-empty. Without an end time the section is visible with no content.
        content_after_photos.setVisibility(View.VISIBLE);
        content_after_photos.removeAllViews();
        View v = inflater.inflate(R.layout.activity_working_after_photo, null);

        TextView time_tv = (TextView) v
                .findViewById(R.id.time);
        TextView stateResult_tv = (TextView) v
                .findViewById(R.id.stateResult);
        TextView statusDesc_tv = (TextView) v
                .findViewById(R.id.statusDesc);
        TextView workAfterPhoto_title_tv = (TextView) v
                .findViewById(R.id.workAfterPhoto_title);

        TextView content_tv = (TextView) v
                .findViewById(R.id.content);

        if (!StringUtil.isEmpty(workerOrderDetail.getWorkEndTime())) {
            time_tv.setText(workerOrderDetail.getWorkEndTime());
            content_tv.setText(workerOrderDetail.getHandleRemark());

            // A result of "业主取消" or "维修工取消" replaces the description with "工单被<cancelUser>取消". Any
            // other non-empty result is shown as the description. An empty result hides the
            // description and leaves the state line at its layout default.
            if (workerOrderDetail.getHandleResult() != null && !StringUtil.isEmpty(workerOrderDetail.getHandleResult())) {
                if (workerOrderDetail.getHandleResult().equals("业主取消") || workerOrderDetail.getHandleResult().equals("维修工取消")) {
                    stateResult_tv.setText("工单被" + workerOrderDetail.getCancelUser() + "取消");
                    stateResult_tv.setVisibility(View.VISIBLE);
                    statusDesc_tv.setVisibility(View.GONE);
                } else {
                    statusDesc_tv.setVisibility(View.VISIBLE);
                    statusDesc_tv.setText(workerOrderDetail.getHandleResult());
                }
            } else {
                statusDesc_tv.setVisibility(View.GONE);

            }

            // The handling photos and their title share one visibility: both are shown when at
            // least one path was collected, and both are hidden otherwise.
            ArrayList<String> imgs = new ArrayList<String>();
            ArrayList<WordOrderDetail.FileType> handleAttachments = workerOrderDetail.getHandleAttachments();
            if (handleAttachments != null && handleAttachments.size() > 0) {
                for (WordOrderDetail.FileType bean : handleAttachments) {
                    imgs.add(bean.getFilePath());
                }
            }
            MyGridView gridview = (MyGridView) v.findViewById(R.id.gridview);

            if (imgs.size() > 0) {
                addImage(gridview, imgs);
            }
            if (imgs.size() > 0) {
                gridview.setVisibility(View.VISIBLE);
                workAfterPhoto_title_tv.setVisibility(View.VISIBLE);
            } else {
                gridview.setVisibility(View.GONE);
                workAfterPhoto_title_tv.setVisibility(View.GONE);
            }


            TextView receiptAttachmentsPhoto_title_tv = (TextView) v
                    .findViewById(R.id.receiptAttachmentsPhoto_title);
            MyGridView receiptAttachments_gridview = (MyGridView) v.findViewById(R.id.receiptAttachments_gridview);
            ArrayList<String> recipts = new ArrayList<String>();
            // Receipt photos follow the same rule in their own grid and title.
            ArrayList<WordOrderDetail.FileType> receiptAttachments = workerOrderDetail.getReceiptAttachments();


            if (receiptAttachments != null && receiptAttachments.size() > 0) {
                for (WordOrderDetail.FileType bean : receiptAttachments) {
                    recipts.add(bean.getFilePath());
                }
                if (recipts.size() > 0) {
                    addImage(receiptAttachments_gridview, recipts);
                }

                receiptAttachmentsPhoto_title_tv.setVisibility(View.VISIBLE);
                receiptAttachments_gridview.setVisibility(View.VISIBLE);
            } else {
                receiptAttachmentsPhoto_title_tv.setVisibility(View.GONE);
                receiptAttachments_gridview.setVisibility(View.GONE);
            }

            content_after_photos.addView(v);
        }

    }


    /**
     * --------------------------------------------------------------------------------
     * --------------------------------------------------------------------------------
     * 8.创建操作按钮 operation_lv
     */
    private void createOptBtn(int status, LinearLayout operation_lv, WordOrderDetail workerOrderDetail) {
        // The operation host is cleared and shown for each rebuild. Which layout goes into it
        // depends first on the add-worker flag, then on the logged-in role.
        operation_lv.setVisibility(View.VISIBLE);
        operation_lv.removeAllViews();
        // An add-worker viewer gets the invitation card with the main worker's contact and share,
        // plus accept and ignore buttons.
        if (workerOrderDetail.isAddWorker()) {
            View v = inflater.inflate(R.layout.addworker_item, null);

            TextView personName_tv = (TextView) v
                    .findViewById(R.id.personName);
            TextView ratio_tv = (TextView) v
                    .findViewById(R.id.zy_pro_tv);
            ImageView personPhoneIv_iv = (ImageView) v.findViewById(R.id.personPhoneIv);
            ImageView chatIv_iv = (ImageView) v.findViewById(R.id.chatIv);
            Button ignore_btn = (Button) v.findViewById(R.id.ignore_btn);
            Button receive_btn = (Button) v.findViewById(R.id.receive_btn);
            LinearLayout ll_btn = (LinearLayout) v.findViewById(R.id.ll_btn);

            personName_tv.setText(workerOrderDetail.getWorker());
            // An empty performance value shows "0%" rather than a blank.
            if (!StringUtil.isEmpty(workerOrderDetail.getAddWorkerPerformance())) {
                ratio_tv.setText(workerOrderDetail.getAddWorkerPerformance() + "%");

            } else {
                ratio_tv.setText("0%");

            }

            if (StringUtil.isEmpty(workerOrderDetail.getWorkerTalkId())) {
                chatIv_iv.setVisibility(View.GONE);
            } else {
                chatIv_iv.setVisibility(View.VISIBLE);
            }
            if (StringUtil.isEmpty(workerOrderDetail.getWorkerMobileTel())) {
                personPhoneIv_iv.setVisibility(View.GONE);
            } else {
                personPhoneIv_iv.setVisibility(View.VISIBLE);
            }

            // Accept and ignore are offered only while the invitation awaits audit. Once it is
            // answered, the row is hidden.
            if (workerOrderDetail.isAddWorkerWaitAudit()) {
                ll_btn.setVisibility(View.VISIBLE);
            } else {
                ll_btn.setVisibility(View.GONE);
            }


            personPhoneIv_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mobileTel = workerOrderDetail.getWorkerMobileTel();
                    if (!StringUtil.isEmpty(mobileTel)) {
                        CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, mobileTel);
                    } else {
                        ToastUtil.show(context, "暂无号码");
                    }

                }
            });

            chatIv_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (JMessageClient.getMyInfo() != null) {
                        Intent intent1 = new Intent(MApplication.mContext, ChatActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("targetId", workerOrderDetail.getWorkerTalkId());
                        bundle1.putString("targetAppKey", workerOrderDetail.getWorkerTalkAppKey());
                        bundle1.putString("conv_title", workerOrderDetail.getWorker());
                        intent1.putExtras(bundle1);
                        MApplication.mContext.startActivity(intent1);
                    } else {
                        UserInfoBean userInfoBean = ((MyWordOrderDetailActivity) context).loadUserInfo();
                        if (userInfoBean != null) {
                            loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd());
                        }
                    }
                }
            });
            ignore_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignore and accept differ only in the isAllow text they pass, "false" or
                    // "true", with an empty reason.
                    zyAllowOrder(workerOrderDetail.getAddWorkerId(), "false", "");
                }
            });
            receive_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    zyAllowOrder(workerOrderDetail.getAddWorkerId(), "true", "");

                }
            });

            operation_lv.addView(v);


            // After the invitation card, the regular buttons are appended as well when the viewer
            // is an alloter. They are also appended for a "公区维修" form with status 4 and source
            // status 4 when the viewer is its checker.
            if (((MyWordOrderDetailActivity) context).isAlloter() || (workerOrderDetail.getStatus() == 4 && "公区维修".equals(workerOrderDetail.getFormType()) && workerOrderDetail.getSourceStatus() == 4 && userInfoBean.getId().equals(workerOrderDetail.getChekerId()))) {
                workerOpt(status, operation_lv, workerOrderDetail);
            }


        } else {//其他情况


            // Without stored user info no buttons are built, and the view shows "请登录".
            if (userInfoBean != null) {
                // The "thirdWorker" role gets a fixed layout with sign, finish and fee buttons
                // instead of the workerOpt layouts.
                if ("thirdWorker".equals(userInfoBean.getRoleType())) {
                    View v = inflater.inflate(R.layout.item_step_maintain, null);
                    Button apply_wl_btn = (Button) v.findViewById(R.id.apply_wl_btn);
                    Button qd_btn = (Button) v.findViewById(R.id.qd_btn);
                    Button jh_btn = (Button) v.findViewById(R.id.jh_btn);
                    Button zy_btn = (Button) v.findViewById(R.id.zy_btn);
                    Button fee_btn = (Button) v.findViewById(R.id.fee_btn);
                    qd_btn.setText("现场签到");
                    final Button finish_repaid_btn = (Button) v.findViewById(R.id.finish_repaid_btn);
                    finish_repaid_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DoneWorkingReportActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", workerOrderDetail.getId());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    // Status 4 hides sign and finish, and shows fee only for non-public forms with
                    // payStatus 0. Status 3 shows finish, and shows fee for non-public forms. Any
                    // other status hides finish, shows sign, and shows fee for non-public forms
                    // with payStatus 0 or 1. For example, status 1 with payStatus 2 shows only
                    // sign.
                    if (status == 4) {
                        qd_btn.setVisibility(View.GONE);
                        finish_repaid_btn.setVisibility(View.GONE);
                        if ("公区维修".equals(workerOrderDetail.getFormType()) || workerOrderDetail.getPayStatus() != 0) {
                            fee_btn.setVisibility(View.GONE);
                        } else {
                            fee_btn.setVisibility(View.VISIBLE);

                        }


                    } else if (status == 3) {
                        qd_btn.setVisibility(View.GONE);
                        finish_repaid_btn.setVisibility(View.VISIBLE);
                        if (!"公区维修".equals(workerOrderDetail.getFormType())) {
                            fee_btn.setVisibility(View.VISIBLE);
                        } else {
                            fee_btn.setVisibility(View.GONE);

                        }

                    } else {
                        finish_repaid_btn.setVisibility(View.GONE);
                        if (!"公区维修".equals(workerOrderDetail.getFormType()) && (workerOrderDetail.getPayStatus() == 0 || workerOrderDetail.getPayStatus() == 1)) {
                            fee_btn.setVisibility(View.VISIBLE);
                        } else {
                            fee_btn.setVisibility(View.GONE);
                        }

                        qd_btn.setVisibility(View.VISIBLE);

                    }


                    fee_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, FeeSanActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("workId", workerOrderDetail.getId());
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        }
                    });
                    qd_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Previous photo picks are cleared before the sign dialog opens, so an
                            // earlier selection does not carry over into a new sign-in.
                            selectedPhotos.clear();

                            // Return-request status 0, 2 or 9 allows signing. 1 shows "已申请退单不能操作".
                            // Any other value does nothing.
                            if ((workerOrderDetail.getReturnFormRequestStatus() == 0) || (workerOrderDetail.getReturnFormRequestStatus() == 2) || workerOrderDetail.getReturnFormRequestStatus() == 9) {
                                showQdDialog(workerOrderDetail.getId());
                            } else if (workerOrderDetail.getReturnFormRequestStatus() == 1) {
                                iMyWordOrderDetailView.showMessage("已申请退单不能操作");
                            }

                        }
                    });
                    // The supplement and material buttons from the shared layout are not offered
                    // to this role.
                    jh_btn.setVisibility(View.GONE);
                    apply_wl_btn.setVisibility(View.GONE);
                    operation_lv.addView(v);
                    operation_lv.setVisibility(View.VISIBLE);
                } else {
                    workerOpt(status, operation_lv, workerOrderDetail);
                }

            } else {
                iMyWordOrderDetailView.showMessage("请登录");
            }


        }


    }

    public void removeAllViews() {
    }

    @Override
    public void showEmptyView(int what) {

    }

    /**
     * The server's error message is passed straight to the view for display, for every request id.
     */
    @Override
    public void showErrorMsg(int method, ErrorBean error) {
        iMyWordOrderDetailView.showMessage(error.getErrorMessage());

    }

    /**
     * Stores the last value sent by zyAllowOrder. It starts as "false", so a reply with no earlier
     * call reports a refusal.
     */
    String isAllow = "false";
    /**
     * Unlike the return and hang-up dialog, this one has no dismiss listener. A dismissal by
     * touching outside keeps the instance here, and the next call shows that same dialog with the
     * order id and text it was built with.
     */
    Dialog showCancelOrderDialog;

    /**
     * 挂单对话框
     *
     * @param orderId
     */
    public void showGuaOrderDialog(final String orderId) {
        // The layout is inflated on every call but used only when a new dialog is built.
        View view = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        // Hang-up and return share this one field. Any dismissal, including tapping outside, sets
        // the field to null, so each call builds a dialog with its own title, hint and action.
        if (showReturnOrderDialog == null) {
            showReturnOrderDialog = new Dialog(context, R.style.user_define_dialog);// 创建自定义样式dialog
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showReturnOrderDialog.setContentView(view, layoutParams);
            showReturnOrderDialog.setCanceledOnTouchOutside(true);
            showReturnOrderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // The field is cleared only if it still points at the dialog being dismissed,
                    // so a newer dialog stored after this one is not cleared by mistake.
                    if (showReturnOrderDialog == d) showReturnOrderDialog = null;
                }
            });
            EditText comment_content_edt = (EditText) showReturnOrderDialog
                    .findViewById(R.id.comment_content_edt);
            // This is the only text difference from the return dialog besides the title; the
            // return dialog keeps the layout's own hint.
            comment_content_edt.setHint("请输入挂单理由～");

            TextView back_tv = (TextView) showReturnOrderDialog
                    .findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showReturnOrderDialog
                    .findViewById(R.id.title_tv);
            title_tv.setText("挂单理由");
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back dismisses and forgets the dialog, so the typed text is lost and the
                    // next open starts empty.
                    if (showReturnOrderDialog != null) {
                        showReturnOrderDialog.dismiss();
                        showReturnOrderDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showReturnOrderDialog
                    .findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the reason is checked. An empty reason therefore
                    // shows a toast with no dialog left on screen, and the user has to open it
                    // again.
                    if (showReturnOrderDialog != null) {
                        showReturnOrderDialog.dismiss();
                        showReturnOrderDialog = null;
                    }
                    String reason = comment_content_edt.getText().toString()
                            .trim();
                    if (StringUtil.isEmpty(reason)) {
                        ToastUtil.show(MApplication.mContext, "请输入挂单理由");
                    } else {
                        hangUporder(orderId, reason);
                    }

                }
            });
            // The dialog window is sized to the full screen width and pinned to the bottom, giving
            // a bottom-sheet look. The same window setup is repeated in the other reason dialogs.
            Window dialogWindow = showReturnOrderDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        showReturnOrderDialog.show();
    }


    /**
     * Shared by the return and hang-up dialogs. Whichever one is open decides what the next call
     * shows until it is dismissed.
     */
    Dialog showReturnOrderDialog;

    /**
     * 退单对话框
     *
     * @param orderId
     */
    public void showReturnOrderDialog(final String orderId) {
        // Same build as the hang-up dialog, but it sets only the title and sends returnorder. The
        // layout's own hint is kept.
        View view = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        if (showReturnOrderDialog == null) {
            showReturnOrderDialog = new Dialog(context, R.style.user_define_dialog);// 创建自定义样式dialog
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showReturnOrderDialog.setContentView(view, layoutParams);
            showReturnOrderDialog.setCanceledOnTouchOutside(true);
            showReturnOrderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (showReturnOrderDialog == d) showReturnOrderDialog = null;
                }
            });
            EditText comment_content_edt = (EditText) showReturnOrderDialog
                    .findViewById(R.id.comment_content_edt);
            TextView back_tv = (TextView) showReturnOrderDialog
                    .findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showReturnOrderDialog
                    .findViewById(R.id.title_tv);
            title_tv.setText("退单理由");
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showReturnOrderDialog != null) {
                        showReturnOrderDialog.dismiss();
                        showReturnOrderDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showReturnOrderDialog
                    .findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showReturnOrderDialog != null) {
                        showReturnOrderDialog.dismiss();
                        showReturnOrderDialog = null;
                    }
                    String reason = comment_content_edt.getText().toString()
                            .trim();
                    if (StringUtil.isEmpty(reason)) {
                        ToastUtil.show(MApplication.mContext, "请输入退单理由");
                    } else {
                        // Only a trimmed, non-empty reason reaches the request. Leading and
                        // trailing spaces are removed before sending.
                        returnorder(orderId, reason);
                    }

                }
            });
            Window dialogWindow = showReturnOrderDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        showReturnOrderDialog.show();
    }

    /**
     * 取消订单对话框
     *
     * @param orderId
     */
    public void showCancelOrderDialog(final String orderId) {
        // Same bottom-sheet build, with the "取消理由" title, using its own field so it does not
        // collide with the return and hang-up dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        if (showCancelOrderDialog == null) {
            showCancelOrderDialog = new Dialog(context, R.style.user_define_dialog);// 创建自定义样式dialog
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showCancelOrderDialog.setContentView(view, layoutParams);
            showCancelOrderDialog.setCanceledOnTouchOutside(true);
            EditText comment_content_edt = (EditText) showCancelOrderDialog
                    .findViewById(R.id.comment_content_edt);
            TextView back_tv = (TextView) showCancelOrderDialog
                    .findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showCancelOrderDialog
                    .findViewById(R.id.title_tv);
            title_tv.setText("取消理由");
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCancelOrderDialog != null) {
                        showCancelOrderDialog.dismiss();
                        showCancelOrderDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showCancelOrderDialog
                    .findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCancelOrderDialog != null) {
                        showCancelOrderDialog.dismiss();
                        showCancelOrderDialog = null;
                    }
                    String reason = comment_content_edt.getText().toString()
                            .trim();
                    // Like the other reason dialogs, an empty reason stops at a toast, and
                    // cancelorder receives only non-empty text.
                    if (StringUtil.isEmpty(reason)) {
                        ToastUtil.show(MApplication.mContext, "请输入取消理由");
                    } else {
                        cancelorder(orderId, reason);
                    }

                }
            });
            Window dialogWindow = showCancelOrderDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        showCancelOrderDialog.show();
    }


    Dialog showCloseDialog;

    /**
     * 关单
     */
    public void showCloseOrderDialog(final String formId) {
        // Uses the item_reinforce layout titled "备注". The submit handler does not check the
        // remark, so an empty one is sent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_reinforce, null);
        if (showCloseDialog == null) {
            showCloseDialog = new Dialog(context, R.style.user_define_dialog);// 创建自定义样式dialog
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showCloseDialog.setContentView(view, layoutParams);
            showCloseDialog.setCanceledOnTouchOutside(true);
            EditText comment_content_edt = (EditText) showCloseDialog
                    .findViewById(R.id.comment_content_edt);
            TextView back_tv = (TextView) showCloseDialog
                    .findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showCloseDialog
                    .findViewById(R.id.title_tv);
            title_tv.setText("备注");
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCloseDialog != null) {
                        showCloseDialog.dismiss();
                        showCloseDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showCloseDialog
                    .findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCloseDialog != null) {
                        showCloseDialog.dismiss();
                        showCloseDialog = null;
                    }
                    String reason = comment_content_edt.getText().toString()
                            .trim();
                    closeOrder(formId, reason);


                }
            });
            Window dialogWindow = showCloseDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        showCloseDialog.show();
    }

    /**
     * Created while the presenter is constructed, so its messages are handled on that thread's
     * Looper. Only what == 0 is acted on, by starting an XRefreshView refresh whose onRefresh
     * re-requests the detail.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                xRefreshView.startRefresh();
            }

        }
    };


    /**
     * Must be called before the first refresh, because the refresh listener reads these two fields
     * on every pull.
     */
    @Override
    public void setWorkOrderId(String id, String addWorkerId) {
        this.id = id;
        this.addWorkerId = addWorkerId;
    }

    /**
     * Refresh and load-more both call getWorkingDetail with the stored ids. There is no paging, so
     * either gesture simply reloads the same order.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getWorkingDetail(id, addWorkerId);
        }

        @Override
        public void onLoadMore(boolean isSilence) {

            getWorkingDetail(id, addWorkerId);
        }

        @Override
        public void onRelease(float direction) {


        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
    /**
     * Shared with photoAdapter and with the picker and preview in the sign dialog. It is cleared
     * before each sign dialog opens and by updatePhotoArrayList.
     */
    public ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Replaces the list's contents rather than the list itself, so photoAdapter keeps seeing the
     * same object. A null argument leaves the list empty.
     */
    @Override
    public void updatePhotoArrayList(List<String> paths) {
        selectedPhotos.clear();
        if (paths != null) {
            selectedPhotos.addAll(paths);
        }
        photoAdapter.notifyDataSetChanged();

    }

    /**
     * 签到选择照片的 dialog
     */
    boolean isSigninClick = false;

    /**
     * The double-submit flag is reset on each open. It is set to true only after a submit within
     * this dialog's lifetime, so a second tap on that same dialog shows a message.
     */
    public void showQdDialog(final String id) {
        isSigninClick = false;
        View view = LayoutInflater.from(context).inflate(R.layout.item_sign, null);

        if (showQdDialog == null) {
            showQdDialog = new Dialog(context, R.style.user_define_dialog);// 创建自定义样式dialog
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showQdDialog.setContentView(view, layoutParams);
            showQdDialog.setCanceledOnTouchOutside(true);

            TextView back_tv = (TextView) showQdDialog
                    .findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showQdDialog
                    .findViewById(R.id.title_tv);
            title_tv.setText("拍照签到");
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showQdDialog != null) {
                        showQdDialog.dismiss();
                        showQdDialog = null;
                    }
                }
            });

            final TextView submit_tv = (TextView) showQdDialog
                    .findViewById(R.id.submit_tv);
            submit_tv.setText("确认");
            submit_tv.setEnabled(true);

            final RecyclerView recyclerView = (RecyclerView) showQdDialog.findViewById(R.id.recycler_view);

            final ImageView add_iv = (ImageView) showQdDialog.findViewById(R.id.add_iv);
            add_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is started from the activity, so its result goes to that
                    // activity, not to this presenter. The grid is revealed and the add icon
                    // hidden as soon as the picker starts.
                    PhotoPicker.builder()
                            .setPhotoCount(4)
                            .setGridColumnCount(3)
                            .start((MyWordOrderDetailActivity) context);
                    recyclerView.setVisibility(View.VISIBLE);
                    add_iv.setVisibility(View.GONE);
                }
            });
            // The thumbnail grid uses five vertical staggered columns over the shared
            // photoAdapter.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
            recyclerView.setAdapter(photoAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener((MyWordOrderDetailActivity) context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // View type 1 reopens the picker capped at PhotoAdapter.MAX, which is set to 4
                    // here as a static value, with the current selection pre-checked. Any other
                    // item opens a preview starting at the tapped position.
                    if (photoAdapter.getItemViewType(position) == 1) {
                        PhotoAdapter.MAX = 4;
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start((MyWordOrderDetailActivity) context);
                    } else {
                        PhotoPreview.builder()
                                .setPhotos(selectedPhotos)
                                .setCurrentItem(position)
                                .start((MyWordOrderDetailActivity) context);
                    }
                }
            }));


            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Blocks a second submit on the same dialog. The first submit dismisses the
                    // dialog and clears the field, so the next sign-in builds a new dialog.
                    if (isSigninClick) {
                        iMyWordOrderDetailView.showMessage("您已提交签到,不能重复提交");
                    } else {
                        if (showQdDialog != null) {
                            showQdDialog.dismiss();
                            showQdDialog = null;
                        }
                        ArrayList<String> imgPaths = new ArrayList<String>();

                        // ImgCompass.comparssImg receives an empty list and the selected photo
                        // paths, and the files it returns are what sendPhotoSign uploads.
                        List<File> files = ImgCompass.comparssImg(imgPaths, selectedPhotos);
                        sendPhotoSign(id, selectedPhotos, files);

                        isSigninClick = true;
                    }

                }
            });
            Window dialogWindow = showQdDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            // The sign dialog takes 35% of the screen height, for example 2000 px gives 700 px,
            // and the full width, anchored at the bottom.
            lp.height = (int) (ScreenUtils.getScreenHeight(context) * 0.35);
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        showQdDialog.show();
    }

    Dialog showQdDialog;

    /**
     * Two fixed decimals for the labour fee, for example 8 becomes "8.00" and 3.456 becomes
     * "3.46".
     */
    DecimalFormat df = new DecimalFormat("0.00");//设置保留位数

    /**
     * Preview taps pass the whole path list with the tapped index, so the user can swipe through
     * the other photos. setCurrentType(1) is passed to the preview as given.
     */
    public void addImage(GridView gridview, final ArrayList<String> imgs) {
        gridview.setAdapter(new ImageAdapter(context, imgs));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(imgs)
                        .setCurrentItem(position)
                        .start((MyWordOrderDetailActivity) iMyWordOrderDetailView);
            }
        });
    }

    /**
     * Loaded in init and read by createOptBtn, workerOpt and the "完成维修" branch without a null
     * check outside createOptBtn.
     */
    UserInfoBean userInfoBean = null;

    /**
     * Divides the screen width into num columns after num + 3 margins. For example, a 1080 px
     * screen, num 3 and a margin that dp2px turns into 30 px give (1080 - 30 * 6) / 3 = 300 px per
     * column.
     */
    public LinearLayout.LayoutParams setLayoutWidth(int num, int premon) {

        int screenWidth = ScreenUtils.getScreenWidth(context);
        //边距
        int premon_width = ScreenUtils.dp2px(premon);
        int intWidth = (screenWidth - premon_width * (num + 3)) / num;
        return new LinearLayout.LayoutParams(intWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The listed ids show the loading state. Allot (300024), item delete (300030) and close
     * (300040) start without it, though onAfter still ends the loading for them.
     */
    @Override
    public void onBefore(int method) {
        super.onBefore(method);
        if (method == 2000011) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (method == 2000013) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (method == 2000032) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (method == 2000012) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (method == 2000015) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (method == 2000018) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (method == 2000019) {
            iMyWordOrderDetailView.onRequestStart(true);
        } else if (method == 2000031) {
            iMyWordOrderDetailView.onRequestStart(true);
        }

    }

    /**
     * Runs after any request, so both refresh animations stop and the loading state ends whichever
     * call finished.
     */
    @Override
    public void onAfter(int method) {
        super.onAfter(method);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iMyWordOrderDetailView.onRequestEnd(context);
    }

    /**
     * Stops the refresh animations on failure as well. The error text itself is shown through
     * showErrorMsg.
     */
    @Override
    public void onFalue(int method, ErrorBean s) {
        super.onFalue(method, s);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    /**
     * Only the detail reply is parsed. Every other handled id shows a fixed message, except
     * 2000012 which shows none, and then posts a refresh, apart from 300024 which finishes the
     * screen instead.
     */
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        LUtil.e("TAG", "----" + responseBean.getBean().toString());
        if (responseBean.getId() == 2000011) {
            String json = (String) responseBean.getBean();
            // An empty JSON string leaves the screen as it was. A parse result of null calls
            // removeAllViews.
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<WordOrderDetail>() {
                }.getType();
                WordOrderDetail workerOrderDetail = new Gson().fromJson(json, type);
                if (workerOrderDetail != null) {
                    // Stored before the views are built, because listeners created during the
                    // build read this field when clicked.
                    this.workerOrderDetail = workerOrderDetail;
                    createProListView(workerOrderDetail);
                } else {
                    removeAllViews();
                }
            }

        } else if (responseBean.getId() == 2000013) {
            iMyWordOrderDetailView.showMessage("申请退单提交成功");
            Message msg = refreshHandler.obtainMessage();
            msg.what = 0;
            refreshHandler.sendMessage(msg);

        } else if (responseBean.getId() == 2000032) {
            iMyWordOrderDetailView.showMessage("取消成功");
            Message msg = refreshHandler.obtainMessage();
            msg.what = 0;
            refreshHandler.sendMessage(msg);

        } else if (responseBean.getId() == 2000012) {
            Message msg = refreshHandler.obtainMessage();
            msg.what = 0;
            refreshHandler.sendMessage(msg);
        } else if (responseBean.getId() == 2000015) {
            iMyWordOrderDetailView.showMessage("签到成功");
            Message msg = refreshHandler.obtainMessage();
            msg.what = 0;
            refreshHandler.sendMessage(msg);
        } else if (responseBean.getId() == 2000018) {
            iMyWordOrderDetailView.showMessage("申请挂单提交成功");
            Message msg = refreshHandler.obtainMessage();
            msg.what = 0;
            refreshHandler.sendMessage(msg);

        } else if (responseBean.getId() == 2000019) {
            iMyWordOrderDetailView.showMessage("激活成功");
            Message msg = refreshHandler.obtainMessage();
            msg.what = 0;
            refreshHandler.sendMessage(msg);
        } else if (responseBean.getId() == 2000031) {
            // The message depends on the isAllow text saved when the request was sent, not on
            // anything in the reply.
            if (isAllow.equals("true")) {
                iMyWordOrderDetailView.showMessage("同意增员");
            } else {
                iMyWordOrderDetailView.showMessage("拒绝增员");
            }
            Message msg = refreshHandler.obtainMessage();
            msg.what = 0;
            refreshHandler.sendMessage(msg);
        } else if (responseBean.getId() == 300024) {
            // After a successful allot the view is cast to the activity and the screen is closed,
            // so no refresh follows.
            iMyWordOrderDetailView.showMessage("分配成功");
            ((MyWordOrderDetailActivity) iMyWordOrderDetailView).finish();

        } else if (responseBean.getId() == 300030) {
            iMyWordOrderDetailView.showMessage("删除成功");
            Message msg = refreshHandler.obtainMessage();
            msg.what = 0;
            refreshHandler.sendMessage(msg);

        } else if (responseBean.getId() == 300040) {
            iMyWordOrderDetailView.showMessage("关单成功");
            Message msg = refreshHandler.obtainMessage();
            msg.what = 0;
            refreshHandler.sendMessage(msg);
        }

    }

    /**
     * Stores the picked worker and then posts a refresh. The rebuilt status-0 or source-8 layout
     * then shows the name and lets the allot button send the id.
     */
    @Override
    public void initAllotWorker(String allotWorkerId, String allotWorkername) {
        this.allotWorkerId = allotWorkerId;
        this.allotWorkername = allotWorkername;
        Message msg = refreshHandler.obtainMessage();
        msg.what = 0;
        refreshHandler.sendMessage(msg);
    }


    /**
     * Builds a button-like TextView whose tag is its own label. The shared tvw_spe_onClick
     * listener dispatches on that label, so a label and its branch must match exactly. The height
     * is 33dp, with 4dp side margins and 8dp below.
     */
    private TextView initSpeTextView(String s, int p, int w) {
        TextView btn = new TextView(context);
        btn.setGravity(Gravity.CENTER);
        int mon = ScreenUtils.dp2px(4);
        LinearLayout.MarginLayoutParams margin = new LinearLayout.MarginLayoutParams(w, ScreenUtils.dp2px(33));
        margin.setMargins(mon, 0, mon, 2 * mon);
        btn.setLayoutParams(margin);
        btn.setBackgroundResource(p);
        btn.setTextColor(Color.parseColor("#ffffff"));
        btn.setTextSize(13);
        btn.setText(s + "");
        btn.setTag(s);
        btn.setOnClickListener(tvw_spe_onClick);
        return btn;

    }

    /**
     * Dispatches on the label text and reads workerOrderDetail at click time, so the latest parsed
     * detail is used. A tag that matches no branch does nothing.
     */
    private View.OnClickListener tvw_spe_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            if ("退单审核".equals(tag)) {
                Intent intent = new Intent(context, AuditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formId", workerOrderDetail.getId());
                bundle.putString("type", "0");
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if ("申请物料".equals(tag)) {
                // Material requests follow the return-request gate: status 0, 2 or 9 continue, 1
                // shows a message, and any other value does nothing.
                if ((workerOrderDetail.getReturnFormRequestStatus() == 0) || (workerOrderDetail.getReturnFormRequestStatus() == 2) || workerOrderDetail.getReturnFormRequestStatus() == 9) {
                    // Material status 3 blocks a new request and tells the user to contact the
                    // supervisor.
                    if (workerOrderDetail.isMaterialStatus() != 3) {
                        Intent intent = new Intent(context, MyApplayMatresActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("formId", workerOrderDetail.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        iMyWordOrderDetailView.showMessage("物料已审核通过，请联系维修总管");
                    }
                } else if (workerOrderDetail.getReturnFormRequestStatus() == 1) {
                    iMyWordOrderDetailView.showMessage("已申请退单不能操作");
                }
            } else if ("现场签到".equals(tag)) {
                selectedPhotos.clear();

                if ((workerOrderDetail.getReturnFormRequestStatus() == 0) || (workerOrderDetail.getReturnFormRequestStatus() == 2) || workerOrderDetail.getReturnFormRequestStatus() == 9) {
                    showQdDialog(workerOrderDetail.getId());
                } else if (workerOrderDetail.getReturnFormRequestStatus() == 1) {
                    iMyWordOrderDetailView.showMessage("已申请退单不能操作");
                }


            } else if ("工单取消".equals(tag)) {


                if ((workerOrderDetail.getReturnFormRequestStatus() == 0) || (workerOrderDetail.getReturnFormRequestStatus() == 2) || workerOrderDetail.getReturnFormRequestStatus() == 9) {
                    showCancelOrderDialog(workerOrderDetail.getId());

                } else if (workerOrderDetail.getReturnFormRequestStatus() == 1) {//已申请退单
                    iMyWordOrderDetailView.showMessage("已申请退单不能操作");

                }


            } else if ("退单".equals(tag)) {

                if ((workerOrderDetail.getReturnFormRequestStatus() == 0) || (workerOrderDetail.getReturnFormRequestStatus() == 2) || workerOrderDetail.getReturnFormRequestStatus() == 9) {
                    showReturnOrderDialog(workerOrderDetail.getId());

                } else if (workerOrderDetail.getReturnFormRequestStatus() == 1) {//已申请退单
                    iMyWordOrderDetailView.showMessage("已申请退单不能操作");

                }
            } else if ("费用结算".equals(tag)) {
                Intent intent = new Intent(context, FeeListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("materialStatus", workerOrderDetail.isMaterialStatus());
                bundle.putString("workId", workerOrderDetail.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if ("更换维修工".equals(tag)) {
                Intent intent = new Intent(context, ChangePresonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", workerOrderDetail.getId());
                bundle.putString("type", "0");
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if ("更换验收人".equals(tag)) {
                Intent intent = new Intent(context, ChangePresonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", workerOrderDetail.getId());
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if ("挂单审核".equals(tag)) {
                Intent intent = new Intent(context, AuditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formId", workerOrderDetail.getId());
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if ("追加物料".equals(tag)) {


                // The post-start actions gate on the hang-up request status instead: 0, 2 or 9
                // continue, and any other value shows "已申请挂单不能操作".
                if ((workerOrderDetail.getHangupRequestStatus() == 0) || (workerOrderDetail.getHangupRequestStatus() == 2)
                        || workerOrderDetail.getHangupRequestStatus() == 9) {
                    if (workerOrderDetail.isMaterialStatus() != 3) {
                        Intent intent = new Intent(context, MyApplayMatresActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("formId", workerOrderDetail.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        iMyWordOrderDetailView.showMessage("物料已审核通过，请联系维修总管");
                    }

                } else {
                    iMyWordOrderDetailView.showMessage("已申请挂单不能操作");
                }
            } else if ("挂单".equals(tag)) {
                if ((workerOrderDetail.getHangupRequestStatus() == 0) || (workerOrderDetail.getHangupRequestStatus() == 2)
                        || workerOrderDetail.getHangupRequestStatus() == 9) {
                    showGuaOrderDialog(workerOrderDetail.getId());
                } else {
                    iMyWordOrderDetailView.showMessage("已申请挂单不能操作");
                }

            } else if ("重新激活".equals(tag)) {
                activeOrder(workerOrderDetail.getId());
            } else if ("增员".equals(tag)) {
                if ((workerOrderDetail.getHangupRequestStatus() == 0) || (workerOrderDetail.getHangupRequestStatus() == 2)
                        || workerOrderDetail.getHangupRequestStatus() == 9) {
                    Intent intent = new Intent(context, AddPersonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("formId", workerOrderDetail.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    iMyWordOrderDetailView.showMessage("已申请挂单不能操作");
                }

            } else if ("完成维修".equals(tag)) {
                // The fee path is taken only when the viewer is the order's worker, payStatus is 0
                // or 1, the form is not "公区维修", the result is not a cancellation and isToDeveloper
                // is false. isShow then turns false, and with an allowed hang-up status a positive
                // total opens the fee prompt, while a zero total opens the report with type "1".
                // Otherwise isShow stays true and the report opens with type set to the form type.
                // A public-area form, for example, takes the second path.
                boolean isShow = true;

                if (userInfoBean.getId().equals(workerOrderDetail.getWorkerUserId()) && (workerOrderDetail.getPayStatus() == 0 || workerOrderDetail.getPayStatus() == 1)) {
                    if (!"公区维修".equals(workerOrderDetail.getFormType())) {
                        if (!(workerOrderDetail.getHandleResult() != null && (workerOrderDetail.getHandleResult().equals("维修工取消") || workerOrderDetail.getHandleResult().equals("业主取消")))) {
                            if (!workerOrderDetail.isToDeveloper()) {
                                isShow = false;
                                if ((workerOrderDetail.getHangupRequestStatus() == 0) || (workerOrderDetail.getHangupRequestStatus() == 2)
                                        || workerOrderDetail.getHangupRequestStatus() == 9) {
                                    if (workerOrderDetail.getTotalPrice() > 0) {
                                        initDalog();
                                    } else {
                                        Intent intent = new Intent(context, DoneWorkingReportActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", workerOrderDetail.getId());
                                        bundle.putString("formType", workerOrderDetail.getFormType());
                                        bundle.putString("type", "1");
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }
                                } else {
                                    iMyWordOrderDetailView.showMessage("已申请挂单不能操作");
                                }

                            }
                        }
                    }
                }


                if (isShow) {
                    if ((workerOrderDetail.getHangupRequestStatus() == 0) || (workerOrderDetail.getHangupRequestStatus()
                            == 2) || workerOrderDetail.getHangupRequestStatus() == 9) {
                        Intent intent = new Intent(context, DoneWorkingReportActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", workerOrderDetail.getId());
                        bundle.putString("type", workerOrderDetail.getFormType());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        iMyWordOrderDetailView.showMessage("已申请挂单不能操作");
                    }
                }


            } else if ("追加费用".equals(tag)) {
                Intent intent = new Intent(context, FeeListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("materialStatus", workerOrderDetail.isMaterialStatus());
                bundle.putString("workId", workerOrderDetail.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    };


    /**
     * Source status 8 is checked before the step status, so it overrides the 0 to 9 branches. The
     * other branches add nothing for a status outside 0 to 4 and 9, leaving the host empty.
     */
    public void workerOpt(int status, LinearLayout operation_lv, final WordOrderDetail workerOrderDetail) {
        if (workerOrderDetail.getSourceStatus() == 8) {
            View v = inflater.inflate(R.layout.item_step_waitinglist, null);

            Button finish_repaid_btn = (Button) v.findViewById(R.id.finish_repaid_btn);
            LinearLayout ll_allot_worker = (LinearLayout) v.findViewById(R.id.ll_allot_worker);
            Button bt_allot = (Button) v.findViewById(R.id.bt_allot);
            Button bt_change = (Button) v.findViewById(R.id.bt_change);
            TextView name_tv = (TextView) v.findViewById(R.id.name);
            // Shows the name set by initAllotWorker, which is empty until a worker has been
            // picked.
            name_tv.setText(allotWorkername);

            finish_repaid_btn.setVisibility(View.VISIBLE);
            ll_allot_worker.setVisibility(View.VISIBLE);
            bt_allot.setVisibility(View.VISIBLE);

            if ("公区维修".equals(workerOrderDetail.getFormType())) {
                bt_change.setVisibility(View.VISIBLE);

            }

            finish_repaid_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DoneWorkingReportActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerOrderDetail.getId());
                    bundle.putString("type", workerOrderDetail.getFormType());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            ll_allot_worker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent2 = new Intent(context, SelectWorkerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("formId", workerOrderDetail.getId());
                    intent2.putExtras(bundle);
                    iMyWordOrderDetailView.start(intent2);
                }
            });
            bt_allot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isEmpty(allotWorkerId)) {
                        iMyWordOrderDetailView.showMessage("请选择维修工");
                    } else {
                        // Sends the presenter's id field from setWorkOrderId together with the
                        // picked worker. An empty pick shows "请选择维修工" instead.
                        allotWorker(id, allotWorkerId);
                    }
                }
            });
            bt_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ChangePresonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerOrderDetail.getId());
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            operation_lv.addView(v);
        } else if (status == 0) {//待处理
            // In the waiting status, hasChangeCenterAllot decides who acts. Alloters get allot for
            // source status 1 or examine for source status 0. Without that flag, workers get back
            // and accept.
            View v = inflater.inflate(R.layout.item_step_waitinglist, null);
            Button back_btn = (Button) v.findViewById(R.id.back_btn);
            Button getorder_btn = (Button) v.findViewById(R.id.getorder_btn);
            LinearLayout ll_allot_worker = (LinearLayout) v.findViewById(R.id.ll_allot_worker);
            Button bt_allot = (Button) v.findViewById(R.id.bt_allot);
            Button bt_examine = (Button) v.findViewById(R.id.bt_examine);
            Button bt_change = (Button) v.findViewById(R.id.bt_change);
            TextView name_tv = (TextView) v.findViewById(R.id.name);

            name_tv.setText(allotWorkername);
            if (workerOrderDetail.isHasChangeCenterAllot()) {
                if (workerOrderDetail.getSourceStatus() == 1 && ((MyWordOrderDetailActivity) context).isAlloter()) {
                    bt_allot.setVisibility(View.VISIBLE);
                    ll_allot_worker.setVisibility(View.VISIBLE);
                } else if (workerOrderDetail.getSourceStatus() == 0 && ((MyWordOrderDetailActivity) context).isAlloter()) {
                    bt_examine.setVisibility(View.VISIBLE);
                }

            } else {
                if (((MyWordOrderDetailActivity) context).isWorker()) {
                    back_btn.setVisibility(View.VISIBLE);
                    getorder_btn.setVisibility(View.VISIBLE);
                }
            }


            // The change-checker button is offered to alloters on "公区维修" forms unless the source
            // status is 0.
            if (!(workerOrderDetail.getSourceStatus() == 0)) {
                if (((MyWordOrderDetailActivity) context).isAlloter()) {
                    if ("公区维修".equals(workerOrderDetail.getFormType())) {
                        bt_change.setVisibility(View.VISIBLE);

                    }
                }

            }


            ll_allot_worker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent2 = new Intent(context, SelectWorkerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("formId", workerOrderDetail.getId());
                    intent2.putExtras(bundle);
                    iMyWordOrderDetailView.start(intent2);
                }
            });
            bt_allot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isEmpty(allotWorkerId)) {
                        iMyWordOrderDetailView.showMessage("请选择维修工");
                    } else {
                        allotWorker(id, allotWorkerId);
                    }
                }
            });
            // Back simply closes the screen and sends nothing to the server.
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyWordOrderDetailActivity) iMyWordOrderDetailView).finish();
                }
            });
            getorder_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting uses the detail's own id, not the presenter's id field.
                    receiveWorkingOrderList(workerOrderDetail.getId());
                }
            });
            bt_examine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent2 = new Intent(context, ExamineOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerOrderDetail.getId());

                    // ExamineOrderActivity receives type "1" for "公区维修" forms and "0" for the
                    // others.
                    if ("公区维修".equals(workerOrderDetail.getFormType())) {
                        bundle.putString("type", "1");

                    } else {
                        bundle.putString("type", "0");
                    }


                    intent2.putExtras(bundle);
                    iMyWordOrderDetailView.start(intent2);
                }
            });
            bt_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ChangePresonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerOrderDetail.getId());
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            operation_lv.addView(v);
        } else if (status == 1) {//已接单
            View v = inflater.inflate(R.layout.item_step_order, null);
            FlowLayout flo = (FlowLayout) v.findViewById(R.id.flow);
            // Button widths are derived from the screen width: a full row is w minus 40dp, halves
            // are w/2 minus 30dp, thirds are w/3 minus 25dp, and compact buttons are a fixed 75dp.
            // For example, w = 1080 and dp2px(40) = 120 give a 960 px full row.
            int w = ScreenUtils.getScreenWidth(context);
            // zz is true when the viewer is both this order's worker and an alloter. It switches
            // the change buttons to the compact 75dp width so they share the row with the worker's
            // own buttons.
            boolean zz = false;
            if (userInfoBean.getId().equals(workerOrderDetail.getWorkerUserId()) && ((MyWordOrderDetailActivity) context).isAlloter()) {
                zz = true;
            }

            // With a return pending, an alloter gets only the review button, and the order's
            // worker gets only a full-width "退单" button. Other users get nothing.
            if (workerOrderDetail.getReturnFormRequestStatus() == 1) {//已申请退单
                if (((MyWordOrderDetailActivity) context).isAlloter()) {//如果是调度员
                    if ("公区维修".equals(workerOrderDetail.getFormType())) {
                        flo.addView(initSpeTextView("退单审核", R.drawable.submit_btn_normal_bg, (w / 3) - ScreenUtils.dp2px(25)));

                    } else {
                        flo.addView(initSpeTextView("退单审核", R.drawable.submit_btn_normal_bg, (w / 2) - ScreenUtils.dp2px(30)));

                    }

                } else {
                    if (userInfoBean.getId().equals(workerOrderDetail.getWorkerUserId())) {//如果是当前维修工

                        flo.addView(initSpeTextView("退单", R.drawable.submit__ignore_btn_bg, w - ScreenUtils.dp2px(40)));
                    }
                }
            } else {//未申请退单


                // The order's worker gets material, cancel, sign and return buttons. The fee
                // button is added only for non-public forms not sent to the developer.
                if (userInfoBean.getId().equals(workerOrderDetail.getWorkerUserId())) {
                    flo.addView(initSpeTextView("申请物料", R.drawable.submit_applay_wl_btn_bg, ScreenUtils.dp2px(75)));
                    if (!"公区维修".equals(workerOrderDetail.getFormType()) && !workerOrderDetail.isToDeveloper())
                        flo.addView(initSpeTextView("费用结算", R.drawable.submit_applay_wl_btn_bg, ScreenUtils.dp2px(75)));
                    flo.addView(initSpeTextView("工单取消", R.drawable.submit_applay_wl_btn_bg, ScreenUtils.dp2px(75)));
                    flo.addView(initSpeTextView("现场签到", R.drawable.submit_applay_wl_btn_bg, ScreenUtils.dp2px(75)));
                    flo.addView(initSpeTextView("退单", R.drawable.submit__ignore_btn_bg, ScreenUtils.dp2px(75)));
                }


                // Alloters always get "更换维修工", plus "更换验收人" on "公区维修" forms, sized according to
                // zz.
                if (((MyWordOrderDetailActivity) context).isAlloter()) {

                    if (zz) {
                        flo.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, ScreenUtils.dp2px(75)));

                        if ("公区维修".equals(workerOrderDetail.getFormType()))
                            flo.addView(initSpeTextView("更换验收人", R.drawable.submit_btn_normal_bg, ScreenUtils.dp2px(75)));

                    } else {
                        if ("公区维修".equals(workerOrderDetail.getFormType())) {
                            flo.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, (w / 2) - ScreenUtils.dp2px(30)));
                            flo.addView(initSpeTextView("更换验收人", R.drawable.submit_btn_normal_bg, (w / 2) - ScreenUtils.dp2px(30)));

                        } else {
                            flo.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, w - ScreenUtils.dp2px(40)));

                        }

                    }

                }


            }


            operation_lv.addView(v);
        } else if (status == 2) {//已签到
            // After sign-in only the order's worker gets buttons, and the host stays empty for
            // everyone else.
            if (userInfoBean.getId().equals(workerOrderDetail.getWorkerUserId())) {

                View v = inflater.inflate(R.layout.item_step_signin, null);
                Button sqwl_btn = (Button) v.findViewById(R.id.sqwl_btn);
                Button start_repaid_btn = (Button) v.findViewById(R.id.start_repaid_btn);

                // The material button opens MyApplayMatresActivity directly, without the return or
                // hang-up checks used in the flow buttons.
                sqwl_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyApplayMatresActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("formId", workerOrderDetail.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                start_repaid_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                operation_lv.addView(v);
            }


        } else if (status == 3) {//维修中
            // While repair is under way, three cases are handled in order: source status 88, a
            // pending hang-up (status 1), and no pending request.
            View v = inflater.inflate(R.layout.item_step_order, null);
            FlowLayout flo = (FlowLayout) v.findViewById(R.id.flow);
            int w = ScreenUtils.getScreenWidth(context);
            //当前用户既是该单维修工又是调度员
            boolean zz = false;
            if (userInfoBean.getId().equals(workerOrderDetail.getWorkerUserId()) && ((MyWordOrderDetailActivity) context).isAlloter()) {
                zz = true;
            }
            boolean isGqwx = false;
            if ("公区维修".equals(workerOrderDetail.getFormType()))
                isGqwx = true;

            // Reactivation goes to the order's worker, at full width alone or narrower when zz
            // means change buttons share the row. Alloters also get the change buttons.
            if (workerOrderDetail.getSourceStatus() == 88) {//可重新激活
                if (userInfoBean.getId().equals(workerOrderDetail.getWorkerUserId())) {
                    if (zz == false) {
                        flo.addView(initSpeTextView("重新激活", R.drawable.submit_applay_wl_btn_bg, w - ScreenUtils.dp2px(40)));
                    } else {
                        if (isGqwx == false) {//非公区维修
                            flo.addView(initSpeTextView("重新激活", R.drawable.submit_applay_wl_btn_bg, (w / 2) - ScreenUtils.dp2px(30)));


                        } else {
                            flo.addView(initSpeTextView("重新激活", R.drawable.submit_applay_wl_btn_bg, (w / 3) - ScreenUtils.dp2px(25)));

                        }

                    }


                }

                if (((MyWordOrderDetailActivity) context).isAlloter()) {
                    if (isGqwx == false) {
                        if (zz == false) {
                            flo.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, w - ScreenUtils.dp2px(40)));

                        } else {
                            flo.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, (w / 2) - ScreenUtils.dp2px(30)));

                        }
                    } else {
                        if (zz == false) {
                            flo.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, (w / 2) - ScreenUtils.dp2px(30)));
                            flo.addView(initSpeTextView("更换验收人", R.drawable.submit_btn_normal_bg, (w / 2) - ScreenUtils.dp2px(30)));
                        } else {
                            flo.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, (w / 3) - ScreenUtils.dp2px(25)));
                            flo.addView(initSpeTextView("更换验收人", R.drawable.submit_btn_normal_bg, (w / 3) - ScreenUtils.dp2px(25)));
                        }

                    }

                }
            } else if (workerOrderDetail.getHangupRequestStatus() == 1) {
                if (((MyWordOrderDetailActivity) context).isAlloter()) {//如果是调度员
                    if (isGqwx) {
                        flo.addView(initSpeTextView("挂单审核", R.drawable.submit_btn_normal_bg, (w / 3) - ScreenUtils.dp2px(25)));

                    } else {
                        flo.addView(initSpeTextView("挂单审核", R.drawable.submit_btn_normal_bg, (w / 2) - ScreenUtils.dp2px(30)));

                    }

                } else {
                    if (userInfoBean.getId().equals(workerOrderDetail.getWorkerUserId())) {//如果是当前维修工

                        flo.addView(initSpeTextView("挂单", R.drawable.bt_ignore, w - ScreenUtils.dp2px(40)));

                    }
                }
            } else {//未申请
                // With no pending request, the worker gets supplement material, hang-up, add
                // worker and finish. Supplement fee is added under the same non-public,
                // non-developer rule as in status 1.
                if (userInfoBean.getId().equals(workerOrderDetail.getWorkerUserId())) {
                    flo.addView(initSpeTextView("追加物料", R.drawable.submit_applay_wl_btn_bg, ScreenUtils.dp2px(75)));
                    if (!"公区维修".equals(workerOrderDetail.getFormType()) && !workerOrderDetail.isToDeveloper())
                        flo.addView(initSpeTextView("追加费用", R.drawable.submit_applay_wl_btn_bg, ScreenUtils.dp2px(75)));
                    flo.addView(initSpeTextView("挂单", R.drawable.submit_applay_wl_btn_bg, ScreenUtils.dp2px(75)));
                    flo.addView(initSpeTextView("增员", R.drawable.submit_applay_wl_btn_bg, ScreenUtils.dp2px(75)));
                    flo.addView(initSpeTextView("完成维修", R.drawable.submit_getorder_btn_bg, ScreenUtils.dp2px(75)));
                }

                if (((MyWordOrderDetailActivity) context).isAlloter()) {
                    if (zz == false) {
                        if (isGqwx) {
                            flo.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, (w / 2) - ScreenUtils.dp2px(30)));
                            flo.addView(initSpeTextView("更换验收人", R.drawable.submit_btn_normal_bg, (w / 2) - ScreenUtils.dp2px(30)));
                        } else {
                            flo.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, w - ScreenUtils.dp2px(40)));

                        }

                    } else {
                        flo.addView(initSpeTextView("更换维修工", R.drawable.submit_btn_normal_bg, ScreenUtils.dp2px(75)));
                        if (isGqwx)
                            flo.addView(initSpeTextView("更换验收人", R.drawable.submit_btn_normal_bg, ScreenUtils.dp2px(75)));

                    }


                }

            }
            operation_lv.addView(v);
        } else if (status == 4) {//维修完成
            // The finish layout is shared by status 4 and 9. Its buttons stay at their layout
            // defaults until a rule below turns one on or off.
            View v = inflater.inflate(R.layout.item_step_finish, null);

            Button fee_btn = (Button) v.findViewById(R.id.fee_btn);
            Button bt_check = (Button) v.findViewById(R.id.bt_check);
            Button bt_close = (Button) v.findViewById(R.id.bt_close);
            Button bt_change = (Button) v.findViewById(R.id.bt_change);
            RelativeLayout rvLayout = (RelativeLayout) v.findViewById(R.id.rv);
            TextView totalMoney_tv = (TextView) v.findViewById(R.id.totalMoney);

            // Alloters can change the checker on "公区维修" forms unless the source status is 5, 6, 7
            // or 99.
            if (!(workerOrderDetail.getSourceStatus() == 5 || workerOrderDetail.getSourceStatus() == 6 || workerOrderDetail.getSourceStatus() == 7 || workerOrderDetail.getSourceStatus() == 99)) {
                if ("公区维修".equals(workerOrderDetail.getFormType())) {
                    if (((MyWordOrderDetailActivity) context).isAlloter()) {
                        bt_change.setVisibility(View.VISIBLE);

                    }

                }
            }

            // Source status 7 offers the close button, and only to alloters.
            if (workerOrderDetail.getSourceStatus() == 7) {
                //如果是调度员
                if (((MyWordOrderDetailActivity) context).isAlloter()) {
                    bt_close.setVisibility(View.VISIBLE);
                }
            }


            // The checker of a "公区维修" form with source status 4 gets the check button, and the fee
            // button is hidden. This case is tested before the worker branch.
            if ("公区维修".equals(workerOrderDetail.getFormType()) && workerOrderDetail.getSourceStatus() == 4 && userInfoBean.getId().equals(workerOrderDetail.getChekerId())) {
                //显示检查按钮
                bt_check.setVisibility(View.VISIBLE);
                fee_btn.setVisibility(View.GONE);

            } else if (userInfoBean.getId().equals(workerOrderDetail.getWorkerUserId())) {

                // The fee button and the total row appear only for a positive total price. For
                // example, the worker on a non-public, uncancelled, non-developer form with
                // payStatus 1 and total 0 sees neither.
                if (workerOrderDetail.getPayStatus() == 0 || workerOrderDetail.getPayStatus() == 1) {
                    //如果不是公区维修显示费用结算
                    if (!"公区维修".equals(workerOrderDetail.getFormType()) && !(workerOrderDetail.getHandleResult() != null && (workerOrderDetail.getHandleResult().equals("维修工取消") || workerOrderDetail.getHandleResult().equals("业主取消"))) && !workerOrderDetail.isToDeveloper()) {

                        fee_btn.setVisibility(View.VISIBLE);
                        bt_check.setVisibility(View.GONE);
                        if (workerOrderDetail.getTotalPrice() > 0) {
                            rvLayout.setVisibility(View.VISIBLE);
                            totalMoney_tv.setText(workerOrderDetail.getTotalPrice() + "");

                            rvLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(context, FeeListActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("workId", workerOrderDetail.getId());
                                    bundle.putInt("materialStatus", workerOrderDetail.isMaterialStatus());

                                    if (workerOrderDetail.getPayStatus() == 2)
                                        bundle.putBoolean("isShowEdit", false);
                                    else
                                        bundle.putBoolean("isShowEdit", true);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            rvLayout.setVisibility(View.GONE);
                            fee_btn.setVisibility(View.GONE);
                        }

                    } else {
                        fee_btn.setVisibility(View.GONE);

                    }
                } else {
                    fee_btn.setVisibility(View.GONE);

                }
                // The fee listener is attached only in the worker branch. The checker and other
                // viewers' fee buttons have none, but they are hidden or left at the layout
                // default.
                fee_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FeeListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("workId", workerOrderDetail.getId());
                        int payStatus = workerOrderDetail.getPayStatus();
                        bundle.putInt("materialStatus", workerOrderDetail.isMaterialStatus());

                        if (payStatus == 2)
                            bundle.putBoolean("isShowEdit", false);
                        else
                            bundle.putBoolean("isShowEdit", true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }
                });

            }
            // Both close and check open their screens or dialogs only when visible, since the
            // listeners are attached whatever the button's visibility.
            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCloseOrderDialog(workerOrderDetail.getId());
                }
            });

            bt_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderCheckActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerOrderDetail.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            bt_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ChangePresonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", workerOrderDetail.getId());
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            operation_lv.addView(v);
        } else if (status == 9) {
            // A revoked order reuses the finish layout, and only source status 89 reveals the
            // close button.
            View v = inflater.inflate(R.layout.item_step_finish, null);
            Button bt_close = (Button) v.findViewById(R.id.bt_close);
            if (workerOrderDetail.getSourceStatus() == 89) {
                bt_close.setVisibility(View.VISIBLE);
            }

            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCloseOrderDialog(workerOrderDetail.getId());
                }
            });
            operation_lv.addView(v);
        }
    }


    /**
     * Edits are allowed for status 1 when the return-request status is 0, 2 or 9, always for
     * status 2, and for status 3 when (source is not 88 and hang-up status is 0) or hang-up status
     * is 2 or 9. For example, status 3 with source 88 and hang-up 0 gives false, while source 88
     * with hang-up 2 gives true. All other statuses give false.
     */
    private boolean isShow(WordOrderDetail workerOrderDetail) {
        int status = workerOrderDetail.getStatus();
        if (status == 1) {//已接单
            if (workerOrderDetail.getReturnFormRequestStatus() == 0 || workerOrderDetail.getReturnFormRequestStatus() == 2
                    || workerOrderDetail.getReturnFormRequestStatus() == 9) {
                return true;
            }

            if (workerOrderDetail.getReturnFormRequestStatus() == 1) {
                return false;
            }
        } else if (workerOrderDetail.getStatus() == 2) {
            return true;
        } else if (workerOrderDetail.getStatus() == 3) {
            if ((workerOrderDetail.getSourceStatus() != 88 && workerOrderDetail.getHangupRequestStatus() == 0) || workerOrderDetail.getHangupRequestStatus() == 2
                    || workerOrderDetail.getHangupRequestStatus() == 9) {
                return true;

            }
        }
        return false;
    }


    /**
     * Builds the fee prompt only when none is stored, so repeated taps reuse one dialog.
     * showDialog skips showing it again if it is already on screen.
     */
    private void initDalog() {
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(context,
                    "温馨提示", "该工单产生费用，是否生成收款账单", "否", "是",
                    cancelClickListener, okClickListener);
        }
        showDialog(dialog);
    }


    /**
     * The null and isShowing checks make a second call harmless while the dialog is open.
     */
    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * This is the first listener handed to DialogUtil. It closes and forgets the prompt, then
     * opens the completion report with type set to the form type, as on the non-fee path.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }

            Intent intent = new Intent(context, DoneWorkingReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", workerOrderDetail.getId());
            bundle.putString("type", workerOrderDetail.getFormType());
            intent.putExtras(bundle);
            context.startActivity(intent);


        }
    };
    /**
     * Closes and forgets the prompt, then opens the fee list with type "1" and the form type, so
     * the bill is created before the report.
     */
    View.OnClickListener okClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
            Intent intent = new Intent(context, FeeListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("materialStatus", workerOrderDetail.isMaterialStatus());

            bundle.putString("workId", workerOrderDetail.getId());

            bundle.putString("formType", workerOrderDetail.getFormType());
            bundle.putString("type", "1");

            intent.putExtras(bundle);
            context.startActivity(intent);


        }
    };


    /**
     * Logs in to JMessage with the stored talk credentials. On code 0 it caches the password and
     * avatar path, then saves a UserEntry for the user and app key if none exists yet. A non-zero
     * code is ignored, so the chat button shows nothing on failure.
     */
    public void loginJGIM(final String userName, String pwd) {
        JMessageClient.login(userName, pwd, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    SharePreferenceManager.setCachedPsw(pwd);
                    UserInfo info = JMessageClient.getMyInfo();
                    // A user without an avatar file gets a null cached path, replacing any earlier
                    // cached path.
                    File file = info.getAvatarFile();
                    if (file != null) {
                        SharePreferenceManager.setCachedAvatarPath(file.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }

                    String userName = info.getUserName();
                    String appKey = info.getAppKey();
                    // The local UserEntry table is looked up by user name and app key, so a
                    // repeated login does not save a duplicate entry.
                    UserEntry user = UserEntry.getUser(userName, appKey);
                    if (null == user) {
                        UserEntry entry = new UserEntry(userName, appKey);
                        entry.save();
                    }
                }
            }
        });
    }


}
