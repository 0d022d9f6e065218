/*
 * Lets the user choose workers for a work order whose id arrives in the "formId" extra. The
 * presenter loads groups of workers for that order, filtered by the search text, and returns them
 * through initData. The groups fill a ListView through AddPersonDeptAdapter, and the selected
 * group is passed to a fresh SelectWorkerFragment in fragment_container. initView already calls
 * the presenter, so it relies on initPresenterComple having run first.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.AddPersonDeptAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISelectWorkerView;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.SelectWorkerFragment;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.SelectWorkerPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISelectWorkerPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_select_worker)
public class SelectWorkerActivity extends BaseActivity implements ISelectWorkerView {

    /**
     * Read from the extras in initView and passed to every list request; null when the extra is
     * missing.
     */
    String formId;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.listview)
    private ListView listView;
    @Id(R.id.search_edittext)
    EditText search_edittext;//搜索人员

    ISelectWorkerPresenter iSelectWorkerPresenter;
    private AddPersonDeptAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll,
     * never reassigned.
     */
    List<AddPersonBean> addPersonList = new ArrayList<AddPersonBean>();//维修人列表
    ArrayList<AddPersonBean.Worker> selectWorkerArrayList = new ArrayList<>();//已经被选择的工程师列表
    private SelectWorkerFragment selectWorkerFragment;

    @Override
    public void initView() {
        id_title.setText("选择人员");

        adapter = new AddPersonDeptAdapter(this,addPersonList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);

        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            formId = bundle.getString("formId");
        }

        // Without a work order id no list is requested and only a toast is shown.
        if(!StringUtil.isEmpty(formId)){
            // An empty keyword asks for the unfiltered list.
            iSelectWorkerPresenter.getAddPersonList(formId,"");
        }else{
            ToastUtil.show(this, "工单错误");
        }

        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends a new request; text of only spaces counts as empty and reloads
                // the full list.
                if(s.toString().trim().length()>0){
                    iSelectWorkerPresenter.getAddPersonList(formId,s.toString().trim());
                }else{
                    iSelectWorkerPresenter.getAddPersonList(formId,"");
                }
            }
        });
    }

    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Checking goes by trade name: every entry whose trade name equals the tapped one is
            // checked and all others are unchecked, so duplicate names are all checked.
            AddPersonBean bean = addPersonList.get(position);
            for (int i=0;i<addPersonList.size();i++){
                if (addPersonList.get(i).getTradeName().equals(bean.getTradeName())){
                    addPersonList.get(i).setCheck(true);
                }else {
                    addPersonList.get(i).setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
            // The fragment is rebuilt for the tapped position.
            initFragment(position);
        }
    };

    /**
     * 加载人员列表
     * @param list
     */
    @Override
    public void initData(List<AddPersonBean> list) {
        // Contents are replaced in place so the adapter's list reference stays valid.
        addPersonList.clear();
        addPersonList.addAll(list);
        adapter.notifyDataSetChanged();
        if (list!=null && list.size()>0){

            // The first group is marked checked and also shown in the fragment below.
            addPersonList.get(0).setCheck(true);
        }else {
            ToastUtil.show(this, "暂无维修人员");
        }

        // Runs even for an empty list, in which case the fragment gets an empty bundle.
        initFragment(0);
    }

    private void initFragment(int index) {
        // A new fragment replaces whatever is in the container on every selection or reload.
        selectWorkerFragment = new SelectWorkerFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container,selectWorkerFragment);
        //加载数据
        Bundle bundle = new Bundle();
        // With an empty list the bundle has no "info" entry.
        if(addPersonList!=null && addPersonList.size()>0){
            bundle.putSerializable("info",addPersonList.get(index));
        }
        selectWorkerFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, such as when a response arrives late, instead of throwing; the change may then be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initPresenterComple() {
        // Must be set before initView runs, since initView and the search listener call it.
        iSelectWorkerPresenter = new SelectWorkerPresenter(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
