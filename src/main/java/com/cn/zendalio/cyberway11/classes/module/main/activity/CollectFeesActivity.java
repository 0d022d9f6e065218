/*
 * Builds a two-column grid of fee menu entries handed in by the caller and routes each tap to
 * another screen. initView sets the title, creates the inflater and then loads the menu, so the
 * inflater exists before addChildNode runs. loadMenu reads the serialized ChildNode list, and
 * convert lays the item texts out as rows of two, padding with empty strings. addChildNode then
 * inflates one row view per pair and wires each filled cell through setListenerAndIcon, which
 * picks the destination from the node code.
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

/**
 * 收费管理
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_collect_fees_manager)
public class CollectFeesActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.ll_content)
    LinearLayout ll_content;
    LayoutInflater inflater;

    @Override
    public void initView() {
        initData();
        // Must come before loadMenu, because every grid row is inflated through this inflater.
        inflater = LayoutInflater.from(this);
        loadMenu();
    }

    /**
     * 加载菜单
     */
    public void loadMenu() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // An absent key gives null and an empty list is skipped, leaving ll_content untouched.
            ArrayList<Menu.ChildNode> maintenance_entry_charge = (ArrayList<Menu.ChildNode>) bundle.getSerializable("maintenance_home_entry_charge");
            if (maintenance_entry_charge != null && maintenance_entry_charge.size() > 0) {
                addChildNode(ll_content, maintenance_entry_charge);
            }
        }
    }


    //加载子菜单，每行两格
    public void addChildNode(LinearLayout layout, ArrayList<Menu.ChildNode> childNodeList) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        layout.removeAllViews();

        String[][] arrays = convert(2,childNodeList);
        for (int i = 0; i < arrays.length; i++) {
            // One row view per pair of nodes; the loop below sets each of its two cells from the
            // grid.
            final View view = inflater.inflate(R.layout.fragment_devicemanage_dsync_item, null);
            LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
            for (int j = 0; j < arrays[i].length; j++) {
                if (j == 0) {
                    if (!StringUtil.isEmpty(arrays[i][j])) {
                        tv1.setText(arrays[i][j]);
                        ll1.setVisibility(View.VISIBLE);
                        // Row i, column j maps back to list index i*2+j: with five nodes, row 2
                        // column 0 is node 4.
                        final Menu.ChildNode node = childNodeList.get(i * 2 + j);
                        setListenerAndIcon(ll1,tv1,iv1,node);
                    } else {
                        // INVISIBLE rather than GONE keeps the padding slot's space, so the row
                        // layout does not change.
                        ll1.setVisibility(View.INVISIBLE);
                    }
                } else if (j == 1) {
                    if (!StringUtil.isEmpty(arrays[i][j])) {
                        tv2.setText(arrays[i][j]);
                        ll2.setVisibility(View.VISIBLE);
                        final Menu.ChildNode node = childNodeList.get(i * 2 + j);
                        setListenerAndIcon(ll2,tv2,iv2,node);
                    } else {
                        ll2.setVisibility(View.INVISIBLE);
                    }
                }
            }
            layout.addView(view);
        }
    }

    public void setListenerAndIcon(LinearLayout ll, final TextView tv, ImageView iv, final Menu.ChildNode node){
        // Sets the text again from the node itself and loads its icon, falling back to the defualt
        // drawable.
        tv.setText(node.getText());
        PicassoHelper.load(this, node.getIcon(), iv, R.drawable.defualt);
        ll.setTag(node.getCode());
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag","node.getCode()========"+node.getCode());
                // Any code containing "_H5WebView" is checked before the exact codes below and
                // opens the page at AppConfig.baseURL plus the node's href. Codes that match none
                // of the branches do nothing on tap.
                if (node.getCode().contains("_H5WebView")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("url", AppConfig.baseURL+node.getHref());
                    Log.e("tag","AppConfig.baseURL+node.getHref()========"+AppConfig.baseURL+node.getHref());
                    getToActivity(NewWebViewActivity.class, bundle);
                } else if ("maintenance_home_entry_appcharge".equals(node.getCode())) {//收款
                    getToActivity(ChargeActivity.class,null);
                }else if ("maintenance_home_entry_app".equals(node.getCode())) {//查询审核
                    getToActivity(ExamineAndVerifyActivity.class,null);
                }else if ("cwbb".equals(node.getCode())) {
                    getToActivity(CEBBIndexActivity.class,null);
                }
            }
        });
    }


    /**
     * 列表转二维数组
     * @param rows 转换的二维数组每行的列数
     * */
    public String [][] convert(int rows,ArrayList<Menu.ChildNode> staticDevice){
        // Row count is the ceiling of size/rows: five items with rows=2 give 5/2=2, plus one for
        // the remainder, so 3 rows.
        int m = staticDevice.size()/rows;
        if(staticDevice.size()%rows != 0){
            m = m + 1;
        }
        String [][] values = new String [m][rows];
        // index walks the list in row-major order; cells past the end get "" so addChildNode can
        // tell padding from real items.
        int index = -1;
        for (int x = 0;x < m;x++) {
            for (int y = 0; y < rows; y++) {
                index++;
                if (index >= staticDevice.size()) {
                    values[x][y] = "";
                }else{
                    values[x][y] = staticDevice.get(index).getText();
                }
            }
        }

        return values;
    }


    public void initData(){
        id_title.setText("收费");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll1:
                getToActivity(ChargeActivity.class,null);
                break;
            case R.id.ll2:
                getToActivity(ExamineAndVerifyActivity.class,null);
                break;
            // The title menu is the view marked @Click in this class; tapping it closes the
            // screen.
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initPresenterComple() {

    }
}
