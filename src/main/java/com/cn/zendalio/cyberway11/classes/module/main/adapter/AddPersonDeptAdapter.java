/*
 * List adapter that shows each AddPersonBean's trade name as a row, white when the bean is checked
 * and light grey otherwise.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;

import java.util.List;

import jiguang.chat.R;

public class AddPersonDeptAdapter extends BaseAdapter{
    private Context context;
    private List<AddPersonBean> addPersonList;

    public AddPersonDeptAdapter(Context context, List<AddPersonBean> addPersonList) {
        this.context = context;
        this.addPersonList = addPersonList;
    }

    @Override
    public int getCount() {
        // Needs a non-null list; the caller's list is read directly, so its changes show once the
        // adapter is told the data changed.
        return addPersonList.size();
    }

    @Override
    public Object getItem(int position) {
        return addPersonList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so nothing carries over
        // from a recycled row.
        View mView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
        TextView tv = (TextView) mView.findViewById(com.gzcf.YunZhuEmployee.R.id.tv);
        AddPersonBean addPerson = addPersonList.get(position);
        tv.setText(addPerson.getTradeName());

        // The background marks selection: checked rows are #ffffff and all others #f3f3f3.
        if( addPerson.isCheck()){
            mView.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            mView.setBackgroundColor(Color.parseColor("#f3f3f3"));
        }
        return mView;
    }
}
