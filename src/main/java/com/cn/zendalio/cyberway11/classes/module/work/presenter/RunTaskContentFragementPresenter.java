/*
 * Fills a run-task content area with either a single text block or a list of equipment rows,
 * depending on the status passed to initOrderState. initXrfreshView must be called first, because
 * it stores the context, refresh view and target LinearLayout and creates the inflater that every
 * later build uses. The XRefreshView has both pull refresh and load more switched off and its
 * footer hidden, and the request callbacks here only stop its refresh and load-more states. Each
 * equipment row can dial its principal through CallPhoneManage, which needs the context to be a
 * RunTaskDetailActivity. A tap on a row opens the equipment's web page in H5Activity when a login
 * token exists.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkerFormBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.RunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRunTaskContentView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RunformDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRunTaskContentFragementOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

public class RunTaskContentFragementPresenter extends BasePresenterCompl implements IRunTaskContentFragementOrderPresenter {

    IRunTaskContentView mIRunTaskContentView;
    LayoutInflater inflater;
    Context context;

    /**
     * Set in initXrfreshView; onAfter and onFalue call into it, so it must be set before any
     * request callback fires.
     */
    XRefreshView xRefreshView;

    LinearLayout content;

    private int currentPage = 1;
    private int size = 10;
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();

    public RunTaskContentFragementPresenter(IRunTaskContentView mIRunTaskContentView) {
        this.mIRunTaskContentView = mIRunTaskContentView;
    }

    @Override
    public void initXrfreshView(Context context, XRefreshView refreshView, LinearLayout content) {
        this.context = context;
        this.xRefreshView = refreshView;
        this.content = content;
        inflater = LayoutInflater.from(context);
        // Refresh and load-more are both disabled, so the view never starts a reload itself;
        // horizontal movement and pinned content are turned on instead.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        //禁止自动加载更多
        xRefreshView.setAutoLoadMore(false);
        //设置加载更多是否可见
        CustomerFooter customerFooter = new CustomerFooter(context);
        // The footer is hidden twice, through its own show(false) and through GONE visibility, so
        // no load-more footer takes space.
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);


    }


    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both states are stopped after each request even though neither gesture is enabled.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Stops the same refresh and load-more states on failure that onAfter stops after each
        // request.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        mIRunTaskContentView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    /**
     * Status 0 shows the run content text, status 1 shows one row per equipment result, and any
     * other status changes nothing. Example: status 0 clears the layout and adds one
     * xj_task_content view whose text is bean.getRunContent().
     */
    @Override
    public void initOrderState(int status, RunformDetailBean bean) {
        if (status == 0){
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View view = inflater.inflate(R.layout.xj_task_content,null);
            // This local TextView shadows the content field, which is why the addView below goes
            // through this.content.
            TextView content = (TextView) view.findViewById(R.id.content_tv);
            content.setText(bean.getRunContent());
            this.content.addView(view);
        }else if(status == 1){
            final ArrayList<RunformDetailBean.RunEquipmentResult> runEquipmentResults = bean.getRunEquipmentResults();
            // With a null or empty equipment list the layout keeps whatever views it already held.
            if (runEquipmentResults!=null && runEquipmentResults.size()>0){
                createProListView(content,runEquipmentResults);
            }
        }
    }
    /**
     * Builds one device_base_info row per equipment result, showing its image, name, code, install
     * position and principal name. It is only called with the content field, so the parameter and
     * this.content are the same layout.
     */
    private void createProListView(LinearLayout content, final ArrayList<RunformDetailBean.RunEquipmentResult> runEquipmentResults) {
        //使用此方法添加一系列view
        this.content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        for (int i = 0; i < runEquipmentResults.size(); i++) {
            View view = inflater.inflate(R.layout.device_base_info, null);
            ImageView proImage = (ImageView) view.findViewById(R.id.xj_iv);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvSxNo = (TextView) view.findViewById(R.id.sx_no);
            TextView tvInstallPostion = (TextView) view.findViewById(R.id.install_position);
            TextView tvPrincipalName = (TextView) view.findViewById(R.id.tv_person);
            ImageView phone = (ImageView) view.findViewById(R.id.phone_iv);
            // Final so that both click listeners of this row use their own equipment result.
            final RunformDetailBean.RunEquipmentResult runEquipmentResult = runEquipmentResults.get(i);
            PicassoHelper.load(context, runEquipmentResult.getEquipmentUrl(),proImage,R.drawable.defualt);
            tvName.setText(runEquipmentResult.getEquipmentName());
            tvSxNo.setText(runEquipmentResult.getEquipmentCode());
            // The phone icon is shown only when the principal has a telephone number.
            if (StringUtil.isEmpty(runEquipmentResult.getPrincipalTel())){
                phone.setVisibility(View.GONE);
            }else {
                phone.setVisibility(View.VISIBLE);
            }
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The number is checked again at click time; a non-empty number goes to
                    // CallPhoneManage with the context cast to RunTaskDetailActivity, so this
                    // presenter must be set up with that activity as context.
                    if (!StringUtil.isEmpty(runEquipmentResult.getPrincipalTel())){
                        CallPhoneManage.getInstance().requestSinglePression((RunTaskDetailActivity)context,runEquipmentResult.getPrincipalTel());
                    }else {
                        mIRunTaskContentView.showMessage("暂无电话");
                    }
                }
            });
            tvInstallPostion.setText(runEquipmentResult.getInstallPositionName());
            tvPrincipalName.setText(runEquipmentResult.getPrincipalName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the equipment page requires a stored login token; without one, only
                    // a toast appears.
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())){
                        ToastUtil.show(context,"请先登录");
                    }else {
                        Bundle bundle = new Bundle();
                        // The page URL comes from the equipment's H5 field, and isNotNeedLogin is
                        // passed as false alongside the fixed title.
                        bundle.putString("titleName", "设备档案");
                        bundle.putString("url", runEquipmentResult.getEquipmentH5());
                        bundle.putBoolean("isNotNeedLogin", false);
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
            });
            content.addView(view);
        }
    }

    public void removeAllViews(){
    }

}
