/*
 * Drives the screen where a material order is audited: it fetches the work order detail, fills
 * three containers with repair items, order and contact info and the selected materials, and sends
 * an approve/reject audit or a cancel-audit request. Every request goes through getParameter with
 * a numeric id that matches the @Id of one URL field, and onCall branches on that same id when the
 * response arrives. initXrfreshView must be called before any request finishes, because onAfter
 * stops the refresh view stored there. The audit and cancel dialogs are cached in fields and
 * rebuilt only after their buttons null those fields, and checkResult holds the chosen verdict
 * between the radio group and the submit button.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VoicePlayNoProgressHandle;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoShowActivity;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.SelectWlBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WordOrderDetail;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICheckMaterialOrderDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICheckMaterialOrderDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

import me.iwf.photopicker.PhotoPreview;

/**
 * 物料单审核详情
 */
public class CheckMaterialOrderDetailPresenter extends BasePresenterCompl implements ICheckMaterialOrderDetailPresenter {

    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(2000011)
    @Method(value = AppBaseConfig.Method.POST)
    private String WORKER_DETAIL_URL = "/maintainApp/workerFormDetail";

    /**
     * Audit request (id 600017). Its success response shows a message and closes the activity.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(600017)
    @Method(value = AppBaseConfig.Method.POST)
    private String audit_formMaterial = "/maintainApp/auditFormMaterial";

    /**
     * Cancel-audit request (id 600018). Its success response also shows a message and closes the
     * activity.
     */
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(600018)
    @Method(value = AppBaseConfig.Method.POST)
    private String cancel_audit_formMaterial = "/maintainApp/cancelAuditFormMaterial";
    /**
     * Set in initXrfreshView and used without a null check in onAfter, so it must be set before
     * the first request completes.
     */
    private XRefreshView xRefreshView;
    private LayoutInflater inflater;
    /**
     * Receives messages, loading state and the init call; addImage casts it to
     * CheckMaterialOrderDetailActivity, so the view has to be that activity.
     */
    private ICheckMaterialOrderDetailView iCheckMaterialOrderDetailView;
    private LinearLayout content_repaid_lv, content;
    private Context context;
    /**
     * Last parsed detail. It is replaced on every successful detail response.
     */
    private WordOrderDetail workerOrderDetail;
    /**
     * Work order id sent as "id" in the detail request. It is fixed at construction, so each
     * refresh reloads the same order.
     */
    private String id;
    private LinearLayout content_working_no;
    /**
     * Cached audit dialog. It is null until first shown and set back to null by its close and
     * submit buttons, so the next show builds a fresh dialog.
     */
    private Dialog showAuditDialog;
    private Dialog showCancelAuditDialog;
    /**
     * Sent as the "pass" value of audit. It defaults to approval to match the first radio button,
     * and the radio listener switches it between "true" and "false". A newly built dialog starts
     * again at approval, as its preselected button shows.
     */
    private String checkResult = "true";

    /**
     * Forwards only the error text to the view. The request id is ignored, so failures of all
     * three requests look the same.
     */
    @Override
    public void showErrorMsg(int requestId, ErrorBean bean) {
        iCheckMaterialOrderDetailView.showErroeMsg(bean.getErrorMessage());
    }

    /**
     * Enables pull-to-refresh only, with no load-more. The listener is registered before
     * startRefresh so the refresh it starts reaches onRefresh and loads the detail.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        xRefreshView.startRefresh();
    }


    /**
     * Only stores references and creates the inflater. Nothing is loaded until initXrfreshView
     * starts a refresh.
     */
    public CheckMaterialOrderDetailPresenter(Context context, ICheckMaterialOrderDetailView iCheckMaterialOrderDetailView, LinearLayout content, LinearLayout content_repaid_lv, LinearLayout content_working_no, String id) {
        this.context = context;
        this.content = content;
        this.id = id;
        inflater = LayoutInflater.from(context);
        this.content_repaid_lv = content_repaid_lv;
        this.content_working_no = content_working_no;
        this.iCheckMaterialOrderDetailView = iCheckMaterialOrderDetailView;
    }

    /**
     * Only onRefresh does work. Each pull re-requests the detail, and the other callbacks are left
     * empty.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getWorkingDetail();
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {

        }
    };

    /**
     * Builds the detail request under id 2000011, adds the shared headers, and asks for material
     * info so the response can carry the material array that onCall renders.
     */
    private void getWorkingDetail() {
        Parameter parameter = getParameter(2000011, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("showMaterialInfo","true");
        OKHttpImple.getInstance().execute(parameter);
    }

    //审核
    @Override
    public void audit(String formId, String pass, String remark) {
        // Sends the verdict under id 600017. pass is the string "true" or "false" taken from
        // checkResult, and remark may be empty when approving.
        Parameter parameter = getParameter(600017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);//工单号
        parameter.addBodyParameter("pass", pass);
        parameter.addBodyParameter("remark", remark);
        OKHttpImple.getInstance().execute(parameter);
    }

    //反审核
    @Override
    public void cancelAudit(String formId, String remark) {
        // Sends a cancel-audit under id 600018. The dialog only calls it with a non-empty remark.
        Parameter parameter = getParameter(600018, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);//工单号
        parameter.addBodyParameter("remark", remark);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showEmptyView(int type) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        // The base handling runs first, then the branch for the request id.
        super.onCall(bean);
        if (bean.getId() == 2000011) {
            //解析数据并填充页面
            String json = (String) bean.getBean();
            // An empty body leaves the page unchanged, and so does a body that Gson parses to
            // null.
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<WordOrderDetail>() {
                }.getType();
                WordOrderDetail detail = new Gson().fromJson(json, type);
                if (detail != null) {
                    // The view is initialised before the sections are rebuilt. Each create method
                    // clears its container, so a refresh replaces the old content instead of
                    // appending to it.
                    iCheckMaterialOrderDetailView.init();

                    workerOrderDetail = detail;
                    createRepaidView(content_repaid_lv, detail);
                    createWokingNoView(content_working_no, detail);
                    // The materials section is built only when the array is present. When it is
                    // absent, the content container keeps whatever it showed before.
                    if (detail.getMaterialArray() != null) {
                        createProListView(content, detail.getMaterialArray());
                    }
                }
            }
        }else if(bean.getId() == 600017){
            // The audit succeeded. The context is cast to CheckMaterialOrderDetailActivity and
            // finished, so the presenter must be built with that activity.
            iCheckMaterialOrderDetailView.showErroeMsg("审核成功");
            ((CheckMaterialOrderDetailActivity)context).finish();
        }else if(bean.getId() == 600018){
            iCheckMaterialOrderDetailView.showErroeMsg("反审核成功");
            ((CheckMaterialOrderDetailActivity)context).finish();
        }

    }

    @Override
    public void onFalue(int id, ErrorBean errorMessage) {
        super.onFalue(id, errorMessage);
    }

    /**
     * Every request shows the loading state first. onAfter ends it and stops the refresh header.
     */
    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iCheckMaterialOrderDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCheckMaterialOrderDetailView.onRequestEnd();
    }
    @Override
    public void showAuditDialog(final String id) {
        // A new layout is inflated on every call, but it is used only when the dialog itself has
        // to be built; otherwise the cached dialog is shown again.
        View view = LayoutInflater.from(context).inflate(R.layout.item_audit_dialog, null);
        if (showAuditDialog == null) {
            showAuditDialog = new Dialog(context, R.style.user_define_dialog);
            // The verdict is reset to approval whenever a new dialog is built, matching its
            // preselected first button. A dialog that is re-shown keeps the verdict chosen last
            // time.
            checkResult = "true";
            ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showAuditDialog.setContentView(view, viewParams);
            // Tapping outside only dismisses the dialog and leaves the field set. The next
            // showAuditDialog then re-shows the same instance with its typed text and radio choice
            // intact.
            showAuditDialog.setCanceledOnTouchOutside(true);

            final EditText comment_content = (EditText) showAuditDialog.findViewById(R.id.comment_content_edt);
            comment_content.setHint("请输入审核理由～");
            TextView close_tv = (TextView) showAuditDialog.findViewById(R.id.back_tv);
            TextView commit_tv = (TextView) showAuditDialog.findViewById(R.id.title_tv);
            final RadioButton act_cb1 = (RadioButton) showAuditDialog.findViewById(R.id.act_cb1);
            final RadioButton act_cb2 = (RadioButton) showAuditDialog.findViewById(R.id.act_cb2);
            final RadioGroup act_rg = (RadioGroup) showAuditDialog.findViewById(R.id.act_rg);

            commit_tv.setText("审核理由");
            // Closing dismisses the dialog and nulls the field, so the next open builds a fresh
            // dialog with approval selected and empty text.
            close_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showAuditDialog != null) {
                        showAuditDialog.dismiss();
                        showAuditDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showAuditDialog.findViewById(R.id.submit_tv);
            // Whichever radio button ends up checked decides checkResult. The explicit setChecked
            // calls keep the two buttons mutually exclusive.
            act_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId是被选中RadioButton的id
                    int radioButtonId = act_rg
                            .getCheckedRadioButtonId();

                    if (radioButtonId == R.id.act_cb1) {// 判断是否是指定的RadioButton
                        checkResult = "true";
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                    } else if (radioButtonId == R.id.act_cb2) {// 判断是否是指定的RadioButton
                        checkResult = "false";
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                    }
                }

            });

            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed and dropped before the remark is checked. A rejected
                    // submit with no reason therefore shows the toast and leaves the dialog
                    // closed, and the next open starts fresh.
                    if (showAuditDialog != null) {
                        showAuditDialog.dismiss();
                        showAuditDialog = null;
                    }
                    String commentText = comment_content.getText().toString().trim();
                    // A rejection needs a reason, and an approval may go through with an empty
                    // remark. For example, "false" with "  " trims to empty, so the toast shows
                    // and no request is sent.
                    if("false".equals(checkResult) && StringUtil.isEmpty(commentText)){
                        ToastUtil.show(MApplication.mContext,"请输入审核理由");
                    }else {
                        audit(id,checkResult,commentText);
                    }
                }
            });
            // The dialog window is stretched to the full screen width and anchored to the bottom.
            Window dialogWindow = showAuditDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int dialogWidth = (int) (ScreenUtils.getScreenWidth(context));
            lp.width = dialogWidth;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        showAuditDialog.show();
    }
    @Override
    public void showCancelAuditDialog(final String id) {
        // Mirrors the audit dialog with a different layout and no radio group. The cached dialog
        // is rebuilt only after its close or submit button nulls the field.
        View view = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        if (showCancelAuditDialog == null) {
            showCancelAuditDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showCancelAuditDialog.setContentView(view, viewParams);
            showCancelAuditDialog.setCanceledOnTouchOutside(true);

            final EditText comment_content = (EditText) showCancelAuditDialog.findViewById(R.id.comment_content_edt);
            comment_content.setHint("请输入反审核理由～");
            TextView close_tv = (TextView) showCancelAuditDialog.findViewById(R.id.back_tv);
            TextView commit_tv = (TextView) showCancelAuditDialog.findViewById(R.id.title_tv);

            commit_tv.setText("反审核理由");
            close_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCancelAuditDialog != null) {
                        showCancelAuditDialog.dismiss();
                        showCancelAuditDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView) showCancelAuditDialog.findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in the audit dialog, the dialog is dropped before validation, so an empty
                    // reason shows the toast after it has closed.
                    if (showCancelAuditDialog != null) {
                        showCancelAuditDialog.dismiss();
                        showCancelAuditDialog = null;
                    }
                    String commentText = comment_content.getText().toString().trim();
                    // A cancel-audit always needs a reason, and a remark that is empty after
                    // trimming sends nothing.
                    if(StringUtil.isEmpty(commentText)){
                        ToastUtil.show(MApplication.mContext,"请输入反审核理由");
                    }else {
                        cancelAudit(id,commentText);
                    }
                }
            });
            Window dialogWindow = showCancelAuditDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int dialogWidth = (int) (ScreenUtils.getScreenWidth(context));
            lp.width = dialogWidth;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        showCancelAuditDialog.show();
    }


    /**
     * Rebuilds the selected-materials list, one inflated row per material, after clearing earlier
     * rows.
     */
    private void createProListView(LinearLayout content, ArrayList<SelectWlBean.MaiterialList> proList) {
        //您已选的物料
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        for(int i=0; i< proList.size(); i++){
            View view = inflater.inflate(R.layout.activity_material_order_item, null);
            TextView item = (TextView) view.findViewById(R.id.item);
            TextView warehouseName = (TextView) view.findViewById(R.id.warehouseName);
            TextView num = (TextView) view.findViewById(R.id.num);
            TextView price = (TextView) view.findViewById(R.id.price);
            TextView total_price = (TextView) view.findViewById(R.id.total_price);
            TextView status = (TextView) view.findViewById(R.id.status);
            View line = (View) view.findViewById(R.id.line);
            SelectWlBean.MaiterialList maiterialList = proList.get(i);

            // The title joins name and spec model with "-" (name "Pipe" and spec "20mm" give
            // "Pipe-20mm"), and the quantity gets the "个" suffix.
            item.setText(maiterialList.getName()+"-"+maiterialList.getSpecModel());
            num.setText(maiterialList.getNum()+"个");
            warehouseName.setText(maiterialList.getWarehouseName());

            // The unit price is parsed with Double.valueOf, formatted by ArithUtil.formate2, and
            // followed by the price unit.
            price.setText(ArithUtil.formate2(Double.valueOf(maiterialList.getPrice()))+maiterialList.getPriceUnit());
            // The row total is quantity times unit price through ArithUtil.mul, formatted the same
            // way. For example, num 3 and price 2.5 multiply to 7.5 before formatting, followed by
            // the price unit.
            total_price.setText(ArithUtil.formate2(ArithUtil.mul(Double.valueOf(maiterialList.getNum()),Double.valueOf(maiterialList.getPrice())))+ maiterialList.getPriceUnit());
            // The divider is hidden only under the last row, so rows are separated without a
            // trailing line.
            if (i == proList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            content.addView(view);
        }
    }


    /**
     * 工单维修信息
     *
     * @param content_repaid_lv
     * @param wordOrderDetail
     */
    private void createRepaidView(LinearLayout content_repaid_lv, final WordOrderDetail wordOrderDetail) {
        // Replaces the repair-info section with a single inflated block.
        content_repaid_lv.setVisibility(View.VISIBLE);
        content_repaid_lv.removeAllViews();
        View inflate = this.inflater.inflate(R.layout.activity_working_repaid_state, null);
        ImageView image = (ImageView) inflate.findViewById(R.id.image);
        TextView title = (TextView) inflate.findViewById(R.id.title);
        TextView time = (TextView) inflate.findViewById(R.id.time);
        TextView status = (TextView) inflate.findViewById(R.id.status);
        TextView tvItem = (TextView) inflate.findViewById(R.id.zy_tv);
        final LinearLayout ll_maintain_item = (LinearLayout) inflate.findViewById(R.id.ll_maintain_item);
        final LinearLayout ll_close_item = (LinearLayout) inflate.findViewById(R.id.ll_close_item);
        final ImageView img_close = (ImageView) inflate.findViewById(R.id.img_close);
        final ImageView bt_add_item = (ImageView) inflate.findViewById(R.id.bt_add_item);
        final TextView tv_close = (TextView) inflate.findViewById(R.id.tv_close);

        // The collapse toggle state lives in a view tag under R.id.id_first, starting at false.
        ll_close_item.setTag(R.id.id_first, false);
        // The add button is hidden because this screen only reviews the repair items.
        bt_add_item.setVisibility(View.GONE);
        maintainItemList(ll_maintain_item, wordOrderDetail);

        title.setText(wordOrderDetail.getFormType());
        // The zy_tv label is shown only when the order has an added worker.
        if (wordOrderDetail.isAddWorker()) {
            tvItem.setVisibility(View.VISIBLE);
        } else {
            tvItem.setVisibility(View.GONE);
        }
        // The report time is shown as a relative duration from DateUtils.getHowLongTime.
        time.setText(DateUtils.getHowLongTime(wordOrderDetail.getReportTime()));
        status.setText(wordOrderDetail.getEmergencyLevel());
        ll_close_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read before it is flipped. The first tap sees false, hides the item
                // list and shows the expand label with the drop-down icon; the tag then becomes
                // true, so the second tap shows the list again.
                boolean isChecked = (boolean) v.getTag(R.id.id_first);
                if (isChecked) {
                    tv_close.setText("收起项目");
                    img_close.setImageResource(R.drawable.ico_drop_up);
                    ll_maintain_item.setVisibility(View.VISIBLE);

                } else {
                    tv_close.setText("更多项目");
                    img_close.setImageResource(R.drawable.ico_drop_down);
                    ll_maintain_item.setVisibility(View.GONE);
                }
                ll_close_item.setTag(R.id.id_first, !isChecked);
            }
        });
        content_repaid_lv.addView(inflate);
    }

    /**
     * getMaintainItemList is called without a null check, so the detail must carry a list, even an
     * empty one, or this throws.
     */
    private void maintainItemList(LinearLayout ll_maintain_item, final WordOrderDetail wordOrderDetail) {
        ll_maintain_item.removeAllViews();
        for (int i = 0; i < wordOrderDetail.getMaintainItemList().size(); i++) {
            View maintainItem = inflater.inflate(R.layout.item_maintain_item, null);
            // 找到组件的id
            TextView problem = (TextView) maintainItem.findViewById(R.id.problem);
            TextView work_time = (TextView) maintainItem.findViewById(R.id.work_time);
            TextView work_fee = (TextView) maintainItem.findViewById(R.id.work_fee);
            // The delete button in each row is hidden because items cannot be removed on this
            // screen.
            ImageView imageView = (ImageView) maintainItem.findViewById(R.id.bt_del);
            TextView explain = (TextView) maintainItem.findViewById(R.id.tv_explain);

            final WordOrderDetail.MaintainItemList maintainBean = wordOrderDetail.getMaintainItemList().get(i);
            imageView.setVisibility(View.GONE);
            problem.setText(maintainBean.getName());

            // An empty hour price leaves the hours cell blank instead of printing "小时" alone.
            if (!StringUtil.isEmpty(maintainBean.getHourPrice())) {
                work_time.setText(maintainBean.getHourPrice() + "小时");
            } else {
                work_time.setText("");
            }

            // The work pay is parsed with Double.valueOf and shown with "元". Empty text leaves the
            // cell blank, and non-numeric text would throw.
            if (!StringUtil.isEmpty(maintainBean.getWorkPay())) {
                work_fee.setText(ArithUtil.formate2(Double.valueOf(maintainBean.getWorkPay())) + "元");
            } else {
                work_fee.setText("");
            }
            String sms = "";
            // 没有工种时不显示说明栏
            if (maintainBean.getSkills() != null && maintainBean.getSkills().size() > 0) {
                // 说明栏列出适合的工种，以逗号分隔
                sms = "说明：此工单只适合";
                // Skills are joined after the prefix with a full-width comma, with no comma before
                // the first one. For example, skills [A, B] give "说明：此工单只适合A，B".
                for (int k = 0; k < maintainBean.getSkills().size(); k++) {
                    if (k == 0) {
                        sms = sms + maintainBean.getSkills().get(k);
                    } else {
                        sms = sms + "，" + maintainBean.getSkills().get(k);
                    }

                }
            }

            // With no skills, sms stays empty and the explanation row is hidden. Otherwise its
            // visibility is left to the layout.
            if (StringUtil.isEmpty(sms)) {
                explain.setVisibility(View.GONE);
            }
            explain.setText(sms);

            ll_maintain_item.addView(maintainItem);

        }
    }

    /**
     * Replaces the order-info section: order number, reporter, media icons, address, appointment
     * or checker row, images, and checker contact actions.
     */
    private void createWokingNoView(LinearLayout content_working_no, final WordOrderDetail wordOrderDetail) {
        content_working_no.setVisibility(View.VISIBLE);
        content_working_no.removeAllViews();
        View inflate = this.inflater.inflate(R.layout.activity_working_no_info, null);
        LinearLayout appointmentTimeLayout = (LinearLayout) inflate.findViewById(R.id.appointment_time_lv);

        TextView order_number = (TextView) inflate.findViewById(R.id.order_number);
        TextView repair_man = (TextView) inflate.findViewById(R.id.repair_man);
        ImageView call = (ImageView) inflate.findViewById(R.id.call);
        TextView repair_address = (TextView) inflate.findViewById(R.id.repair_address);
        TextView appointment_time = (TextView) inflate.findViewById(R.id.appointment_time);
        TextView repair_content = (TextView) inflate.findViewById(R.id.repair_content);
        TextView personNameTv = (TextView) inflate.findViewById(R.id.personName);
        ImageView phoneIv = (ImageView) inflate.findViewById(R.id.personPhoneIv);
        ImageView chatIv = (ImageView) inflate.findViewById(R.id.chatIv);
        ImageView videoIv = (ImageView) inflate.findViewById(R.id.video);
        ImageView voiceIv = (ImageView) inflate.findViewById(R.id.voice);
        LinearLayout ll_check_man = (LinearLayout) inflate.findViewById(R.id.ll_check_man);

        order_number.setText(wordOrderDetail.getFormNo());
        repair_man.setText(wordOrderDetail.getReporterName());

        //录音列表和视频列表
        ArrayList<WordOrderDetail.Audio> audioList = wordOrderDetail.getAudioAttachment();
        ArrayList<WordOrderDetail.Audio> videoList = wordOrderDetail.getVideoAttachment();
        // The voice and video icons appear only when their attachment lists are non-empty. Their
        // click handlers check the lists again before acting.
        if (audioList != null && audioList.size() > 0) {
            voiceIv.setVisibility(View.VISIBLE);
        } else {
            voiceIv.setVisibility(View.GONE);
        }

        if (videoList != null && videoList.size() > 0) {
            videoIv.setVisibility(View.VISIBLE);
        } else {
            videoIv.setVisibility(View.GONE);
        }

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reporter's phone is read when tapped and dialled through CallPhoneManage
                // with the activity. When the phone is missing, a "no phone" message is shown
                // instead.
                if (!StringUtil.isEmpty(wordOrderDetail.getReporterPhone())) {
                    CallPhoneManage.getInstance().requestSinglePression(
                            (CheckMaterialOrderDetailActivity) CheckMaterialOrderDetailPresenter.this.context, wordOrderDetail.getReporterPhone());
                } else {
                    iCheckMaterialOrderDetailView.showErroeMsg("暂无电话");

                }
            }
        });

        videoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first video attachment is played. Its path is passed to
                // VideoShowActivity under the "filePath" key.
                ArrayList<WordOrderDetail.Audio> videoList = wordOrderDetail.getVideoAttachment();
                if (videoList != null && videoList.size() > 0) {
                    //进行播放操作
                    String videoPath = videoList.get(0).getFilePath();
                    if(!StringUtil.isEmpty(videoPath)){
                        Bundle bundle = new Bundle();
                        bundle.putString("filePath",videoPath);
                        Intent intent = new Intent(context, VideoShowActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else {
                        iCheckMaterialOrderDetailView.showErroeMsg("暂无视频");
                    }

                }

            }
        });

        voiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first audio attachment is played. Each tap creates a new player
                // handler.
                ArrayList<WordOrderDetail.Audio> voiceList = wordOrderDetail.getAudioAttachment();
                if (voiceList != null && voiceList.size() > 0) {
                    //进行播放操作
                    String voicePath = voiceList.get(0).getFilePath();
                    VoicePlayNoProgressHandle voicePlayNoProgressHandle = new VoicePlayNoProgressHandle();
                    voicePlayNoProgressHandle.playUrl(voicePath);
                }

            }
        });

        repair_address.setText(wordOrderDetail.getAddress());

        // Public-area repair orders show the checker row and hide the appointment row. Other order
        // types do the opposite.
        if("公区维修".equals(wordOrderDetail.getFormType())){
            ll_check_man.setVisibility(View.VISIBLE);
            appointmentTimeLayout.setVisibility(View.GONE);
        }else {
            appointmentTimeLayout.setVisibility(View.VISIBLE);
            ll_check_man.setVisibility(View.GONE);
        }

        // This runs after the order-type branch, so the plan day alone decides whether the
        // appointment row shows. For example, a public-area order with a plan day still shows it.
        if (!StringUtil.isEmpty(wordOrderDetail.getPlanDay())) {
            appointmentTimeLayout.setVisibility(View.VISIBLE);
            appointment_time.setText(wordOrderDetail.getPlanDay() + " " + wordOrderDetail.getPlanStartTime() + "-" + wordOrderDetail.getPlanEndTime());
        } else {
            appointmentTimeLayout.setVisibility(View.GONE);
        }

        repair_content.setText(wordOrderDetail.getContentText());

        MyGridView gridView = (MyGridView) inflate.findViewById(R.id.gridview);
        // Image paths are collected in attachment order, and the grid shows only when at least one
        // image exists.
        ArrayList<WordOrderDetail.FileType> imageList = wordOrderDetail.getImageAttachment();
        if (imageList != null && imageList.size() > 0) {
            ArrayList<String> imgList = new ArrayList<>();
            for (WordOrderDetail.FileType bean : imageList) {
                imgList.add(bean.getFilePath());
            }
            if (imgList.size() > 0) {
                addImage(gridView, imgList);
            }
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
        }

        personNameTv.setText(wordOrderDetail.getCheker());
        // The phone and chat icons are only ever made visible here, never hidden, so their default
        // visibility comes from the layout.
        if (!StringUtil.isEmpty(wordOrderDetail.getChekerMobileTel())) {
            phoneIv.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(wordOrderDetail.getChekerTalkId())) {
            chatIv.setVisibility(View.VISIBLE);
        }
        phoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileTel = wordOrderDetail.getChekerMobileTel();
                if (!StringUtil.isEmpty(mobileTel)) {
                    CallPhoneManage.getInstance().requestSinglePression(
                            (CheckMaterialOrderDetailActivity) context, mobileTel);
                } else {
                    ToastUtil.show(context, "暂无号码");
                }

            }
        });

        chatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When already logged in to the chat service, the chat opens directly. Otherwise
                // the user info is loaded and a login is attempted first; if no user info is
                // found, nothing happens.
                if (JMessageClient.getMyInfo() != null) {
                    chat(wordOrderDetail);
                } else {
                    UserInfoBean userInfoBean = ((CheckMaterialOrderDetailActivity) context).loadUserInfo();
                    if (userInfoBean != null) {
                        loginJGIM(userInfoBean.getTalkId(), userInfoBean.getTalkPwd(), wordOrderDetail);
                    }
                }
            }
        });

        content_working_no.addView(inflate);
    }

    /**
     * Binds the image paths to the grid. Tapping a cell opens the photo preview at that position
     * over the same list.
     */
    public void addImage(GridView gridview, final ArrayList<String> imgList) {
        // 将自定义数组的适配器和gridview绑定
        gridview.setAdapter(new ImageAdapter(context, imgList));
        // 为GridView设置点击事件
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 在该方法中，position参数代表的就是被点击图片的位置，所以将该位置的图片显示出来即可
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(imgList)
                        .setCurrentItem(position)
                        .start((CheckMaterialOrderDetailActivity) iCheckMaterialOrderDetailView);
            }
        });
    }


    /**
     * Logs in to JMessage and opens the chat only when responseCode is 0. Any other code is
     * ignored silently.
     */
    public void loginJGIM(final String talkId, final String password, final WordOrderDetail bean) {

        JMessageClient.login(talkId, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String LoginDesc) {
                if (responseCode == 0) {
                    // After a successful login, the password and avatar path are cached, with null
                    // when there is no avatar file. A local UserEntry for this user name and app
                    // key is saved only if none exists, which keeps duplicates out.
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String userName1 = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    UserEntry user = UserEntry.getUser(userName1, appKey);
                    if (null == user) {
                        UserEntry userEntry = new UserEntry(userName1, appKey);
                        userEntry.save();
                    }
                    chat(bean);
                }
            }
        });
    }

    /**
     * Opens ChatActivity with the checker as target: talk id, app key, and the checker name as the
     * conversation title.
     */
    private void chat(WordOrderDetail bean) {
        Intent intent = new Intent(context, ChatActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("targetId", bean.getChekerTalkId());
        bundle.putString("targetAppKey", bean.getChekerTalkAppKey());
        bundle.putString("conv_title", bean.getCheker());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


}
