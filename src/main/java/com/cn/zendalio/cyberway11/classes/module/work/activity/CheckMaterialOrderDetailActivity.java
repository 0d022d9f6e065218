/*
 * Shows the details of one order, whose id and review state arrive as Intent extras, and lets the
 * user review it or undo the review. CheckMaterialOrderDetailPresenter gets the id and three
 * containers, loads the detail into them and drives the refresh view. init, part of
 * ICheckMaterialOrderDetailView, shows the material section and picks which of the two buttons is
 * visible. Each button hands the id back to the presenter, which shows the matching dialog.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICheckMaterialOrderDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CheckMaterialOrderDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICheckMaterialOrderDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

@Layout(R.layout.activity_material_order_detail)
@Head(R.layout.activity_head)
public class CheckMaterialOrderDetailActivity extends BaseActivity implements ICheckMaterialOrderDetailView {
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.content)
    private LinearLayout content;
    private ICheckMaterialOrderDetailPresenter iCheckMaterialOrderDetailPresenter;
    private String type;//0未审核  1已审核
    private String id;

    @Id(R.id.content_repaid_lv)
    LinearLayout content_repaid_lv;

    @Id(R.id.bt_audit)
    @Click
    private Button bt_audit;
    @Id(R.id.bt_cancel_audit)
    @Click
    private Button bt_cancel_audit;

    @Id(R.id.rl_material)
    RelativeLayout rl_material;

    @Id(R.id.content_working_no)
    LinearLayout content_working_no;

    @Override
    public void initView() {
        id_title.setText("工单详情");
    }

    @Override
    public void initPresenterComple() {
        // Without extras, type and id both stay null. The null id is still passed to the presenter
        // and to the dialogs.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            type = bundle.getString("type");
            id = bundle.getString("id");

        }
        // The presenter receives the id when it is built, so the extras must be read first.
        iCheckMaterialOrderDetailPresenter = new CheckMaterialOrderDetailPresenter(this, this, content, content_repaid_lv, content_working_no, id);
        iCheckMaterialOrderDetailPresenter.initXrfreshView(xRefreshView);
    }

    @Override
    public void showErroeMsg(String erroeMsg) {
        ToastUtil.show(this, erroeMsg);
    }

    @Override
    public void onRequestStart(boolean isShowBg) {
        if (isShowBg) {
            AlertDialogUtil.showProgressDlg(
                    this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void init() {
        rl_material.setVisibility(View.VISIBLE);//是否显示材料清单
        // "1" is the receiver of equals, so a null type falls to the else branch and shows the
        // review button. Each branch shows exactly one of the two buttons.
        if ("1".equals(type)) {
            bt_audit.setVisibility(View.GONE);
            bt_cancel_audit.setVisibility(View.VISIBLE);

        } else {
            bt_audit.setVisibility(View.VISIBLE);
            bt_cancel_audit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            // Both actions only pass the order id to the presenter, which shows the confirm dialog
            // for reviewing or for undoing the review.
            case R.id.bt_audit:
                //审核
                iCheckMaterialOrderDetailPresenter.showAuditDialog(id);
                break;
            case R.id.bt_cancel_audit:
                //取消审核
                iCheckMaterialOrderDetailPresenter.showCancelAuditDialog(id);
                break;
        }
    }
}
