/*
 * Screen listing message types and notice categories under two tabs. The tab field decides which
 * list the presenter loads and how a tapped row is opened. Loads start from onResume and from tab
 * switches. The presenter hands the rows back through updateData, createMessage or createNotice,
 * which all replace data_list in place and refresh the adapter. Switching tabs empties the list
 * before reloading. Tapping a row opens the message or notice detail screen, passing the row's
 * identifiers in a Bundle.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IMessageView;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.adapter.MessageAdapter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageBean;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.MessagePresenter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.presenter.iPresenter.IMessagePresenter;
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
 * 消息中心: the message types and the notice categories, each with its unread count, under two
 * tabs. A message type opens its messages, a notice category its notices.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_message)
public class MessageActivity extends BaseActivity implements IMessageView {

    /**
     * Tab indexes as SelectTagView reports them: 0 is 消息 and 1 is 公告, the order in which initView
     * adds the titles.
     */
    private static final int TAB_MESSAGE = 0;
    private static final int TAB_NOTICE = 1;

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.lvw_list)
    private ListView lvw_list;

    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Created in initPresenterComple; initView already uses it, so that method has to run first.
     */
    private IMessagePresenter iMessagePresenter;

    /**
     * The adapter keeps this list, so it is only changed in place.
     */
    private List<MessageBean> data_list = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * The shown tab, starting on messages; init, updateData and the row click all read it.
     */
    private int tab = TAB_MESSAGE;

    @Override
    public void initPresenterComple() {
        iMessagePresenter = new MessagePresenter(this);
    }

    @Override
    public void initView() {
        id_title.setText("消息中心");
        iMessagePresenter.initXrfreshView(xrefresh);
        adapter = new MessageAdapter(this, data_list);
        lvw_list.setAdapter(adapter);
        lvw_list.setOnItemClickListener(lvw_list_onItemClick);
        List<String> tab_str_list = new ArrayList<String>() {{
            add("消息");
            add("公告");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        // Shows the tab held in tab, which is TAB_MESSAGE when the screen opens.
        select_tag_view.setShowTab(tab);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread check answers through init(), which loads the shown tab, so the counts are
        // fresh after reading messages.
        iMessagePresenter.hasNews();
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Set before the reload, so init and updateData act on the newly chosen tab.
            tab = position;
            // The presenter leaves the list as it is when a tab has nothing, so the other tab's
            // rows go first.
            updateData(new ArrayList<MessageBean>());
            // false marks the load as not asked for by the user; onRequestStart only shows the
            // progress dialog for user requests.
            init(false);
        }
    };

    @Override
    public void init(boolean isUserRequest) {
        // Any tab value other than TAB_NOTICE loads messages.
        if (tab == TAB_NOTICE) {
            iMessagePresenter.getNoticeList();
        } else {
            iMessagePresenter.getMessageList();
        }
    }

    @Override
    public void updateData(List<MessageBean> info) {
        // Rows are routed by the current tab, not by which request produced them; both paths end
        // in showList.
        if (tab == TAB_NOTICE) {
            createNotice(info);
        } else {
            createMessage(info);
        }
    }

    @Override
    public void createMessage(List<MessageBean> list) {
        showList(list);
    }

    @Override
    public void createNotice(List<MessageBean> list) {
        showList(list);
    }

    /**
     * Replaces the rows in place; a null list counts as empty, and the no-data text is shown
     * exactly when no rows remain.
     */
    private void showList(List<MessageBean> list) {
        data_list.clear();
        if (list != null) {
            data_list.addAll(list);
        }
        adapter.notifyDataSetChanged();
        no_data.setVisibility(data_list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is taken directly as an index into data_list.
            MessageBean bean = data_list.get(position);
            Bundle bundle = new Bundle();
            // A notice row passes its category name as the title plus community and category ids;
            // a message row passes its type name as the title, its business type and its unread
            // count text.
            if (tab == TAB_NOTICE) {
                bundle.putString("tittle", bean.getCategoryName());
                bundle.putString("communityId", bean.getCommunityId());
                bundle.putString("noticeCategoryId", bean.getNoticeCategoryId());
                getToActivity(NoticeDetailActivity.class, bundle);
            } else {
                bundle.putString("tittle", bean.getBusinessTypeName());
                bundle.putString("businessType", bean.getBusinessType());
                bundle.putString("count", bean.getUnreadCount());
                getToActivity(MessageDetailActivity.class, bundle);
            }
        }
    };

    @Override
    public void onRequestStart(boolean isUserRequest) {
        if (isUserRequest) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        // Cancels unconditionally, also when onRequestStart showed no dialog.
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's menu image closes the screen; it is the only click handled.
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
