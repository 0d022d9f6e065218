package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.content.Context;
import android.widget.ImageView;

import com.cn.zendalio.cyberway11.config.AppConfig;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Image loading over Picasso. Server file paths are made absolute with the base URL.
 */
public class PicassoHelper {

    /**
     * A server path ("/upload/a.jpg") as a URL on the server; a path that already starts with
     * http is returned as it is.
     */
    public static String imgPath(String path) {
        if (StringUtil.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return AppConfig.baseURL + (path.startsWith("/") ? "" : "/") + path;
    }

    public static void load(Context context, String path, ImageView imageView) {
        Picasso.with(context).load(url(path)).into(imageView);
    }

    public static void load(Context context, String path, ImageView imageView, int placeholder) {
        Picasso.with(context).load(url(path)).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void load(Context context, String path, ImageView imageView, int placeholder, int error) {
        Picasso.with(context).load(url(path)).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * Loads a picture file of the phone (e.g. a photo just picked).
     */
    public static void loadPathImg(String path, ImageView imageView) {
        Picasso.with(imageView.getContext()).load(new File(path)).into(imageView);
    }

    /**
     * An empty path loads nothing (Picasso then shows the placeholder).
     */
    private static String url(String path) {
        return StringUtil.isEmpty(path) ? null : imgPath(path);
    }
}
