/*
 * Shows material orders under two tabs, requisition and return, and asks the presenter for the
 * list of the selected tab. initView attaches the pull-to-refresh view to the presenter, sets up
 * the tabs, and fetches tab 0; a tab tap stores the new index, empties data_list and fetches
 * again. The presenter answers through updateData, which replaces data_list, and loadData, which
 * appends to it. The presenter is created in initPresenterComple, which must run before initView.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMaterialOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MaterialBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.MaterialOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMaterialOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 物料单申请
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class MaterialOrderActivity extends BaseActivity implements IMaterialOrderView{
    @Click @Id(R.id.id_title_menu)  private ImageView id_title_menu;
    @Id(R.id.lvw_list)  private ListView   lvw_list;
    IMaterialOrderPresenter iMaterialOrderPresenter;
    /**
     * Index of the selected tab, sent as is to getMaterialList: 0 for requisition, 1 for return.
     */
    int state = 0;
    @Id(R.id.select_tag_view)   private SelectTagView select_tag_view;
    @Id(R.id.id_title)  private TextView    id_title;
    private List<String> tab_str_list;
    private List<MaterialBean> data_list;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Override
    public void initView() {
        id_title.setText("物料单");
        iMaterialOrderPresenter.initXrfreshView(xrefresh);
        // The list is created before the first request so that the presenter's updateData or
        // loadData callbacks find it ready.
        data_list =  new ArrayList<>();
        initData();
        iMaterialOrderPresenter.getMaterialList(state);
    }

    @Override
    public void initPresenterComple() {
        iMaterialOrderPresenter = new MaterialOrderPresenter(this);
    }

    /**
     * Resets the selection to tab 0 and builds the two tabs, so the first request in initView
     * matches the tab shown.
     */
    private void initData() {
        state = 0;
        tab_str_list = new ArrayList<String>(){{add("领料申请");add("退料申请");}};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
    }

    /**
     * tab点击
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int state) {
            MaterialOrderActivity.this.state = state;
            // Old rows are dropped before the new tab's request so entries from the two tabs are
            // not mixed.
            data_list.clear();
            iMaterialOrderPresenter.getMaterialList(MaterialOrderActivity.this.state);
        }
    };

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(MaterialOrderActivity.this,msg);
    }

    @Override
    public void onRequestStart(boolean isNeedShowLoading) {
        if(isNeedShowLoading){
            AlertDialogUtil.showProgressDlg(MaterialOrderActivity.this, R.drawable.frame_loading, true,"请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(MaterialOrderActivity.this);
    }

    @Override
    public void updateData(List<MaterialBean> list) {
        // Replaces the held orders; a null or empty result leaves the list empty.
        data_list.clear();
        if(list!=null && list.size()>0){
           data_list.addAll(list);
        }
    }

    @Override
    public void loadData(List<MaterialBean> list) {
        // Appends the next page to the orders already held.
        data_list.addAll(list);
    }

    @Override
    public void onLick(View v) {
        // Calls the base handler first, then closes the screen when the title menu icon is tapped.
        super.onLick(v);
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
