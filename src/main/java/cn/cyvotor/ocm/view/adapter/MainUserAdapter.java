/*
 * Renders the home news feed as a multi-type list in which each entry's imgType picks one of four
 * layouts: plain text, one image, three images or one large image. getDefItemViewType maps the
 * type, and convert fills the shared title, description, source and time fields. setDefaultImg
 * then sizes the image views from the screen width and loads URLs taken from a comma-separated
 * string. Sizes are computed on every bind, and the adapter keeps no per-item state.
 */
package cn.cyvotor.ocm.view.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.utils.DateUtils;
import cn.cyvotor.ocm.utils.GlideUtils;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * 首页头条
 */

public class MainUserAdapter extends BaseMultiItemQuickAdapter<UserHomeInfo.DataListBean, BaseViewHolder> {

    /**
     * View type ids registered against layouts in the constructor; imgType 0 to 3 maps to 20 to
     * 23.
     */
    private static final int TYPE_news0 = 20; //纯文字
    private static final int TYPE_news1 = 21; //一张图
    private static final int TYPE_news2 = 22; //三张图
    private static final int TYPE_news3 = 23; //大图



    public MainUserAdapter(List<UserHomeInfo.DataListBean> data) {
        super(data);
        addItemType(TYPE_news0, R.layout.wealth_news_item_layout0);
        addItemType(TYPE_news1, R.layout.wealth_news_item_layout1);
        addItemType(TYPE_news2, R.layout.wealth_news_item_layout2);
        addItemType(TYPE_news3, R.layout.wealth_news_item_layout3);
    }



    @Override
    protected int getDefItemViewType(int position) {
        int itemtype = 0;

        // Any imgType other than 1, 2 or 3, such as -1 or 7, falls back to the text-only layout,
        // so the row shows no image.
        int type = getItem(position).getImgType();
        if (type == 0) {
            itemtype = TYPE_news0;
        }else if (type == 1) {
            itemtype = TYPE_news1;
        }else if (type == 2) {
            itemtype = TYPE_news2;
        }else if (type == 3) {
            itemtype = TYPE_news3;
        }else {
            itemtype = TYPE_news0;
        }
        return itemtype;

    }


    @Override
    protected void convert(BaseViewHolder helper, UserHomeInfo.DataListBean item) {

        // All four types fill the shared text fields, and types 21 to 23 then add images. A row
        // mapped to 20 from an unknown imgType never reaches setDefaultImg.
        switch (helper.getItemViewType()) {
            case TYPE_news0:
                setDefaultValue(helper,item);
                break;
            case TYPE_news1:
                setDefaultValue(helper,item);
                setDefaultImg(helper,item);
                break;
            case TYPE_news2:
                setDefaultValue(helper,item);
                setDefaultImg(helper,item);
                break;
            case TYPE_news3:
                setDefaultValue(helper,item);
                setDefaultImg(helper,item);
                break;
            default:
                break;
        }

    }

    /**
     * 默认下面的数据
     * @param helper
     * @param item
     */
    private void setDefaultValue(BaseViewHolder helper, UserHomeInfo.DataListBean item){
        helper.setText(R.id.tv_news_title, item.getNewsTitle())
                .setText(R.id.tv_news_desc, item.getNews_desc());

        // The source text and its icon are shown together only when a community name exists, and
        // hidden together otherwise.
        if (!CommonUtils.isEmpty(item.getCommunityName())){
            helper.setGone(R.id.tv_news_source, true)
                    .setGone(R.id.source_img, true)
                    .setText(R.id.tv_news_source, item.getCommunityName());
        }else{
            helper.setGone(R.id.tv_news_source, false)
                    .setGone(R.id.source_img, false);
        }

        // A formatting failure is logged and hides the time, so one bad date does not break the row.
        if (!CommonUtils.isEmpty(item.getNewsPublishDate())){
            try {
                helper.setText(R.id.tv_time, DateUtils.formatNewsTime(item.getNewsPublishDate()));
                helper.setGone(R.id.tv_time, true)
                        .setGone(R.id.img_time, true);

            }catch (Exception e){
                e.printStackTrace();
                helper.setGone(R.id.tv_time, false)
                        .setGone(R.id.img_time, false);
            }
        }else{
            // With no publish date, the time text and its clock icon are hidden as a pair.
            helper.setGone(R.id.tv_time, false)
                    .setGone(R.id.img_time, false);
        }
    }

    /**
     * 未知数量图片的处理
     * @param helper
     * @param item
     */
    private void setDefaultImg(BaseViewHolder helper, UserHomeInfo.DataListBean item){
        // Branches on imgType again rather than on the view type; convert calls this only for view
        // types 21 to 23, which come only from imgType 1, 2 or 3.
        ImageView newsImg = null;
        List<String> mListImg=null;
        int tag = item.getImgType();
        String img1="",img2="",img3="";
        ConstraintLayout.LayoutParams params=null;
        if(tag==1){
            newsImg = helper.getView(R.id.iv_news);
            // One image takes a third of the screen width less 42 dp, at an 11:9 width-to-height
            // ratio. On a 1080 px screen at density 3, 42 dp is 126 px, so the width is 954 / 3 =
            // 318 and the height is 318 * 9 / 11 = 260 with integer division.
            Integer height= (ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(42))/3 *9/11;
            Integer width= (ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(42))/3;

            // The cast requires iv_news in this layout to sit in a ConstraintLayout; otherwise it
            // throws ClassCastException.
            params = (ConstraintLayout.LayoutParams)newsImg.getLayoutParams();
            params.width=width;
            params.height=height;
            newsImg.setLayoutParams(params);

            final WeakReference<ImageView> wImg = new WeakReference<>(newsImg);
            if(!CommonUtils.isEmpty(item.getNewsImg())){
                // Only the first comma-separated URL is used. With no image string the view is set
                // GONE, so the row collapses to text.
                mListImg =  Arrays.asList(item.getNewsImg().split(","));

                if(mListImg.size()>=1){
                    img1=mListImg.get(0);
                }

                newsImg.setVisibility(View.VISIBLE);
                if (wImg.get() != null) {
                    GlideUtils.with(mContext,img1,wImg.get(),width,height);
                }
            }else{
                newsImg.setVisibility(View.GONE);
            }

        }else if(item.getImgType()==2){

            // The whole three-image branch sits in one try, so any failure, such as a layout
            // params cast, is logged and the row keeps whatever was already applied.
            try {
                if(!CommonUtils.isEmpty(item.getNewsImg())){
                    // Up to three URLs are taken in order and extras are ignored; missing ones
                    // stay "", for example "a,b" gives img3 = "". Unlike the single-image cases,
                    // the three views are never hidden.
                    mListImg =  Arrays.asList(item.getNewsImg().split(","));

                    if(mListImg.size()>= 1){
                        img1=mListImg.get(0);
                    }
                    if(mListImg.size()>=2){
                        img2=mListImg.get(1);
                    }
                    if(mListImg.size()>=3){
                        img3=mListImg.get(2);
                    }
                }

                // Same size as the one-image case: width (screen − 42 dp) / 3 and height width * 9
                // / 11, for example 318 × 260 px on a 1080 px screen at density 3.
                final Integer width= (ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(42))/3;
                Integer height=width*9/11;
                newsImg = helper.getView(R.id.iv_news1);
                ImageView newsImg2 = helper.getView(R.id.iv_news2);
                ImageView newsImg3 = helper.getView(R.id.iv_news3);

                params = (ConstraintLayout.LayoutParams)newsImg.getLayoutParams();
                params.width=width;
                params.height=height;
                // setMargins takes pixels, so the 5 is a raw 5 px top offset, while the 6 dp gap
                // between images is converted.
                params.setMargins(0,5,0,0);
                newsImg.setLayoutParams(params);

                ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams)newsImg2.getLayoutParams();
                params2.width=width;
                params2.height=height;
                params2.setMargins(ConvertUtils.dp2px(6), 5, 0,0);
                newsImg2.setLayoutParams(params2);

                ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams)newsImg3.getLayoutParams();
                params3.width=width;
                params3.height=height;
                params3.setMargins(ConvertUtils.dp2px(6), 5, 0,0);
                newsImg3.setLayoutParams(params3);

                final WeakReference<ImageView> wImg = new WeakReference<>(newsImg);
                if (wImg.get() != null) {
                    GlideUtils.with(mContext,img1,wImg.get(),width,height);
                }

                final WeakReference<ImageView> wImg2 = new WeakReference<>(newsImg2);
                if (wImg2.get() != null) {
                    GlideUtils.with(mContext,img2,wImg2.get(),width,height);
                }
                final WeakReference<ImageView> wImg3 = new WeakReference<>(newsImg3);
                if (wImg3.get() != null) {
                    GlideUtils.with(mContext,img3,wImg3.get(),width,height);
                }

            }catch (Exception e){
                e.printStackTrace();
                LogUtils.d("Exception"+e.getMessage());
            }
        }else if(item.getImgType()==3 ){
            newsImg = helper.getView(R.id.iv_news);
            // The large image spans the screen width less 20 dp at a 75:38 ratio. At 1080 px and
            // density 3 that is 1080 − 60 = 1020 wide and 1020 * 38 / 75 = 516 high.
            Integer height= (ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(20)) *38/75;
            Integer width= (ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(20));
            LogUtils.d("=33=="+height+"===="+width);

            params = (ConstraintLayout.LayoutParams)newsImg.getLayoutParams();
            params.height=height;
            params.width=width;
            newsImg.setLayoutParams(params);

            final WeakReference<ImageView> wImg = new WeakReference<>(newsImg);
            // As in the one-image case, only the first URL loads, and an empty image string hides
            // the view.
            if(!CommonUtils.isEmpty(item.getNewsImg())){
                mListImg =  Arrays.asList(item.getNewsImg().split(","));

                if(mListImg.size()>=1){
                    img1=mListImg.get(0);
                }

                newsImg.setVisibility(View.VISIBLE);
                if (wImg.get() != null) {
                    GlideUtils.with(mContext,img1,wImg.get(),width,height);
                }
            }else{
                newsImg.setVisibility(View.GONE);
            }
        }

    }

    private void companyLabel(BaseViewHolder helper, UserHomeInfo.DataListBean item){
    }
}
