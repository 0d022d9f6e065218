/*
 * Loads a pull-to-refresh list of repair items and submits the result. initPresenterComple reads
 * the optional "type" extra and builds a CheckOrderItemPresenter that fills the content layout. It
 * then hooks the presenter to the refresh view and requests the items for that type. The submit
 * button later hands control back to the same presenter. The presenter reports through the view
 * callbacks here: progress dialog on start, dismissal on end, a toast on error and back() to
 * close.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICheckOrderItemView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.CheckOrderItemPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICheckOrderItemPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_check_order_item)
public class CheckOrderItemActivity extends BaseActivity implements ICheckOrderItemView {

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
    //==============================================================================================Presenter
    private ICheckOrderItemPresenter iCheckOrderItemPresenter;
    //==============================================================================================button
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    /**
     * Item type from the launching intent; it stays null when the intent has no extras or no
     * "type" key, and is passed on unchanged to getRepairItemList.
     */
    private String type;
    //==============================================================================================

    @Override
    public void initView() {
        id_title.setText("项目");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }

        // The presenter must exist before the two calls below and before any submit tap, since
        // onClick calls through this field directly.
        iCheckOrderItemPresenter = new CheckOrderItemPresenter(this, this, content);
        iCheckOrderItemPresenter.initXrfreshView(xrefresh);
        iCheckOrderItemPresenter.getRepairItemList(type);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean flag) {
        // Only a true flag shows the dialog, so a request may run without a spinner; onRequestEnd
        // still cancels the dialog either way.
        if (flag) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_submit:
                iCheckOrderItemPresenter.submit();
                break;
        }
    }
}
