/*
 * Lets staff choose a community, building and room, plus a charge type and a start and end month,
 * then opens ChargeListActivity with those choices packed into a ChargeReqBean. Clicks on the
 * annotated views are handed to a ChargePresenter built with this activity as its IChargeView. The
 * interface methods here ask for building and room lists by id, receive them through fillLdList
 * and fillRoomNoList, and show each list in a freshly built picker. Choices cascade: a new
 * community clears building and room, and a new building clears room, so a stored id always
 * belongs to the level above it.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IChargeView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ChargeReqBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ItemBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.LdBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.RoomBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ChargePresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IChargePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.ChargeListActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_charge)
public class ChargeActivity extends BaseActivity implements IChargeView {
    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    @Id(R.id.pro_edt)
    @Click
    TextView pro_edt;

    @Id(R.id.ld_edt)
    @Click
    TextView ld_edt;

    @Id(R.id.room_no_edt)
    @Click
    TextView room_no_edt;

    @Id(R.id.rl_room_no)
    private RelativeLayout rl_room_no;

    /**
     * The two tabs act as an exclusive pair: either click toggles both, and submit reads only
     * tab_switch1 to choose the request type.
     */
    @Id(R.id.tab_iv1)
    private CheckedTextView tab_switch1;

    @Id(R.id.tab_iv2)
    private CheckedTextView tab_switch2;

    @Id(R.id.tv_charge_type)
    @Click
    TextView tvChargeType;

    @Id(R.id.tv_charge_time_start)
    @Click
    TextView tvChargeTimeStart;

    @Id(R.id.tv_charge_time_end)
    @Click
    TextView tvChargeTimeEnd;

    @Id(R.id.bt_submit)
    @Click
    private Button bt_submit;


    /**
     * Request code for the community chooser; onActivityResult ignores results under any other
     * code.
     */
    public int requestCommunityCode = 1;
    /**
     * Set only when a community comes back from the chooser; getLd refuses to load buildings while
     * it is empty.
     */
    private String cid = "";  //小区Id
    private String ldIdString = "";//楼号id
    /**
     * Filled from the stored community in initPresenterComple; getLd and result use cid instead.
     */
    String communityId = "";//小区id
    private String roomIdString = ""; //房间号ID
    private String type;
    private String chargeType;//缴费类型 1 应收 2 押金 3预交
    /**
     * Both months are held as yyyy-MM strings and stay null until chosen; submit requires both.
     */
    private String startChargeTime;
    private String endChargeTime;


    /**
     * Built in initPresenterComple, so any click that reaches onClick before then would find it
     * null.
     */
    IChargePresenter iRepairAddressPresenter;//获取小区，楼，房间号
    /**
     * Each list is replaced wholesale by the matching fill callback, and the picker listeners
     * index into whichever list is current.
     */
    private List<LdBean> options2Items = new ArrayList<>();
    private List<RoomBean> options3Items = new ArrayList<>();
    /**
     * The three fixed charge types; each id becomes chargeType and is sent as subType.
     */
    private List<ItemBean> options4Items = new ArrayList<>();
    private List<ItemBean> options5Items = new ArrayList<>();


    /**
     * The pickers are rebuilt and reshown on every fill call rather than reused.
     */
    OptionsPickerView pvOptions2;
    OptionsPickerView pvOptions3;
    OptionsPickerView pvOptions4;

    @Override
    public void initView() {
        id_title.setText("移动收费");
    }

    @Override
    public void initPresenterComple() {
        // The stored community only seeds communityId; cid, which drives building lookup, stays
        // empty until the chooser returns.
        CommunityBean communityInfo = loadCommunityInfo();
        if (communityInfo != null) {
            communityId = communityInfo.getId();
        }
        iRepairAddressPresenter = new ChargePresenter(this);


        // Clearing first keeps the three entries from doubling if this runs again.
        options4Items.clear();
        options4Items.add(new ItemBean("1", "应收"));
        options4Items.add(new ItemBean("2", "押金"));
        options4Items.add(new ItemBean("3", "预交"));

        // Both tabs flip together, so if they start in opposite states, exactly one stays checked
        // after any number of clicks.
        tab_switch1.setOnClickListener(view -> {
            tab_switch1.toggle();
            tab_switch2.toggle();

        });
        tab_switch2.setOnClickListener(view -> {
            tab_switch1.toggle();
            tab_switch2.toggle();

        });

    }


    @Override
    public void fillLdList(List<LdBean> ldBeanList) {
        // Keeps the presenter's list reference itself, so the picker and the selection listener
        // read the same entries.
        options2Items = ldBeanList;
        initOptionPicker2();
    }

    @Override
    public void fillRoomNoList(List<RoomBean> roomBeanList) {
        options3Items = roomBeanList;
        initOptionPicker3();
    }


    @Override
    public void fillChargeTypeList() {
        initOptionPicker4();
    }

    /**
     * type 1 picks the start month and type 2 the end month, passed through unchanged to
     * initOptionPicker5.
     */
    @Override
    public void fillChargeTimeList(int type) {
        initOptionPicker5(type);
    }


    private void initOptionPicker2() {

        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String tx = options2Items.get(options1).getPickerViewText();
                ld_edt.setText(tx);
                // The selected building changes, so the old room no longer belongs to it; both its
                // id and its text are cleared.
                ldIdString = options2Items.get(options1).getId();
                roomIdString = "";
                room_no_edt.setText("");
            }
        }).setTitleText("请选择楼栋号")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        pvOptions2.setPicker(options2Items);
        pvOptions2.show();

    }


    /**
     * Same single-level picker as for buildings; the chosen position indexes options3Items.
     */
    private void initOptionPicker3() {//条件选择器初始化
        pvOptions3 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String tx = options3Items.get(options1).getPickerViewText();

                room_no_edt.setText(tx);
                // submit only checks that roomIdString is non-empty, and this is the only place it
                // gets a room id.
                roomIdString = options3Items.get(options1).getId();
            }
        }).setTitleText("请选择房间号")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        pvOptions3.setPicker(options3Items);
        pvOptions3.show();

    }

    private void initOptionPicker4() {//条件选择器初始化

        pvOptions4 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String tx = options4Items.get(options1).getPickerViewText();
                tvChargeType.setText(tx);
                // Stores the id, not the label, so picking "押金" gives chargeType "2".
                chargeType = options4Items.get(options1).getId();
            }
        }).setTitleText("请选择缴费类型")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        pvOptions4.setPicker(options4Items);
        pvOptions4.show();


    }

    /*
    选择年月，type 1 为开始时间，2 为结束时间
     */
    private void initOptionPicker5(int type) {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            // Each new month is checked against the month already stored at the other end of the
            // range before it is accepted.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                String time = getDataTime(date);
                // Reads the method parameter captured by the listener, not the type field of the
                // activity.
                if (type == 1) {
                    //检查开始时间和结束时间
                    if (checkStartEndTime(time, endChargeTime)) {
                        tvChargeTimeStart.setText(getDataTime(date));
                        startChargeTime = getDataTime(date);
                    } else {
                        // On a rejected choice the picker is opened again for the same end,
                        // leaving the stored value unchanged; checkStartEndTime has already shown
                        // the reason.
                        initOptionPicker5(type);
                    }

                } else if (type == 2) {
                    //检查开始时间和结束时间
                    if (checkStartEndTime(startChargeTime, time)) {
                        tvChargeTimeEnd.setText(getDataTime(date));
                        endChargeTime = getDataTime(date);
                    } else {
                        initOptionPicker5(type);
                    }

                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH)//只显示年月
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(20)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setSubmitColor(Color.GRAY)//确定按钮文字颜色
                .setCancelColor(Color.GRAY)//取消按钮文字颜色
                .build();

        pvTime.show();
    }

    /**
     * Passes whenever either end is still unset, so the first month picked is always accepted, and
     * only a start later than the end fails; equal months pass.
     */
    private boolean checkStartEndTime(String start, String end) {
        if (StringUtil.isEmpty(start)) {
            return true;
        }
        if (StringUtil.isEmpty(end)) {
            return true;
        }
        // Removing the dash turns a yyyy-MM string into a six-digit yyyyMM integer, so numeric
        // order matches month order; this relies on getDataTime's fixed format.
        int startTime = Integer.parseInt(start.replace("-", ""));
        int endTime = Integer.parseInt(end.replace("-", ""));
        if (startTime > endTime) {
            showMessage("结束时间应大于等于开始时间");
            return false;
        }
        return true;
    }

    /*
    格式化为 yyyy-MM
     */
    public String getDataTime(Date date) {
        String dateStr = "";
        // A new formatter is made on each call, using the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        dateStr = format.format(date);
        return dateStr;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void submit() {
        // Fields are checked in order and only the first missing one is reported; a room id
        // implies community and building were chosen first.
        if (StringUtil.isEmpty(roomIdString)) {
            showMessage("请选择房间号");
            return;
        }
        if (StringUtil.isEmpty(chargeType)) {
            showMessage("请选择缴费类型");
            return;
        }
        if (StringUtil.isEmpty(startChargeTime)) {
            showMessage("请选择开始时间");
            return;
        }
        if (StringUtil.isEmpty(endChargeTime)) {
            showMessage("请选择结束时间");
            return;
        }

        ChargeReqBean chargeReqBean = new ChargeReqBean();
        chargeReqBean.start = startChargeTime;
        chargeReqBean.end = endChargeTime;
        chargeReqBean.houseId = roomIdString;
        // A checked first tab sends type "2", otherwise "1".
        chargeReqBean.type = tab_switch1.isChecked() ? "2" : "1";
        chargeReqBean.subType = chargeType;
        Intent intent = new Intent(this, ChargeListActivity.class);
        // The extra key comes from a string resource of another module, so ChargeListActivity must
        // read the bean under that same resource.
        intent.putExtra(getString(jiguang.chat.R.string.intent_commonBean), chargeReqBean);
        startActivity(intent);


    }

    /**
     * Building lookup needs a community chosen in this screen; the stored community id is not used
     * here.
     */
    @Override
    public void getLd() {
        if (StringUtil.isEmpty(cid)) {
            ToastUtil.show(this, "请选择小区");
        } else {
            iRepairAddressPresenter.getLd(cid);
        }
    }

    /**
     * The room list is keyed by building id, so a building must be picked before rooms can load.
     */
    @Override
    public void getRoomNo() {
        if (StringUtil.isEmpty(ldIdString)) {
            ToastUtil.show(this, "请选择楼栋编号");
        } else {
            iRepairAddressPresenter.getRoomNo(ldIdString);
        }
    }

    @Override
    public void switchCommunity() {
        // jumpType 1 is passed to the chooser as is, and the result comes back under
        // requestCommunityCode.
        Intent intent = new Intent(this, PinyinSwitchCommunityActivity.class);
        intent.putExtra("jumpType", 1);
        startActivityForResult(intent, requestCommunityCode);
    }

    /**
     * Only an OK result for the community request is used; it must carry a CommunityBean under
     * "communityBean".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCommunityCode) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                // 小区
                CommunityBean communityBean = (CommunityBean) bundle.getSerializable("communityBean");
                pro_edt.setText(communityBean.getName());
                cid = communityBean.getId();
                // A new community makes the old building and room invalid, so both ids and labels
                // are reset.
                ldIdString = "";
                ld_edt.setText("");
                roomIdString = "";
                room_no_edt.setText("");

            }
        }
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * Returns the visible labels and the community and room ids to the caller, then closes.
     */
    @Override
    public void result() {
        Intent i = new Intent();
        i.putExtra("pro_edt", pro_edt.getText().toString());
        i.putExtra("ld_edt", ld_edt.getText().toString());
        i.putExtra("room_edt", room_no_edt.getText().toString());
        i.putExtra("communityId", cid);
        i.putExtra("roomId", roomIdString);
        // Result code 100 is fixed, not RESULT_OK, so the caller has to check for that value.
        setResult(100, i);
        finish();

    }

    /**
     * All routing by view id is left to the presenter.
     */
    @Override
    public void onClick(View v) {
        iRepairAddressPresenter.onClick(v);
    }

}
