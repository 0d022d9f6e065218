/*
 * Presenter for a chat-management detail screen. Its working logic is the back button and two
 * checks on a sticky-header list. The init methods and the error and empty-view callbacks have
 * empty bodies, so the view gets nothing from them. isRefresh and isRefreshBottom return booleans
 * computed only from the list's visible positions and the bounds of its child views, and they
 * change no state other than the mTotalItemCount field.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.view.stickyListView.StickyListHeadersListView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IChatManageDetailView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ChatManageBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IChatManageDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

public class ChatManageDetailPresenter extends BasePresenterCompl implements IChatManageDetailPresenter {
    IChatManageDetailView iChatManageDetailView;
    //当前选择按钮
    private int seclect;


    private int mTotalItemCount;

    private List<ChatManageBean> list = new ArrayList<>();


    public ChatManageDetailPresenter(IChatManageDetailView iEnterDetailView) {
        this.iChatManageDetailView = iEnterDetailView;
    }
    @Override
    public void initRreshView(XRefreshView xRefreshView,Context context) {
    }

    @Override
    public void initStickyView(StickyListHeadersListView stickyListHeadersListView,Context context) {
    }


    @Override
    public void initData() {
    }

    @Override
    public void initXrfreshView() {
    }

    @Override
    public void onClick(View view) {
        // Only the title back icon does anything; every other id falls to the default branch and
        // is ignored.
        switch (view.getId()) {
            case R.id.title_back_iv:
                iChatManageDetailView.back();
                break;
            default:
                break;
        }

    }


    @Override
    public void showErrorMsg(int errorCode, ErrorBean errorBean) {
    }

    @Override
    public void loginTimeOut(int errorCode) {

    }

    @Override
    public void showEmptyView(int type) {

    }



    @Override
    public boolean isRefresh(StickyListHeadersListView stickyListHeadersListView) {
        // Returns true only when adapter row 0 is visible and its view's top is not above the
        // list's top edge. For example, a top of 0 passes, while -5 (partly scrolled off) fails. A
        // missing child view gives false.
        int firstVisiblePosition = stickyListHeadersListView.getFirstVisiblePosition();
        if (firstVisiblePosition == 0) {
            View firstItemView = stickyListHeadersListView.getListChildAt(0);
            if (null != firstItemView && firstItemView.getTop() >= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isRefreshBottom(StickyListHeadersListView stickyListHeadersListView) {
        // The count is stored in the field on each call. The test then asks whether the last
        // visible position equals the final row index, count - 1.
        mTotalItemCount = stickyListHeadersListView.getCount();
        if (stickyListHeadersListView.getLastVisiblePosition() == (mTotalItemCount - 1)) {
            // Uses the last child view currently on screen. Example: with a measured height of 800
            // and bottom padding of 16, a child bottom of 784 gives 800 and counts as the end,
            // while 790 gives 806 and does not.
            View lastItemView = stickyListHeadersListView.getListChildAt(stickyListHeadersListView
                    .getListChildCount() - 1);
            if (null != lastItemView) {
                // 最后一个item view的底部大于父布局底部时不算到底
                if (lastItemView.getBottom() + stickyListHeadersListView.getPaddingBottom() > stickyListHeadersListView
                        .getMeasuredHeight()) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }


}
