/*
 * Full-screen popup over a dimmed backdrop that offers two actions, scanning a code or taking a
 * photo, and closes when the backdrop is tapped. The scan action requires the hosting context to
 * be MainActivity and the photo action requires an Activity, because both cast it. The photo
 * result is delivered to that activity's onActivityResult with request code PICK_FROM_CAMERA.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MainActivity;
import com.gzcf.YunZhuEmployee.R;

public class ScanPopwin extends PopupWindow {
	
	static final private int PICK_FROM_CAMERA = 1;
	/**
	 * Both permissions must be granted before the scanner opens.
	 */
	static final String[] CAMERA = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
	
	private Context context;
	
	private View.OnClickListener dimiss_onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ScanPopwin.this.dismiss();
		}
	};
	
	private View.OnClickListener llt_scan_onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			// With the permissions held, the popup closes and CaptureActivity starts. Otherwise
			// MainActivity is asked to request them and the popup stays open, so the user has to
			// tap again after granting.
			if(((MainActivity) context).hasPersimmions(CAMERA)){
				ScanPopwin.this.dismiss();
				getToActivity(CaptureActivity.class, null);
			}else{
				((MainActivity) context).getPersimmions(CAMERA);
			}
		}
	};
	
	private View.OnClickListener llt_take_photo_onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ScanPopwin.this.dismiss();
			Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			((Activity) context).startActivityForResult(it, PICK_FROM_CAMERA);
		}
	};
	
	public ScanPopwin(Context context) {
		super();
		this.context = context;
		init();
	}
	
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.popwin_scan_select, null);
		setContentView(view);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// Semi-transparent black fills the whole window behind the layout.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setOutsideTouchable(false);
		setTouchable(true);

		LinearLayout llt_all = (LinearLayout) view.findViewById(R.id.llt_all);
		LinearLayout llt_scan = (LinearLayout) view.findViewById(R.id.llt_scan);
		LinearLayout llt_take_photo = (LinearLayout) view.findViewById(R.id.llt_take_photo);
		
		llt_all.setOnClickListener(dimiss_onClick);
		llt_scan.setOnClickListener(llt_scan_onClick);
		llt_take_photo.setOnClickListener(llt_take_photo_onClick);
	}
	
	/**
	 * 跳转到指定页面
	 * @param c 目标页面
	 * @param bundle 携带的参数，可为空
	 */
	public void getToActivity(Class<? extends BaseActivity> c, Bundle bundle){
		// bundle may be null, and extras are added only when it is present.
		Intent intent = new Intent(context, c);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

}
