/*
 * Shows the options of a check detail as rows of text plus checkbox and writes each checkbox
 * change into the matching option object, so the caller's list carries the selection. Rows are
 * recycled through a ViewHolder in the view tag. Each bind casts the context to
 * XJCheckDetailActivity and lets its presenter decide whether the row's checkbox is enabled, so
 * the adapter must be created with that activity.
 */
package com.cn.zendalio.cyberway11.classes.module.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.module.work.activity.XJCheckDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJCheckDetailBean;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

public class XJCheckDetailAdapter extends BaseAdapter {
    /**
     * Inflates rows and, once cast, reaches the activity's presenter.
     */
    private Context mContext;
    /**
     * The caller's list itself; selection flags are set on its elements.
     */
    ArrayList<XJCheckDetailBean.AllOption> allOptions;
    LayoutInflater inflater;

    class ViewHolder {
        private TextView text;// 文字
        private CheckBox check;// 是否选中

    }

    public XJCheckDetailAdapter(Context mContext, ArrayList<XJCheckDetailBean.AllOption> allOptions) {
        this.mContext = mContext;
        this.allOptions = allOptions;
        // Built once from the context.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Returns the size either way, 0 when empty; the list must not be null.
        if (allOptions.size() != 0) {
            return allOptions.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return allOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row shares id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and find the widgets only for a new row; recycled rows get their holder from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.checkbox_item, null);
            holder.text = (TextView) convertView
                    .findViewById(R.id.idGridviewTextview);
            holder.check = (CheckBox) convertView
                    .findViewById(R.id.idGridviewCheck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(allOptions.get(position).getContent());
        // Drop the previous row's listener before setChecked, or restoring this option's state
        // would change the option the recycled row showed before.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(allOptions.get(position).isSelected());
        // Bound to this position, so taps update only this row's option.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    allOptions.get(position).setSelected(true);
                } else {
                    allOptions.get(position).setSelected(false);
                }
            }
        });
        // Cast after the row is filled; it throws ClassCastException if the context is not this
        // activity.
        XJCheckDetailActivity activity = (XJCheckDetailActivity) mContext;
        // Called on every bind, so recycled checkboxes get the presenter's current enabled state.
        activity.ixjCheckDetailPresenter.isEnbale(holder.check);
        return convertView;
    }
}
