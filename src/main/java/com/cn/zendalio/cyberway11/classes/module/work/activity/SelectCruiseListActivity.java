/*
 * Shows the cruise tasks handed to this screen as a JSON array in the "bean" extra.
 * initPresenterComple parses that JSON with Gson into CruiseTaskListBean objects, then either
 * builds one inflated row per task inside content or shows the no-data text. Tapping a row opens
 * CruiseTaskCodeActivity for that task. The title menu icon closes the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskListBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//巡航列表界面
@Head(R.layout.activity_head)
@Layout(R.layout.activity_select_cruise_list)
public class SelectCruiseListActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    @Override
    public void initView() {
        id_title.setText("巡航任务");
    }


    @Override
    public void initPresenterComple() {

        // With no extras, or a missing or empty "bean" string, neither view's visibility is
        // touched, so whatever the layout declares stays in effect.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String data=bundle.getString("bean");
            if(!StringUtil.isEmpty(data)) {
                // The anonymous TypeToken subclass keeps the generic type
                // ArrayList<CruiseTaskListBean>, so Gson builds real bean objects for each element
                // rather than generic maps.
                Type type = new TypeToken<ArrayList<CruiseTaskListBean>>() {
                }.getType();
                ArrayList<CruiseTaskListBean> list = new Gson().fromJson(data, type);
                // A null parse result and an empty array such as "[]" both land in the no-data
                // branch.
                if (list != null && list.size()>0){
                    initCruiseTaskList(list);
                    content.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                }else {
                    content.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title menu icon is handled here; clicks from any other registered view do
            // nothing.
            case R.id.id_title_menu:
                finish();
                break;
        }
    }


    /**
     * 加载列表
     * @param list
     */
    private void initCruiseTaskList(List<CruiseTaskListBean> list) {
        // Clearing first means a repeated call replaces the rows instead of appending a second
        // copy.
        content.removeAllViews();
        for(int i=0;i<list.size();i++){
            // The row is inflated with no parent, so its root layout_ attributes are not applied;
            // the LinearLayout gives it default params in addView.
            View view = LayoutInflater.from(this).inflate(R.layout.cruise_item,null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView status = view.findViewById(R.id.status);
            TextView tv_finish_time = view.findViewById(R.id.tv_finish_time);

            TextView tv_location = view.findViewById(R.id.tv_location);
            // Declared final so each row's click listener keeps its own task bean.
            final CruiseTaskListBean bean = list.get(i);
            tv_title.setText(bean.getTaskName());
            tv_finish_time.setText(bean.getCompletedTime());
            // The label shown in the status view comes from the task type, mapped by
            // getTaskStatus, not from the bean's status.
            status.setText(getTaskStatus(bean.getTaskType()));
            tv_location.setText(bean.getCommunityName());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getTaskId());
                    // The bean's integer status is forwarded under the key "state".
                    bundle.putInt("state", bean.getStatus());
                    bundle.putString("communityName", bean.getCommunityName());
                    getToActivity(CruiseTaskCodeActivity.class,bundle);
                }
            });

            content.addView(view);
        }

    }

    /**
     * Maps task type 1 to "计划", 2 to "临时" and 3 to "整改"; any other value, for example 0, returns
     * the empty string, so the status view shows nothing.
     */
    private String getTaskStatus(int type){
        String s = "";
        switch (type){
            case 1:
                s = "计划";
                break;
            case 2:
                s = "临时";
                break;
            case 3:
                s = "整改";
                break;
        }
        return s;
    }
}
