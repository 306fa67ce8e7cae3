/*
 * Fills a mediator's case card for each MyMediateInfo.DataBean. It chooses between a voice clip
 * and a text description, shows the controls that fit the case state, and writes the party's
 * details and avatar. Child clicks registered here are routed by the library to the adapter's
 * item-child click listener.
 */
package cn.cyvotor.ocm.view.adapter;


import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.utils.GlideUtils;
import cn.cyvotor.ocm.view.bean.MyMediateInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 待接单
 */

public class ItemMediatorAdapter extends BaseQuickAdapter<MyMediateInfo.DataBean, BaseViewHolder> {

    public ItemMediatorAdapter() {
        super(R.layout.item_mediator_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMediateInfo.DataBean item) {
        // With no voice recording, the sound strip is gone and the text description shows;
        // otherwise the strip shows the formatted duration and the text is hidden. setGone(id,
        // true) makes a view visible, and false makes it GONE.
        if (CommonUtils.isEmpty(item.getOcm_ma_desc_voice())){
                    helper.setGone(R.id.sound_ll,false)
                            .setGone(R.id.dispute_des_txt,true)
                            .setGone(R.id.dispute_content_txt,true);

                }else{
                    // Integer.valueOf needs the voice time to be a decimal integer string;
                    // anything else throws NumberFormatException out of convert.
                    helper.setGone(R.id.sound_ll,true)
                            .setText(R.id.sound_value, CommonUtils.formatTime(Integer.valueOf(item.getOcm_ma_desc_voice_time())))
                            .setGone(R.id.dispute_des_txt,false)
                            .setGone(R.id.dispute_content_txt,false)
                            .addOnClickListener(R.id.sound_ll);
                }

                // Exactly one branch runs. State 1 shows only the confirm-order button, 2 shows
                // the confirmed controls, 3 and 4 show those controls plus the completed marker,
                // and any other value shows the confirmed controls alone.
                if(item.getStater()==1){//未处理

                    helper.setGone(R.id.confirmed_cl,false)
                            .setGone(R.id.mediator_completed,false)
                            .setGone(R.id.confirm_order_tv,true);
                }else if(item.getStater()==2){//调解中

                    helper.setGone(R.id.confirmed_cl,true)
                            .setGone(R.id.mediator_completed,false)
                            .setGone(R.id.confirm_order_tv,false);
                }else if(item.getStater()==3){//待评价

                    helper.setGone(R.id.mediator_completed,true)
                            .setGone(R.id.confirm_order_tv,false)
                            .setGone(R.id.confirmed_cl,true);
                }else if(item.getStater()==4){//已完成
                    helper.setGone(R.id.mediator_completed,true)
                            .setGone(R.id.confirm_order_tv,false)
                            .setGone(R.id.confirmed_cl,true);
                }else{
                    helper.setGone(R.id.mediator_completed,false)
                            .setGone(R.id.confirm_order_tv,false)
                            .setGone(R.id.confirmed_cl,true);
                }


                // All five child click targets are registered on every bind whatever the state, so
                // clicks arrive only from those views that the state branches above left visible.
                helper.setText(R.id.mediator_name_txt, item.getName())
                        .setText(R.id.mediator_phone_txt, item.getOcm_ma_phone()) //当事人手机号码
                        .setText(R.id.contradiction_type_txt, item.getOcm_event_type_name())
                        .setText(R.id.dispute_content_txt, item.getOcm_ma_desc())
                        .setText(R.id.contact_address_txt, item.getOcm_ma_add())
                        .addOnClickListener(R.id.call_phone) //拨打电话
                        .addOnClickListener(R.id.linkage) //联动
                        .addOnClickListener(R.id.confirm_order_tv) //确认订单
                        .addOnClickListener(R.id.superior_coordination) //上级协调
                        .addOnClickListener(R.id.mediation_completed); //调解完成
                GlideUtils.with(mContext, item.getUser_head(),  helper.getView(R.id.mediator_head_img));

    }
}
