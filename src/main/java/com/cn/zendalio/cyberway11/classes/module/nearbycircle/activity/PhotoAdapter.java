package com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.zendalio.cyberwayframework2_0.classes.utils.DensityUtil;
import com.gzcf.YunZhuEmployee.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * The picked photos of a form (file paths) as tiles, followed by an "add" tile while fewer than
 * MAX photos are picked. Item view type 1 is the add tile, 2 a photo. The adapter shows the
 * caller's list itself, so the caller changes that list and calls notifyDataSetChanged.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;

    /**
     * Most photos a form takes. Static: the screens set it before opening the picker, and it
     * holds for every PhotoAdapter.
     */
    public static int MAX = 9;

    private final Context context;
    private final ArrayList<String> photoPaths;

    public PhotoAdapter(Context context, ArrayList<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.multiimgselect_item_show_img, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivPhoto.setImageResource(R.drawable.ic_add_photo);
        } else {
            int size = DensityUtil.dip2px(context, 60);
            Picasso.with(context)
                    .load(new File(photoPaths.get(position)))
                    .resize(size, size)
                    .centerCrop()
                    .placeholder(R.drawable.defualt)
                    .error(R.drawable.defualt)
                    .into(holder.ivPhoto);
        }
    }

    /**
     * The photos, plus the add tile, but never more than MAX tiles.
     */
    @Override
    public int getItemCount() {
        return Math.min(photoPaths.size() + 1, MAX);
    }

    @Override
    public int getItemViewType(int position) {
        return (position == photoPaths.size() && position != MAX) ? TYPE_ADD : TYPE_PHOTO;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;

        PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.ivw_photo);
            // The tile's delete mark is not used here: photos are removed in the picker.
            itemView.findViewById(R.id.ivw_del).setVisibility(View.GONE);
        }
    }
}
