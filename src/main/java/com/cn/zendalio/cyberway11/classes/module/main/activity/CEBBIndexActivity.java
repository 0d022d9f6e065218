/*
 * Finance report menu titled 财务报表 with three tiles. layout1 and layout2 both open
 * IncomeSummaryActivity: layout1 passes type "1" with the title 月度收入汇总表, and layout2 passes type
 * "2" with 历史欠费汇总表. layout3 opens ParkingRateActivity without a bundle, and the title menu icon
 * finishes the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

/**
 * 财务报表首页
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_cwbb_index)
public class CEBBIndexActivity extends BaseActivity {
    private static final String LOG_TAG = "AudioRecordTest";
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Click
    @Id(R.id.layout1)
    private LinearLayout layout1;
    @Click
    @Id(R.id.layout2)
    private LinearLayout layout2;
    @Click
    @Id(R.id.layout3)
    private LinearLayout layout3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      }


    @Override
    public void initView() {
        id_title.setText("财务报表");
    }

    @Override
    public void initPresenterComple() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v)
    {   if(v.getId()==R.id.id_title_menu)
            finish();
       else if(v.getId()==R.id.layout1){
        // The receiving screen tells the two summaries apart by the "type" and "title" string
        // extras.
        Bundle bundle=new Bundle();
        bundle.putString("title","月度收入汇总表");
        bundle.putString("type","1");
        getToActivity(IncomeSummaryActivity.class,bundle);
      }else if(v.getId()==R.id.layout2){
        // The "type" value "2" selects the arrears summary; the order of the two puts does not
        // matter.
        Bundle bundle=new Bundle();
        bundle.putString("type","2");
        bundle.putString("title","历史欠费汇总表");
        getToActivity(IncomeSummaryActivity.class,bundle);
      }else if(v.getId()==R.id.layout3){
           //跳转到停车费率
          getToActivity(ParkingRateActivity.class,null);
      }

    }}
