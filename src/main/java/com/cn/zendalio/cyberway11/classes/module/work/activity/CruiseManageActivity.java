/*
 * Builds the cruise menu from the child nodes passed in the intent extras, laying them out two
 * tiles per row, each with its text and icon. Tapping a tile dispatches on the node's code to open
 * the matching screen; the community-switch code starts its screen for a result with request code
 * 100. onActivityResult then shows the chosen community in the header and saves it as JSON under
 * "sp_community". When the screen opens, initPresenterComple shows the community that getCommunity
 * returns.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CruiseAuditActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.google.gson.Gson;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

@Head(R.layout.curise_manage_head)
@Layout(R.layout.activity_curise_manage)
public class CruiseManageActivity extends BaseActivity {


    @Id(R.id.id_title)
    private TextView id_title;
    /**
     * Set in initView before loadMenu, since addChildNode inflates every row with it.
     */
    LayoutInflater inflater;
    @Id(R.id.ll_content)
    LinearLayout ll_content;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;



    /**
     * The community shown in the header; it is replaced when the switch screen returns a result.
     */
    private UserInfoBean.Community community;

    @Id(R.id.id_item)
    private TextView id_item;
    @Override
    public void initView() {
        id_title.setText("巡航管理");
        inflater = LayoutInflater.from(this);
        loadMenu();
    }

    @Override
    public void initPresenterComple() {
        // id_item stays hidden when getCommunity returns null.
        community = getCommunity();
        if(community!=null){
            id_item.setVisibility(View.VISIBLE);
            id_item.setText(community.getName());
        }
    }

    /**
     * The menu is built only when the extras hold a non-empty list; otherwise ll_content is left
     * as the layout defines it.
     */
    public void loadMenu() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<Menu.ChildNode> child_nodes = (ArrayList<Menu.ChildNode>) bundle.getSerializable("maintenance_home_entry_patrol");
            if (child_nodes!=null && child_nodes.size()>0)
                addChildNode(ll_content,child_nodes);
        }
    }

    /**
     * Clears parent, turns the node texts into a two-column grid and inflates one row item per
     * grid row, where slot j of row i shows node i*2+j. A padding slot, an empty string from
     * convert, is made INVISIBLE rather than GONE, so the row keeps its two-column spacing.
     * Example: 5 nodes give 3 rows, and the second slot of the last row is invisible.
     */
    public void addChildNode(LinearLayout parent, ArrayList<Menu.ChildNode> child_nodes){
        parent.removeAllViews();
        String[][] grid  = convert(2,child_nodes);
        for (int i = 0, length = grid.length; i < length; i++) {
            View view = inflater.inflate(R.layout.fragment_devicemanage_dsync_item, null);

            LinearLayout ll1  = (LinearLayout)view.findViewById(R.id.ll1);
            LinearLayout ll2  = (LinearLayout)view.findViewById(R.id.ll2);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            ImageView iv1 = (ImageView)view.findViewById(R.id.iv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            ImageView iv2 = (ImageView)view.findViewById(R.id.iv2);
            for (int j = 0,len = grid[i].length; j < len; j++) {
                if(j == 0){
                    final Menu.ChildNode node;
                    if(!StringUtil.isEmpty(grid[i][j])){
                        tv1.setText(grid[i][j]);
                        ll1.setVisibility(View.VISIBLE);
                        // The factor 2 must match the column count passed to convert; changing one
                        // without the other maps slots to the wrong nodes.
                        node = child_nodes.get(i*2+j);
                        setListenerAndIcon(ll1,tv1,iv1,node);
                    }
                    else{
                        ll1.setVisibility(View.INVISIBLE);
                    }

                }
                else if(j == 1){
                    final Menu.ChildNode node;
                    if(!StringUtil.isEmpty(grid[i][j])){
                        tv2.setText(grid[i][j]);
                        ll2.setVisibility(View.VISIBLE);
                        node = child_nodes.get(i*2+j);
                        setListenerAndIcon(ll2,tv2,iv2,node);
                    }
                    else{
                        ll2.setVisibility(View.INVISIBLE);
                    }
                }
            }
            parent.addView(view);
        }
    }

    /**
     * Fills one tile from the node: its text, its icon loaded through PicassoHelper with
     * R.drawable.defualt passed along, and the node code as the view tag.
     */
    public void setListenerAndIcon(LinearLayout ll,TextView tv,ImageView iv,final Menu.ChildNode node){
        tv.setText(node.getText());
        PicassoHelper.load(this, node.getIcon(), iv, R.drawable.defualt);
        ll.setTag(node.getCode());
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Codes are compared exactly; a tile whose code matches none of these branches
                // does nothing.
                if ("maintenance_home_entry_patrol_start_cruise".equals(node.getCode())) {
                    //开始巡航
                    getToActivity(FaqiCheckActivity.class,null);
                } else if ("maintenance_home_entry_patrol_my_task".equals(node.getCode())) {
                    //我的任务
                    getToActivity(CruiseTaskActivity.class,null);
                } else if ("maintenance_home_entry_patrol_offline_upload".equals(node.getCode())) {
                    //离线上传
                    getToActivity(OfflineUploadActivity.class,null);
                } else if ("maintenance_home_entry_patrol_cruise_record".equals(node.getCode())) {
                    //巡航记录
                    getToActivity(CruiseRecodeActivity.class,null);
                } else if ("maintenance_home_entry_patrol_item_standard".equals(node.getCode())) {
                    //工作标准
                    getToActivity(WorkingStandradActivity.class,null);
                } else if ("maintenance_home_entry_patrol_cruise_question".equals(node.getCode())) {
                    //巡航问题
                    getToActivity(CruiseProblemActivity.class,null);
                } else if ("maintenance_home_entry_patrol_community_switch".equals(node.getCode())) {
                    //切换小区
                    Intent intent = new Intent(CruiseManageActivity.this,SwitchCommunityActivity.class);
                    // Request code 100 must match the check in onActivityResult.
                    startActivityForResult(intent,100);
                } else if ("maintenance_home_entry_patrol_cruise_audit".equals(node.getCode())) {
                    //巡航审核
                    getToActivity(CruiseAuditActivity.class,null);
                }

            }
        });

    }

    /**
     * Lays node texts out row by row into col columns, padding the last row with empty strings.
     * The row count is the ceiling of size/col: 5 nodes with col 2 give 5/2 + 1 = 3 rows. k then
     * runs from 0 to 5, so slot [2][1], where k is 5, is padded. An empty list yields zero rows.
     */
    public  String[][] convert(int col,ArrayList<Menu.ChildNode> child_nodes){
        int nRows = child_nodes.size()/col + ((child_nodes.size()%col==0)?0:1);
        String[][] to_return = new String[nRows][col];
        int k =-1;
        for(int i=0;i<nRows;i++){
            for(int j=0;j<col;j++){
                k++;
                if (k >= child_nodes.size())
                    to_return[i][j]="";
                else
                    to_return[i][j] =child_nodes.get(k).getText();
            }
        }
        return to_return;
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 100, result code 100 and non-null data is handled;
        // anything else leaves the current community.
        if(requestCode == 100 && resultCode==100 && data!=null){
            Bundle bundle = data.getExtras();
            if(bundle!=null){
                community = (UserInfoBean.Community)bundle.getSerializable("bean");
                if(community!=null){
                    id_item.setVisibility(View.VISIBLE);
                    id_item.setText(community.getName());
                }
                // The community from the result is saved as JSON under "sp_community" whenever the
                // result bundle exists.
                SharedPrefrenceUtil.writeToSp(
                        MApplication.sharedPreferences,
                        "sp_community",
                        new Gson().toJson(community));
            }
        }
    }
}
