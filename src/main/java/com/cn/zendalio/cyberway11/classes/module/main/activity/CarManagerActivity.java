/*
 * Shows the vehicle management submenu as a two-column grid built from the "car_clgl" list of
 * Menu.ChildNode passed in the intent extras. initView sets the title, creates the inflater and
 * then calls loadMenu, which hands the list to addChildNode; convert lays the item texts out in
 * rows of two, and setListenerAndIcon fills each cell with its icon and a click handler chosen by
 * the node's code.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CarQueryFromTelActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.MakeAnAppointmentRecodeActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_car_manager)
public class CarManagerActivity extends BaseActivity {
    LayoutInflater inflater;
    @Id(R.id.ll_content)
    LinearLayout ll_content;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    @Override
    public void initView() {
        // The inflater must be assigned before loadMenu, because addChildNode inflates each row
        // with it.
        initData();
        inflater = LayoutInflater.from(this);
        loadMenu();
    }

    public void loadMenu() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            // A missing key or an empty list leaves ll_content untouched.
            ArrayList<Menu.ChildNode> childNode = (ArrayList<Menu.ChildNode>) bundle.getSerializable("car_clgl");
            if(childNode!=null&&childNode.size()>0){
                addChildNode(ll_content, childNode);
            }
        }

    }

    public void addChildNode(LinearLayout ll, final ArrayList<Menu.ChildNode> list) {
        // Removes earlier rows so that repeated calls do not stack duplicate grids.
        ll.removeAllViews();
        String[][] strings = convert(2, list);
        for (int i = 0; i < strings.length; i++) {
            View view = inflater.inflate(R.layout.fragment_devicemanage_dsync_item, null);
            LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
            for (int j = 0; j < strings[i].length; j++) {
                if (j == 0) {
                    if (!StringUtil.isEmpty(strings[i][j])) {
                        tv1.setText(strings[i][j]);
                        ll1.setVisibility(View.VISIBLE);
                        // Cell (i, j) maps back to list index i * 2 + j, which matches the two
                        // columns passed to convert.
                        setListenerAndIcon(ll1, tv1, iv1, list.get(i * 2 + j));
                    } else {
                        // Empty cells become INVISIBLE rather than GONE, so a lone last item keeps
                        // its half width.
                        ll1.setVisibility(View.INVISIBLE);
                    }
                } else if (j == 1) {
                    if (!StringUtil.isEmpty(strings[i][j])) {
                        tv2.setText(strings[i][j]);
                        ll2.setVisibility(View.VISIBLE);
                        setListenerAndIcon(ll2, tv2, iv2, list.get(i * 2 + j));
                    } else {
                        ll2.setVisibility(View.INVISIBLE);
                    }
                }
            }
            ll.addView(view);
        }
    }


    public void setListenerAndIcon(LinearLayout ll, TextView textView, ImageView imageView, final Menu.ChildNode
            node) {
        textView.setText(node.getText());
        PicassoHelper.load(this, node.getIcon(), imageView, R.drawable.defualt);
        ll.setTag(node.getCode());
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the codes "car_yysh" and "car_clcx" open a screen; any other code does
                // nothing on click.
                if ("car_yysh".equals(node.getCode())) {
                    getToActivity(MakeAnAppointmentRecodeActivity.class,null);
                }else if("car_clcx".equals(node.getCode())){
                    getToActivity(CarQueryFromTelActivity.class,null);
                }
            }
        });
    }


    /**
     * Splits the item texts into rows of column cells, filling cells past the end with "".
     * Example: 5 items and column 2 give 5 / 2 = 2 rows plus 1 for the remainder, so 3 rows, and
     * the last is {text5, ""}.
     */
    public String[][] convert(int column, ArrayList<Menu.ChildNode> list) {
        int out = 0;
        out = list.size() / column;
        if (list.size() % column != 0) out++;
        String[][] a = new String[out][column];
        // Starts at -1 because it is incremented before each read, so the first cell reads index
        // 0.
        int flag = -1;
        for (int i = 0; i < out; i++) {
            for (int j = 0; j < column; j++) {
                flag++;
                if (flag >= list.size()) a[i][j] = "";
                else a[i][j] = list.get(flag).getText();
            }
        }
        return a;
    }

    @Override
    public void initPresenterComple() {

    }

    public void initData(){
        id_title.setText("车辆管理");
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
