package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cn.zendalio.cyberway11.classes.module.main.bean.Search;

import java.util.List;

/**
 * A multiple choice list that opens under the given TextView as soon as it is made. Each row is a
 * check box with the entry's keyword; ticking it sets the entry's checked state in the caller's
 * list, which the caller reads back when the window is dismissed. The entry numbered "-1" ("全部")
 * ticks or clears all the others, and is ticked itself when all the others are.
 */
public class MultiSelectPopupWindows extends PopupWindow {

    private static final String ALL = "-1";

    private final List<Search> data;

    /**
     * @param widthDp the width of the window in dp (it opens under the left edge of parent)
     */
    public MultiSelectPopupWindows(Context context, View parent, int widthDp, List<Search> data) {
        super(context);
        this.data = data;
        ListView listView = new ListView(context);
        listView.setAdapter(new SearchAdapter(context));
        setContentView(listView);
        setWidth((int) (widthDp * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
        showAsDropDown(parent);
    }

    private void setChecked(int position, boolean checked) {
        Search clicked = data.get(position);
        if (ALL.equals(clicked.getNo())) {
            for (Search item : data) {
                item.setChecked(checked);
            }
            return;
        }
        clicked.setChecked(checked);
        boolean allChecked = true;
        for (Search item : data) {
            if (!ALL.equals(item.getNo()) && !item.isChecked()) {
                allChecked = false;
            }
        }
        for (Search item : data) {
            if (ALL.equals(item.getNo())) {
                item.setChecked(allChecked);
            }
        }
    }

    private class SearchAdapter extends BaseAdapter {

        private final Context context;

        SearchAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            box.setPadding(padding, padding, padding, padding);
            box.setGravity(Gravity.CENTER_VERTICAL);
            box.setText(data.get(position).getKeyWord());
            box.setChecked(data.get(position).isChecked());
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChecked(position, ((CheckBox) v).isChecked());
                    notifyDataSetChanged();
                }
            });
            return box;
        }
    }
}
