package com.cn.zendalio.cyberway11.classes.module.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.module.work.bean.OppointTimeBean;
import com.gzcf.YunZhuEmployee.R;

/**
 * The times of one coach plan slot in the slot row's grid. OppointTimeBean holds only the slot's
 * own time (keyName), so the grid shows that one time.
 */
public class OppointTimeAdapter extends BaseAdapter {
    private Context context;
    private OppointTimeBean bean;

    public OppointTimeAdapter(Context context, OppointTimeBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return bean;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bottom_dialog, parent, false);
        }
        TextView time = (TextView) convertView.findViewById(R.id.tv_item_dialog_name);
        time.setText(bean.getKeyName());
        return convertView;
    }
}
