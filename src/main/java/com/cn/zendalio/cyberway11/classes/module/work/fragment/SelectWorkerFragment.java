/*
 * Lists the workers carried in an AddPersonBean so the user can pick one, then returns the choice
 * to the calling activity. initView reads the bean from the "info" argument, gives its worker list
 * to a SelectWorkerAdapter and attaches the confirm listener. Confirming in the adapter sends the
 * chosen id and name back as the activity result and closes the activity.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.work.adapter.SelectWorkerAdapter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

@Layout(R.layout.fragment_ld)
public class SelectWorkerFragment extends BaseFragment {
    private SelectWorkerAdapter adapter;
    @Id(R.id.lvw_list)
    private ListView lvw_list;
    /**
     * Starts as an empty list so the adapter still has a non-null list when the arguments hold no
     * bean.
     */
    private ArrayList<AddPersonBean.Worker> list = new ArrayList<>();
    private AddPersonBean addPersonBean;


    @Override
    public void initView() {
        Bundle bundle = getArguments();
        addPersonBean = (AddPersonBean) bundle.getSerializable("info");
        if (addPersonBean != null) {
            // Replaces the empty list with the bean's own list reference, so the adapter and the
            // bean share one list.
            list = addPersonBean.getWorkerList();
        }
        adapter = new SelectWorkerAdapter(getActivity(), list);
        adapter.setConfirmListener(confirmListener);
        lvw_list.setAdapter(adapter);
    }

    @Override
    public void initPresenterComple() {

    }

    private SelectWorkerAdapter.ConfirmListener confirmListener = new SelectWorkerAdapter.ConfirmListener() {
        @Override
        public void confirm(String id,String name) {
            // Result code 101 and the "id" and "name" extras are what the caller must check in
            // onActivityResult; finish() closes the whole hosting activity, not just this
            // fragment.
            Intent intent = new Intent();
            intent.putExtra("id",id);
            intent.putExtra("name",name);
            getActivity().setResult(101,intent);
            getActivity().finish();

        }
    };
}
