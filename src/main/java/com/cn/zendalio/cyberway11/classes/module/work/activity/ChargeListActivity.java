/*
 * Shows a charge list for a request passed in through the Intent, lets the user filter it by item
 * and by a start and end time, and turns the checked charges into a QR code. ChargeListPresenter
 * loads and pages the list through the XRefreshView and builds its rows inside content. It calls
 * back through IChargeListView to show or hide the progress dialog, toast errors, fill the item
 * picker, swap between the list and the no-data text, and open ChargeQrcodeActivity once the QR
 * URL arrives.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeSelectUtils;
import com.cn.zendalio.cyberway11.classes.module.main.activity.ChargeQrcodeActivity;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ChargeReqBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IChargeListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ChargeListBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.ChargeListPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IChargeListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费列表
 */
@Layout(R.layout.activity_charge_list)
@Head(R.layout.activity_head)
public class ChargeListActivity extends BaseActivity implements IChargeListView {
    /**
     * Passed unchanged to the presenter's constructor and to every filtered search.
     */
    private final String communityId = "";     //园区ID
    private IChargeListPresenter iChargeListPresenter;
    /**
     * Read from the Intent in initPresenterComple. Its type decides whether the QR button shows,
     * and its subType both limits how many charges can be picked and is sent with the QR request.
     */
    ChargeReqBean chargeReqBean;

    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    private OptionsPickerView pvOptions;
    @Id(R.id.tv_item)
    private TextView tv_item;
    @Id(R.id.start_time)
    private TextView start_time;
    @Id(R.id.end_time)
    private TextView end_time;
    //项目
    @Id(R.id.ll_item)
    @Click
    private LinearLayout ll_item;
    @Click
    @Id(R.id.ll_start_time)
    private LinearLayout ll_start_time;
    @Click
    @Id(R.id.ll_end_time)
    private LinearLayout ll_end_time;
    @Click
    @Id(R.id.search)
    private Button search;
    /**
     * Picker entries built by fillItem. The index the user picks in this list gives both the text
     * shown in tv_item and itemId.
     */
    private ArrayList<SortBean> optionsItems = new ArrayList<>();
    /**
     * Stays null until the user picks an item, and is sent as it is with each search, so a search
     * before any pick carries a null item id.
     */
    private String itemId;

    @Id(R.id.btn_qrcode)
    @Click
    private Button btnQrCode;

    @Override
    public void initView() {
        id_title.setText("收费列表");
    }

    @Override
    public void initPresenterComple() {
        // The extra key comes from a string resource, so the starting activity must store the bean
        // under that same key. Without the bean, chargeReqBean is null and reading its type below
        // throws.
        chargeReqBean = (ChargeReqBean) getIntent().getSerializableExtra(getString(jiguang.chat.R.string.intent_commonBean));
        iChargeListPresenter = new ChargeListPresenter(this, this, content, communityId);
        // The first load hands the presenter its request bean, which the refresh started by
        // initXrfreshView sends again, so it must come first. The QR button is hidden only when
        // type is "1".
        //开始加载数据
        iChargeListPresenter.getChargeList(chargeReqBean, 1);
        iChargeListPresenter.initXrfreshView(xrefresh);
        //生成二维码按钮，type 为 "1" 时隐藏
        btnQrCode.setVisibility(chargeReqBean.type.equals("1") ? View.GONE : View.VISIBLE);
    }

    /**
     * 填充事项
     */
    @Override
    public void fillItem(ArrayList<ItemBean> items) {
        // Appends one SortBean per ItemBean to optionsItems without clearing the list first. A
        // null or empty list adds nothing, and the item filter then reports no data.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                SortBean sortBean = new SortBean(items.get(i).getItemId(), items.get(i).getItemName());
                optionsItems.add(sortBean);
            }
        }
    }

    /**
     * 初始化事项选择
     */
    private void initOptionPicker() {
        hintKeyboard();
        //条件选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = optionsItems.get(options1).getPickerViewText();
                tv_item.setText(tx);
                itemId = optionsItems.get(options1).getId();
            }

        }).setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions.setPicker(optionsItems);
        pvOptions.show();
    }

    /**
     * 加载中效果
     *
     * @param isShowBg 是否显示加载框
     */
    @Override
    public void onRequestStart(boolean isShowBg) {
        // Only a request that asks for a background shows the progress dialog, while onRequestEnd
        // cancels the dialog every time.
        if (isShowBg) {
            AlertDialogUtil.showProgressDlg(
                    this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    /**
     * 加载结束效果
     */
    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * 错误消息提示
     *
     * @param ErrString 错误消息
     */
    @Override
    public void showErrorMsg(String ErrString) {
        ToastUtil.show(this, ErrString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:  //返回
                finish();
                break;
            case R.id.ll_item:
                //选择项目
                if (optionsItems == null || optionsItems.size() == 0) {
                    showErrorMsg("暂无数据");
                    return;

                }
                initOptionPicker();
                break;
            case R.id.ll_start_time:
                TimeSelectUtils.newInstance().showCustomTimePicker(this, start_time);
                break;
            case R.id.ll_end_time:
                TimeSelectUtils.newInstance().showCustomTimePicker(this, end_time);
                break;
            case R.id.search:
                String etStime = start_time.getText().toString().trim();
                String etEtime = end_time.getText().toString().trim();
                // The search runs when either time is blank, or when the start is not later than
                // the end. Only two filled-in times with the start after the end are rejected with
                // the toast below. Equal start and end times pass, because their millisecond
                // values are compared with less-than-or-equal.
                if ((StringUtil.isEmpty(etEtime) || StringUtil.isEmpty(etStime)) || DateUtils.getCurrentDateMillons(start_time.getText().toString().trim()) <= DateUtils.getCurrentDateMillons(end_time.getText().toString().trim())) {
                    // Asks for page 1 of the filtered list with both trimmed times and the picked
                    // itemId.
                    iChargeListPresenter.getCruiseRecodeList(communityId, start_time.getText().toString().trim(), end_time.getText().toString().trim(), itemId, 1);
                    return;
                }
                ToastUtil.show(this, "请选择合法的开始结束时间");
                break;
            case R.id.btn_qrcode:
                List<String> ids = iChargeListPresenter.getCheckIds();
                // This check runs before the empty check. For subType "3" two or more picked
                // charges are refused.
                if (ids.size() > 1 && chargeReqBean.subType.equals("3")) {
                    //预交是只能选择一个的
                    showErrorMsg("预交只能选择一个");
                    return;
                }
                if (ids.size() == 0) {
                    showErrorMsg("请选择缴费");
                    return;
                }
                // Joins the ids with commas and then drops the last comma: ids "a" and "b" give
                // "a,b," and then "a,b". The empty check above keeps the substring call from
                // running on an empty string.
                String chargeIds = "";
                for (String id : ids) {
                    chargeIds += id + ",";
                }
                chargeIds = chargeIds.substring(0, chargeIds.length() - 1);
                iChargeListPresenter.getQrcodeData(chargeReqBean.subType, chargeIds);
                break;
        }
    }

    /**
     * 数据是否为空
     */
    @Override
    public void isEmptyView(List<ChargeListBean> dataList) {
        // Shows the list when the presenter reports at least one row and otherwise shows the
        // no-data text. A null list counts as empty.
        if (dataList != null && dataList.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getQrCodeSuccess(String qrCodeUrl) {
        // Hands the QR code URL to ChargeQrcodeActivity in the "url" extra.
        Intent intent = new Intent(ChargeListActivity.this, ChargeQrcodeActivity.class);
        intent.putExtra("url", qrCodeUrl);
        startActivity(intent);
    }
}
