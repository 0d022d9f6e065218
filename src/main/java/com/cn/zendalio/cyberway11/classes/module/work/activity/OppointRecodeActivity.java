/*
 * Lists a coach's booking records under a pending tab and a handled tab. OppointRecodePresenter
 * loads the records, draws them into the content layout and wires the actions inside each row. The
 * activity picks the starting tab from the "state" extra and restarts the presenter at page 1 with
 * an empty list on every tab switch. It confirms a cancel through a dialog before asking the
 * presenter to cancel, and it passes photos chosen in the picker or preview back to the presenter.
 * The presenter talks back through the IOppointRecodeView callbacks for the progress dialog, the
 * error toast, the empty view and the cancel dialog.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DialogUtil;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IOppointRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CoachAuditBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.OppointRecodePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IOppointRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 预约记录: the coach's booking records under two tabs, pending and handled. The presenter draws
 * the rows and their actions (approve / refuse, start / end a class, confirm, cancel).
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_oppoint_recode)
public class OppointRecodeActivity extends BaseActivity implements IOppointRecodeView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    private TextView no_data;

    private IOppointRecodePresenter iOppointRecodePresenter;

    /**
     * The "isEnd" value of each tab, parallel to tab_str_list: "false" pending, "true" handled.
     */
    private List<String> tab_state_list, tab_str_list;

    /**
     * Kept as a field so that both of its button listeners can dismiss it; each showDialog call
     * replaces it.
     */
    private Dialog cancelDialog;

    @Override
    public void initPresenterComple() {
        // The presenter receives the activity as both context and view, and the content layout it
        // fills with rows.
        iOppointRecodePresenter = new OppointRecodePresenter(this, this, content);
    }

    @Override
    public void initView() {
        id_title.setText("预约记录");
        iOppointRecodePresenter.initXrfreshView(xrefresh);

        // "state" is the tab index (0 pending, 1 handled); without it the pending tab opens.
        int state = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 for a missing key; any value other than 0 or 1 makes
            // tab_state_list.get throw below.
            state = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {{
            add("false");
            add("true");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("待处理");
            add("已处理");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        // The first load is started by the next line, with the isEnd value of this tab, rather
        // than through the listener.
        select_tag_view.setShowTab(state);
        // The arguments are the isEnd value, page 1 and a new empty row list; for example, state 1
        // loads the handled tab with "true".
        iOppointRecodePresenter.init(tab_state_list.get(state), 1, new ArrayList<CoachAuditBean.CoachRecordList>());
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // A tab switch starts the same way as initView does: the tab's isEnd value, page 1 and
            // a new empty list.
            iOppointRecodePresenter.init(tab_state_list.get(position), 1, new ArrayList<CoachAuditBean.CoachRecordList>());
        }
    };

    @Override
    public void onRequestStart(boolean show) {
        // With show false no dialog opens, yet onRequestEnd cancels the dialog either way.
        if (show) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showEmptyView(ArrayList<CoachAuditBean.CoachRecordList> beans) {
        // A null list and an empty list both hide the content and show the no_data text.
        if (beans != null && beans.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks before cancelling the booking of the given bespeak id.
     */
    @Override
    public void showDialog(final String bespeakId) {
        // The first button only closes the dialog. The second closes it and then cancels the
        // booking; bespeakId is final so that this listener can capture it.
        cancelDialog = DialogUtil.showNoramlUpdateCustomDialog(this, "提示", "确定取消该预约吗？", "取消", "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDialog.dismiss();
                        iOppointRecodePresenter.cancelAppoint(bespeakId);
                    }
                });
        cancelDialog.show();
    }

    /**
     * The photo picker and preview opened by the end-class and confirm dialogs return the whole
     * selection here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picker or the preview is passed on; a cancelled pick
        // leaves the presenter untouched.
        if (resultCode == RESULT_OK
                && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            // photos stays null when no Intent came back, and that null goes to the presenter as
            // is.
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            iOppointRecodePresenter.updatePhotoArrayList(photos);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back button is handled here.
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
