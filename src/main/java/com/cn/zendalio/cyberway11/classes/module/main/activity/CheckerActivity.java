/*
 * Loads a department list under the title 验收人 into a pull-to-refresh layout, and switches between
 * that list and an empty message. initPresenterComple creates a CheckerPresenter that is given the
 * content layout to fill. It then attaches the refresh view and starts the load with an empty
 * filter string. The presenter calls back into isEmptyView with each result and into
 * onRequestStart/onRequestEnd around its requests.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICheckerView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.CheckerPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICheckerPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_checker)
public class CheckerActivity extends BaseActivity implements ICheckerView {
    //==============================================================================================标题
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    //==============================================================================================下拉刷新
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    //==============================================================================================

    private ICheckerPresenter iCheckerPresenter;

    @Override
    public void initView() {
        id_title.setText("验收人");
    }

    @Override
    public void initPresenterComple() {
        iCheckerPresenter = new CheckerPresenter(this, this, content);
        iCheckerPresenter.initXrfreshView(xrefresh);
        // Starts the load with an empty filter string; the outcome comes back through isEmptyView.
        iCheckerPresenter.getDepartmentList("");
    }

    @Override
    public void onRequestStart(boolean flag) {
        // Only a true flag shows the progress dialog; onRequestEnd cancels it either way.
        if (flag) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }

    @Override
    public void isEmptyView(List<ContactBean> departmentList) {
        // A null list counts as empty: content is hidden with GONE, so it takes no space, and the
        // no_data text is shown instead. Any non-empty list reverses this.
        if (departmentList != null && departmentList.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void back() {
        finish();
    }
}
