/*
 * Displays the handling history that the launching screen passes in as JSON under the "bean"
 * extra. initPresenterComple decodes the extras and builds the presenter with this view, the
 * activity and the content container. It then hands the decoded list to the presenter to render,
 * while initView only sets the title. The request and error callbacks show or dismiss the progress
 * dialog and show toasts.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISolveRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.SolveRecodePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISolveRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 功    能:处理记录
 */
@Head(value = R.layout.activity_head)
@Layout(R.layout.activity_solve_recode_list)
public class SolveRecodeActivity extends BaseActivity implements ISolveRecodeView{

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.content)
    private LinearLayout content;

    private ISolveRecodePresenter iSolveRecodePresenter;
    /**
     * Handling entries decoded from the "bean" extra. The field stays null when the activity was
     * started without extras.
     */
    List<CruiseProblemDetailBean.SolveList> lists;

    @Override
    public void initView() {
        id_title.setText("处理记录");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null)
        {
            String beanJson = bundle.getString("bean");
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, which erasure would otherwise lose.
            // This lets Gson build SolveList objects instead of generic maps.
            Type type = new TypeToken<List<CruiseProblemDetailBean.SolveList>>() {}.getType();
            lists = gson.fromJson(beanJson, type);
        }

        iSolveRecodePresenter = new SolveRecodePresenter(this,SolveRecodeActivity.this,content);

        // Rendering is skipped when nothing was decoded, so a missing extra leaves the container
        // empty instead of passing null to the presenter.
        if (lists != null)
            iSolveRecodePresenter.initSolveRecodeList(lists);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this,errorMsg);
    }

    @Override
    public void onRequestStart(boolean isShowProgress) {
        if(isShowProgress)
        {
            AlertDialogUtil.showProgressDlg(SolveRecodeActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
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
