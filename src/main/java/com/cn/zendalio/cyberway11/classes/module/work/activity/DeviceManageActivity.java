/*
 * Builds a two-column grid of menu entries from a serialized list passed in the launching intent,
 * and opens a screen when an entry is tapped, chosen by the entry's code. initView sets the title
 * and creates the inflater, then loadMenu reads the list from the extras and hands it to
 * addChildNode. addChildNode calls convert to lay the titles out in rows of two, inflates one row
 * view per row, and calls setListenerAndIcon for each filled cell to set its text, icon, tag and
 * click handler. The header menu image finishes the activity through onClick.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.DeviceMaintainActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_manage)
public class DeviceManageActivity extends BaseActivity {

    //菜单列表容器
    @Id(R.id.ll_content)
    LinearLayout ll_content;
    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * Assigned in initView before loadMenu runs; addChildNode inflates every row with it, so it
     * must be set before any menu is built.
     */
    LayoutInflater inflater;

    @Override
    public void initView() {
        id_title.setText("设施设备管理");
        inflater = LayoutInflater.from(this);
        loadMenu();
    }

    //加载应用列表菜单信息
    public void loadMenu() {
        // With no extras at all, nothing is added and the container keeps only what its layout
        // declares.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // A missing key gives null and an empty list adds nothing, so in both cases no rows
            // are built.
            ArrayList<Menu.ChildNode> list = (ArrayList<Menu.ChildNode>) bundle.getSerializable("maintenance_home_entry_equipment");
            if (list != null && list.size() > 0) {
                addChildNode(ll_content, list);
            }
        }
    }

    /**
     * 添加子节点（设备运维首页）
     */
    public void addChildNode(LinearLayout rootContent, final ArrayList<Menu.ChildNode> list) {
        // Clearing first means a repeated call replaces the rows instead of appending a second
        // copy of the grid.
        rootContent.removeAllViews();
        // Two columns per row, for example 5 entries give a 3 by 2 array whose last cell is an
        // empty string.
        String[][] str = convert(2, list);
        for (int i = 0; i < str.length; i++) {
            // One inflated item view holds a full row of two cells, so str.length row views are
            // added in total.
            View view = inflater.inflate(R.layout.fragment_devicemanage_dsync_item, null);
            LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
            for (int j = 0; j < str[i].length; j++) {
                // 解析第一列标题
                if (j == 0) {
                    // Cell (i, j) maps back to list index i * 2 + j, for example row 1, column 1
                    // is entry 3. An empty title marks a padding cell, and INVISIBLE keeps its
                    // space so the other cell keeps its width. An entry whose own text is empty is
                    // hidden the same way.
                    if (!StringUtil.isEmpty(str[i][j])) {
                        tv1.setText(str[i][j]);
                        ll1.setVisibility(View.VISIBLE);
                        // 解析第一列标题对应事件及图标
                        setListenerAndIcon(ll1, tv1, iv1, list.get(i * 2 + j));
                    } else {
                        ll1.setVisibility(View.INVISIBLE);
                    }
                } else if (j == 1) {
                    // Same rule as the first column, and the padding cell at the end of an
                    // odd-length list always lands here.
                    if (!StringUtil.isEmpty(str[i][j])) {
                        tv2.setText(str[i][j]);
                        ll2.setVisibility(View.VISIBLE);
                        // 解析第二列标题对应事件及图标
                        setListenerAndIcon(ll2, tv2, iv2, list.get(i * 2 + j));
                    } else {
                        ll2.setVisibility(View.INVISIBLE);
                    }
                }
            }
            rootContent.addView(view);
        }
    }

    /**
     * 解析标题及事件
     */
    public void setListenerAndIcon(LinearLayout ll, final TextView tv, final ImageView iv, final Menu.ChildNode node) {
        // Sets the same text addChildNode already set from convert, since both come from
        // node.getText().
        tv.setText(node.getText());
        PicassoHelper.load(this, node.getIcon(), iv, R.drawable.defualt);
        // Stores the entry code on the cell view, while the click handler below reads the code
        // from the captured node.
        ll.setTag(node.getCode());
        ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Codes are matched against fixed strings, so a code not listed here leaves the
                // tap with no effect.
                if ("maintenance_home_entry_equipment_file".equals(node.getCode())) {
                    // 设备档案
                    if (StringUtil.isEmpty(getToken())) {
                        // The equipment file entry is the only one that checks the login token
                        // before opening.
                        ToastUtil.show(DeviceManageActivity.this, "请先登录");
                    } else {
                        Bundle bd = new Bundle();
                        bd.putString("titleName", "设备档案");
                        // A relative path handed to H5Activity with login required, since
                        // isNotNeedLogin is false.
                        bd.putString("url", "/equipmentApp/h5/equipmentcategory/list");
                        bd.putBoolean("isNotNeedLogin", false);
                        getToActivity(H5Activity.class, bd);
                    }
                } else if ("maintenance_home_entry_equipment_inspection_task".equals(node.getCode())) {
                    // 巡检任务
                    getToActivity(XjListActivity.class, null);
                } else if ("maintenance_home_entry_equipment_run_task".equals(node.getCode())) {
                    // 运行任务
                    getToActivity(RunTaskActivity.class, null);
                } else if ("maintenance_home_entry_equipment_maintain_task".equals(node.getCode())) {
                    // 维保任务
                    getToActivity(DeviceMaintainActivity.class, null);
                } else if ("maintenance_home_entry_equipment_repair_task".equals(node.getCode())) {
                    // 维修任务
                    getToActivity(MaintainTaskActivity.class, null);
                } else if ("maintenance_home_entry_equipment_check_task".equals(node.getCode())) {
                    // 巡检验收任务
                    getToActivity(XJCheckListActivity.class, null);
                } else if ("maintenance_home_entry_equipment_maintain_check_task".equals(node.getCode())) {
                    //维保验收任务
                    getToActivity(DeviceMaintainCheckActivity.class, null);
                } else if ("maintenance_home_entry_equipment_repair_check_task".equals(node.getCode())) {
                    //维修验收任务
                    getToActivity(DeviceRepairCheckActivity.class, null);
                }
            }
        });

    }

    /**
     * 将list转换成二维数组
     *
     * @param number //列数
     */
    public String[][] convert(int number, ArrayList<Menu.ChildNode> list) {
        //列数
        int rowNumber = number;
        //计算行数
        int mod = list.size() / rowNumber;
        // Integer division rounds down, so a remainder adds one more row, for example 5 / 2 = 2
        // plus 1 gives 3 rows.
        if (list.size() % rowNumber != 0) {
            mod++;
        }
        String[][] result = new String[mod][rowNumber];
        // Starts at -1 because it is incremented before use, so the first cell reads list index 0.
        int index = -1;
        for (int r = 0; r < mod; r++) {
            for (int c = 0; c < rowNumber; c++) {
                index++;
                // 超出列表的位置补空字符串
                if (index >= list.size()) {
                    // Cells past the end get an empty string, which addChildNode treats as a
                    // hidden padding cell.
                    result[r][c] = "";
                } else {
                    result[r][c] = list.get(index).getText();
                }
            }
        }
        return result;
    }

    /**
     * This screen builds its menu directly from the intent and creates no presenter.
     */
    @Override
    public void initPresenterComple() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header menu image acts as a back button here.
            case R.id.id_title_menu:
                this.finish();
                break;
        }
    }
}
