/*
 * Lists offline CruiseCheckTask records and lets the user delete or submit them through
 * OfflineUploadPresenter, which draws into the content layout and reports back through
 * OfflineUploadView. Data is reloaded in onResume. isNoData switches between the list with its
 * delete/submit bar and the no-data text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.OfflineUploadView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseCheckTask;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.OfflineUploadPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IOfflineUploadPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.gzcf.YunZhuEmployee.R;

import java.util.List;

/**
 * 离线数据上传
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_offline_upload)
public class OfflineUploadActivity extends BaseActivity implements OfflineUploadView {
	@Id(R.id.content)
	private LinearLayout content;
	@Id(R.id.id_head_bg)
	private LinearLayout id_head_bg;
	@Id(R.id.no_data)
	private TextView no_data;
	@Click
	@Id(R.id.id_title_menu)
	private ImageView ivw_left;
	@Id(R.id.id_title)// 标题
	private TextView tvw_title;
	@Id(R.id.bottom_lv)
	private LinearLayout bottom_lv;

	@Click
	@Id(R.id.bt_delete)
	Button bt_delete;
	@Click
	@Id(R.id.bt_submit)
	Button bt_submit;

	/**
	 * Created in initPresenterComple; onResume calls selectData on it, so it must exist by then.
	 */
	IOfflineUploadPresenter mIOfflineUploadPresenter;

	@Override
	public void initView() {
		id_head_bg.setBackgroundResource(R.color.main_bg);
		ivw_left.setVisibility(View.VISIBLE);
		tvw_title.setText("离线上传");
		// 字体颜色
		tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
	}

	@Override
	public void initPresenterComple() {
		mIOfflineUploadPresenter = new OfflineUploadPresenter(OfflineUploadActivity.this,this,content);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIOfflineUploadPresenter.selectData();

	}
	@Override
	public void showErroeMsg(String msg) {
		ToastUtil.show(OfflineUploadActivity.this,msg);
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
	public void onLick(View v) {
		switch (v.getId()) {
			case R.id.id_title_menu:
				finish();
				break;
			case R.id.bt_delete:
				mIOfflineUploadPresenter.delete();
				break;
			case R.id.bt_submit:
				mIOfflineUploadPresenter.submit();
				break;
		}
	}

	@Override
	public void isNoData(List<CruiseCheckTask> data) {
		if(data!=null&&data.size()>0){
			content.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.GONE);
            bottom_lv.setVisibility(View.VISIBLE);
		}else {
			content.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
            bottom_lv.setVisibility(View.GONE);
		}
	}
}
