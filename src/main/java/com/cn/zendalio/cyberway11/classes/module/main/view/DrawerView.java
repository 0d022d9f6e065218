/*
 * Builds a left-side SlidingMenu for an Activity and forwards clicks on its exit-login button to a
 * registered listener. initSlidingMenu must be called before any click can arrive. The context
 * given to the constructor must be an Activity, because it is cast when the menu is attached.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cn.zendalio.cyberway11.classes.genneral.view.slidingMenu.SlidingMenu;
import com.gzcf.YunZhuEmployee.R;

public class DrawerView implements View.OnClickListener {


    private Context context;
    private SlidingMenu localSlidingMenu;
    private OnDrawerViewOnClickListener listener;


    public DrawerView(Context context) {
        this.context = context;
    }

    public SlidingMenu initSlidingMenu() {
        localSlidingMenu = new SlidingMenu(context);
        localSlidingMenu.setMode(0);// 设置左滑菜单
        localSlidingMenu.setTouchModeAbove(0);// 设置要使菜单滑动，触碰屏幕的范围
        localSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);// 设置阴影的宽度
        localSlidingMenu.setShadowDrawable(R.drawable.shadow);// 设置菜单滑动时的阴影
        localSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);// 设置菜单展开后主界面露出的宽度
        localSlidingMenu.setFadeDegree(0.35f);// 渐入渐出效果的值
        // The cast means a non-Activity context throws a ClassCastException here.
        localSlidingMenu.attachToActivity((Activity) context, 1);
        localSlidingMenu.setMenu(R.layout.slidemenu_left_drawer);// 设置菜单布局
        localSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
            }
        });
        localSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
            }
        });
        // This has to run after setMenu, so that the menu layout holding the button is in place
        // when findViewById looks for it.
        iniView();
        return localSlidingMenu;
    }

    private void iniView() {
        // Only the exit-login button is wired to this click handler; other views in the menu
        // layout get no listener here.
        Button button = (Button) localSlidingMenu.findViewById(R.id.silidemenu_exit_login);
        button.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is registered are dropped.
        if (listener != null) {
            listener.onDrawerClick(v);
        }
    }

    /**
     * Returns this so that registration can be chained after initSlidingMenu.
     */
    public DrawerView setOnDrawerViewOnClickListener(OnDrawerViewOnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDrawerViewOnClickListener {
        public void onDrawerClick(View v);
    }
}
