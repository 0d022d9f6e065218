/*
 * Shows approval requests in three tabs and lets the user approve or reject them in bulk. The
 * starting tab comes from the "state" extra, and each tab position maps to an id in
 * tab_state_list. The presenter is built with this view and the content layout, which it fills.
 * onResume, a tab change and updateView each re-init the presenter with the current tab_id and
 * page 1, then start an XRefreshView refresh. The presenter reports results through isEmptyView,
 * which toggles the list, the empty text and the operation bar. It can also call showDialog, whose
 * confirm button leads to optApprove.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IExamineAndVerifyView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ExamineAndApproveBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ExamineAndVerifyPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IExamineAndVerifyPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_examine_and_verify)
public class ExamineAndVerifyActivity extends BaseActivity implements IExamineAndVerifyView {

    /**
     * Taps on this icon reach onClick below, which finishes the activity.
     */
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.textY)
    private TextView textY;
    @Id(R.id.textN)
    private TextView textN;
    /**
     * Bulk approve/reject bar. It is hidden on every reload and shown again only when isEmptyView
     * gets a non-empty list.
     */
    @Id(R.id.optLayout)
    private RelativeLayout optLayout;

    /**
     * Tab position to id sent to the presenter, so position 2 gives tab_id "2". Kept parallel to
     * tab_str_list by index.
     */
    private List<String> tab_state_list;
    private List<String> tab_str_list;

    private String tab_id = "0";
    /**
     * Selected tab index. getInt yields 0 when the extra is absent, so the first tab is the
     * default.
     */
    private int state = 0;
    private IExamineAndVerifyPresenter iExamineAndVerifyPresenter;
    /**
     * Stays null when getCommunity returns nothing.
     */
    private String communityId;

    @Override
    public void initView() {
        id_title.setText("审核");
        initData();
    }

    @Override
    public void initPresenterComple() {
        getUserInfo();
        // The presenter must exist before onResume runs, because onResume calls init on it.
        iExamineAndVerifyPresenter = new ExamineAndVerifyPresenter(this,this,content);
        iExamineAndVerifyPresenter.initXrfreshView(xrefresh);
    }

    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // state indexes tab_state_list below, so it must be 0, 1 or 2, or get(state) throws.
            state = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {{
            add("0");
            add("1");
            add("2");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("调整审批");
            add("删除审批");
            add("作废审批");

        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(4);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // tab_id is set here so that the first onResume loads the tab chosen by the extra.
        tab_id = tab_state_list.get(state);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            state = position;
            tab_id = tab_state_list.get(position);
            // Hide the bar so the old tab's bulk actions are not offered while the new tab loads.
            optLayout.setVisibility(View.GONE);
            // Page 1 restarts paging for the newly selected tab.
            iExamineAndVerifyPresenter.init(tab_id, 1);
            xrefresh.startRefresh();
        }
    };

    private void getUserInfo() {
        UserInfoBean.Community community = getCommunity();
        if (community != null) {
            communityId = community.getId();
        }
    }

    /**
     * Static and built once per activity. Later calls skip the block below, so the title, text and type
     * bound to its views and buttons are the ones from the first call. Later calls only resize and
     * show it. onDestroy dismisses and releases it, so a new activity builds its own.
     */
    public static Dialog advertDialog;

    /**
     * A new view is inflated on every call, but only the first build attaches it. Later calls only
     * resize and show the existing dialog.
     */
    public void advertDialog(String title, String text, final int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_affirm, null);
        if (advertDialog == null) {
            advertDialog = new Dialog(this, R.style.user_define_dialog);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            advertDialog.setContentView(view, lp);
            advertDialog.setCanceledOnTouchOutside(false);
            advertDialog.setCancelable(false);


            TextView tv_content = (TextView) advertDialog.findViewById(R.id.tv_content);
            TextView tv_title = (TextView) advertDialog.findViewById(R.id.tv_title);

            tv_content.setText(text);
            tv_title.setText(title);

            Button btn_display = (Button) advertDialog.findViewById(R.id.btn_display);
            btn_display.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (advertDialog != null) {
                        advertDialog.dismiss();
                    }
                }
            });
            Button btn_hand_up = (Button) advertDialog.findViewById(R.id.btn_hand_up);
            btn_hand_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (advertDialog != null) {
                        advertDialog.dismiss();
                    }
                    // type is the value captured on the first build, as the field note describes.
                    iExamineAndVerifyPresenter.optApprove(type, false);
                }
            });
        }
        Window window = advertDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The dialog is made 75% of the screen width, so a 1080 px wide screen gives 810 px.
        wl.width = (int) (ScreenUtils.getScreenWidth(this) * 0.75);
        advertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(wl);
        advertDialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        optLayout.setVisibility(View.GONE);
        iExamineAndVerifyPresenter.init(tab_id, 1);
        xrefresh.startRefresh();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before release so it does not stay attached to a finished
        // window. Clearing the static lets the next activity build one with its own context.
        if (advertDialog != null) {
            advertDialog.dismiss();
            advertDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestStart(boolean isShowProgressDialog) {
        if (isShowProgressDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void isEmptyView(List<ExamineAndApproveBean> data) {

        // A null list and an empty list are treated the same: both show the no-data text.
        if (data != null && data.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
            optLayout.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            optLayout.setVisibility(View.GONE);
        }

        // The listeners are replaced on every load. textY calls optApprove(1, true) and textN
        // calls optApprove(0, false).
        textY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iExamineAndVerifyPresenter.optApprove(1, true);
            }
        });

        textN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iExamineAndVerifyPresenter.optApprove(0, false);
            }
        });
    }

    @Override
    public void updateView() {
        // This reuses the onResume path, so the current tab reloads from page 1 with the bar
        // hidden.
        onResume();
    }

    @Override
    public void showDialog(String title, String text, int type) {
        advertDialog(title, text, type);
    }
}
