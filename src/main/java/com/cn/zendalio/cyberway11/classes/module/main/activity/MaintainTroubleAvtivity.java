/*
 * Builds a checklist of repair items from a JSON record cached in shared preferences and returns
 * the ticked items to the screen that opened it. initRepairItem parses the record into a
 * RepairItem and inflates one row per malfunction. Each row's checkbox adds or removes that item's
 * name and id in two parallel lists. On submit, onClick joins each list into a comma-separated
 * string and finishes with result code 11, carrying the strings under the extras "id" and "name".
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RepairItem;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_maintain_trouble)
public class MaintainTroubleAvtivity extends BaseActivity
{
    @Id(R.id.ll_repair_item)
    private LinearLayout ll_repair_item;
    @Id (R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id (R.id.id_title_menu)
    @Click
    private ImageView ivw_left;
    @Id (R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;

    @Click
    @Id (R.id.bt_submit)
    private Button bt_submit;


    /**
     * Names of the ticked items, in the order they were ticked rather than the order shown; the
     * same checkbox listener keeps this list in step with idlist.
     */
    List<String> namelist=new ArrayList<>();
    List<String> idlist=new ArrayList<>();
    @Override
    public void initView()
    {
        // Pull-to-refresh and pull-to-load are both off, so the XRefreshView only holds the fixed
        // list.
        xrefresh.setPullRefreshEnable(false);
        xrefresh.setPullLoadEnable(false);

        id_head_bg.setBackgroundResource(R.color.main_bg);
        tvw_title.setText("选择维修项目");
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
        initRepairItem();
    }

    public void initRepairItem()
    {
        // The cached value is the JSON text of a RepairItem stored under "sp_maintainId"; Gson
        // uses the TypeToken to turn it back into that object.
        String maintainId = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_maintainId");
        RepairItem repairItem = new Gson().fromJson(maintainId.toString(), new TypeToken<RepairItem>()
        {
        }.getType());

        LayoutInflater inflater=LayoutInflater.from(this);

        // The rows and both selection lists are cleared together, so a rebuild starts with nothing
        // ticked and no ids left over from an earlier pass.
        ll_repair_item.removeAllViews();
        namelist.clear();
        idlist.clear();

        for (int i = 0; i < repairItem.getMalfunctionList().size(); i++) {
            View view = inflater.inflate(R.layout.maintain_trouble_item, null);

            TextView tv_name=(TextView) view.findViewById(R.id.tv_name);
            CheckBox act_select= (CheckBox) view.findViewById(R.id.act_select);

            final RepairItem.MalfunctionList malfunction = repairItem.getMalfunctionList().get(i);
            tv_name.setText(malfunction.getName());

            // Ticking appends the item's name and id. Unticking removes the first equal entry from
            // each list, so an item toggled on, off and on again appears only once.
            act_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        namelist.add(malfunction.getName());
                        idlist.add(malfunction.getId());
                    }else{
                        idlist.remove(malfunction.getId());
                        namelist.remove(malfunction.getName());
                    }
                }
            });

            ll_repair_item.addView(view);
        }
    }

    @Override
    public void initPresenterComple()
    {

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.bt_submit:
                String id=init(idlist);
                String name=init(namelist);
                Intent intent=new Intent();
                intent.putExtra("id",id);
                intent.putExtra("name",name);
                // The caller receives result code 11 in onActivityResult; with nothing ticked,
                // both extras are empty strings.
                setResult(11,intent);
                finish();
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * Joins the entries with commas and no spaces: ["3","7","9"] gives "3,7,9", a single entry
     * gives just that entry, and an empty list gives "".
     */
    private String init(List<String> idlist)
    {
        String arrayList="";
        for (int i = 0; i < idlist.size(); i++) {
            if(i==0){
                arrayList=arrayList+idlist.get(i);
            }else{
                arrayList=arrayList+","+idlist.get(i);
            }
        }
        return arrayList;
    }
}
