/*
 * Builds 60dp square thumbnail ImageViews for a set of images and opens a large-image viewer when
 * one is tapped. initShowImg stores the full path array and the thumbnail's position on the view's
 * tag. The shared click listener reads that tag back to fill the Bundle it passes to
 * ViewPicActivity.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.handle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ViewPicActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.ViewPicBean;

public class ShowRepairImgHandle {

	/**
	 * Must be an Activity whenever a thumbnail is tapped, because the click listener casts it to
	 * start the viewer.
	 */
	private Context mContext;
	public ShowRepairImgHandle(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * index is the position within imgPaths that the viewer opens at; the picture shown in the
	 * thumbnail is loaded from the baseURL argument.
	 */
	public ImageView initShowImg(String baseURL, String[] imgPaths, int index) {
		ImageView img = new ImageView(this.mContext);
		LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(
				ScreenUtils.dp2px( 60),
				ScreenUtils.dp2px( 60));
		// A 6dp margin on each side leaves 12dp between neighbouring thumbnails.
		vp.leftMargin=ScreenUtils.dp2px( 6);
		vp.rightMargin=ScreenUtils.dp2px( 6);
		img.setLayoutParams(vp);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setOnClickListener(showLargeImg_onClick);
		ViewPicBean vp_bean = new ViewPicBean();
		vp_bean.setImgPath(imgPaths);
		vp_bean.setShowIndex(index);
		img.setTag(vp_bean);
		PicassoHelper.load(this.mContext,baseURL, img);
		return img;
	}

	/**
	 * Shared by every thumbnail. Any view using it must carry a ViewPicBean tag, or the cast
	 * fails.
	 */
	public View.OnClickListener showLargeImg_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ViewPicBean vp_bean = (ViewPicBean) v.getTag();
			Bundle mBundle = new Bundle();
			mBundle.putStringArray("imgPath", vp_bean.getImgPath());
			mBundle.putString("picPathType", "url");
			mBundle.putInt("showIndex", vp_bean.getShowIndex());
			PageJumpAnim.startActivity_scale((Activity) mContext, ViewPicActivity.class, mBundle);
		}
	};
}
