/*
 * Builds a two-column grid of menu entries from a list of Menu.ChildNode passed in the intent
 * under "maintenance_home_entry_club". initView creates the inflater and calls loadMenu, which
 * hands the list to addChildNode. addChildNode uses convert to lay the entry texts out in rows of
 * two, inflates one row view per row and fills each cell through setListenerAndIcon. Tapping a
 * cell opens one of four activities chosen by the node's code.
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
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IHchView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.lang.reflect.Array;
import java.util.ArrayList;

/*
  innerClub
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_hch)
public class HchActivity extends BaseActivity implements IHchView {

    //头部标题
    @Id(R.id.id_title) private TextView id_title;

    //头部左侧图标
    @Click
    @Id(R.id.id_title_menu) private ImageView id_title_menu;

    /**
     * Set in initView before loadMenu, since addChildNode inflates rows with it.
     */
    LayoutInflater inflater;
    @Id(R.id.ll_content)
    LinearLayout ll_content;

    @Override
    public void initView() {
        id_title.setText("会所");
        inflater = LayoutInflater.from(this);
        loadMenu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    public void loadMenu(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key or an empty list leaves ll_content untouched.
            ArrayList<Menu.ChildNode> childNode = (ArrayList<Menu.ChildNode>)bundle.getSerializable("maintenance_home_entry_club");
            if(childNode!=null&&childNode.size()>0){
                addChildNode(ll_content,childNode);
            }
        }
    }

    /**
     * Row i, cell j maps back to children.get(i*2+j), which holds only because convert is called
     * with 2 columns. Cells with empty text become INVISIBLE, not GONE, so they keep their space.
     * With 3 children, row 1 shows child 2 in the first cell and an invisible second cell. An
     * entry whose own text is empty is also left invisible and gets no click handler.
     */
    public void addChildNode(LinearLayout ll, final ArrayList<Menu.ChildNode> children) {
        ll.removeAllViews();
        String[][] ids = convert(2, children);
        for(int i=0;i<ids.length;i++){
            View view = inflater.inflate(R.layout.fragment_devicemanage_dsync_item, null);
            LinearLayout ll1 = view.findViewById(R.id.ll1);
            LinearLayout ll2 = view.findViewById(R.id.ll2);
            TextView tv_1 = view.findViewById(R.id.tv1);
            ImageView iv_1 = view.findViewById(R.id.iv1);
            TextView tv_2 = view.findViewById(R.id.tv2);
            ImageView iv_2 = view.findViewById(R.id.iv2);
            for(int j=0;j<ids[i].length;j++){
                if(j==0){
                    if(!StringUtil.isEmpty(ids[i][j])){
                        tv_1.setText(ids[i][j]);
                        ll1.setVisibility(View.VISIBLE);
                        setListenerAndIcon(ll1,tv_1,iv_1,children.get(i*2+j));
                    }else{
                        ll1.setVisibility(View.INVISIBLE);
                    }
                }else if(j==1){
                    if(!StringUtil.isEmpty(ids[i][j])){
                        tv_2.setText(ids[i][j]);
                        ll2.setVisibility(View.VISIBLE);
                        setListenerAndIcon(ll2,tv_2,iv_2,children.get(i*2+j));
                    }else{
                        ll2.setVisibility(View.INVISIBLE);
                    }
                }
            }
            ll.addView(view);
        }


    }

    /**
     * Sets the text and icon, with R.drawable.defualt passed to PicassoHelper. It stores the code
     * as the cell's tag and routes clicks by comparing constant strings with the code. A null or
     * unmatched code does nothing.
     */
    public void setListenerAndIcon(LinearLayout ll, TextView textView, ImageView imageView, final Menu.ChildNode node){
        textView.setText(node.getText());
        PicassoHelper.load(this,node.getIcon(),imageView,R.drawable.defualt);
        ll.setTag(node.getCode());
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("maintenance_home_entry_club_bespeak_check".equals(node.getCode())){
                    getToActivity(OppointRecodeActivity.class,null);
                }else if("maintenance_home_entry_club_bespeak_time_set".equals(node.getCode())){
                    getToActivity(OppointTimeActivity.class,null);
                }else if("maintenance_home_entry_club_health_file".equals(node.getCode())){
                    getToActivity(HealthRecordActivity.class,null);
                }else if("maintenance_home_entry_club_apply_check".equals(node.getCode())){
                    getToActivity(ClubExamineActivity.class,null);
                }
            }
        });
    }


    /**
     * Row count is size divided by columnName, rounded up; 5 children in 2 columns give 5/2 + 1 =
     * 3 rows. Slots past the end are filled with "". columnName must be non-zero, since dividing
     * by zero throws an ArithmeticException.
     */
    public String[][] convert(int columnName,ArrayList<Menu.ChildNode> children) {
        String[][] array =new String[children.size() / columnName + (children.size() %columnName != 0 ?1 :0)][columnName];
        // Starts at -1 because it is incremented before each use, so the first slot reads child 0.
        int index = -1;
        for (int i =0; i < array.length; i++) {
            for (int j =0; j < columnName; j++) {
                index++;
                if (index >= children.size()) {
                    array[i][j] ="";
                } else {
                    array[i][j] = children.get(index).getText();
                }
            }
        }
        return array;
    }

    @Override
    public void initPresenterComple() {

    }

}
