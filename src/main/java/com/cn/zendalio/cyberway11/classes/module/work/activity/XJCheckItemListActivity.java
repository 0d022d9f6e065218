/*
 * Shows the detail of one check item, fetched by the "id" extra read from the launching intent,
 * which stays empty when the extra is missing or empty. initPresenterComple builds the presenter
 * with this activity and the container lv, and every onResume asks it for the detail again.
 * fillData copies the returned bean into the labels and keeps its form id. A tap on status sends
 * that id to getReceivedForm. initStatus keeps the status button, the isReceived field and the
 * presenter in step on whether the item is received.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJCheckItemListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckItemListBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XJCheckItemListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJCheckItemListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_check_item_list)
public class XJCheckItemListActivity extends BaseActivity implements IXJCheckItemListView {
    /**
     * Container passed to the presenter when it is built; this class never touches it directly.
     */
    @Id(R.id.lv)
    LinearLayout lv;
    @Id(R.id.work_no)
    private TextView work_no;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.task_name)
    private TextView task_name;
    @Id(R.id.done_time)
    private TextView done_time;
    @Id(R.id.xj_start_time)
    private TextView xj_start_time;
    @Id(R.id.time_length)
    private TextView time_length;
    @Id(R.id.xj_person)
    private TextView xj_person;
    @Click
    @Id(R.id.status)
    private TextView status;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    /**
     * Form id from the last bean given to fillData; it is null until then, so a status tap before
     * data arrives sends null to getReceivedForm.
     */
    String itemId;



    IXJCheckItemListPresenter ixjCheckItemListPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Copy of the last flag passed to initStatus; false until that first runs.
     */
    boolean isReceived=false;
    /**
     * Stays empty unless the intent carried a non-empty "id" extra; even when empty it is still
     * sent to getXjDetail on resume.
     */
    String id = "";

    @Override
    public void initView() {
        id_title.setText("核查任务");
    }

    @Override
    public void initPresenterComple() {
        ixjCheckItemListPresenter=new XJCheckItemListPresenter(this,this,lv);
        // Read only after the presenter exists; a bundle without a usable "id" leaves the default
        // empty string.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            if(!StringUtil.isEmpty(bundle.getString("id"))){
                id=bundle.getString("id");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so coming back from another screen reloads
        // the detail; initPresenterComple must have created the presenter before this point.
        ixjCheckItemListPresenter.getXjDetail(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.status:
                // Uses the form id that fillData captured from the loaded bean.
                ixjCheckItemListPresenter.getReceivedForm(itemId);
                break;
        }
    }

    @Override
    public void onRequestStart(boolean isShowProgress) {
        if (isShowProgress) {
            // A dialog appears only when the caller asks for one, but onRequestEnd always calls
            // cancelDlg, whether a dialog was shown or not.
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                    "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this, errorMsg);
    }

    @Override
    public void fillData(XJCheckItemListBean xjCheckItemListBean) {
        // A null bean leaves every label and itemId unchanged.
        if (xjCheckItemListBean != null) {
            itemId=xjCheckItemListBean.getSpotCheckformId();
            // Status is applied first, so the button's visibility and the presenter's flag are
            // updated before the labels.
            initStatus(xjCheckItemListBean.isReceived());
            item_name.setText(xjCheckItemListBean.getCommunityName());
            task_name.setText(xjCheckItemListBean.getName());
            work_no.setText(xjCheckItemListBean.getWorkFormNo());
            done_time.setText(xjCheckItemListBean.getSpotCheckStartDate());
            xj_start_time.setText(xjCheckItemListBean.getEndDate());
            // With no checker the person label keeps its earlier text.
            if (xjCheckItemListBean.getSpotChecker() != null) {
                xj_person.setText(xjCheckItemListBean.getSpotChecker().getName());
            }
            // The quota is joined with the unit suffix, so a quota of 8 shows as "8小时".
            time_length.setText(xjCheckItemListBean.getHourQuotas() + "小时");
        }
    }

    @Override
    public void initStatus(boolean isReceived) {

        // Stores the flag and sets the status button to GONE when received or VISIBLE when not,
        // then passes the same flag to the presenter.
        this.isReceived=isReceived;
        if (isReceived){
            status.setVisibility(View.GONE);
        }else {
            status.setVisibility(View.VISIBLE);
        }
        ixjCheckItemListPresenter.initStatus(isReceived);
    }
}
