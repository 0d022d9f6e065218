/*
 * One list_item row per building, showing its buildName; the background follows each Build's
 * isCheck flag at bind time. Because the caller's list is held as given, changing the flags in it
 * and refreshing the adapter moves the highlight.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.ManageBean;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

/**
 * Building tabs (楼栋) of the buildings-in-charge screen: the selected building (check) on white,
 * the others on light grey. The adapter shows the caller's list itself.
 */
public class LdAdapter extends BaseAdapter {
    private Context context;
    private List<ManageBean.Build> builds;

    public LdAdapter(Context context, List<ManageBean.Build> builds) {
        this.context = context;
        this.builds = builds;
    }

    @Override
    public int getCount() {
        // builds must not be null; this method has no null check.
        return builds.size();
    }

    @Override
    public Object getItem(int position) {
        return builds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        ManageBean.Build build = builds.get(position);
        tv.setText(build.getBuildName());
        // Both colours are set because rows are reused: a recycled row would otherwise keep the
        // white of the building it showed before.
        if (build.isCheck()) {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
        }
        return convertView;
    }
}
