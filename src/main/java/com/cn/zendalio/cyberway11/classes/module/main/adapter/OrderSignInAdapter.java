package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cn.zendalio.cyberway11.classes.module.main.bean.OrderSignInBean;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

/**
 * Rows of the "choose a work order to sign in" list. OrderSignInBean carries no data, so a row is
 * the work order row with nothing filled in.
 */
public class OrderSignInAdapter extends BaseAdapter {
    private Context context;
    private List<OrderSignInBean> list;

    public OrderSignInAdapter(Context context, List<OrderSignInBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.repair_item, parent, false);
        }
        return convertView;
    }
}
