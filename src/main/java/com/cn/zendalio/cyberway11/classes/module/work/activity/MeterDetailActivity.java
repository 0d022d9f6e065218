/*
 * Read-only detail list. initView reads a serialized list of MemberShowDetailBean from the
 * launching intent and binds it to a vertical RecyclerView through a CommonAdapter. Each row shows
 * the accounting date, the current reading and a status label derived from getMeterChange. The
 * back icon finishes the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MemberShowDetailBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_meter_detail)
public class MeterDetailActivity extends BaseActivity {


    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.recyclerView)
    private RecyclerView recyclerView;
    private List<MemberShowDetailBean> beans;


    @Override
    public void initView() {
        // Unchecked cast. The sender must store a serializable list of MemberShowDetailBean under
        // the key read from the intent_commonBean string resource.
        beans= (List<MemberShowDetailBean>) getIntent().getSerializableExtra(getString(jiguang.chat.R.string.intent_commonBean));
        // Shown explicitly because it is the only way out that onLick handles.
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setText("详情");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        CommonAdapter<MemberShowDetailBean> adapter = new CommonAdapter<MemberShowDetailBean>(this, R.layout.item_meter_detail,  beans) {
            @Override
            protected void convert(ViewHolder holder, MemberShowDetailBean bean, int pos) {
                holder.setText(R.id.tv_name,"账期："+bean.getAccountingDate());
                holder.setText(R.id.tv_number,"读数："+bean.getCurrentRealNum());
                // Only 0 maps to the normal label and 1 to the second label. Every other value,
                // for example 2 or -1, falls through to the last label.
                if(bean.getMeterChange()==0){
                    holder.setText(R.id.tv_type,"状态：正常");
                }else if(bean.getMeterChange()==1){
                    holder.setText(R.id.tv_type,"状态：转表");
                }else{
                    holder.setText(R.id.tv_type,"状态：换表");
                }

            }
        };
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initPresenterComple() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
