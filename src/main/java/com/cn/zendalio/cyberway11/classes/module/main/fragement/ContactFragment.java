/*
 * Shows contact entries from the serialized ContactBean passed in the "info" argument, in a list
 * driven by ContactAdapter. initPresenterComple builds the presenter with this fragment as its
 * view, and initView then reads the argument and binds the adapter.
 */
package com.cn.zendalio.cyberway11.classes.module.main.fragement;

import android.widget.ListView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ContactAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;
import com.cn.zendalio.cyberway11.classes.module.main.fragement.iView.IContactFragmentView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ContactFragmentPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IContactFragmentPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

@Layout(R.layout.fragment_contact)
public class ContactFragment extends BaseFragment implements IContactFragmentView {
    IContactFragmentPresenter iContactFragmentPresenter;
    private ContactBean contact;
    private ContactAdapter adapter;
    @Id(R.id.lvw_list)
    private ListView lvw_list;
    @Override
    public void initPresenterComple() {
    iContactFragmentPresenter = new ContactFragmentPresenter(ContactFragment.this);
    }

    @Override
    public void initView() {
        // The fragment needs arguments; a missing "info" entry hands the adapter a null bean.
        contact = (ContactBean) getArguments().getSerializable("info");
        adapter = new ContactAdapter(getActivity(),contact);
        lvw_list.setAdapter(adapter);
    }
}
