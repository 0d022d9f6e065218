package com.cn.zendalio.cyberway11.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;

/**
 * Picture tiles of a detail screen's grid: each entry is a picture URL (or a server path, which
 * PicassoHelper makes a URL). Taps are handled by the grid's item click listener.
 */
public class ImageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> images;

    public ImageAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.multiimgselect_item_show_img, parent, false);
            // A picture of a record can't be deleted here.
            convertView.findViewById(R.id.ivw_del).setVisibility(View.GONE);
        }
        ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.ivw_photo);
        PicassoHelper.load(context, images.get(position), ivPhoto, R.drawable.defualt);
        return convertView;
    }
}
