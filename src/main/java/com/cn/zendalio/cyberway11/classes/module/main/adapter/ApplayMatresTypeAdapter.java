/*
 * List adapter that shows material category names, with the row background following each
 * category's isCheck flag at bind time.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.module.main.bean.MatresCategoryBean;

import java.util.List;

import jiguang.chat.R;

public class ApplayMatresTypeAdapter extends BaseAdapter{
    private Context context;
    private List<MatresCategoryBean.MaterielCategory> mApplayMatresBeen;

    public ApplayMatresTypeAdapter(Context context, List<MatresCategoryBean.MaterielCategory> mApplayMatresBean) {
        this.context = context;
        this.mApplayMatresBeen = mApplayMatresBean;
    }

    @Override
    public int getCount() {
        // Needs a non-null list; the caller's list is used directly rather than a copy.
        return mApplayMatresBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return mApplayMatresBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so a row's colour
        // and text come only from its current category.
        View mView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
        TextView tv = (TextView) mView.findViewById(com.gzcf.YunZhuEmployee.R.id.tv);
        MatresCategoryBean.MaterielCategory applayMatresBean = mApplayMatresBeen.get(position);
        tv.setText(applayMatresBean.getName());

        // Checked categories get a white #ffffff background and the rest #f3f3f3, so exactly the
        // checked ones stand out.
        if( applayMatresBean.isCheck()){
            mView.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            mView.setBackgroundColor(Color.parseColor("#f3f3f3"));
        }
        return mView;
    }
}
