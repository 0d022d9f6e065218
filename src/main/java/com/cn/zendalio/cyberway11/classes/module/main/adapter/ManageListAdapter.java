/*
 * Binds a list of houses to list rows, reusing the checker row layout; each row shows only the
 * house's name.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.HouseBean;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

/**
 * The houses (rooms) of one building, by name. A building without houses shows an empty list.
 */
public class ManageListAdapter extends BaseAdapter {
    private Context context;
    private List<HouseBean> houses;

    public ManageListAdapter(Context context, List<HouseBean> houses) {
        this.context = context;
        this.houses = houses;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing instead of failing.
        return houses == null ? 0 : houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when houses are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false gives the row the parent's layout params without
            // attaching it; a recycled row is reused as it is.
            convertView = LayoutInflater.from(context).inflate(R.layout.checker_item, parent, false);
        }
        // The name is set on every call, recycled row or not, so a reused row never keeps the
        // previous house's name.
        TextView name = (TextView) convertView.findViewById(R.id.check_name);
        name.setText(houses.get(position).getName());
        return convertView;
    }
}
