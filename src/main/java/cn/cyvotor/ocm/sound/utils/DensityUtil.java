/*
 * Converts dp to whole pixels by delegating to ConvertUtils, which applies the screen density.
 */
package cn.cyvotor.ocm.sound.utils;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;

public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        return ConvertUtils.dp2px(dpValue);
    }
}
