/*
 * Lets the banner library load each image through GlideUtils. The path must be a String URL,
 * because the cast throws ClassCastException otherwise.
 */
package cn.cyvotor.ocm.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * banner 图片加载，path 为图片 url
 */
public class GlideImgLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtils.with(context, (String) path, imageView);
    }
}
