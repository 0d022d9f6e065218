/*
 * Lists the notices of the community and notice category given in the intent extras. initView
 * relies on initPresenterComple having already created NoticeDetailPresenter, because initData
 * uses it at once to set up the pull-to-refresh view and then asks for the list. Results return
 * through the INoticeDetailView methods: updateData replaces the list, loadMoreData extends it,
 * and both redraw every row by hand in ll_msglist. Tapping a row asks the presenter for that
 * notice's detail, which arrives in goDetail and opens H5Activity.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.INoticeDetailView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.CommunityAnBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageListBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.NoticeDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.INoticeDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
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
@Layout(R.layout.activity_notice_detail)
public class NoticeDetailActivity extends BaseActivity implements INoticeDetailView {
    INoticeDetailPresenter iNoticeDetailPresenter;
    /**
     * This list backs every shown row; it is replaced on refresh, extended on load-more, and fully
     * redrawn after each change.
     */
    private List<MessageListBean> data_list;

    @Id(R.id.ll_msglist)
    private LinearLayout ll_msglist;

    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;


    @Override
    public void initView() {
        initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            // The title is read under the key "tittle"; an extra stored under "title" leaves the
            // header text unset.
            id_title.setText(bundle.getString("tittle"));
            String communityId = bundle.getString("communityId");
            String noticeCategoryId = bundle.getString("noticeCategoryId");
            iNoticeDetailPresenter.getNoticeList(communityId,noticeCategoryId);
        }
    }

    @Override
    public void initPresenterComple() {
        iNoticeDetailPresenter=new NoticeDetailPresenter(this);
    }

    /**
     * The list must exist before the presenter binds the refresh view, so that results arriving
     * from a refresh find data_list ready.
     */
    private void initData() {
        data_list = new ArrayList<MessageListBean>();
        iNoticeDetailPresenter.initXrfreshView(xrefresh);
    }

    /**
     * Opens the notice's detail URL in H5Activity with isNotNeedLogin set to true; a null bean is
     * ignored.
     */
    @Override
    public void goDetail(CommunityAnBean communityAnBean){
        if(communityAnBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("titleName", communityAnBean.title);
            bundle.putString("url", communityAnBean.getDetailUrl());
            bundle.putBoolean("isNotNeedLogin",true);
            getToActivity(H5Activity.class, bundle);
        }
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(NoticeDetailActivity.this,msg);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        // The loading dialog appears only when isShow is true, but onRequestEnd always cancels it.
        if(isShow) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(List<MessageListBean> communityAnBeanList) {
        // Null or empty input leaves the list empty, so createNotice shows the no_data view.
        data_list.clear();
        if (communityAnBeanList!=null&&communityAnBeanList.size()>0)
            data_list.addAll(communityAnBeanList);
        createNotice(data_list);
    }

    @Override
    public void loadMoreData(List<MessageListBean> communityAnBeanList) {
        // The next page is appended, and every row is rebuilt, not just the new ones.
        data_list.addAll(communityAnBeanList);
        createNotice(data_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    private void createNotice(List<MessageListBean> data) {
        // All rows are removed and one is inflated per bean, so redraw cost grows with the whole
        // list.
        ll_msglist.removeAllViews();
        isEmptyView(data);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i=0;i<data.size();i++){
            View view = inflater.inflate(R.layout.message_detail_item,null);
            TextView title = (TextView) view.findViewById(R.id.tittle);
            TextView timeLabel = (TextView) view.findViewById(jiguang.chat.R.id.time);
            TextView content = (TextView) view.findViewById(R.id.content);
            MessageListBean bean = data.get(i);
            title.setText(bean.getTitle());
            content.setText(bean.getLastTime());
            // The anonymous listener needs a final copy of the bean.
            final MessageListBean finalBean = bean;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped notice's id goes to the presenter, and its detail comes back
                    // through goDetail.
                    iNoticeDetailPresenter.loadDataDetail(finalBean.getNoticeId());
                }
            });
            ll_msglist.addView(view);
        }
    }

    @Override
    public void isEmptyView(List<MessageListBean> data) {
        // An empty list hides ll_msglist and shows the no_data label; otherwise the reverse.
        if (data==null||data.size()<=0){
            ll_msglist.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }else {
            ll_msglist.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }
    }
}
