/*
 * Lets the user switch the current project. initPresenterComple reads the cached user info and the
 * current community. It then builds the presenter with the content container, the current
 * community id and the list of communities to choose from. The presenter calls back showEmptyView
 * to switch between that list and the no-data text. The request callbacks drive the progress
 * dialog and error toasts.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISwitchCommunityView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.SwitchCommunityPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISwitchCommunityPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

/**
 * 功    能:切换项目
 */
@Head(value = R.layout.activity_head)
@Layout(R.layout.activity_switch_community)
public class SwitchCommunityActivity extends BaseActivity implements ISwitchCommunityView{

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    private ISwitchCommunityPresenter iSwitchCommunityPresenter;

    /**
     * Id of the community returned by getCommunity(). It stays null when that returns null and is
     * passed to the presenter unchanged.
     */
    private String communityId;
    /**
     * Communities taken from the user info. The field is null when there is no user info or the
     * user info has no community list.
     */
    private List<UserInfoBean.Community> communities;



    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;


    @Override
    public void initView() {
        id_title.setText("项目切换");
    }

    @Override
    public void initPresenterComple() {
        UserInfoBean userInfoBean = loadUserInfo();
        UserInfoBean.Community community = getCommunity();


        // Either lookup may return null, so each is checked before use. The presenter is built
        // even when both are missing, and then receives nulls.
        if(userInfoBean != null)
        {
            if(userInfoBean.getCommunitys() != null)
                communities = userInfoBean.getCommunitys();
        }

        if(community != null)
        {
            communityId = community.getId();
        }

        iSwitchCommunityPresenter = new SwitchCommunityPresenter(SwitchCommunityActivity.this,SwitchCommunityActivity.this,content,communityId,communities);

    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(this,errorMsg);
    }

    @Override
    public void onRequestStart(boolean isShowProgress) {
        if(isShowProgress)
        {
            AlertDialogUtil.showProgressDlg(SwitchCommunityActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(List<UserInfoBean.Community>communityList) {
        if(communityList != null && communityList.size() > 0)
        {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }else{
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLick(View v) {
        switch (v.getId())
        {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
