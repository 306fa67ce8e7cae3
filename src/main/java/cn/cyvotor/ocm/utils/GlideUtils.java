/*
 * Thin wrappers that load a URL into an ImageView through Glide, tied to the given context. The
 * three overloads load the image plainly, with a drawable shown while loading and on failure, or
 * at a fixed pixel size.
 */
package cn.cyvotor.ocm.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    public static void with(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    //加载中和失败时显示 placeholder；传 Drawable 而非资源 id，Glide 按 id 取图要用未引入的 appcompat-v7
    public static void with(Context context, String url, int placeholder, ImageView imageView) {
        // The resource id is resolved to a Drawable once, and that same object serves as both the
        // placeholder and the error image.
        Drawable drawable = ContextCompat.getDrawable(context, placeholder);
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(drawable).error(drawable))
                .into(imageView);
    }

    //按给定宽高（px）加载
    public static void with(Context context, String url, ImageView imageView, int width, int height) {
        // override makes Glide decode to width × height pixels instead of the view's size.
        Glide.with(context).load(url)
                .apply(new RequestOptions().override(width, height))
                .into(imageView);
    }
}
