package com.cn.zendalio.cyberway11.classes.module.personalcenter.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.MessageBean;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

/**
 * 我的消息的adapter
 */
public class MessageAdapter extends BaseAdapter {
    /*
    消息    -   类型
     */
    private Context mContext;
    private List<MessageBean> list;
    /**
     * The list is kept by reference, not copied, so changes to it show after notifyDataSetChanged.
     * It is a raw List; every item must be a MessageBean or getView fails with a
     * ClassCastException.
     */
    public MessageAdapter(Context context, List list){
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
        // The position doubles as the id, so ids shift when rows are added or removed.
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Child views are looked up only for a new row; recycled rows reuse the holder kept in the
        // tag.
        if (view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_message_item, null);
            viewHolder = new ViewHolder();
            viewHolder.businessTypeName = (TextView)view.findViewById(R.id.tittle);
            viewHolder.content = (TextView)view.findViewById(R.id.content);
            viewHolder.unreadCount = (TextView)view.findViewById(R.id.num); //未读消息数

            // This id comes from the jiguang.chat R class, not the app's own R.
            viewHolder.businessTypeIcon = (ImageView)view.findViewById(jiguang.chat.R.id.image);//消息类型的icon

            view.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        MessageBean bean = list.get(i);
        viewHolder.content.setText(Html.fromHtml(bean.getContent()));
        // Both branches set visibility because rows are recycled; leaving one out would carry an
        // old row's state over.
        if (StringUtil.isEmpty(bean.getContent())){

            viewHolder.content.setVisibility(View.GONE);
        }else {
            viewHolder.content.setVisibility(View.VISIBLE);
        }

        // A count of exactly "0" hides the badge; any other text is shown as is.
        if (bean.getUnreadCount().equals("0")){
            viewHolder.unreadCount.setVisibility(View.GONE);
        }else {
            viewHolder.unreadCount.setVisibility(View.VISIBLE);
            viewHolder.unreadCount.setText(bean.getUnreadCount());
        }
        // Falls back to the category name when no business type name is set.
        if (bean.getBusinessTypeName() != null){
            viewHolder.businessTypeName.setText(bean.getBusinessTypeName());
        }else {
            viewHolder.businessTypeName.setText(bean.getCategoryName());
        }


        return view;
    }

    private class ViewHolder{
        private TextView noticeCategoryId,communityId,businessType;//businessType消息类型
        private TextView categoryName;//公告类型名称
        private TextView content;//公告内容
        private TextView sendTime;//时间
        private ImageView businessTypeIcon;
        private TextView businessTypeName; //消息类型名称
        private TextView unreadCount;   //未读消息条数
    }
}
