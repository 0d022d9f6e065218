/*
 * Patrol record search screen. initPresenterComple first reads the current community id, then
 * builds the presenter with it and asks the presenter for the patrol items that fill the item
 * picker through fillItem. The user fills the start and end times through time pickers that write
 * into the TextViews, can choose one item from a wheel picker, and taps search. Search checks the
 * time order when both times are filled, then asks the presenter for page 1 with the community id,
 * both times and the chosen item id. Results and errors come back through the view callbacks.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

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
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CruiseRecodePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_cruise_recode)
public class CruiseRecodeActivity extends BaseActivity implements ICruiseRecodeView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;


    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    private TextView no_data;

    @Click
    @Id(R.id.ll_start_time)
    private LinearLayout ll_start_time;

    @Click
    @Id(R.id.ll_end_time)
    private LinearLayout ll_end_time;

    @Click
    @Id(R.id.ll_item)
    private LinearLayout ll_item;


    @Click
    @Id(R.id.search)
    private Button search;

    @Id(R.id.start_time)
    private TextView start_time;

    @Id(R.id.end_time)
    private TextView end_time;

    @Id(R.id.tv_item)
    private TextView tv_item;

    private ICruiseRecodePresenter iCruiseRecodePresenter;

    /**
     * Stays empty when there is no current community; it is passed by value to the presenter and
     * to every search.
     */
    private String communityId = "";

    private OptionsPickerView pvOptions;
    /**
     * Picker entries built from the presenter's items. They are only appended, and nothing here
     * clears the list.
     */
    private ArrayList<SortBean> optionsItems = new ArrayList<>();

    @Override
    public void initView() {
        id_title.setText("巡查记录");

    }

    @Override
    public void initPresenterComple() {
        // Must run before the presenter is built, because communityId is copied into the
        // presenter's constructor.
        getUserInfo();
        iCruiseRecodePresenter = new CruiseRecodePresenter(this, this, content, communityId);
        iCruiseRecodePresenter.initXrfreshView(xrefresh);
        iCruiseRecodePresenter.getPatrolItemList(communityId);

    }

    private void getUserInfo() {
        UserInfoBean.Community community = getCommunity();
        if (community != null) {
            communityId = community.getId();
        }


    }


    @Override
    public void fillItem(ArrayList<ItemBean> item) {
        // A null or empty item list adds nothing, so the picker stays unavailable and tapping the
        // item row shows a no-data toast.
        if(item!=null&&item.size()>0){
            for (int i=0;i<item.size();i++){
               // Converts each ItemBean into a SortBean that keeps its id and name, the form the
               // options picker displays.
               optionsItems.add(new SortBean(item.get(i).getItemId(),item.get(i).getItemName()));
            }
        }
    }


    /**
     * 显示条件选择器
     */
    private void initOptionPicker() {//条件选择器初始化
        hintKeyboard();
        // Only options1 is used. It indexes optionsItems, whose display text fills tv_item and
        // whose id becomes itemId for later searches.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = optionsItems.get(options1).getPickerViewText();
                tv_item.setText(tx);
                itemId=optionsItems.get(options1).getId();

            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)//设置默认选中项
                .setCyclic(false, false, false)
                .build();
        // The picker is rebuilt and loaded with the current list on every tap, so items added
        // since the last tap appear.
        pvOptions.setPicker(optionsItems);//条件选择器
        pvOptions.show();

    }


    @Override
    public void onRequestStart(boolean isLoadAnim) {
        if (isLoadAnim)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * Stays null until an item is picked, and is then sent as-is in the search request.
     */
    private String itemId;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.id_title_menu:
                finish();
                break;

            case R.id.ll_start_time:
                // The picker writes the chosen time straight into the start_time text, which
                // search later reads back.
                TimeSelectUtils.newInstance().showCustomTimePicker(this, start_time);


                break;
            case R.id.ll_end_time:
                TimeSelectUtils.newInstance().showCustomTimePicker(this, end_time);

                break;
            case R.id.ll_item:
                // Opens the picker only when at least one item was loaded; otherwise it shows a
                // toast.
                if(optionsItems!=null&&optionsItems.size()>0){
                    initOptionPicker();
                }else{
                    showErrorMsg("暂无数据");
                }
                break;
            case R.id.search:
                // The order check runs only when both times are filled. If either is empty, the
                // request is still sent with an empty string for it.
                if (!StringUtil.isEmpty(end_time.getText().toString().trim())
                    && !StringUtil.isEmpty(start_time.getText().toString().trim())) {
                    // Compares both times as milliseconds; a start later than the end shows a
                    // toast and sends no request. Equal times pass, because the comparison is
                    // strict.
                    if (DateUtils.getCurrentDateMillons(start_time.getText().toString().trim()) > DateUtils.getCurrentDateMillons(end_time.getText().toString().trim())) {
                        ToastUtil.show(this, "请选择合法的开始结束时间");
                        return;
                    }
                }
                iCruiseRecodePresenter.getCruiseRecodeList(communityId, start_time.getText().toString().trim(),
                        end_time.getText().toString().trim(), itemId, 1);
                break;
        }
    }

    @Override
    public void isEmptyView(List<CruiseRecodeBean> object) {
        // A null or empty list hides the content and shows the no-data text.
        if (object != null && object.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
