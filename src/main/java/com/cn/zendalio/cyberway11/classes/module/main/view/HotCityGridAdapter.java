/*
 * Turns a list of CityModel items into grid cells, reusing a holder stored as the tag of each
 * recycled cell. The cell at clickPosition is highlighted with a colour and a visible check mark,
 * and the other cells are dimmed. setClickPosition only stores the index and does not redraw any
 * views.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gzcf.YunZhuEmployee.R;

import java.util.List;

/**
 * 热门城市Adapter
 */
public final class HotCityGridAdapter extends BaseAdapter {
    /**
     * The list is held by reference, not copied, and getCount and getView read it directly on each
     * call.
     */
    private List<CityModel> list = null;

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Starting at 0 highlights the first city by default. A value of -1 makes fillValue leave
     * colours and check marks untouched.
     */
    private int clickPosition = 0;

    public HotCityGridAdapter(Context context, List<CityModel> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return list.size();
    }

    @Override
    public final Object getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        // Item ids are simply positions, so an id changes whenever the list order changes.
        return pos;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup arg2) {
        MyHolder holder = null;
        View v = convertView;
        if (convertView == null) {
            holder = new MyHolder();
            // The cell is inflated against the parent for its layout params but not attached,
            // since the grid attaches it itself.
            v = mInflater.inflate(R.layout.city_hot_item_layout, arg2, false);
            holder.textView = (TextView) v.findViewById(R.id.city_hot_text);
            holder.ivSelectChecked = (ImageView) v.findViewById(R.id.ivSelectChecked);
            v.setTag(holder);
        } else {
            holder = (MyHolder) v.getTag();
        }
        holder.textView.setText(list.get(position).getName());

        fillValue(position, holder);

        return v;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    private void fillValue(int position, MyHolder holder) {
        holder.textView.setText(list.get(position).getName());
        // When clickPosition is -1, neither branch runs, so a recycled cell keeps the colour and
        // check-mark state of whatever position it last showed.
        if (clickPosition != -1) {
            if (clickPosition == position) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.backtopcolor));
                holder.ivSelectChecked.setVisibility(View.VISIBLE);
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                holder.ivSelectChecked.setVisibility(View.GONE);
            }
        }
    }

    private final class MyHolder {
        TextView textView;
        ImageView ivSelectChecked;
    }

}
