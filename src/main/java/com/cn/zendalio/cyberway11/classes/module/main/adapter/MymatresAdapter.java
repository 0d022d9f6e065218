/*
 * Shows the material cart and edits it in place. A plus or minus tap changes a bean's count, or
 * drops the bean when minus is tapped at a count of one. saveAndUpdate then writes the whole list
 * back as JSON, redraws the rows and recomputes the totals sent to the activity. The adapter edits
 * the list it was given, not a copy.
 */
package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.IPresenter;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyApplayMatresActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MySelectWlBean;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The material cart in the apply-for-material popup: name, unit price, the count with minus and
 * plus buttons (at most the stock, max) and the amount. A change is stored under "spSelectWlData"
 * and the cart totals of the screen are updated; taking a material down to 0 removes it, and the
 * popup closes when the cart is empty. The context must be a MyApplayMatresActivity.
 */
public class MymatresAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MySelectWlBean> list;
    /**
     * Prices and amounts are shown with two decimals, e.g. 3.5 becomes "3.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public MymatresAdapter(Context context, ArrayList<MySelectWlBean> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.use_material_item, parent, false);
            // The count changes through the buttons only.
            convertView.findViewById(R.id.num).setFocusable(false);
        }
        // There is no view holder, so views are looked up and fully rebound on every call.
        TextView name = (TextView) convertView.findViewById(R.id.item_num);
        TextView price = (TextView) convertView.findViewById(R.id.price);
        TextView del = (TextView) convertView.findViewById(R.id.bt_del);
        TextView add = (TextView) convertView.findViewById(R.id.bt_add);
        EditText num = (EditText) convertView.findViewById(R.id.num);
        TextView itemPrice = (TextView) convertView.findViewById(R.id.item_price);

        final MySelectWlBean bean = list.get(position);
        name.setText(bean.getName());
        if (!StringUtil.isEmpty(bean.getPriceUnit())) {
            // With a unit the price reads as "12.50" followed by the unit; without one it is just
            // "12.50".
            price.setText(df.format(bean.getPrice()) + bean.getPriceUnit());
        } else {
            price.setText(df.format(bean.getPrice()));
        }
        num.setText(String.valueOf(bean.getNum()));
        // The amount is count times unit price through ArithUtil, e.g. 3 at 2.10 shows "6.30元".
        itemPrice.setText(df.format(ArithUtil.mul(bean.getNum(), bean.getPrice())) + "元");

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stops at max. With max 5 and count 5, a tap only shows the toast; with
                // count 4, the count becomes 5.
                if (bean.getNum() + 1 > bean.getMax()) {
                    ToastUtil.show(context, "已超过库存数");
                } else {
                    bean.setNum(bean.getNum() + 1);
                    saveAndUpdate();
                }
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count above one is lowered by one. At one, the material is removed from the
                // cart rather than set to 0. position is captured when the row is bound, so
                // removal relies on notifyDataSetChanged rebinding the rows before the next tap.
                if (bean.getNum() > 1) {
                    bean.setNum(bean.getNum() - 1);
                } else {
                    list.remove(position);
                }
                // Both branches save, so a removal is stored as well as a lowered count.
                saveAndUpdate();
            }
        });
        return convertView;
    }

    private void saveAndUpdate() {
        // The whole list replaces what was stored under the key; an empty cart is stored as an
        // empty JSON array.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", IPresenter.gson.toJson(list));
        notifyDataSetChanged();
        // The totals are rebuilt over every bean, e.g. 2 at 1.50 and 1 at 3.00 give totalNum 3 and
        // totalPrice 6.0.
        double totalPrice = 0.00;
        int totalNum = 0;
        for (MySelectWlBean item : list) {
            totalPrice = ArithUtil.add(totalPrice, ArithUtil.mul(item.getNum(), item.getPrice()));
            totalNum = totalNum + item.getNum();
        }
        MyApplayMatresActivity activity = (MyApplayMatresActivity) context;
        // The first value is the number of distinct materials. The totals go as plain concatenated
        // text, so the price is not formatted to two decimals, e.g. 6.0 is sent as "6.0".
        activity.updateMatresNum(list.size(), totalNum + "", totalPrice + "");
        // On an empty cart the totals (0, "0", "0.0") are still sent before the popup is closed.
        if (list.isEmpty()) {
            activity.removePopwindow();
        }
    }
}
