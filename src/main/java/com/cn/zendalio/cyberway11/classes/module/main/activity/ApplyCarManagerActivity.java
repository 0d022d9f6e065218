/*
 * Collects a vehicle reservation and hands it to the presenter: an eight-cell plate typed on a
 * custom keyboard, name, phone, remark, start and end dates, a community and one or more channels.
 * initPresenterComple creates the presenter and at once requests the user's communities, which
 * arrive through fillRoomNoList. Picking a community stores communityId and requests its channels,
 * which arrive through channelData. The popup opened by ll_room toggles each ChannelInfo's select
 * flag in the shared channel list, and submit joins the ids of the flagged channels.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.LicenseKeyboardUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.TimeSelectUtils;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IApplyCarManagerView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ChannelInfo;
import com.cn.zendalio.cyberway11.classes.module.main.bean.HouseBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ApplyCarManagerPresneter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IApplyCarManagerPresneter;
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
 * 车辆预约
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_add_car)
public class ApplyCarManagerActivity extends BaseActivity implements IApplyCarManagerView{

	@Click
	@Id(R.id.ll_end_time)
	private LinearLayout ll_end_time;
	@Id(R.id.tv_end_time)
	private TextView tv_end_time;
	@Click
	@Id(R.id.ll_start_time)
	private LinearLayout ll_start_time;
	@Id(R.id.tv_start_time)
	private TextView tv_start_time;
	@Click
	@Id(R.id.id_title_menu)
	private ImageView ivw_left;
	@Id(R.id.id_title)
	private TextView tvw_title;
	@Click
	@Id(R.id.ll_room)
	private LinearLayout ll_room;
	@Id(R.id.tv_room)
	private TextView tv_room;
    @Id(R.id.edt_name)
    private EditText edt_name;
    @Id(R.id.edt_phone)
    private EditText edt_phone;
    @Id(R.id.edt_remark)
    private EditText edt_remark;
    @Id(R.id.edt_car_code)
    private EditText edt_car_code;
	@Click
	@Id(R.id.communityIdTxt)
	private TextView communityIdTxt;
    @Id(R.id.tv_number1)
	private TextView tv_number1;
    @Id(R.id.tv_number2)
	private TextView tv_number2;
    @Id(R.id.tv_number3)
	private TextView tv_number3;
    @Id(R.id.tv_number4)
	private TextView tv_number4;
    @Id(R.id.tv_number5)
	private TextView tv_number5;
    @Id(R.id.tv_number6)
	private TextView tv_number6;
    @Id(R.id.tv_number7)
	private TextView tv_number7;
    @Id(R.id.tv_number8)
	private TextView tv_number8;
	@Click
	@Id(R.id.ll_key_bord)
	private LinearLayout ll_key_bord;
	@Click
	@Id(R.id.bt_apply)
	private Button bt_apply;
	/**
	 * Created on the first tap of ll_key_bord and reused after that; it stays null until then, so
	 * every hide call checks for null first.
	 */
	private LicenseKeyboardUtil keyboardUtil;
    private IApplyCarManagerPresneter iApplyDoorPresneter;

	@Override
	public void initView() {
		tvw_title.setText("预约车辆");
		// Both dates start as today's date in yyyy-MM-dd form, so the date fields are filled
		// before any picker is opened.
		tv_start_time.setText(DateUtils.getDateFormat("yyyy-MM-dd"));
		tv_end_time.setText(DateUtils.getDateFormat("yyyy-MM-dd"));
		// Listens for the plate keyboard's input-complete broadcast so the keyboard can close
		// itself once entry ends.
		IntentFilter filter = new IntentFilter("me.kevingo.licensekeyboard.input.comp");
		registerReceiver(inputCompReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String keyBoardResult = intent.getStringExtra("LICENSE");
				// The keyboard is hidden only when the LICENSE extra holds at least one character
				// and a keyboard has already been built.
				if (keyBoardResult != null && keyBoardResult.length() > 0&&keyboardUtil!=null) {
					keyboardUtil.hideKeyboard();
				}
				// The receiver unregisters itself after its first broadcast and clears the field,
				// so onDestroy does not unregister it a second time; Android throws
				// IllegalArgumentException for a receiver that is not registered.
				unregisterReceiver(this);
				inputCompReceiver = null;
			}
		}, filter);
	}

	/**
	 * Receiver for the input-complete broadcast while it is still registered, otherwise null.
	 */
	private BroadcastReceiver inputCompReceiver;

	@Override
	protected void onDestroy() {
		// This runs only if no input-complete broadcast arrived while the screen was open.
		if (inputCompReceiver != null) {
			unregisterReceiver(inputCompReceiver);
			inputCompReceiver = null;
		}
		super.onDestroy();
	}
	private String communityId;
	@Override
	public void initPresenterComple() {
        // The presenter must exist before any click reaches submit or the community picker,
        // because both call it directly.
        iApplyDoorPresneter = new ApplyCarManagerPresneter(this, this);
        iApplyDoorPresneter.getCommunityByLoginUser();
	}

	/**
	 * Communities for the picker, replaced wholesale by fillRoomNoList; while it is empty, tapping
	 * communityIdTxt shows a toast instead of the picker.
	 */
	private List<HouseBean> options3Items = new ArrayList<>();
	/**
	 * Channels of the chosen community; the popup flips their select flags and submit reads those
	 * flags.
	 */
	List<ChannelInfo> listChanels = new ArrayList<>();

	@Override
	public void onLick(View v) {
		super.onLick(v);
		switch (v.getId()){
			case R.id.bt_apply:
				submit();
				break;
			case R.id.ll_key_bord:
                // The first tap builds a keyboard bound to the eight plate cells; later taps only
                // show the same instance again.
                hintKeyboard();
                if(keyboardUtil!=null){
                    keyboardUtil.showKeyboard();
                    return;
                }
                keyboardUtil = new LicenseKeyboardUtil(this, new TextView[]{tv_number1,
						tv_number2,
						tv_number3,
						tv_number4,
						tv_number5,
						tv_number6,
						tv_number7,
						tv_number8});
                keyboardUtil.showKeyboard();
				break;
			case R.id.ll_room:
				if(keyboardUtil!=null)
					keyboardUtil.hideKeyboard();
				showDevicesInfo();
				break;
			case R.id.ll_start_time:
                hintKeyboard();
                if(keyboardUtil!=null)
                	keyboardUtil.hideKeyboard();
				TimeSelectUtils.newInstance().showCustomTimePicker(this,tv_start_time);
				break;
			case R.id.ll_end_time:
                hintKeyboard();
                if(keyboardUtil!=null)
                    keyboardUtil.hideKeyboard();
				TimeSelectUtils.newInstance().showCustomTimePicker(this,tv_end_time);
				break;
			case R.id.id_title_menu:
				finish();
				break;
			case R.id.communityIdTxt:
				// The presenter has not yet delivered any communities, so there is nothing to
				// pick.
				if(options3Items==null||options3Items.size()==0){
					ToastUtil.show(this,"请选择小区");
					return;
				}
				initOptionPicker3();
				break;
		}
	}

	/**
	 * Checks run in this order: plate, name, phone, community, phone format, channel choice, end
	 * time, start time; the first failure shows its message and stops the submit.
	 */
	private void submit() {
		String startTime = tv_start_time.getText().toString();
		String endTime = tv_end_time.getText().toString();
        String phone = edt_phone.getText().toString();
        String name = edt_name.getText().toString().trim();
        String remark = edt_remark.getText().toString().trim();
        // The plate is the trimmed text of the eight cells joined in order, and empty cells add
        // nothing; for example, cells "A","B","1","2","3","4","5","" give "AB12345".
        String carNumber = tv_number1.getText().toString().trim()+tv_number2.getText().toString().trim()+tv_number3.getText().toString().trim()+tv_number4.getText().toString().trim()+tv_number5.getText().toString().trim()+tv_number6.getText().toString().trim()+tv_number7.getText().toString().trim()+tv_number8.getText().toString().trim();
        if(StringUtil.isEmpty(carNumber)){
            showMession("请输入车牌");
            return;
        }
		if(StringUtil.isEmpty(name)){
			showMession("请输入姓名");
			return;
		}
		if(StringUtil.isEmpty(phone)){
			showMession("请输入电话号码");
			return;
		}
		if(StringUtil.isEmpty(communityId)){
			showMession("请选择小区");
			return;
		}
		if(!StringUtil.isPhoneNumberValid(phone)){
			showMession("请输入正确的电话号码");
			return;
		}
        String channelId = "";
        boolean isSelect = false;
        // Collects the ids of the selected channels, each followed by a comma; for example,
        // selected ids 3 and 7 give "3,7,".
        for(int i=0;i<listChanels.size();i++){
            if(listChanels.get(i).isSelect()){
                channelId = channelId+listChanels.get(i).getId()+",";
                isSelect = true;
            }
        }
        if(!isSelect){
            ToastUtil.show(this,"请选择通道");
            return;
        }
        // Drops the trailing comma, so "3,7," becomes "3,7"; this runs only when at least one id
        // was added.
        if(channelId!=null&&channelId.length()>0){
            channelId = channelId.substring(0,channelId.length()-1);
        }
		if(StringUtil.isEmpty(endTime)){
			showMession("请选择预约结束的时间");
			return;
		}
		if(StringUtil.isEmpty(startTime)){
			showMession("请选择预约开始的时间");
			return;
		}
        // The presenter takes its arguments in this order: name, phone, plate, channel ids, start,
        // remark, communityId, end.
        iApplyDoorPresneter.submit(name,phone,carNumber,channelId,startTime,remark,communityId,endTime);
	}

	@Override
	public void showMession(String msg) {
        ToastUtil.show(this,msg);
	}

	@Override
	public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
	}

	@Override
	public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
	}

	@Override
	public void back() {
		finish();
	}

	@Override
	public void fillRoomNoList(List<HouseBean> db) {
		// The presenter's list replaces the current one; it is read each time the community picker
		// is built.
		this.options3Items = db;
	}
	/**
	 * 选择小区
	 */
	OptionsPickerView pvOptions3;
	/**
	 * Builds a new single-column picker over options3Items on every tap; only the first index,
	 * options1, is used on selection.
	 */
	private void initOptionPicker3(){
		pvOptions3 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				String key1 = options3Items.get(options1).getPickerViewText();
				communityIdTxt.setText(key1);
				// Keeps the community id for submit and fetches its channels; the old channel list
				// and its flags stay in place until channelData replaces them.
				communityId = options3Items.get(options1).getId();
				iApplyDoorPresneter.getChannelNumber(communityId);
			}
		}).setTitleText("请选择小区")
				.setDividerType(WheelView.DividerType.FILL)
				.setTextColorCenter(Color.BLACK)
				.setContentTextSize(22)
				.setSelectOptions(0, 1,2).setCyclic(false, false, false)
				.build();
		pvOptions3.setPicker(options3Items);
		pvOptions3.show();
	}

	@Override
	public void channelData(List<ChannelInfo> listChanels) {
		// The presenter's list becomes the shared list that the popup toggles and submit reads.
		this.listChanels.clear();
		this.listChanels = listChanels;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the plate keyboard is showing, Back hides it and returns false without calling
		// super, so the activity stays open; otherwise Back gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK  ) {
			if(keyboardUtil!=null&&keyboardUtil.isShow()){
				keyboardUtil.hideKeyboard();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens a full-screen popup with one row per channel. A tap flips the flag on the shared
	 * ChannelInfo directly, so toggles made before Cancel still count in submit. Confirm writes
	 * the selected names into tv_room.
	 */
	private void showDevicesInfo() {
		final View view = getLayoutInflater().inflate(R.layout.park_lot_dialog, null);
		final PopupWindow popupWindow = new PopupWindow(view, getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity to alpha 0.7 while the popup is open; the dismiss listener sets it
		// back to 1.
		lp.alpha = 0.7f;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
		final TextView cancelTxt = (TextView) view.findViewById(R.id.cancelTxt);
		final TextView confirmTxt = (TextView) view.findViewById(R.id.confirmTxt);
		cancelTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		confirmTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				String channelId = "";
				boolean isSelect = false;
				for(int i=0;i<listChanels.size();i++){
					if(listChanels.get(i).isSelect()){
						// Joins channel names rather than ids, because this text is only shown in
						// tv_room; submit reads the flags again to build the id list.
						channelId = channelId+listChanels.get(i).getName()+",";
						isSelect = true;
					}
				}
				if(channelId!=null&&channelId.length()>0){
					channelId = channelId.substring(0,channelId.length()-1);
				}
				// The popup is already dismissed, so with nothing selected only the toast appears
				// and tv_room keeps its old text.
				if(!isSelect){
					ToastUtil.show(ApplyCarManagerActivity.this,"请选择通道");
					return;
				}
				tv_room.setText(channelId);
			}
		});
		LinearLayout layout = view.findViewById(R.id.layout);
		popupWindow.showAtLocation(layout, Gravity.BOTTOM, 7, 112); // 设置layout在PopupWindow中显示的位置
		// Rows are rebuilt from the current flags each time the popup opens: selected rows in
		// blue, the rest in black.
		for(int i=0;i<listChanels.size();i++) {
			final ChannelInfo channelInfo = listChanels.get(i);
			View view1 = LayoutInflater.from(this).inflate(R.layout.item_channel, null);
			final LinearLayout itemLayout = view1.findViewById(R.id.itemLayout);
			final TextView tvChannel = view1.findViewById(R.id.tv_channel);
			if(channelInfo.isSelect()){
				tvChannel.setTextColor(getResources().getColor(R.color.common_text_color_blue));
			}else{
				tvChannel.setTextColor(getResources().getColor(jiguang.chat.R.color.black));
			}
			tvChannel.setText(channelInfo.getName());
			final int finalI = i;
			itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the flag, then recolors the row to match its new state.
					if(channelInfo.isSelect()){
						channelInfo.setSelect(false);
						listChanels.get(finalI).setSelect(false);
					}else{
						listChanels.get(finalI).setSelect(true);
						channelInfo.setSelect(true);
					}
					if(channelInfo.isSelect()){
						tvChannel.setTextColor(getResources().getColor(R.color.common_text_color_blue));
					}else{
						tvChannel.setTextColor(getResources().getColor(jiguang.chat.R.color.black));
					}
				}
			});
			layout.addView(view1);
		}

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full opacity once the popup closes, however it was closed.
				lp.alpha = 1f;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
	}
}
