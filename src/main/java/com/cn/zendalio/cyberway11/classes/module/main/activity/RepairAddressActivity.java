/*
 * Edits a repair address made of a community, a building and a room. It starts from values passed
 * in the intent and returns the edited values with result code 100. Clicks go to the presenter,
 * which loads building or room lists and hands them back through fillLdList and fillRoomNoList;
 * each of these builds a picker and shows it at once. The ids form a chain: a building list needs
 * cid, a room list needs ldIdString, and choosing a new community or building clears everything
 * below it.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IRepairaddressView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.LdBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RoomBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.RepairAddressPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IRepairAddressPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_address)
public class RepairAddressActivity extends BaseActivity implements IRepairaddressView{
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Click
    @Id(R.id.ld_edt)
    TextView ld_edt;
    @Click
    @Id(R.id.room_no_edt)
    TextView room_no_edt;
    @Id(R.id.rl_room_no)
    private RelativeLayout rl_room_no;
    @Click
    @Id(R.id.pro_edt)
    TextView pro_edt;

    OptionsPickerView pvOptions2;
    OptionsPickerView pvOptions3;

    public int requestCommunityCode = 1;
    /**
     * Community id used to load buildings. It is seeded from the intent and replaced by a
     * community picked on the switch screen.
     */
    private String cid = "";
    /**
     * Starts empty and is not read from the intent, so rooms can be loaded only after a building
     * is chosen on this screen.
     */
    private String ldIdString = "";
    /**
     * Set from loadCommunityInfo in initPresenterComple; building queries use cid instead.
     */
    String communityId = "";
    private String roomIdString = "";

    private List<LdBean> options2Items = new ArrayList<>();//楼栋
    private List<RoomBean> options3Items = new ArrayList<>();//房间号

    IRepairAddressPresenter iRepairAddressPresenter;

    private String type;

    @Override
    public void initView() {
        id_title.setText("报修地址");
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String item_pro_edt = bundle.getString("pro_edt");
            String item_ld_edt = bundle.getString("ld_edt");
            String item_room_edt = bundle.getString("room_edt");

            cid = bundle.getString("communityId");
            roomIdString = bundle.getString("roomId");
            type = bundle.getString("type");

            pro_edt.setText(item_pro_edt);
            ld_edt.setText(item_ld_edt);
            room_no_edt.setText(item_room_edt);
            // Only type "0" makes the room row visible here; for other types the row keeps the
            // visibility set by the layout.
            if ("0".equals(type)) {
                rl_room_no.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initPresenterComple() {
        CommunityBean communityBean = this.loadCommunityInfo();
        if (communityBean != null) {
            communityId = communityBean.getId();
        }
        // Created after initView has read the intent; the presenter calls back into this activity
        // through the view methods below.
        iRepairAddressPresenter = new RepairAddressPresenter(this);
    }

    @Override
    public void fillLdList(List<LdBean> ldList) {
        // Replaces the list that the picker callback indexes, so it is set before the picker is
        // built.
        options2Items = ldList;
        initOptionPicker2();
    }

    @Override
    public void fillRoomNoList(List<RoomBean> roomList) {
        options3Items = roomList;
        initOptionPicker3();
    }

    private void initOptionPicker2() {//楼栋
        // A new picker is built each time a list arrives. options1 is the position in this
        // single-level list; picking the third building reads options2Items.get(2).
        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                //返回的分别是三个级别的选中位置
                String tx = options2Items.get(options1).getPickerViewText();
                ld_edt.setText(tx);
                String newLdId = options2Items.get(options1).getId();
                // Room text and id are cleared only when the building id really changes, so
                // choosing the same building again keeps the room.
                if (!ldIdString.equals(newLdId)) {
                    room_no_edt.setText("");
                    roomIdString = "";
                }
                ldIdString = newLdId;
            }
        }).setTitleText("请选择楼栋号")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0,1,2)
                .setCyclic(false,false,false)
                .build();

        pvOptions2.setPicker(options2Items);
        pvOptions2.show();
    }
    private void initOptionPicker3() {//房间号
        pvOptions3 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                //返回的分别是三个级别的选中位置
                String tx = options3Items.get(options1).getPickerViewText();
                room_no_edt.setText(tx);
                // The room id returned by result comes from here or, if no room was picked, from
                // the intent.
                roomIdString = options3Items.get(options1).getId();
            }
        }).setTitleText("请选择房间号")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0,1,2)
                .setCyclic(false,false,false)
                .build();

        pvOptions3.setPicker(options3Items);
        pvOptions3.show();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void getLd() {
        // No request is made without a community id; an empty cid only shows a prompt.
        if (StringUtil.isEmpty(cid)) {
            ToastUtil.show(this, "请选择小区");
        } else {
            iRepairAddressPresenter.getLd(cid);
        }
    }

    @Override
    public void getRoomNo() {
        // Rooms are requested only after a building id is set on this screen.
        if (StringUtil.isEmpty(ldIdString)) {
            ToastUtil.show(this, "请选择楼栋编号");
        } else {
            iRepairAddressPresenter.getRoomNo(ldIdString);
        }
    }

    @Override
    public void switchCommunity() {
        Intent intent = new Intent(this, PinyinSwitchCommunityActivity.class);
        // The reply arrives in onActivityResult under requestCommunityCode.
        intent.putExtra("jumpType", 1);
        startActivityForResult(intent, requestCommunityCode);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to this request is handled. It must carry a Serializable
        // CommunityBean under the key communityBean.
        if (requestCode == requestCommunityCode && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            CommunityBean communityBean = (CommunityBean) bundle.getSerializable("communityBean");
            pro_edt.setText(communityBean.getName());
            // The community text and id change here. The previously chosen building and room
            // are cleared.
            cid = communityBean.getId();
            ld_edt.setText("");
            ldIdString = "";
            room_no_edt.setText("");
            roomIdString = "";
        }
    }
    @Override
    public void back() {
        finish();
    }

    @Override
    public void result() {
        //定义意图
        Intent intent = new Intent();

        // The extra keys match those read in initView, so a caller can pass a returned address
        // back in to edit it again.
        intent.putExtra("pro_edt",pro_edt.getText().toString());
        intent.putExtra("ld_edt",ld_edt.getText().toString());
        intent.putExtra("room_edt", room_no_edt.getText().toString());
        intent.putExtra("communityId",cid);
        intent.putExtra("roomId",roomIdString);
        //设置结果
        this.setResult(100, intent);
        //结束Activity
        this.finish();
    }
    @Override
    public void onClick(View v) {
        // Every click is passed to the presenter unchanged.
        iRepairAddressPresenter.onClick(v);
    }

}
