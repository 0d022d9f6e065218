/*
 * Shows the user's communities as a tappable list in a caller-supplied LinearLayout, marking the
 * one whose id equals the current community id as selected. The constructor builds the list right
 * away, or tells the view it is empty when the list is null. Tapping a row resets every row to the
 * normal look, highlights the tapped row, hands the chosen Community back to the calling screen as
 * the serializable extra "bean" with result code 100, and finishes the activity. For that reason
 * the stored Context must be a SwitchCommunityActivity.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SwitchCommunityActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISwitchCommunityView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISwitchCommunityPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

public class SwitchCommunityPresenter extends BasePresenterCompl implements ISwitchCommunityPresenter {

    /**
     * Id of the currently active community; when it is null or empty, no row starts highlighted.
     */
    private String communityId;

    private List<UserInfoBean.Community> communityList;

    private Context context;

    private ISwitchCommunityView iSwitchCommunityView;

    private LinearLayout content;

    public SwitchCommunityPresenter(Context context,ISwitchCommunityView iSwitchCommunityView,LinearLayout content,
                                    String communityId,List<UserInfoBean.Community> communityList){
        this.context=context;

        this.content=content;

        this.iSwitchCommunityView=iSwitchCommunityView;

        this.communityId=communityId;

        this.communityList=communityList;

        // A null list never reaches initData, so the view gets showEmptyView(null) instead; an
        // empty but non-null list goes through initData and adds no rows.
        if(communityList!=null){
            initData(content,communityList);
        }else {
            iSwitchCommunityView.showEmptyView(null);
        }
    }


    @Override
    public void showEmptyView(int i) {

    }

    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {

    }
    public void initData(final LinearLayout content, List<UserInfoBean.Community> list){

        content.removeAllViews();

        // The view is handed the list before any row exists, so it can decide from the list itself
        // whether to show its empty state.
        iSwitchCommunityView.showEmptyView(list);

        for (int i=0;i<list.size();i++){

            final View view= LayoutInflater.from(context).inflate(R.layout.community_item,null);
            final RelativeLayout rvHch= (RelativeLayout) view.findViewById(R.id.rv_hch);
            final TextView tvName= (TextView) view.findViewById(R.id.tv_name);
            final ImageView imgChoose= (ImageView) view.findViewById(R.id.img_choose);
            final  UserInfoBean.Community bean=list.get(i);


            tvName.setText(bean.getName());

            // Only a row whose id equals communityId starts in the selected look; duplicate ids
            // would highlight each matching row.
            if(communityId!=null&&!StringUtil.isEmpty(communityId)&&communityId.equals(bean.getId())){

                imgChoose.setVisibility(View.VISIBLE);
                imgChoose.setImageResource(R.drawable.ico_selceted);
                rvHch.setBackgroundResource(R.drawable.bg_switch_hch_select);
                tvName.setTextColor(Color.parseColor("#ffffff"));

            }

            // The listener captures this row's own widgets and bean, so each row returns its own
            // Community.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Resetting all rows first leaves at most one row highlighted once this row is
                    // marked.
                    updateCheckBoxState(content);

                    imgChoose.setVisibility(View.VISIBLE);
                    imgChoose.setImageResource(R.drawable.ico_selceted);
                    rvHch.setBackgroundResource(R.drawable.bg_switch_hch_select);
                    tvName.setTextColor(Color.parseColor("#ffffff"));

                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("bean",bean);
                    intent.putExtras(bundle);
                    ((SwitchCommunityActivity)context).setResult(100,intent);
                    ((SwitchCommunityActivity)context).finish();
                }
            });

            content.addView(view);
        }

    }
    /**
     * Puts every child of content back into the unselected look: check mark hidden, normal
     * background and the normal text colour. It looks up the row ids in each child, so content
     * must hold only rows inflated by initData.
     */
    private void updateCheckBoxState(LinearLayout content){
        for (int i=0;i<content.getChildCount();i++){

            ImageView imgChoose= (ImageView) content.getChildAt(i).findViewById(R.id.img_choose);

            imgChoose.setVisibility(View.GONE);

            RelativeLayout rvHch= (RelativeLayout) content.getChildAt(i).findViewById(R.id.rv_hch);
            TextView tvName= (TextView) content.getChildAt(i).findViewById(R.id.tv_name);
            rvHch.setBackgroundResource(R.drawable.bg_switch_hch_normal);
            tvName.setTextColor(Color.parseColor("#008dd2"));
        }
    }
}
