/*
 * Shows a two-column grid of menu entries handed over by the launching screen and opens the page
 * each entry points to. loadMenu reads the entry list from the intent extras. addChildNode first
 * asks convert for a row-by-column table of names, then inflates one two-cell row per table row.
 * setListenerAndIcon fills each visible cell with its node's text and icon and attaches a click
 * handler that routes by the node's code. Three codes open DemandApprovalActivity with different
 * "inspectResult" values; every other node opens NewWebViewActivity with its link.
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
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.NewWebViewActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

@Head (R.layout.activity_head)
@Layout (R.layout.activity_make_purchases)
public class MakePurchasesManagerActivity extends BaseActivity
{
    @Click
    @Id (R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    // Set in initView before loadMenu runs, because addChildNode inflates every grid row through
    // it.
    LayoutInflater inflater;

    @Id(R.id.ll_content)
    LinearLayout ll_content;

    @Override
    public void initPresenterComple()
    {

    }

    @Override
    public void initView()
    {
        inflater = LayoutInflater.from(this);
        initData();
        loadMenu();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }


    public void loadMenu() {
        // The entries arrive as a serialized ArrayList under "maintenance_home_entry_equipment".
        // With no extras, no list or an empty list, ll_content is left as it is.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ArrayList<Menu.ChildNode> child_params = (ArrayList<Menu.ChildNode>) extras
                    .getSerializable("maintenance_home_entry_equipment");
            if (child_params != null && child_params.size() > 0) {
                addChildNode(ll_content, child_params);
            }
        }
    }
    public void initData()
    {
        id_title.setText("采购审批");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /** 动态加载子节点 */
    public void addChildNode(LinearLayout ll_content, ArrayList<Menu.ChildNode> childNodes)
    {
        // Old rows are removed first, so a repeated call replaces the grid instead of appending to
        // it.
        ll_content.removeAllViews();

        // The column count 2 here must match the i * 2 + j index below, which maps each cell back
        // to its node; if the two differ, cells bind to the wrong nodes.
        String[][] child_params=convert(2, childNodes);
        for (int i = 0; i < child_params.length; i++) {

            View view=inflater.inflate(R.layout.fragment_devicemanage_dsync_item,null);

            LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);

            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);

            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);

            for (int j = 0; j < child_params[i].length; j++) {
                if (j == 0) {//第一列

                    if (!StringUtil.isEmpty(child_params[i][j])) {
                        tv1.setText(child_params[i][j]);
                        ll1.setVisibility(View.VISIBLE);
                        // Row i, column j maps back to node i * 2 + j, the same order convert used
                        // to fill the table: with 5 nodes, row 1 column 1 is node 3.
                        setListenerAndIcon(ll1, tv1, iv1, childNodes.get(i * 2 + j));
                    } else {
                        // INVISIBLE rather than GONE keeps the cell's space, so a padding cell in
                        // a short last row does not let the other cell stretch or shift.
                        ll1.setVisibility(View.INVISIBLE);
                    }
                } else if (j == 1) {//第二列

                    if (!StringUtil.isEmpty(child_params[i][j])) {
                        tv2.setText(child_params[i][j]);
                        ll2.setVisibility(View.VISIBLE);
                        setListenerAndIcon(ll2, tv2, iv2, childNodes.get(i * 2 + j));
                    } else {
                        ll2.setVisibility(View.INVISIBLE);
                    }
                }
            }
            ll_content.addView(view);
        }
    }

    public void setListenerAndIcon(LinearLayout ll, TextView tv, ImageView iv, final Menu.ChildNode node) {
        tv.setText(node.getText());
        //加载icon图片
        PicassoHelper.load(this,node.getIcon(),iv, R.drawable.defualt);
        ll.setTag(node.getCode());
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes "cgxq", "cgsq" and "syLLSQ" open the same approval screen with
                // "inspectResult" set to "0", "1" and "2" respectively.
                if ("cgxq".equals(node.getCode()))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("inspectResult","0" );
                    getToActivity(DemandApprovalActivity.class, bundle);
                }  else if ("cgsq".equals(node.getCode()))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("inspectResult","1" );
                    getToActivity(DemandApprovalActivity.class, bundle);
                } else if ("syLLSQ".equals(node.getCode()))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("inspectResult","2" );
                    getToActivity(DemandApprovalActivity.class, bundle);
                }  else if (node.getHref().contains("http"))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", node.getText());
                    bundle.putSerializable("url", node.getHref());
                    getToActivity(NewWebViewActivity.class, bundle);
                } else
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", node.getText());
                    bundle.putString("url", node.getHref());
                    // A Bundle holds one value per key, so this put replaces the plain string set
                    // just above. The web view therefore receives the href prefixed with
                    // AppConfig.baseURL.
                    bundle.putSerializable("url", AppConfig.baseURL + node.getHref());
                    getToActivity(NewWebViewActivity.class, bundle);
                }
            }
        });
    }

    /**
     *
     * @param column 列是几列
     * @param childNodes 数组
     * @return 按行列排列的节点名称，空位为空字符串
     */
    public String[][] convert(int column,ArrayList<Menu.ChildNode> childNodes){
        // Row count is the node count divided by the column count, rounded up: 5 nodes in 2
        // columns give 2 rows plus 1 for the remainder, so 3 rows.
        int row = childNodes.size() / column;
        if (childNodes.size() % column != 0) {
            row += 1;
        }
        String[][] child_params = new String[row][column];

        // k is the running index into childNodes, moving across the table in row order. It starts
        // at -1 so the first increment reads node 0.
        int k=-1;

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                k+=1;
                // Cells past the last node get "", which addChildNode hides. With 5 nodes, the
                // cell at row 2, column 1 is "".
                if(k>=childNodes.size()){
                    child_params[i][j] = "";
                }else{
                    child_params[i][j] = childNodes.get(k).getText();
                }
            }
        }
        return child_params;
    }
}
