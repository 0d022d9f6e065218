/*
 * Working replacement for base-adapter (com.zhy.adapter.abslistview.ViewHolder): one row of a
 * CommonAdapter, with its views looked up once by id.
 */
package com.zhy.adapter.abslistview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolder {

    final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }
}
