/*
 * Shows the menu entries passed in the launching intent as a grid with two entries per row, each
 * with its text and icon, under the title 考勤管理. initView sets the title, creates the inflater and
 * calls loadMenu. loadMenu reads the list and hands it to addChildNode. addChildNode uses convert
 * to lay the texts out in rows, then inflates one row view per row. setListenerAndIcon makes a
 * tapped entry whose code contains "_H5WebView" open NewWebViewActivity; tapping the title menu
 * icon finishes the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.NewWebViewActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_car_manager)
public class AttendanceManagerActivity extends BaseActivity {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.ll_content)
    LinearLayout ll_content;
    LayoutInflater inflater;

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        initData();
        // The inflater must be created before loadMenu runs, because addChildNode inflates every
        // row through this field.
        inflater = LayoutInflater.from(AttendanceManagerActivity.this);
        loadMenu();
    }

    public void loadMenu() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The "car_clgl" extra is cast to a list of child nodes. If the bundle or the list is
            // missing or empty, nothing is added and ll_content stays as the layout defines it.
            ArrayList<Menu.ChildNode> childNodes = (ArrayList<Menu.ChildNode>) bundle.getSerializable("car_clgl");
            if (childNodes != null && childNodes.size() > 0) {
                addChildNode(ll_content, childNodes);
            }
        }
    }

    public void addChildNode(LinearLayout ll_content, ArrayList<Menu.ChildNode> childNodes) {
        // Clearing first means a repeated call replaces the rows instead of appending a second
        // set.
        ll_content.removeAllViews();
        // With span 2, five nodes give three rows: the last row holds the fifth node's text and
        // "".
        String[][] childs = convert(2, childNodes);
        for (int i = 0; i < childs.length; i++) {
            String[] item = childs[i];
            View view = inflater.inflate(R.layout.fragment_devicemanage_dsync_item, null);
            LinearLayout ll_car1 = (LinearLayout) view.findViewById(R.id.ll1);
            LinearLayout ll_car2 = (LinearLayout) view.findViewById(R.id.ll2);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);

            // A cell at row i, column j maps back to node 2*i+j of the original list; for example,
            // row 1, column 1 is node 3.
            for (int j = 0; j < item.length; j++) {
                if (j == 0) {
                    // An empty cell hides the slot with INVISIBLE, so it keeps its width and a
                    // lone last entry stays in the left column. This happens for convert's padding
                    // and also for a node whose own text is empty.
                    if (!StringUtil.isEmpty(childs[i][j])) {
                        tv1.setText(childs[i][j]);
                        ll_car1.setVisibility(View.VISIBLE);
                        setListenerAndIcon(ll_car1, tv1, iv1, childNodes.get(2 * i + j));
                    } else {
                        ll_car1.setVisibility(View.INVISIBLE);
                    }
                } else if (j == 1) {
                    if (!StringUtil.isEmpty(childs[i][j])) {
                        tv2.setText(childs[i][j]);
                        ll_car2.setVisibility(View.VISIBLE);
                        setListenerAndIcon(ll_car2, tv2, iv2, childNodes.get(2 * i + j));
                    } else {
                        ll_car2.setVisibility(View.INVISIBLE);
                    }
                }
            }
            ll_content.addView(view);
        }
    }

    public void setListenerAndIcon(LinearLayout ll_car, TextView tv, ImageView iv, final Menu.ChildNode node) {
        // Sets the same text that addChildNode already placed, taken directly from the node.
        tv.setText(node.getText());
        PicassoHelper.load(AttendanceManagerActivity.this, node.getIcon(), iv, R.drawable.defualt);
        // The node code is stored as the slot's tag; the click listener reads the code from the
        // captured node, not from the tag.
        ll_car.setTag(node.getCode());
        ll_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only nodes whose code contains "_H5WebView" react to a tap; other entries do
                // nothing. The page URL is AppConfig.baseURL with the node's href appended.
                if (node.getCode().contains("_H5WebView")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("url", AppConfig.baseURL + node.getHref());
                    bundle.putSerializable("visbility", "1");
                    Log.e("tag", "AppConfig.baseURL+node.getHref()========" + AppConfig.baseURL + node.getHref());
                    getToActivity(NewWebViewActivity.class, bundle);
                }
            }
        });
    }

    public String[][] convert(int span, ArrayList<Menu.ChildNode> childNodes) {
        // The row count is size divided by span, rounded up: 5 / 2 = 2 with remainder 1, so 3
        // rows.
        int row = (childNodes.size() / span);
        if (childNodes.size() % span != 0) {
            row += 1;
        }
        String[][] childrens = new String[row][span];
        // The counter starts at -1 so the first increment yields index 0; it then walks the list
        // in row-major order.
        int size = -1;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < span; j++) {
                size += 1;
                // Cells past the end of the list get "", which addChildNode treats as an empty
                // slot.
                if (size >= childNodes.size())
                    childrens[i][j] = "";
                else
                    childrens[i][j] = childNodes.get(size).getText();
            }
        }
        return childrens;
    }

    public void initData() {
        id_title.setText("考勤管理");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_title_menu)
            finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
