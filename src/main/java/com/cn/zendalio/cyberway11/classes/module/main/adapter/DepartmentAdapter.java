/*
 * One list_item row per department, showing its name; the row's background follows the bean's
 * isChick flag when the row is bound. Because the caller's list is held as given, changing the
 * flags in it and refreshing the adapter moves the highlight.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.ContactBean;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

/**
 * Department tabs of the contact screen: the selected department (chick) on white, the others on
 * light grey. The adapter shows the caller's list itself.
 */
public class DepartmentAdapter extends BaseAdapter {
    private Context context;
    private List<ContactBean> departmentList;

    public DepartmentAdapter(Context context, List<ContactBean> departmentList) {
        this.context = context;
        this.departmentList = departmentList;
    }

    @Override
    public int getCount() {
        // The list must not be null; this method has no null check.
        return departmentList.size();
    }

    @Override
    public Object getItem(int position) {
        return departmentList.get(position);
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
        ContactBean department = departmentList.get(position);
        tv.setText(department.getName());
        // Both branches set a colour because rows are reused: a recycled row would otherwise keep
        // the white of the department it showed before.
        if (department.isChick()) {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
        }
        return convertView;
    }
}
