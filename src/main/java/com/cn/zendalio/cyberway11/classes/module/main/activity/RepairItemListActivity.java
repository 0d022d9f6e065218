/*
 * Shows one level of repair items fetched by a presenter and lets the user drill down or pick an
 * entry. initPresenterComple reads the launch extras, creates RepairItemListPresenter and requests
 * the list. The presenter reports back through initRepairItem with the rows, and through
 * showMessage and the request callbacks for feedback. Parent rows open RepairItemThirdActivity for
 * the next level. Other rows either go to the presenter's addMaintainItem when type is "0", or are
 * stored as JSON in shared preferences, after which back closes the item screens.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairItemListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.RepairItemListPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairItemListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

@Layout(R.layout.activity_repair_item)
@Head(R.layout.activity_head)
public class RepairItemListActivity extends BaseActivity implements IRepairItemListView {

    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;

    @Id(R.id.ll_repair_item)
    private LinearLayout ll_repair_item;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;//返回按钮

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.id_title)
    private TextView tvw_title;//页面标题

    /**
     * Assigned only in initPresenterComple, so it is null until that method has run; initView and
     * the row listeners both call through it.
     */
    IRepairItemListPresenter iRepairItemListPresenter;

    /**
     * These are the defaults when the launch intent has no extras; type, itemId and formType then
     * stay null, so every "0".equals(type) check is false and leaf taps take the shared-preference
     * path.
     */
    String id = "";
    String tittle = "";
    String type;
    String itemId;
    String formType;


    /**
     * Calls into the presenter, so it needs initPresenterComple to have run first; otherwise the
     * presenter field is still null.
     */
    @Override
    public void initView() {
        id_head_bg.setBackgroundResource(R.color.main_bg);
        iRepairItemListPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initPresenterComple() {
        // These keys, including the spelling "tittle", match the ones the row listener below
        // writes into the bundle for the next screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            itemId = bundle.getString("itemId");
            id = bundle.getString("id");
            tittle = bundle.getString("tittle");
            formType = bundle.getString("formType");
        }
        tvw_title.setText(tittle);
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
        // The presenter is given this view and answers through initRepairItem, showMessage,
        // onRequestStart and onRequestEnd.
        iRepairItemListPresenter = new RepairItemListPresenter(this);
        iRepairItemListPresenter.getRepairItemList(id, type, formType);
    }

    /**
     * Builds one inflated row per item, in list order. For example, three items where only the
     * second is a parent give three rows, with the arrow icon visible only on the second.
     */
    @Override
    public void initRepairItem(final List<RepairItem> repairItems) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        // Clearing first means a repeated call replaces the rows instead of appending a second
        // copy.
        ll_repair_item.removeAllViews();
        for (int i = 0; i < repairItems.size(); i++) {
            View view = layoutInflater.inflate(R.layout.repair_item_list, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            ImageView ivw_more = (ImageView) view.findViewById(R.id.more);
            // Declared final so that this row's click listener captures its own item.
            final RepairItem repairItem = repairItems.get(i);
            if (repairItem.isParent()) {
                ivw_more.setVisibility(View.VISIBLE);
            } else {
                ivw_more.setVisibility(View.GONE);
            }
            tv_name.setText(repairItem.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A parent row opens the next level with the item's id as the query id and its
                    // name as the title. formType passes through unchanged. type and itemId are
                    // forwarded only in "0" mode, so in any other mode the next screen reads type
                    // as null.
                    if (repairItem.isParent()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", repairItem.getId());
                        bundle.putString("tittle", repairItem.getName());
                        bundle.putString("formType", formType);
                        if ("0".equals(type)) {
                            bundle.putString("type", "0");
                            bundle.putString("itemId", itemId);
                        }
                        getToActivity(RepairItemThirdActivity.class, bundle);
                    } else {
                        if ("0".equals(type)) {
                            // In "0" mode a leaf is sent to the presenter together with the itemId
                            // received at launch. This screen stays open until the presenter calls
                            // back.
                            iRepairItemListPresenter.addMaintainItem(itemId, repairItem.getId());

                        } else {
                            // The chosen item is saved as JSON under "sp_maintainId", replacing
                            // any earlier value, and then back closes the item screens.
                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", new Gson().toJson(repairItem));
                            back();
                        }
                    }
                }
            });
            ll_repair_item.addView(view);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the title menu view is handled here. It finishes just this screen, unlike back,
        // which closes several.
        if (view.getId() == R.id.id_title_menu) {
            finish();
        }
    }

    @Override
    public void showMessage(String s) {
        ToastUtil.show(this, s);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        // The dialog appears only when the presenter asks for it, but onRequestEnd always cancels
        // it.
        if (isShow) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        // The refresh broadcast goes out only in "0" mode, before RepairItemActivity and every
        // RepairItemListActivity are finished through ActivityTask.
        if ("0".equals(type))
            sendRefreshBroadCastReceiver();
        ActivityTask.getInstance().finishActivity(RepairItemActivity.class);
        ActivityTask.getInstance().finishActivity(RepairItemListActivity.class);
    }

    @Override
    public void sendRefreshBroadCastReceiver() {
        Intent intent = new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }
}
