/*
 * Shows a department list together with a fragment for the selected department, plus a search box.
 * initPresenterComple must run before initView, because initView already asks the ContactPresenter
 * for the full list. The presenter answers through initData, which refills the shared list,
 * selects the first department and shows its ContactFragment. Tapping a list item repeats the
 * selection, and pressing Enter in the search box repeats the load.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IContactView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.DepartmentAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;
import com.cn.zendalio.cyberway11.classes.module.main.fragement.ContactFragment;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ContactPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IContactPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

//联系人
@Head(R.layout.activity_head)
@Layout(R.layout.activity_contact)
public class ContactActivity extends BaseActivity implements IContactView {

    //==============================================================================================标题
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    //==============================================================================================部门列表
    private DepartmentAdapter adapter;
    @Id(R.id.listview)
    private ListView listView;
    /**
     * Replaced by a new ContactFragment on every selection.
     */
    private ContactFragment myFragment;
    @Id(R.id.et_search)
    private EditText et_search;
    int count = 0;

    IContactPresenter iContactPresenter;

    /**
     * The list instance handed to the adapter; initData refills it in place, so the adapter must
     * be notified after each change.
     */
    List<ContactBean> departmentList = new ArrayList<>();

    @Override
    public void initView() {
        id_title.setText("联系人");

        adapter = new DepartmentAdapter(this, departmentList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);
        // Loads with an empty filter string; this needs iContactPresenter from
        // initPresenterComple, otherwise the call throws.
        iContactPresenter.getDepartmentList("");
        //搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a key event with the Enter code triggers the search; editor actions that
                // arrive with a null event return false and do nothing.
                if (event!=null&&event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Reloads the department list filtered by the trimmed text; the results arrive
                    // again through initData.
                    iContactPresenter.getDepartmentList(et_search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initPresenterComple() {
        iContactPresenter = new ContactPresenter(this);
    }

    //listview事件
    private ListView.OnItemClickListener lvw_list_onItemClick = new ListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ContactBean contactBean = departmentList.get(position);
            //根据ID更新选中状态
            for (int i = 0; i < departmentList.size(); i++) {
                // Selection is by id, not position: every entry that shares the tapped id is
                // marked, and all others are cleared.
                if (departmentList.get(i).getId().equals(contactBean.getId())) {
                    departmentList.get(i).setChick(true);
                } else {
                    departmentList.get(i).setChick(false);
                }
            }
            adapter.notifyDataSetChanged();
            initFragment(position);
        }
    };

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void initData(List<ContactBean> departmentList) {
        // Clears and refills rather than replacing the field, so the adapter keeps using the same
        // list.
        this.departmentList.clear();
        this.departmentList.addAll(departmentList);
        adapter.notifyDataSetChanged();
        if (departmentList != null && departmentList.size() > 0) {
            // The first department becomes selected and its fragment is shown; an empty result
            // only shows a toast and leaves any earlier fragment in place.
            this.departmentList.get(0).setChick(true);
            initFragment(0);
        } else {
            ToastUtil.show(ContactActivity.this, "暂无联系人");
        }
    }

    @Override
    public void onRequestStart(boolean flag) {
        if (flag) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg();
    }

    //加载fragment
    private void initFragment(int position) {
        myFragment = new ContactFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever fragment held the container, so only one department's fragment
        // is shown at a time.
        transaction.replace(R.id.fragment_container, myFragment);
        Bundle bundle = new Bundle();
        // The selected ContactBean reaches the fragment under the "info" key.
        bundle.putSerializable("info",departmentList.get(position));
        myFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the commit run even after the activity state has been
        // saved, at the cost that the transaction may not be restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }
}
