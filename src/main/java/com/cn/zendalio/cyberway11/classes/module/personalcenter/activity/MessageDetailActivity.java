/*
 * Shows the message list for one business type passed in the intent and routes each tapped message
 * to a matching detail screen. onResume reads the title and business type from the extras and asks
 * the presenter for page 1. The presenter answers through updateData or loadMoreData, which fill
 * data_list, the same list the adapter draws from. The presenter must exist before initView runs,
 * because initData hands it the refresh view. The "全部已读" button opens a reused confirmation dialog
 * whose OK button asks the presenter to mark the whole business type as read.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ApprovalDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IMessageDetailView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.adapter.MessageDetailAdapter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.CommunityAnBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageListBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.MessageDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IMessageDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseProblemDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseTaskCodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MakeAnAppointmentDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RepairTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckItemListActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjTaskDetailActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工工单消息列表
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_message_detail)
public class MessageDetailActivity extends BaseActivity implements IMessageDetailView {
    @Id(R.id.lvw_list)
    private ListView lvw_list;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_over)
    @Click
    private TextView id_over;
    /**
     * Backing list shared by reference with the adapter; it is only changed in place (clear,
     * addAll), so the adapter always draws the current rows without being rebuilt.
     */
    private List<MessageListBean> data_list;
    private MessageDetailAdapter adapter;
    private IMessageDetailPresenter iMessageDetailPresenter;
    /**
     * Set in onResume from the intent extras and reused by the mark-all-read request, so it stays
     * null until an onResume that finds extras.
     */
    private String businessType;
    /**
     * Confirmation dialog created lazily in showMessage; both dialog buttons cancel it and reset
     * this field to null, so the next tap builds a fresh one.
     */
    private Dialog dialog = null;
    @Override
    public void initView() {
        // initData calls into iMessageDetailPresenter, so initPresenterComple must already have
        // run or this throws a NullPointerException.
        initData();
    }


    /**
     * Reloads page 1 on every resume, so coming back from a detail screen refreshes the list; with
     * no extras nothing is requested and the title is left unset.
     */
    @Override
    protected void onResume(){
        super.onResume();
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            id_title.setText(bundle.getString("tittle"));
            businessType = bundle.getString("businessType");
            iMessageDetailPresenter.getMessageList(1,businessType);
        }
    }

    @Override
    public void initPresenterComple() {
        // The "count" extra arrives as a string: it hides the button when missing, empty or "0"
        // and shows it for any other value such as "3". With no extras at all the layout's own
        // visibility is kept.
        id_over.setText("全部已读");
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            String count = bundle.getString("count");
            if(StringUtil.isEmpty(count) || "0".equals(count)){
                id_over.setVisibility(View.GONE);
            }else{
                id_over.setVisibility(View.VISIBLE);
            }
        }
        // Created here because initData, reached from initView, dereferences this presenter to set
        // up the refresh view.
        iMessageDetailPresenter = new MessageDetailPresenter(this);

    }

    /**
     * Binds the adapter to the still-empty list before any data arrives, then gives the refresh
     * view to the presenter, which drives refreshing and loading further pages.
     */
    private void initData() {
        data_list = new ArrayList<>();
        adapter = new MessageDetailAdapter(this, data_list);
        lvw_list.setAdapter(adapter);
        lvw_list.setOnItemClickListener(lvw_list_onItemClick);
        iMessageDetailPresenter.initXrfreshView(xrefresh);
    }
    /**
     * Hides only the mark-all-read button; the list itself is untouched.
     */
    @Override
    public void initStatus() {
        id_over.setVisibility(View.GONE);
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * Only requests flagged as loading show the progress dialog, while onRequestEnd always tries
     * to cancel it.
     */
    @Override
    public void onRequestStart(boolean isLoadding) {
        if (isLoadding)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(List<MessageListBean> data_list) {
        // Clearing first means a null or empty page leaves an empty list instead of stale rows
        // from the previous load.
        this.data_list.clear();
        if (data_list != null && data_list.size() > 0)
            this.data_list.addAll(data_list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreData(List<MessageListBean> data_list) {
        // Appends the next page after the existing rows without clearing them.
        this.data_list.addAll(data_list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void goDetail(CommunityAnBean data) {
        // A null bean is ignored; otherwise its title and detail URL open in H5Activity with login
        // not required.
        if(data != null){
            Bundle bundle = new Bundle();
            bundle.putString("titleName", data.title);
            bundle.putString("url", data.getDetailUrl());
            bundle.putBoolean("isNotNeedLogin", true);
            getToActivity(H5Activity.class, bundle);
        }
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_over:
                showMessage();
                break;
            default:
                break;
        }
    }

    /**
     * 显示提示
     */
    private void showMessage() {
        // Reuses the dialog while it has not been closed through one of its buttons.
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog( this,"温馨提示"
                    ,"是否设置全部已读","取消","确定",cancelClickListener,oKClickListener);
        }
        showDialog(dialog);
    }


    /**
     * 显示对话框
     */
    public void showDialog(Dialog dialog) {
        // Skips show when the dialog is already visible, so repeated taps do not re-show it.
        if (null != dialog && dialog.isShowing() == false) {
            dialog.show();
        }
    }

    /**
     * 列表条目点击事件
     */
    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A message whose readed value is anything other than the string "true" is passed
                // to the presenter by message id first; navigation below happens either way.
                if (!data_list.get(position).getReaded().equals("true")) {
                    iMessageDetailPresenter.loadDetail(data_list.get(position).getId());
                }

            Bundle bundle = new Bundle();

            // The destination is chosen by comparing objType with fully qualified server type
            // names; the first matching branch wins, and an unmatched type opens nothing.
            if ("com.cyberway.property.eam.maintain.inspectionform.model.InspectionForm".equals(data_list.get(position).getObjType())) {
                //跳转到巡检详情
                bundle.putString("id", data_list.get(position).getObjId());
                getToActivity(XjTaskDetailActivity.class, bundle);
            } else if ("com.cyberway.property.maintain.form.model.AddWorker".equals(data_list.get(position).getObjType())) {

                bundle.putString("addWorkerId", data_list.get(position).getObjId());
                bundle.putInt("type", 2);
                getToActivity(MyWordOrderDetailActivity.class, bundle);

            } else if ("com.cyberway.property.maintain.form.model.MaintainForm".equals(data_list.get(position).getObjType())) {
                bundle.putString("id", data_list.get(position).getObjId());
                bundle.putInt("type", 2);
                getToActivity(MyWordOrderDetailActivity.class, bundle);

            } else if ("com.cyberway.platform.property.notice.model.Notice".equals(data_list.get(position).getObjType())) {//公告
                // Notices open no screen here; the presenter is asked to load the notice by its
                // object id instead.
                iMessageDetailPresenter.loadDataDetail(data_list.get(position).getObjId());

            } else if ("com.cyberway.property.patrol.problem.model.PatrolProblem".equals(data_list.get(position).getObjType())) {//巡更问题
                bundle.putString("id", data_list.get(position).getObjId());
                getToActivity(CruiseProblemDetailActivity.class, bundle);
            }else if ("com.cyberway.property.patrol.task.model.PatrolTask".equals(data_list.get(position).getObjType())) {//巡更任务
                bundle.putString("id", data_list.get(position).getObjId());
                bundle.putInt("state",10);
                getToActivity(CruiseTaskCodeActivity.class, bundle);
            }else if ("com.cyberway.property.survey.result.model.Interviewee".equals(data_list.get(position).getObjType())) {//调查问卷
                bundle.putString("titleName", "调查问卷");
                // The survey page is a relative path carrying the object id as wid, e.g. objId
                // "42" gives "/survey/app/mobdetail?wid=42".
                bundle.putString("url", "/survey/app/mobdetail?wid=" + data_list.get(position).getObjId());
                bundle.putBoolean("isNotNeedLogin", true);
                getToActivity(H5Activity.class, bundle);
            }else if ("com.cyberway.property.eam.maintain.repair.model.RepairForm".equals(data_list.get(position).getObjType())) {//维修接受
                // eventMark picks the detail mode: the spot-check mark puts type "1", the
                // first-step mark puts type "0", and any other mark leaves type out of the bundle.
                if ("EAM_REPAIR_FORM_SPOTCHECK".equals(data_list.get(position).getEventMark())) {//二次检查
                    bundle.putString("type", "1");
                } else if ("EAM_REPAIR_FORM_ONE".equals(data_list.get(position).getEventMark())) {//维修代办
                    bundle.putString("type", "0");
                }
                bundle.putString("id", data_list.get(position).getObjId());

                getToActivity(RepairTaskDetailActivity.class, bundle);
            }else if ("com.cyberway.property.eam.maintain.maintainform.model.MaintainForm".equals(data_list.get(position).getObjType())) {//维护接受
                // Same mode scheme as repair forms, keyed on the maintenance event marks, before
                // opening the maintenance detail screen.
                if ("EAM_MAINTAIN_FORM_SPOTCHECK".equals(data_list.get(position).getEventMark())) {//二次检查
                    bundle.putString("type", "1");
                } else if ("EAM_MAINTAIN_FORM_ONE".equals(data_list.get(position).getEventMark())) {//维护代办
                    bundle.putString("type", "0");
                }
                bundle.putString("id", data_list.get(position).getObjId());

                getToActivity(DeviceMainTainDetailActivity.class, bundle);
            }else if ("com.cyberway.property.eam.maintain.inspectionform.model.InspectionForm".equals(data_list.get(position).getObjType())) {//巡检 传过来inspectionForm
                bundle = new Bundle();
                bundle.putString("id", data_list.get(position).getObjId());
                bundle.putInt("state",10);
                getToActivity(XjTaskDetailActivity.class, bundle);
            }else if ("com.cyberway.property.eam.maintain.spotCheckForm.model.SpotCheckForm".equals(data_list.get(position).getObjType())) {//巡检抽检（已驳回） spotCheckForm
                bundle = new Bundle();
                bundle.putString("id", data_list.get(position).getObjId());
                getToActivity(XJCheckItemListActivity.class, bundle);
            } else if ("com.cyberway.property.purchase.purchasemanage.apply.model.Apply".equals(data_list.get(position).getObjType())) {//采购申请
                String title = data_list.get(position).getTitle();
                // Only these three titles open the approval screen, with inspectResult "1" and
                // type "0"; any other purchase-apply message opens nothing.
                if (title.equals("采购申请待审核") || title.equals("采购申请进入下一步审核") || title.equals("采购申请被退回到上一步")){
                    bundle = new Bundle();
                    bundle.putString("inspectResult","1");
                    bundle.putString("type","0");
                    bundle.putString("id",data_list.get(position).getObjId());
                    getToActivity(ApprovalDetailActivity.class,bundle);
                }
            }else if ("com.cyberway.property.purchase.purchasemanage.demand.model.Demand".equals(data_list.get(position).getObjType())) {//采购需求
                // Only the pending-review demand title opens the approval screen, here with
                // inspectResult "0".
                if (data_list.get(position).getTitle().equals("采购需求待审核")){
                    bundle = new Bundle();
                    bundle.putString("type","0");
                    bundle.putString("inspectResult","0");
                    bundle.putString("id",data_list.get(position).getObjId());
                    getToActivity(ApprovalDetailActivity.class,bundle);
                }
            }else if ("com.cyberway.property.comm.carReservation.model.CarReservation".equals(data_list.get(position).getObjType())) {
                bundle = new Bundle();
                bundle.putString("id", data_list.get(position).getObjId());
                getToActivity(MakeAnAppointmentDetailActivity.class, bundle);
            }
        }
    };


    /**
     * 取消
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only while the dialog is showing; clearing the field makes showMessage build a
            // new dialog next time.
            if (null != dialog && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };


    /**
     * 确定
     */
    View.OnClickListener oKClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != dialog && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
                // The mark-all-read request is sent only if the dialog was showing at click time,
                // and uses the businessType captured in onResume.
                iMessageDetailPresenter.read(businessType);//请求服务器
            }
        }
    };
}
