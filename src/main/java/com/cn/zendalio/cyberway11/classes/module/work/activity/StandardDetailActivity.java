/*
 * Shows the work-standard detail screen. initPresenterComple creates the presenter with this
 * activity as its view, and initView sets the title. The request callbacks show or dismiss a
 * progress dialog, and errors are shown as toasts. The only click handled is the header back icon,
 * which closes the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IStandardDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.StandardDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IStandardDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

/**
 * 功    能:工作标准
 */
@Head(value = R.layout.activity_head)
@Layout(R.layout.activity_standard_detail)
public class StandardDetailActivity extends BaseActivity implements IStandardDetailView{

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * Created once in initPresenterComple. Nothing in this class calls it afterwards.
     */
    IStandardDetailPresenter iStandardDetailPresenter;

    @Override
    public void initView() {
        id_title.setText("工作标准详情");

    }

    @Override
    public void initPresenterComple() {
        iStandardDetailPresenter = new StandardDetailPresenter(this);
    }

    @Override
    public void onRequestStart(boolean isShowProgress) {
        if(isShowProgress)
        {
            AlertDialogUtil.showProgressDlg(StandardDetailActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this,errorMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
