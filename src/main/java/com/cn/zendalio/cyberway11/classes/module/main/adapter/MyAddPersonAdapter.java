package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.AddPersonActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

/**
 * The chosen helpers in the add-person popup: name, the worker id (hidden, read back by
 * AddPersonActivity.checkWorkPrefronce) and the share of the work hours in percent, which the
 * user types in. The minus button takes a helper off the choice stored under
 * "spSelectWorkerData". The context must be an AddPersonActivity.
 */
public class MyAddPersonAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AddPersonBean.Worker> list;

    public MyAddPersonAdapter(Context context, ArrayList<AddPersonBean.Worker> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_addperson_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item);
            holder.workerId = (TextView) convertView.findViewById(R.id.process_tv);
            holder.share = (EditText) convertView.findViewById(R.id.item_pro_process_tv);
            holder.minus = (ImageView) convertView.findViewById(R.id.minus_iv);
            // The typed share is kept on the worker shown in the row, so it survives a re-bind.
            holder.share.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.worker != null) {
                        holder.worker.setProgress(s.toString().trim());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddPersonBean.Worker worker = list.get(position);
        holder.worker = worker;
        holder.name.setText(worker.getName());
        holder.workerId.setText(worker.getId());
        // An empty share is shown, and so kept on the worker, as "0".
        holder.share.setText(StringUtil.isEmpty(worker.getProgress()) ? "0" : worker.getProgress());
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(position);
            }
        });
        return convertView;
    }

    /**
     * Takes the helper off the stored choice; the popup closes when no helper is left, otherwise
     * the count shown is updated.
     */
    private void remove(int position) {
        list.remove(position);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", IPresenter.gson.toJson(list));
        notifyDataSetChanged();
        AddPersonActivity activity = (AddPersonActivity) context;
        if (list.size() == 0) {
            activity.removePopwindow();
        } else {
            activity.updatePersonNum(list.size());
        }
    }

    private static class ViewHolder {
        TextView name;
        TextView workerId;
        EditText share;
        ImageView minus;
        AddPersonBean.Worker worker;
    }
}
