/*
 * Shows the detail of one inspection record identified by the "id" argument. initView hooks the
 * presenter to the pull-refresh view and content container, passes it the "status" argument, then
 * asks it for the detail. fillData receives the result and hands it to both the host
 * DeviceXjActivity and the presenter. initPresenterComple must run before initView, which
 * dereferences the presenter.
 */
package com.cn.zendalio.cyberway11.classes.module.work.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceXjActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceXjDetail;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.iView.XjFragementView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.XjFragmentPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjFragementPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

@Layout(R.layout.xj_fragement)
public class XjFragement extends BaseFragment implements XjFragementView {
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    /**
     * Created in initPresenterComple; it is null until then.
     */
    public IXjFragementPresenter mIXjFragementPresenter;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldL, int oldT) {

            }

            @Override
            public void onScrollStateChanged(ScrollView scrollView, int scrollState, boolean isTop) {

            }
        });
        // The presenter gets the refresh view and the container it fills, so it must already exist
        // here.
        mIXjFragementPresenter.initXrfreshView(getActivity(), xrefresh, content);
        // Without arguments the state stays 0 and the id stays "". If the bundle lacks the "id"
        // key, getString returns null instead.
        int orderState = 0;
        String id = "";
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            orderState = mBundle.getInt("status");
            id = mBundle.getString("id");
        }
        mIXjFragementPresenter.initOrderState(orderState);
        // States 0, 1 and 2 all request the detail the same way. Any other state is still passed
        // to the presenter but loads nothing.
        if (orderState == 0 || 1 == orderState) {
            mIXjFragementPresenter.getXjDetail(id);
        } else if (2 == orderState) {
            mIXjFragementPresenter.getXjDetail(id);
        }
    }

    @Override
    public void initPresenterComple() {
        mIXjFragementPresenter = new XjFragmentPresenter(this);
    }

    @Override
    public void showMessage(String content) {
        ToastUtil.show(getActivity(), content);
    }

    @Override
    public void onRequestStart(boolean isShowProgress) {
        if (isShowProgress) {
            AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", isShowProgress);
        }
    }

    @Override
    public void onRequestEnd(Context c) {
        // The Context parameter is ignored; the dialog is cancelled on this fragment's own
        // activity.
        AlertDialogUtil.cancelDlg(getActivity());
    }

    @Override
    public void fillData(DeviceXjDetail deviceXjDetail) {
        // Nothing is forwarded once the fragment is detached and getActivity returns null.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    ((DeviceXjActivity) getActivity()).fillData(deviceXjDetail);
                    mIXjFragementPresenter.updateXjInfo(deviceXjDetail);
                }
            }
        }
    }
}
