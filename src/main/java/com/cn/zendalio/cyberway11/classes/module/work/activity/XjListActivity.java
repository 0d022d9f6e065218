/*
 * Shows inspection tasks under three tabs, each backed by an XjListFragement that gets a status
 * code through its "status" argument. The starting tab comes from the "state" int extra, and later
 * tab taps replace the fragment in the lv container. On every resume the presenter is asked for
 * per-status counts, which come back through initNUm and are passed to the tab view. The scan
 * button opens CaptureActivity with request code 100 once camera and storage permissions are held,
 * and the scanned text goes to the presenter's QR lookup.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXJTaskListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceStatusNumBean;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.XjListFragement;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XJTaskListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXJTaskListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_xj_list)
public class XjListActivity extends BaseActivity implements IXJTaskListView{
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.id_right_bt)
    private ImageView id_right_bt;
    @Id(R.id.lv)
    private LinearLayout lv;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    /**
     * Starting tab index read from the "state" extra; stays 0 when the intent carries no extras.
     */
    public int tab = 0;
    public int jumpStatePosition = 0;  //当前选中的标签位置   0 待处理 1已领取 2已完成

    /**
     * Both permissions must be granted before the scanner may open.
     */
    static final String[] CAMERA = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Parallel to tab_state_list: index i labels the tab whose status code is entry i of that
     * list, e.g. tab 1 "已领取" maps to "2".
     */
    private List<String> tab_string_list;
    private List<String> tab_state_list;

    IXJTaskListPresenter ixjTaskListPresenter;
    @SuppressLint("NewApi")
    @Override
    public void initView() {
        id_title.setText("巡检任务");
        id_right_bt.setImageResource(R.drawable.ico_home_nav_scan);
        id_right_bt.setVisibility(View.VISIBLE);
        initData();
    }

    @Override
    public void initPresenterComple() {
        ixjTaskListPresenter = new XJTaskListPresenter(this,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are refetched each time the screen returns to the foreground, so they follow
        // changes made on other screens.
        ixjTaskListPresenter.getNum();
    }

    private void initData(){
       Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // getInt gives 0 when the key is absent, which selects the first tab.
            tab = bundle.getInt("state");
            jumpStatePosition = tab;
        }

        tab_state_list = new ArrayList<String>(){{
            add("0");add("2");add("4");
        }};
        tab_string_list = new ArrayList<String>(){{
            add("待处理");add("已领取");add("已完成");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(tab);
        // Loads the fragment for the starting tab; a "state" outside 0 to 2 leaves the container
        // empty until a tab is tapped.
        initFragementView();
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            jumpStatePosition = position;
           // Converts the tab position into the status code the fragment filters by, e.g. position
           // 2 gives "4".
           String selectState = tab_state_list.get(position);
            addFragement(selectState);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_right_bt:
                // Request code 100 must match the check in onActivityResult; the "type" extra is
                // read by CaptureActivity.
                if (hasPersimmions(CAMERA)) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type","1");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                } else {
                    // Only asks for the missing permissions; the user has to tap scan again
                    // afterwards, since onRequestPermissionsResult just defers to super.
                    getPersimmions(CAMERA);
                }
                break;
        }
    }


    /**
     * 动态加载界面
     */
    public void initFragementView(){
        // Each branch uses the same index as jumpStatePosition, so any other value adds no
        // fragment.
        if (jumpStatePosition == 0){
            addFragement(tab_state_list.get(0));
        }else if(jumpStatePosition ==1){
            addFragement(tab_state_list.get(1));
        }else if(jumpStatePosition == 2){
            addFragement(tab_state_list.get(2));
        }
    }

    public void addFragement(String state){
        // The container is cleared and its fragment replaced, so only the list for the current
        // status is shown.
        lv.removeAllViews();
        XjListFragement fragement = new XjListFragement();
        Bundle bundle = new Bundle();
        bundle.putString("status",state);
        fragement.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.lv,fragement).commit();
    }

    @Override
    public void initNUm(DeviceStatusNumBean data) {
        // A count is passed only when it is above zero, so a status with zero tasks makes no call
        // for its tab.
        if(data != null){
            if(data.getReady() >0){
                select_tag_view.setShowTab(jumpStatePosition,0,data.getReady());
            }
            if(data.getReceived() >0){
                select_tag_view.setShowTab(jumpStatePosition,1,data.getReceived());
            }
            if(data.getCompleted() >0){
                select_tag_view.setShowTab(jumpStatePosition,2,data.getCompleted());
            }

        }
    }
    //处理二维码扫描结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the scanner's result code must be 100 before the "result"
        // extra is read.
        if(requestCode == 100){
            if(resultCode ==100){
                String scanResult = data.getStringExtra("result");
                ixjTaskListPresenter.getListByQrcode(scanResult);
            }
        }
    }

    @Override
    public boolean hasPersimmions(String[] permissions) {
        // Returns false at the first missing permission; below API 23 permissions are granted at
        // install, so true is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }


    //获取权限
    @SuppressLint("NewApi")
    public void getPersimmions(String[] permissions){
        // Requests only the permissions not yet granted, under request code 1004; below API 23
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> needPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(permissions[i]);
                }
            }
            if(needPermissions.size() > 0){ //有权限没有通过，需要申请
                requestPermissions(needPermissions.toArray(new String[needPermissions.size()]), 1004);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
