/*
 * Pages through an array of image paths, creating one full-size ImageView per page and loading it
 * from a URL or a local path, as picPathType selects. Tapping any image closes the host activity
 * through PageJumpAnim.finishActivity_scale.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.PageJumpAnim;

public class ViewPicAdapter extends PagerAdapter {
    /**
     * 点击     -   退出页面
     */
    private View.OnClickListener img_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PageJumpAnim.finishActivity_scale((Activity)mContext);
        }
    };

    private String picPathType;//图片来源: "url" 网络, "location" 本地
    private String imgPaths[];
    private Context mContext;
    public ViewPicAdapter(Context mContext,String[] imgPaths,String picPathType){
        this.imgPaths=imgPaths;
        this.mContext=mContext;
        this.picPathType = picPathType;
    }

    @Override
    public int getCount() {
        return this.imgPaths.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        String path = imgPaths[position];
        ImageView img = initImg();
        // Any picPathType other than "url" or "location" leaves the image empty but still adds the
        // page.
        if ("url".equals(picPathType)){
            PicassoHelper.load(mContext,path,img);
        }
        else if ("location".equals(picPathType)){
            PicassoHelper.loadPathImg(path, img);
        }
        container.addView(img);
        return img;
    }

    /**
     * 初始化ImageView
     * @return img
     */
    private ImageView initImg(){
        ImageView img = new ImageView(mContext);
        // A width and height of -1 mean MATCH_PARENT, so the image fills the page; FIT_XY then
        // stretches it without keeping the aspect ratio.
        LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(-1,-1);
        img.setLayoutParams(pl);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setOnClickListener(img_onClick);
        return img;
    }
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and recreate every page whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }
}
