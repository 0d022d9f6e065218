/*
 * Lists the houses of one building, taken from a serialized ManageBean.Build in the "info"
 * argument, through ManageListAdapter.
 */
package com.cn.zendalio.cyberway11.classes.module.main.fragement;

import android.widget.ListView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ManageListAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ManageBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

@Layout(R.layout.fragment_ld)
public class ManageListFragment extends BaseFragment{
    private ManageListAdapter adapter;
    @Id(R.id.lvw_list)
    private ListView lvw_list;
    private ManageBean.Build mManageBean;
    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        // Both the arguments and the "info" entry must be present, because getHouses is called on
        // the result without a check.
        mManageBean = (ManageBean.Build) getArguments().getSerializable("info");
        adapter = new ManageListAdapter(getActivity(),mManageBean.getHouses());
        lvw_list.setAdapter(adapter);
    }

}
