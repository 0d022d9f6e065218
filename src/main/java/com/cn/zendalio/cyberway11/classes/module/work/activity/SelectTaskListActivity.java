/*
 * Shows the inspection tasks handed to this screen as a JSON array of XjBean in the "bean" extra.
 * initPresenterComple parses the JSON with Gson and either fills content with one xj_list_item row
 * per task or shows the no-data text. Each row shows name, plan type, completion time, community
 * and a status label, and tapping it opens XjTaskDetailActivity with that task's id. The title
 * menu icon closes the screen.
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
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gzcf.YunZhuEmployee.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_select_task_list)
public class SelectTaskListActivity extends BaseActivity {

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
        id_title.setText("巡检任务");
    }


    @Override
    public void initPresenterComple() {

        // If there are no extras or the "bean" string is empty, neither view's visibility is
        // changed and the layout defaults stay.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String data=bundle.getString("bean");
            if(!StringUtil.isEmpty(data)) {
                // The TypeToken subclass carries the generic element type, so Gson produces XjBean
                // objects rather than generic maps.
                Type type = new TypeToken<ArrayList<XjBean>>() {
                }.getType();
                ArrayList<XjBean> list = new Gson().fromJson(data, type);
                // A null result and an empty JSON array both take the no-data branch.
                if (list != null && list.size()>0){
                    createProListView(list);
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
            // The title menu icon is the only click this screen handles.
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * 加载巡检任务列表
     *
     * @param xjBeans
     */
    private void createProListView(ArrayList<XjBean> xjBeans) {
        // Removing old rows first keeps a repeated call from doubling the list.
        content.removeAllViews();
        for (int i=0;i<xjBeans.size();i++) {
            final View view = LayoutInflater.from(this).inflate(R.layout.xj_list_item, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView statusTv = view.findViewById(R.id.status);
            TextView planType = view.findViewById(R.id.plan_type);
            TextView locationTv = view.findViewById(R.id.tv_location);
            TextView complate_time = view.findViewById(R.id.tv_finish_time);

            // Declared final so the row's click listener captures this row's bean.
            final XjBean xjBean = xjBeans.get(i);
            tv_title.setText(xjBean.getName());
            // The plan type is set straight from the bean, with no code-to-label mapping.
            planType.setText(xjBean.getType());
            complate_time.setText(xjBean.getComplateTime());
            locationTv.setText(xjBean.getCommunityName());
            statusTv.setVisibility(View.GONE);
            // statusLabel 1 sets "正常" on the bg_yiban background and 2 sets "超时" on the status
            // background; any other value leaves the text and background the row layout was
            // inflated with.
            if (xjBean.getStatusLabel()== 1) {
                statusTv.setText("正常");
                statusTv.setBackgroundResource(R.drawable.bg_yiban);
            } else if (xjBean.getStatusLabel() == 2){
                statusTv.setText("超时");
                statusTv.setBackgroundResource(R.drawable.status);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Only the task id is passed on to the detail screen.
                    bundle.putString("id",xjBean.getId());
                    getToActivity(XjTaskDetailActivity.class,bundle);
                }
            });

            content.addView(view);
        }
    }

}
