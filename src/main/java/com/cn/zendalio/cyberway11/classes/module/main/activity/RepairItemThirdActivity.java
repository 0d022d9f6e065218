/*
 * Shows a further level of repair items, reached from a parent row in RepairItemListActivity,
 * using the same layout, view interface and presenter. It reads the same extras, asks
 * RepairItemListPresenter for the list and draws rows in initRepairItem, adding a label chosen by
 * each item's form type. Every tapped row is handled as a final choice. With type "0" it goes to
 * addMaintainItem; otherwise it is saved as JSON in shared preferences, and back closes this
 * screen along with the earlier item screens.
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
public class RepairItemThirdActivity extends BaseActivity implements IRepairItemListView {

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
     * Null until initPresenterComple creates it, and every later call on this screen goes through
     * it.
     */
    IRepairItemListPresenter iRepairItemListPresenter;

    /**
     * Used when no extras arrive. type then stays null, so taps always take the shared-preference
     * branch.
     */
    String id = "";
    String tittle = "";
    String type;
    String itemId;
    String formType;


    /**
     * Depends on initPresenterComple having already assigned the presenter.
     */
    @Override
    public void initView() {
        id_head_bg.setBackgroundResource(R.color.main_bg);
        iRepairItemListPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initPresenterComple() {
        // RepairItemListActivity fills these extras when a parent row is tapped. type and itemId
        // are present only if that screen itself ran in "0" mode.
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
        iRepairItemListPresenter = new RepairItemListPresenter(this);
        iRepairItemListPresenter.getRepairItemList(id, type, formType);
    }

    @Override
    public void initRepairItem(final List<RepairItem> repairItems) {
        // Each call rebuilds the list from scratch, one inflated row per item, after
        // removeAllViews clears the old rows.
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        ll_repair_item.removeAllViews();
        for (int i = 0; i < repairItems.size(); i++) {
            View view = layoutInflater.inflate(R.layout.repair_item_list, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            ImageView ivw_more = (ImageView) view.findViewById(R.id.more);
            final RepairItem repairItem = repairItems.get(i);
            // The arrow still follows isParent, although the click handler below never checks it.
            if (repairItem.isParent()) {
                ivw_more.setVisibility(View.VISIBLE);
            } else {
                ivw_more.setVisibility(View.GONE);
            }
            // A form type of 0 appends the in-home repair label and 1 appends the public-area
            // repair label; for example, name "Pipe" with form type 1 shows "Pipe  公区维修". For any
            // other value the text is never set, so the row keeps whatever the inflated layout
            // holds.
            if(repairItem.getFormType()==0){
                tv_name.setText(repairItem.getName()+"  入户维修");
            }else if(1==repairItem.getFormType()){
                tv_name.setText(repairItem.getName()+"  公区维修");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are not split by isParent here, so a parent item is selected just like
                    // a leaf.
                    if ("0".equals(type)) {
                        iRepairItemListPresenter.addMaintainItem(itemId, repairItem.getId());

                    } else {
                        // This stores the item under the same "sp_maintainId" key that
                        // RepairItemListActivity uses, so whichever screen made the last selection
                        // determines the value.
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", new Gson().toJson(repairItem));
                        back();
                    }
                }
            });
            ll_repair_item.addView(view);
        }
    }

    @Override
    public void onClick(View view) {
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
        // The progress dialog is shown only on request, while onRequestEnd cancels it in every
        // case.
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
        // The broadcast is sent first, only in "0" mode. All three item screens are then finished
        // through ActivityTask, which returns past the whole selection chain.
        if ("0".equals(type))
            sendRefreshBroadCastReceiver();
        ActivityTask.getInstance().finishActivity(RepairItemActivity.class);
        ActivityTask.getInstance().finishActivity(RepairItemListActivity.class);
        ActivityTask.getInstance().finishActivity(RepairItemThirdActivity.class);
    }

    @Override
    public void sendRefreshBroadCastReceiver() {
        Intent intent = new Intent();
        // This is the same action string RepairItemListActivity sends, so any receiver that
        // registers for it reacts to both screens.
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }
}
