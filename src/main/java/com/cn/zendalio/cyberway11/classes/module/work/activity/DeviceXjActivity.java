/*
 * Shows a task screen with three tabs and a header of equipment details. initData reads an "id"
 * extra, wires SelectTagView to the tab titles and loads the fragment for jumpStatePosition. Each
 * tab selection rebuilds an XjFragement in the lv container, passing it the tab's status and that
 * id. fillData writes a DeviceXjDetail into the header views and enables a call button when a
 * principal telephone number is present.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.CallPhoneManage;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.WorkOrderBean;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.DeviceXjDetail;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.XjFragement;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_xj)
public class DeviceXjActivity extends BaseActivity {

    //头部标题
    @Id(R.id.id_title) private TextView id_title;

    //头部左侧图标
    @Click
    @Id(R.id.id_title_menu) private ImageView id_title_menu;

    /**
     * Index of the tab shown and loaded first; initData reads it once, so a new value must be set
     * before initView runs to take effect.
     */
    public int jumpStatePosition = 0;
    private List<Integer> tab_state_list;
    private List<String> tab_string_list;
    @Id(R.id.select_tag_view) private SelectTagView select_tag_view;
    private List<WorkOrderBean> data_list;

    @Id(R.id.lv) private LinearLayout lv;
    @Id(R.id.content) private LinearLayout content;
    /**
     * Stays "" when the intent has no extras; Bundle.getString returns null when the extras lack
     * the "id" key.
     */
    String id = "";
    @Id(R.id.xj_name)
    TextView xj_name;
    @Id(R.id.device_no)
    TextView device_no;
    @Id(R.id.install_position)
    TextView install_position;
    @Id(R.id.personName)
    TextView personName;
    @Id(jiguang.chat.R.id.iv)
    ImageView phone_iv;
    @Id(R.id.xj_iv)
    ImageView xj_iv;

    @Override
    public void initView() {
        id_title.setText("巡检任务");
        initData();
    }

    private void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        // Maps a tab position to the status int given to the fragment; here position and status
        // are equal, so position 2 gives status 2.
        tab_state_list = new ArrayList<Integer>() {
            {
                add(0);
                add(1);
                add(2);
            }
        };

        tab_string_list = new ArrayList<String>() {
            {
                add("任务内容");
                add("工作事项");
                add("巡检记录");
            }
        };

        data_list = new ArrayList<>();

        // setShowTab only marks the tab, so initFragementView below loads that tab's fragment
        // separately.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(jumpStatePosition);

        // Runs after id is read, because addFragement copies id into each fragment's arguments.
        initFragementView();
    }

    @Override
    public void initPresenterComple() {

    }

    /**
     * Turns a tapped tab into a fragment swap, e.g. position 1 gives status 1 and tag
     * "fragment_1".
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            int fragementStatus = tab_state_list.get(position);
            addFragement(fragementStatus);
        }
    };



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * Picks the starting fragment from jumpStatePosition; a value matching no branch adds no
     * fragment.
     */
    public void initFragementView() {
        if (jumpStatePosition == 0) {
            addFragement(tab_state_list.get(0));
        } else if (jumpStatePosition == 1) {
            addFragement(tab_state_list.get(1));
        } else if (jumpStatePosition == 2) {
            addFragement(tab_state_list.get(2));
        }else if (jumpStatePosition == 3) {
            addFragement(tab_state_list.get(3));
        }
    }
    /**
     * Clears lv and replaces its fragment with a new XjFragement carrying status and id.
     * commitAllowingStateLoss lets the commit run even after the activity state is saved, at the
     * cost of that change possibly being lost on restore.
     */
    public void  addFragement(int status){
        lv.removeAllViews();
        XjFragement fragement = new XjFragement();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("id", id);
        fragement.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.lv, fragement, "fragment_" + status)
                .commitAllowingStateLoss();
    }

    /**
     * Shows the phone icon only when getPrincipalTel is non-empty.
     */
    public void fillData(final DeviceXjDetail deviceXjDetail){


        xj_name.setText(deviceXjDetail.getEquipmentName());
        device_no.setText(deviceXjDetail.getEquipmentCode());
        install_position.setText(deviceXjDetail.getInstallPositionName());
        personName.setText(deviceXjDetail.getPrincipalfullName());
        if(!StringUtil.isEmpty(deviceXjDetail.getPrincipalTel())){
            phone_iv.setVisibility(View.VISIBLE);
        }else{
            phone_iv.setVisibility(View.GONE);
        }
        phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number at click time and checks it again before requesting the call.
                String phone = deviceXjDetail.getPrincipalTel();
                if(!StringUtil.isEmpty(phone)) {
                    CallPhoneManage.getInstance().requestSinglePression(DeviceXjActivity.this, phone);
                }

            }
        });

    }


}
