/*
 * Alphabetical community list adapter: each row shows a community name, with a letter header on
 * the first row of each letter group. Tapping a name asks the hosting
 * PinyinSwitchCommunityActivity to send its refresh broadcast and stores the community as JSON
 * under sp_currentSelectCommunityString. It then either opens MainActivity or returns the
 * community as the activity's result, depending on jumpType. Rows must already be sorted by sort
 * letter for the headers to group correctly, because a header appears only on a letter's first
 * row.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.PinyinSwitchCommunityActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityBean;
import com.google.gson.Gson;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

public class CommunityListAdapter extends BaseAdapter implements SectionIndexer {
    private List<CommunityBean> list = null;
    private Context mContext;
    /**
     * Chooses what a tap does: 0 opens MainActivity, 1 or 2 return a result, and any other value
     * only sends the refresh broadcast.
     */
    int jumpType = 0;

    public CommunityListAdapter(Context mContext, List<CommunityBean> list, int jumpType) {
        this.mContext = mContext;
        this.list = list;
        this.jumpType = jumpType;
    }

    /**
     * Swaps in a new list reference and redraws every visible row.
     */
    public void updateListView(List<CommunityBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        final CommunityBean mContent = list.get(position);
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_letter_item, null);
            viewHolder.communityName = (TextView) view.findViewById(sj.qqkeyboard.R.id.title);
            viewHolder.pinyinLetterCategory = (TextView) view.findViewById(R.id.catalog);
            viewHolder.pinyinLetterCategory.setClickable(false);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // The header shows only on the first row whose group letter equals this row's. Example:
        // letters A, A, B give headers at positions 0 and 2 and none at 1. Every sort-letter
        // string must be non-empty, or charAt throws.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.pinyinLetterCategory.setVisibility(View.VISIBLE);
            viewHolder.pinyinLetterCategory.setText(mContent.getSortLetters());
            viewHolder.pinyinLetterCategory.setClickable(false);
        } else {
            viewHolder.pinyinLetterCategory.setVisibility(View.GONE);
        }

        viewHolder.communityName.setText(this.list.get(position).getName());

        // Only the name text takes taps; the handler is set on each bind so a recycled row selects
        // its current community.
        viewHolder.communityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityBean communityBean = list.get(position);
                selectCommunity(communityBean);
            }
        });
        return view;
    }

    static final class ViewHolder {
        TextView communityName;
        TextView pinyinLetterCategory;
    }

    /**
     * Returns the first sort character as its char code, so 'B' gives 66.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * Linear scan for the first row whose upper-cased first sort character equals the given code;
     * returns -1 when no row matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * No section objects are supplied.
     */
    public Object[] getSections() {
        return null;
    }

    /**
     * The host context must be a PinyinSwitchCommunityActivity, whose refresh broadcast is sent
     * before either branch runs; both branches store the same JSON before the activity finishes.
     */
    public void selectCommunity(CommunityBean bean) {
        ((PinyinSwitchCommunityActivity) mContext).sendRefreshBroadCastReceiver();
        if (jumpType == 0) {
            // Stored in preferences before MainActivity starts; the bean also travels as a
            // serializable extra.
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", IPresenter.gson.toJson(bean));
            Intent mainActivity = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("communityBean", bean);
            mainActivity.putExtras(bundle);
            mContext.startActivity(mainActivity);
            ((PinyinSwitchCommunityActivity) mContext).finish();
        } else if (jumpType == 1 || jumpType == 2) {
            //将选择的小区信息传回
            PinyinSwitchCommunityActivity mPinyinSwicthActivity = (PinyinSwitchCommunityActivity) mContext;
            // The result intent carries the community both as JSON text and as a serializable
            // bean.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("sp_currentSelectCommunityString", IPresenter.gson.toJson(bean));
            Log.e("tag","selectCommunity-->>>"+IPresenter.gson.toJson(bean));


            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", IPresenter.gson.toJson(bean));
            Gson gson = new Gson();
            bundle.putSerializable("communityBean", bean);
            intent.putExtras(bundle);
            // Result code -1 is Activity.RESULT_OK.
            mPinyinSwicthActivity.setResult(-1, intent);
            mPinyinSwicthActivity.finish();
        }
    }
}
