/*
 * A TextView that works as a drop-down: setResource loads the cities, shows the first one and
 * builds the grid adapter, and a tap on the box builds a new PopupWindow whose GridView uses that
 * adapter. A pick updates the adapter's highlighted position and the box text, closes the popup
 * and then calls the listener with the position. The cities list, the adapter and the popup are
 * shared between these steps, so setResource must run before a tap can open anything.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.utils.DensityUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down box of the community screen's city filter: it shows the chosen city; a tap opens a
 * grid of all cities (HotCityGridAdapter) under it, and picking one shows it, closes the grid and
 * reports its position.
 */
public class MySelectBox extends TextView {

    /**
     * Empty at first, so a tap before setResource opens nothing.
     */
    private List<CityModel> cities = new ArrayList<>();
    /**
     * Null until setResource; showPop checks this as well as the list.
     */
    private HotCityGridAdapter adapter;
    /**
     * Replaced on every tap; the item handler dismisses the popup held in this field, which is the
     * popup shown at that moment.
     */
    private PopupWindow popupWindow;
    private OnPopItemClickListener onPopItemClickListener;

    public interface OnPopItemClickListener {
        void onPopItemClick(int position);
    }

    public MySelectBox(Context context) {
        this(context, null);
    }

    public MySelectBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(getResources().getColor(R.color.text_main));
        setTextSize(15);
        setSingleLine(true);
        // Each tap builds a new grid and popup; no popup is reused.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
    }

    public void setOnPopItemClickListener(OnPopItemClickListener onPopItemClickListener) {
        this.onPopItemClickListener = onPopItemClickListener;
    }

    /**
     * Replaces the cities; the first one (the presenter's "不限") is shown as chosen.
     */
    public void setResource(List<CityModel> models) {
        // Keeps the caller's list itself, so later changes made by the caller show in the grid and
        // in the position passed to the listener.
        cities = models;
        // A new adapter each time, so an earlier pick is forgotten and the highlight goes back to
        // index 0.
        adapter = new HotCityGridAdapter(getContext(), cities);
        adapter.setClickPosition(0);
        // An empty list shows no text, and showPop then refuses to open.
        setText(cities.size() > 0 ? cities.get(0).getName() : "");
    }

    private void showPop() {
        if (adapter == null || cities.isEmpty()) {
            return;
        }
        GridView gridView = new GridView(getContext());
        // Spacing and padding are set from the same 8 dp value, converted to pixels, so the gaps
        // and the grid border match.
        int space = DensityUtil.dip2px(getContext(), 8);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(space);
        gridView.setVerticalSpacing(space);
        gridView.setPadding(space, space, space, space);
        gridView.setBackgroundColor(getResources().getColor(R.color.white));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter must be told its data changed, or the old highlight stays drawn.
                adapter.setClickPosition(position);
                adapter.notifyDataSetChanged();
                setText(cities.get(position).getName());
                // Closed before the listener runs, so work the listener does happens with the grid
                // already gone.
                popupWindow.dismiss();
                if (onPopItemClickListener != null) {
                    onPopItemClickListener.onPopItemClick(position);
                }
            }
        });
        // The popup is anchored to the parent row, not to the box, so the grid gets the row's full
        // width; the parent must be a View or this cast fails.
        View anchorRow = (View) getParent();
        // Focusable set to true lets the popup take key events, so the back key closes it.
        popupWindow = new PopupWindow(gridView, anchorRow.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the grid close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchorRow);
    }
}
