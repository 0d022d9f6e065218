/*
 * Shows a filterable list of meter-reading tasks: the user picks a meter type, a status, an
 * address and a billing month, and query() passes them with the token to MeterListPresenter, which
 * fills the content layout and reports back through the IMeterListView callbacks. On start the
 * presenter is built with the community id, the billing month defaults to the current month, and
 * the address list for the default type is requested. The reply to that first request auto-selects
 * its first address and runs a query. The isClick flag tells getAddressSuccess whether a reply
 * answers a user tap, which opens the address picker, or start-up. Type, status and address live
 * in string fields shared by the radio groups, pickers and query().
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IMeterListView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MemberShowBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ShowAddressBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.MeterListPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 展示抄表列表页面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_meter_list)
public class MeterListActivity extends BaseActivity implements IMeterListView {
	/**
	 * Permissions checked, and requested if missing, before the scan screen opens from the right
	 * header button.
	 */
	static final String[] CAMERA = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
	};

	@Id(R.id.no_data)
	private TextView no_data;
	@Id(R.id.id_title)
	private TextView id_title;
	@Id(R.id.content)
	private LinearLayout content;//放置列表的布局
	@Id(R.id.xrefresh)
	private XRefreshView xrefresh;
	/**
	 * True only while an address request started by a tap is pending; getAddressSuccess reads it
	 * and then resets it to false.
	 */
	private boolean isClick;
	private MeterListPresenter iMeterListPresenter;
	/**
	 * Stays empty when getUserInfo finds no community; it is handed to the presenter once, at
	 * construction.
	 */
	private String communityId = "";

	private String itemId;

	@Click
	@Id(R.id.id_right_bt)
	private ImageView id_right_bt;
	@Click
	@Id(R.id.id_title_menu)
	private ImageView id_title_menu;//返回键


	private OptionsPickerView pvOptions;
	private ArrayList<SortBean> optionsItems = new ArrayList<>();
	private List<ItemBean> optionsTypeItems = new ArrayList<>();

	/**
	 * Codes match the entries of optionsTypeItems and the radioGroup1 mapping: "01", "02", "03".
	 */
	String typeId = "02";//仪表类型 默认电表
	private List<ItemBean> optionsStatusItems = new ArrayList<>();
	/**
	 * An empty string selects every status, while "0" and "1" match the other two entries of
	 * optionsStatusItems and radioGroup2.
	 */
	String statusId ="0";//仪表状态
	private List<ShowAddressBean> optionsAddressItems = new ArrayList<>();
	/**
	 * Null until an address reply or picker choice sets it; query() refuses to run while it is
	 * empty.
	 */
	String addressId;//执法地址
	/**
	 * Held as a "yyyy-MM" string produced by getDataTime.
	 */
	String dataTime;//账期
	@Id(R.id.radioGroup1)
	private RadioGroup radioGroup1;
	@Id(R.id.radioGroup2)
	private RadioGroup radioGroup2;

	@Click
	@Id(R.id.tv_type)
	private TextView tvType;//仪表类型

	@Click
	@Id(R.id.ll_type)
	private LinearLayout llType;

	@Click
	@Id(R.id.tv_status)
	private TextView tv_status;//状态

	@Click
	@Id(R.id.ll_status)
	private LinearLayout ll_status;

	@Click
	@Id(R.id.tv_address)
	private TextView tv_address;//执法地址
	@Click
	@Id(R.id.ll_address)
	private LinearLayout ll_address;
	@Click
	@Id(R.id.tv_time)
	private TextView tv_time;//账期
	@Click
	@Id(R.id.ll_time)
	private LinearLayout ll_time;

	@Click
	@Id(R.id.search)
	private Button search;//查询

	@Override
	public void initView() {
		id_title.setText("抄表任务");

	}

	@Override
	public void initPresenterComple() {
		// Must run before the presenter is built, because communityId is handed to its constructor
		// and later changes would not reach it.
		getUserInfo();
		iMeterListPresenter = new MeterListPresenter(this, this, content,
				communityId);
		iMeterListPresenter.initXrfreshView(xrefresh);

		//仪表类型
		optionsTypeItems.clear();
		optionsTypeItems.add(new ItemBean("01", "水表"));
		optionsTypeItems.add(new ItemBean("02", "电表"));
		optionsTypeItems.add(new ItemBean("03", "燃气表"));

		//状态
		optionsStatusItems.clear();
		// The empty id stands for every status and is sent unchanged in the query.
		optionsStatusItems.add(new ItemBean("", "全部"));
		optionsStatusItems.add(new ItemBean("0", "未抄"));
		optionsStatusItems.add(new ItemBean("1", "已抄"));
		id_right_bt.setVisibility(View.GONE);
		id_right_bt.setBackgroundResource(R.drawable.ico_home_nav_scan);

		// Radio ids map directly onto type codes; an unmatched id leaves typeId as it was.
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				if(i == R.id.rb_sb){
					typeId = "01";
				}
				else if(i == R.id.rb_db){
					typeId = "02";
				}
				else if(i == R.id.rb_rqb){
					typeId = "03";
				}
			}
		});
		radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				if(i == R.id.rb_qb){
					statusId = "";
				}
				else if(i == R.id.rb_wc){
					statusId = "0";
				}
				else if(i == R.id.rb_yc){
					statusId = "1";
				}
			}
		});

		// The current month becomes the default billing period, so the automatic first query has
		// every value it requires.
		String s = dataTime = getDataTime(new Date());
		tv_time.setText(s);//设置初始时间
		// False marks the next address request as start-up, so its reply auto-selects and queries
		// instead of opening the picker.
		isClick = false;
		iMeterListPresenter.getPlaceByMeterType(typeId,getToken());//请求执法地址

	}

	/**
	 * Leaves communityId as the empty string when getCommunity returns null.
	 */
	private void getUserInfo() {
		UserInfoBean.Community community = getCommunity();
		if (community != null) {
			communityId = community.getId();
		}
	}

	@Override
	public void fillItem(ArrayList<ItemBean> options) {
		if (options != null && options.size() > 0) {
			for (int i = 0; i < options.size(); i++) {
				optionsItems.add(new SortBean(options.get(i).getItemId(),
						options.get(i).getItemName()));
			}
		}
	}

	@Override
	public void getAddressSuccess(List<ShowAddressBean> optionsAddressItems) {
		this.optionsAddressItems = optionsAddressItems;
		if(isClick)
			initOptionPickerAddress();
		else{
			String address = optionsAddressItems.get(0).getPickerViewText();//默认选中第一个地址
			tv_address.setText(address);
			addressId = this.optionsAddressItems.get(0).getPlaceId();
			query();
		}
		isClick = false;

	}


	//仪表类型
	OptionsPickerView pvOptionsType;
	/**
	 * Choosing a type clears the address and resets statusId to "", because addresses are fetched
	 * per meter type. Example: switching from "02" to "01" leaves addressId null, so a search
	 * shows the address prompt until a new address is picked.
	 */
	private void initOptionPickerType() {
		hintKeyboard();
		pvOptionsType = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				String tx = optionsTypeItems.get(options1).getPickerViewText();
				tvType.setText(tx);
				typeId = optionsTypeItems.get(options1).getItemId();
				tv_address.setText("");
				addressId = null;
				statusId = "";
			}
		})

				.setTitleText("请选择仪表类型")
				.setDividerType(WheelView.DividerType.FILL)
				.setTextColorCenter(Color.BLACK) //设置选中项文字颜色
				.setContentTextSize(22)
				.setSelectOptions(0, 1, 2)
				.setCyclic(false, false, false)
				.build();

		pvOptionsType.setPicker(optionsTypeItems);//一级选择器
		pvOptionsType.show();
	}

	//状态
	OptionsPickerView pvOptionsStatus;
	/**
	 * Only sets the label and statusId; no query runs until search is tapped.
	 */
	private void initOptionPickerStatus() {
		hintKeyboard();
		pvOptionsStatus = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				String tx = optionsStatusItems.get(options1).getPickerViewText();
				tv_status.setText(tx);
				statusId = optionsStatusItems.get(options1).getItemId();
			}
		})

				.setTitleText("请选择状态")
				.setDividerType(WheelView.DividerType.FILL)
				.setTextColorCenter(Color.BLACK) //设置选中项文字颜色
				.setContentTextSize(22)
				.setSelectOptions(0, 1, 2)
				.setCyclic(false, false, false)
				.build();

		pvOptionsStatus.setPicker(optionsStatusItems);//一级选择器
		pvOptionsStatus.show();
	}

	//执法地址
	OptionsPickerView pvOptionsAddress;
	/**
	 * Built anew on each tap from the latest optionsAddressItems, so the wheel shows the list just
	 * returned for the current type.
	 */
	private void initOptionPickerAddress() {
		hintKeyboard();
		pvOptionsAddress = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				String tx = optionsAddressItems.get(options1).getPickerViewText();
				tv_address.setText(tx);
				addressId = optionsAddressItems.get(options1).getPlaceId();
			}
		})
				.setTitleText("请选择地址")
				.setDividerType(WheelView.DividerType.FILL)
				.setTextColorCenter(Color.BLACK)
				.setContentTextSize(22)
				.setSelectOptions(0, 1, 2)
				.setCyclic(false, false, false)
				.build();
		pvOptionsAddress.setPicker(optionsAddressItems);//一级选择器
		pvOptionsAddress.show();
	}

	//查询账期
	private void initOptionPickerTime() {
		hintKeyboard();
		TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				dataTime = getDataTime(date);
				tv_time.setText(dataTime);
			}
		})
				.setType(TimePickerView.Type.YEAR_MONTH)
				.setCancelText("取消")//取消按钮文字
				.setSubmitText("确定")//确认按钮文字
				.setContentSize(20)
				.setTitleSize(20)
				.setOutSideCancelable(true)
				.isCyclic(true)
				.setTextColorCenter(Color.BLACK)
				.setSubmitColor(Color.GRAY)
				.setCancelColor(Color.GRAY)
				.build();
		pvTime.show();
	}
	/**
	 * Keeps only year and zero-padded month, so a date in the third month yields the year followed
	 * by "-03"; day and time are dropped.
	 */
	public String getDataTime(Date date){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
		String format1 = simpleDateFormat.format(date);
		return format1;
	}

	@Override
	public void onRequestStart(boolean isShow) {
		if (isShow) {
			AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
					true, "请稍后...", true);
		}
	}

	@Override
	public void onRequestEnd() {
		AlertDialogUtil.cancelDlg(this);
	}

	@Override
	public void showErrorMsg(String msg) {
		ToastUtil.show(this, msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_title_menu:
				finish();
				break;
			case R.id.tv_type:
			case R.id.ll_type:
				initOptionPickerType();
				break;
			case R.id.tv_status:
			case R.id.ll_status:
				initOptionPickerStatus();
				break;
			case R.id.tv_address:
			case R.id.ll_address:
				// Guards the address request against an empty type code.
				if (StringUtil.isEmpty(typeId)) {
					ToastUtil.show(this, "请选择抄表类型");
					return;
				}
				// Must be set before the request so that the reply opens the picker instead of
				// auto-selecting and querying.
				isClick = true;
				iMeterListPresenter.getPlaceByMeterType(typeId,getToken());
				break;
			case R.id.tv_time:
			case R.id.ll_time:
				initOptionPickerTime();
				break;
			case R.id.search:
				query();
				break;
			case R.id.id_right_bt:
				// The scan screen opens only once both permissions are held; otherwise the missing
				// ones are requested and the user must tap again, since the result callback opens
				// nothing.
				if(!hasPersimmions(CAMERA)){
					getPersimmions(CAMERA);
				}else{
					getToActivity(CaptureActivity.class, null);
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Checks the three required filters in order and reports the first one missing; status is not
	 * checked because an empty statusId means every status. Old rows are removed before the
	 * presenter adds the new list.
	 */
	private void query(){
		if(StringUtil.isEmpty(typeId)){
			ToastUtil.show(MeterListActivity.this,"请选择仪表类型");
			return;
		}
		if(StringUtil.isEmpty(addressId)){
			ToastUtil.show(MeterListActivity.this,"请选择地址");
			return;
		}
		if(StringUtil.isEmpty(dataTime)){
			ToastUtil.show(MeterListActivity.this,"请选择账期");
			return;
		}
		content.removeAllViews();
		iMeterListPresenter.getCruiseRecodeList(addressId,typeId,statusId,dataTime,getToken());
	}

	@Override
	public void isEmptyView(List<MemberShowBean> contacts) {
		if (contacts != null && contacts.size() > 0) {
			content.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
		}
	}

	//扫描二维码许可验证
	@Override
	public boolean hasPersimmions(String[] persimmions) {
		boolean hasPersimmions = true;
		// 6.0才用动态权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (int i = 0; i < persimmions.length; i++) {
				if (checkSelfPermission(persimmions[i]) != PackageManager.PERMISSION_GRANTED) {
					hasPersimmions = false;
				}
			}
		}
		return hasPersimmions;
	}

	/**
	 * 获取权限
	 *
	 * @param persimmions
	 */
	public void getPersimmions(String[] persimmions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ArrayList<String> persimmionList = new ArrayList<>();
			for (int i = 0; i < persimmions.length; i++) {
				if (checkSelfPermission(persimmions[i]) != PackageManager.PERMISSION_GRANTED) {
					persimmionList.add(persimmions[i]);
				}
			}
			if (persimmionList.size() > 0) {
				requestPermissions(persimmionList.toArray(new String[persimmionList.size()]), 1004);
			}
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
