/*
 * Adapts a list of MessageListBean items to ListView rows: each row shows a title, a creation
 * time, HTML-rendered content and a red dot for unread items. Rows are recycled through a
 * ViewHolder stored in the row's tag, so getView only inflates a layout when no old row is passed
 * in.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageListBean;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

/**
 * 我的消息的adapter
 */
public class MessageDetailAdapter extends BaseAdapter {
    /*
    消息    -   类型
     */
    private Context mContext;
    private List<MessageListBean> list;
    /**
     * Keeps the caller's list by reference, so changes to it show up after notifyDataSetChanged;
     * the list must be non-null, since getCount reads its size.
     */
    public MessageDetailAdapter(Context context, List list){
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.message_detail_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView)view.findViewById(R.id.tittle);
            // The time view id comes from the jiguang.chat resource class, not from the app's R.
            viewHolder.lastTime = (TextView)view.findViewById(jiguang.chat.R.id.time);
            viewHolder.content = (TextView)view.findViewById(R.id.content);
            viewHolder.red_dot = (ImageView)view.findViewById(R.id.red_dot);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MessageListBean bean = list.get(i);
        // Only the exact string "true" hides the dot; any other value shows it, and getReaded must
        // not return null here.
        if (bean.getReaded().equals("true")){
            viewHolder.red_dot.setVisibility(View.GONE);
        }else {
            viewHolder.red_dot.setVisibility(View.VISIBLE);
        }
        viewHolder.title.setText(bean.getTitle());
        viewHolder.lastTime.setText(bean.getCreatedTime());
        // Content is parsed as HTML, so tags become styled text rather than showing up literally.
        viewHolder.content.setText(Html.fromHtml(bean.getContent()));
        return view;
    }

    private class ViewHolder{
        private TextView content;//公告内容
        private TextView title;//标题
        private TextView lastTime;//时间
        private ImageView red_dot;
    }
}
