/*
 * Shows a list of strings in a full-width dialog pinned to the bottom of the screen and reports
 * taps as zero-based list indexes. The nested Builder gathers the list, optional title, close
 * icon, cancel flag and listener, then build() hands them all to the constructor. The layout is
 * only inflated in onCreate, which runs when show() or shown() first displays the dialog, so the
 * list, title and flags must be set before that point.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gzcf.YunZhuEmployee.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class BottomDialog extends Dialog {
    private Context context;
    private List<String> strings;
    private String title;
    private ListView listView;
    /**
     * Shows the close icon in the title row; it has no effect when the title is empty, because the
     * icon lives in that row.
     */
    private boolean isDelete = false;
    /**
     * False stops both the back key and outside touches from cancelling; initView applies it last
     * for that reason.
     */
    private boolean isCancelable = true;
    private OnItemClickListener onItemClickListener;

    public BottomDialog(Context context, List<String> strings, String title, boolean isDelete, boolean isCancelable, OnItemClickListener onItemClickListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.strings = strings;
        this.title = title;
        this.isDelete = isDelete;
        this.isCancelable = isCancelable;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_content_normal);
        initView();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.lv_dialog);
        View view = findViewById(R.id.ll_dialog);
        if (!TextUtils.isEmpty(title)) {
            View titleView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_title, null);
            ((TextView) titleView.findViewById(R.id.tv_title)).setText(title);
            ImageView deleteView = (ImageView) titleView.findViewById(R.id.iv_delete);
            if (isDelete) {
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setOnClickListener(v -> cancel());
            }
            listView.addHeaderView(titleView);
        }
        listView.setAdapter(new CommonAdapter<String>(context, R.layout.item_bottom_dialog, strings) {
            @Override
            protected void convert(ViewHolder viewHolder, String s, int i) {
                viewHolder.setText(R.id.tv_item_dialog_name, s);
            }
        });
        // 有标题时第 0 项是标题头，点击位置需要减一
        listView.setOnItemClickListener((adapterView, view1, i, l) -> {
            // The field is read at click time, so a listener set through setOnItemClickListener
            // after the dialog is shown still takes effect.
            if (onItemClickListener != null) {
                if (!TextUtils.isEmpty(title)) {
                    // Example: with a title, tapping the third string gives ListView position 3
                    // and the listener receives 2; a tap on the header row returns without a
                    // callback.
                    if (i == 0) return;
                    onItemClickListener.onItemClick(i - 1);

                } else {
                    onItemClickListener.onItemClick(i);

                }

            }
        });

        // Sets the content root to the screen width in pixels so the bottom sheet spans edge to
        // edge.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);


        getWindow().setGravity(Gravity.BOTTOM);

        // setCancelable must come after setCanceledOnTouchOutside(true), which also turns
        // cancelable on; in this order a false isCancelable blocks both back-key and outside-touch
        // cancelling.
        setCanceledOnTouchOutside(true);
        setCancelable(isCancelable);

        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);


    }

    /**
     * Static factory named like the class; the Builder constructor is private, so this is the only
     * way to get a Builder.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    /**
     * Shows the dialog and returns it, so a builder chain can end with build().shown().
     */
    public BottomDialog shown() {
        show();
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Defaults match the dialog's fields: no title, no close icon, cancelable and no listener; a
     * list that is never set stays null.
     */
    public static class Builder {
        private Context context;
        private List<String> strings;
        private String title;
        private boolean isDelete = false;
        private boolean isCancelable = true;
        private OnItemClickListener onItemClickListener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListData(List<String> data) {
            this.strings = data;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public BottomDialog build() {
            return new BottomDialog(context, strings, title, isDelete, isCancelable, onItemClickListener);
        }
    }

    /**
     * The position is a zero-based index into the string list and never counts the title row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
