/*
 * Backs a full-screen image pager in which each page is a zoomable PhotoView loaded from one URL
 * in the list, and tapping any page closes the hosting activity. Pages are built on demand in
 * instantiateItem and removed in destroyItem, with the view itself used as the page key.
 */
package cn.cyvotor.ocm.view.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.utils.GlideUtils;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * 图片预览适配器
 */
public class ImgPreviewPagerAdapter extends PagerAdapter {
    /**
     * The caller's list is kept as passed; its size is the page count.
     */
    private List<String> imgs;
    private LayoutInflater mInflater;
    private Activity mContext;

    public ImgPreviewPagerAdapter(List<String> imgs, Activity mContext) {
        this.imgs = imgs;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public View instantiateItem(final ViewGroup container, final int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // A URL that CommonUtils.isEmpty reports as empty is replaced by "", and
        // icon_placeholder_big is passed along as the placeholder.
        GlideUtils.with(mContext, CommonUtils.isEmpty(imgs.get(position))?"":imgs.get(position), R.drawable.icon_placeholder_big, photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing 0 as the enter animation gives the revealed activity none, while
                // img_exit animates the closing preview.
                mContext.finish();
                mContext.overridePendingTransition(0, R.anim.img_exit);
            }
        });
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView as the key, so identity comparison matches a page
        // to its view.
        return view == object;
    }
}
