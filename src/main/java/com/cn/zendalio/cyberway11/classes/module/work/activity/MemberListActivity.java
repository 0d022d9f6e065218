/*
 * Member search screen. initPresenterComple creates a MemberListPresenter that holds this
 * activity, as both context and IMemberListView, and the results container, then hands it the
 * XRefreshView. The submit button starts a query from the two text fields. The presenter reports
 * back through the view callbacks: a progress dialog around requests, a toast for errors, and
 * isEmptyView to switch between the result container and the no-data text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMemberListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MemberBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.MemberListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IMemberListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

@Layout(R.layout.activity_member_list)
@Head(R.layout.activity_head)
public class MemberListActivity extends BaseActivity implements IMemberListView {

    @Id(R.id.edt_name)
    private EditText edt_name;
    @Id(R.id.edt_phone)
    private EditText edt_phone;

    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    private IMemberListPresenter iMemberListPresenter;


    @Override
    public void initView() {
        id_title.setText("会员搜索");
    }

    @Override
    public void initPresenterComple() {
        // Must run before any submit click, because onClick calls the presenter without a null
        // check.
        iMemberListPresenter = new MemberListPresenter(this, this, content);
        iMemberListPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        // The dialog appears only when the presenter asks for it, but onRequestEnd cancels without
        // checking that flag.
        if (isShow)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void isEmptyView(List<MemberBean> list) {
        // A null list and an empty list are handled the same way: the container is hidden and
        // no_data is shown. A list of 3 members shows the container instead.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_submit:
                // Both fields are trimmed, so input made only of spaces is sent as an empty
                // string, and the last argument is 1 on every submit.
                iMemberListPresenter.getCMemberList(edt_name.getText().toString().trim(), edt_phone.getText().toString().trim(), 1);
                break;

        }
    }
}
