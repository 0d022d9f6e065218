/*
 * Lists the buildings the user is responsible for and shows the selected building's details in a
 * fragment. The presenter fetches the buildings and hands them back through initData, which checks
 * the first one and shows its fragment. Tapping a row moves the check mark and replaces the
 * fragment with a new one for that building. The check flag on each ManageBean.Build is what the
 * adapter marks, and the presenter can also set the community name shown above the list.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IManageListView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.LdAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ManageBean;
import com.cn.zendalio.cyberway11.classes.module.main.fragement.ManageListFragment;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyManageListPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IManageListPresenter;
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
@Layout(R.layout.activity_managelist)
public class ManageListActivity extends BaseActivity implements IManageListView
{
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(jiguang.chat.R.id.iv)
    ImageView iv;

    @Id(R.id.community_name)
    private TextView community_name;

    @Id(R.id.bottom_rv)
    RelativeLayout bottom_rv;


    @Id(R.id.listview)
    private ListView listView;

    /**
     * Created in initPresenterComple; initView calls getManageList on it, so initPresenterComple
     * has to run before initView.
     */
    IManageListPresenter iManageListPresenter;

    /**
     * Handed to LdAdapter at construction and only ever filled in place, never reassigned, so the
     * adapter keeps holding this same list object.
     */
    List<ManageBean.Build> manageList=new ArrayList<>();

    private LdAdapter adapter;

    private ManageListFragment manageListFragment;
    private PopupWindow pop;

    @Override
    public void initView()
    {
        id_title.setText("负责的楼栋");

        adapter=new LdAdapter(this, manageList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(lvw_list_onItemClick);

        //给页面赋值
        iManageListPresenter.getManageList();
    }

    @Override
    public void initPresenterComple()
    {
        iManageListPresenter=new MyManageListPresenter(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void showMessage(String string)
    {
        ToastUtil.show(this,string);
    }

    @Override
    public void onRequestStart(boolean isShowDlg)
    {
        if (isShowDlg)
        {
            // The progress dialog appears only when the presenter asks for it; onRequestEnd
            // cancels the dialog in every case.
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", isShowDlg);
        }
    }

    @Override
    public void onRequestEnd()
    {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void initData(List<ManageBean.Build> manageList1)
    {
        // Appends the fetched buildings to those already held, then checks entry 0, so the list
        // opens with a marked row that matches the fragment shown.
        manageList.addAll(manageList1);
        manageList.get(0).setCheck(true);
        adapter.notifyDataSetChanged();
        //默认选中第一个
        initFragment(0);
    }

    private void initFragment(int position)
    {
        // A new fragment is built for every selection and replaces whatever is in
        // fragment_container, so nothing carries over from the previous building.
        manageListFragment = new ManageListFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = null;
        fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container,manageListFragment);

        //把选中的楼栋传给fragment
        Bundle bundle = new Bundle();
        // The chosen building travels as a Serializable under "info" in the fragment's arguments,
        // which are set before the commit.
        bundle.putSerializable("info",manageList.get(position));
        manageListFragment.setArguments(bundle);

        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state; the cost is that the change may not survive a state restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void updateCommunityName(String zone_name)
    {
        community_name.setText(zone_name);
    }

    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            ManageBean.Build build=manageList.get(i);
            // Exactly one entry stays checked: tapping row 2 of 4 sets row 2 and clears rows 0, 1
            // and 3 before the adapter redraws.
            for (int j = 0; j < manageList.size(); j++) {
                // Selection matches by position, so only the tapped row is checked.
                if(j == i){
                    manageList.get(j).setCheck(true);
                }else{
                    manageList.get(j).setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
            //把选中的楼栋传给fragment
            initFragment(i);

        }
    };

}
