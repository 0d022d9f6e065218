/*
 * Shows a refreshable list of tenant organisations. initPresenterComple builds SelectOrgPresenter
 * with this activity as both context and view plus the content container, hands it the
 * pull-to-refresh view, then starts the first load. The presenter reports back through
 * onRequestStart, onRequestEnd, showMessage and showEmptyView, which toggles between the list and
 * the no-data text.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.ISelectOrgView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.OrgBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.SelectOrgPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.ISelectOrgPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

/**
 * 选择公司页面
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list_nomal)
public class SelectOrgActivity extends BaseActivity implements ISelectOrgView{

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    private ISelectOrgPresenter iSelectOrgPresenter;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    private TextView no_data;

    @Override
    public void initView() {
        tvw_title.setText("租户");
    }

    @Override
    public void initPresenterComple() {
        // The refresh view is handed to the presenter before the first getCodeList call, and the
        // content container given here is the same one showEmptyView shows or hides.
        iSelectOrgPresenter = new SelectOrgPresenter(this,this,content);
        iSelectOrgPresenter.initXrfreshView(xrefresh);
        iSelectOrgPresenter.getCodeList();
    }

    /**
     * Only the title menu icon is handled, and it closes the screen; other ids fall through with
     * no effect.
     */
    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void onRequestStart(boolean startDialog) {
        // The dialog appears only when the presenter asks for it, while onRequestEnd cancels it
        // every time.
        if (startDialog){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
                    true, "请稍后...", true);
        }

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(ArrayList<OrgBean> orgBeanArrayList) {
        // A null or empty list hides the content container and shows the no-data text; a list with
        // at least one item does the reverse.
        if(orgBeanArrayList != null && orgBeanArrayList.size()>0){
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }
        else{
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }

    }
}
