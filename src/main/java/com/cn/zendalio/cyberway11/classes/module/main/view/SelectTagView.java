/*
 * Horizontally scrolling tab strip built in code. initView inflates one item per label into an
 * inner horizontal LinearLayout and keeps the item views in view_list in the same order, each
 * sized to a fraction of the screen width. A tap resets every item, highlights the tapped one and
 * reports its index to the listener, while setShowTab makes the same selection without the
 * callback. setTabNumShow affects widths only if it is called before initView, and setShowTab
 * needs initView to have built the list first.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

public class SelectTagView extends HorizontalScrollView {
	private Context context;

	/**
	 * Number of tabs that fit across the screen; getTabWidth may permanently lower it to the tab
	 * count.
	 */
	private int tab_show_num = 4;//最多显示几个标签，默认为4个

	private List<String> tab_list;
	private List<View> view_list;

	private LinearLayout llt_contnet;

	private OnTabSelectListener listener;

	public SelectTagView(Context context) {
		super(context);
		init(context);
	}

	public SelectTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SelectTagView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		view_list = new ArrayList<>();
		setBackground("#F6F7F9");
		llt_contnet = new LinearLayout(context);
		llt_contnet.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		llt_contnet.setOrientation(LinearLayout.HORIZONTAL);
		addView(llt_contnet);
	}

	public void setBackground(String color) {
		setBackgroundColor(Color.parseColor(color));
	}

	/**
	 * 初始化界面
	 *
	 * @param tab_list 标签
	 */
	public void initView(List<String> tab_list) {
		this.tab_list = tab_list;
		llt_contnet.removeAllViews();
		view_list.clear();
		if (tab_list != null && tab_list.size() > 0) {
			for (int i = 0; i < tab_list.size(); i++) {
				View view = LayoutInflater.from(context).inflate(R.layout.item_tab_select, null);
				view.setLayoutParams(new ViewGroup.LayoutParams(getTabWidth(), LayoutParams.MATCH_PARENT));
				view_list.add(view);
				LinearLayout llt_tab = (LinearLayout) view.findViewById(R.id.llt_tab);
				TextView tvw_content = (TextView) view.findViewById(R.id.tvw_content);
				View view_content = view.findViewById(R.id.view_content);
				// The click listener uses the index stored as this tag to find the matching entry
				// in view_list.
				llt_tab.setTag(i);
				llt_tab.setOnClickListener(llt_tab_onClick);
				tvw_content.setText(tab_list.get(i));
				// Only the first item's indicator starts visible, and its text colour is left as
				// the layout sets it.
				if (i == 0) {
					view_content.setVisibility(VISIBLE);
				}
				llt_contnet.addView(view);
			}
		}
	}

	private OnClickListener llt_tab_onClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			View view = view_list.get(position);
			for (View v1 : view_list) {
				initState(v1);
			}
			initSelectState(view);
			if (listener != null) {
				listener.onTabSelect(position);
			}
		}
	};

	/**
	 * Unselected look: grey text and a hidden indicator. The count badge is not touched, so once
	 * it is shown it stays visible.
	 */
	private void initState(View v) {
		TextView tvw_content = (TextView) v.findViewById(R.id.tvw_content);
		tvw_content.setTextColor(Color.parseColor("#999999"));
		View view_content = v.findViewById(R.id.view_content);
		view_content.setVisibility(View.INVISIBLE);
		return;
	}

	private void initSelectState(View v) {
		TextView tvw_content = (TextView) v.findViewById(R.id.tvw_content);
		tvw_content.setTextColor(Color.parseColor("#008dd2"));
		View view_content = v.findViewById(R.id.view_content);
		view_content.setVisibility(View.VISIBLE);
		return;
	}

	private void initSelectStateDot(View v, int num) {
		LinearLayout ll_num = (LinearLayout) v.findViewById(R.id.ll_num);
		TextView tv_num = (TextView) v.findViewById(R.id.tv_num);
		// Counts above 99 are capped in the badge, so 150 shows "99+" while 7 shows "7".
		if (num > 99) {
			tv_num.setText("99+");
		} else {
			tv_num.setText(num + "");
		}
		ll_num.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置默认选中项
	 *
	 * @param position 索引
	 */
	public void setShowTab(int position) {
		View view = view_list.get(position);
		for (View v1 : view_list) {
			initState(v1);
		}
		initSelectState(view);
	}

	/**
	 * 为某项添加红点
	 *
	 * @param position	索引
	 * @param tabIndex	红点显示位置
	 * @param num		红点数量
	 */
	public void setShowTab(int position, int tabIndex, int num) {
		// The highlighted tab and the badge tab can differ: position gets the highlight and
		// tabIndex gets the badge.
		View view = view_list.get(position);
		View view1 = view_list.get(tabIndex);
		for (View v1 : view_list) {
			initState(v1);
		}
		//添加消息条数小圆点
		initSelectStateDot(view1, num);
		initSelectState(view);
	}

	private int getTabWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// For example, a 1080 px wide screen with 3 tabs and tab_show_num 4 clamps to 3, giving
		// 360 px each. With 6 tabs, each is 270 px and the strip scrolls.
		if (tab_show_num > tab_list.size()) {
			tab_show_num = tab_list.size();
		}
		return width / tab_show_num;
	}

	public void setTabNumShow(int tab_num) {
		this.tab_show_num = tab_num;
	}

	public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
		this.listener = onTabSelectListener;
	}

	public interface OnTabSelectListener {
		void onTabSelect(int position);
	}
}
