/*
 * Lists the repair items supplied by the presenter as inflated rows. A row marked as a parent
 * opens RepairItemListActivity for its children. A leaf row is added to the item itemId through
 * the presenter when type is "0"; otherwise it is saved as JSON under sp_maintainId in shared
 * preferences and the screen closes. Closing through back with type "0" also sends the
 * refresh_workerDetail broadcast.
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
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairItemView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.RepairItemPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairItemPresenter;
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

/**
 * 维修项目
 * */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_item)
public class RepairItemActivity extends BaseActivity implements IRepairItemView{
    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.ll_repair_item)
    private LinearLayout ll_repair_item;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    private String type;
    private String itemId,formType;

    IRepairItemPresenter iRepairItemPresenter;

    @Override
    public void initView() {
        id_head_bg.setBackgroundResource(R.color.main_bg);
        tvw_title.setText("选择维修项目");
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void initPresenterComple() {
        //获取传递的参数
        Bundle bundle = this.getIntent().getExtras();
        // The extras are read before the presenter's first request, which uses type and formType.
        if (bundle != null) {
            type = bundle.getString("type");
            itemId = bundle.getString("itemId");
            formType = bundle.getString("formType");
        }
        iRepairItemPresenter = new RepairItemPresenter(this);
        iRepairItemPresenter.initXrfreshView(xrefresh);
        iRepairItemPresenter.getRepairItemList(type,formType);
    }

    @Override
    public void initRepairItem(List<RepairItem> items) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Clearing first makes each call replace the rows, so a refresh does not append
        // duplicates.
        ll_repair_item.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View view = inflater.inflate(R.layout.repair_item_list, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            ImageView more = (ImageView) view.findViewById(R.id.more);
            final RepairItem bean = items.get(i);
            // isParent decides both whether the arrow shows and what a click does.
            if (bean.isParent()) {
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
            tv_name.setText(bean.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isParent()) {
                        Bundle param = new Bundle();
                        param.putString("tittle", bean.getName());
                        param.putString("id", bean.getId());
                        // formType is always passed down; type and itemId are passed only when
                        // type is "0".
                        param.putString("formType",formType);
                        if ("0".equals(type)) {
                            param.putString("type", "0");
                            param.putString("itemId", itemId);
                        }
                        getToActivity(RepairItemListActivity.class, param);
                    } else {
                        if ("0".equals(type)) {
                            iRepairItemPresenter.addMaintainItem(itemId,bean.getId());
                        } else {
                            // The whole item is stored as Gson JSON under the key sp_maintainId
                            // before the screen closes.
                            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"sp_maintainId",new Gson().toJson(bean));
                            back();
                        }
                    }
                }
            });
            ll_repair_item.addView(view);
        }
    }


    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The dialog shows only on request, but onRequestEnd cancels it in every case.
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        // The broadcast goes out only for type "0", before ActivityTask finishes this activity.
        if ("0".equals(type)) {
            sendRefreshBroadCastReceiver();
        }
        ActivityTask.getInstance().finishActivity(RepairItemActivity.class);
    }

    @Override
    public void sendRefreshBroadCastReceiver() {
        Intent intent = new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                // The title menu finishes directly and skips the refresh broadcast that back
                // sends.
                finish();
                break;
        }
    }
}
