/*
 * Shows workers for a selection screen, one row each with name and skill level plus phone, chat
 * and add icons. Phone taps call through CallPhoneManage, which needs the context to be a
 * SelectWorkerActivity. The chat icon is shown only when the worker has a talk id. Add taps pass
 * the worker's id and name to the ConfirmListener, so setConfirmListener must be called before
 * rows can be tapped.
 */
package com.cn.zendalio.cyberway11.classes.module.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectWorkerActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

public class SelectWorkerAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Held as passed in; rows read workers from it by position.
     */
    private ArrayList<AddPersonBean.Worker> list;
    /**
     * Stays null until setConfirmListener is called.
     */
    private ConfirmListener confirmListener;
    /**
     * Kept for toasts and for the cast needed by the phone call.
     */
    private Context context;


    public SelectWorkerAdapter(Context context, ArrayList<AddPersonBean.Worker> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getCount() {
        // Null and empty lists both give zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        MyView myView = null;
        // A new row is inflated and its five widgets cached in a MyView stored in the tag;
        // recycled rows reuse it.
        if (convertView == null) {
            myView = new MyView();
            convertView = mInflater.inflate(R.layout.list_addperson_item, null);
            myView.type_name = (TextView) convertView
                    .findViewById(R.id.typeName);
            myView.type_level = (TextView) convertView
                    .findViewById(R.id.type_level);
            myView.phone_iv = (ImageView) convertView
                    .findViewById(R.id.phone_iv);
            myView.chat_iv = (ImageView) convertView
                    .findViewById(R.id.chat_iv);
            myView.add_iv = (ImageView) convertView
                    .findViewById(R.id.add_iv);
            convertView.setTag(myView);
        } else {
            myView = (MyView) convertView.getTag();
        }
        final AddPersonBean.Worker worker = list.get(position);
        myView.type_name.setText(worker.getName());
        // Plain string concatenation, so a null skill level shows as the text null after the
        // label.
        myView.type_level.setText("技术等级:" + worker.getSkillLevel());
        // Visibility is set in both branches because a recycled row keeps the visibility of the
        // worker it showed before.
        if (!StringUtil.isEmpty(worker.getTalkId())) {
            myView.chat_iv.setVisibility(View.VISIBLE);
        } else {
            myView.chat_iv.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind so each captures this row's worker.
        myView.phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no number a toast is shown; otherwise the number and the context, cast to
                // SelectWorkerActivity, go to CallPhoneManage.requestSinglePression.
                if (!StringUtil.isEmpty(worker.getMobileTel())) {
                    CallPhoneManage.getInstance().requestSinglePression(
                            (SelectWorkerActivity) context, worker.getMobileTel());
                } else {
                    ToastUtil.show(context, "暂无电话");
                }
            }

        });
        // Tapping the chat icon does nothing yet.
        myView.chat_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //待定
            }
        });

        myView.add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throws NullPointerException if no ConfirmListener has been set.
                confirmListener.confirm(worker.getId(), worker.getName());
            }
        });
        return convertView;
    }

    /**
     * Receives the id and name of the worker whose add icon was tapped.
     */
    public interface ConfirmListener {
        void confirm(String userId, String userName);
    }

    /**
     * Replaces any earlier listener; it is read at tap time, so setting it after binding still
     * works.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * A no-argument reset callback.
     */
    public interface ResetListener {
        void reset();
    }

    /**
     * Holds one row's widgets so lookups happen only when the row is inflated.
     */
    private class MyView {
        private TextView type_name;
        private TextView type_level;
        private ImageView phone_iv;
        private ImageView chat_iv;
        private ImageView add_iv;
    }
}
