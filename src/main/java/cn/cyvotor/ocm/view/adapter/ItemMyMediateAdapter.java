/*
 * Fills a "my mediation" card for each MyMediateInfo.DataBean: a coloured status label from the
 * state, a voice clip or text description, and the party's name, phone, event type, address and
 * avatar. Besides the sound strip, the evaluate button is the only action this card registers.
 */
package cn.cyvotor.ocm.view.adapter;


import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.utils.GlideUtils;
import cn.cyvotor.ocm.view.bean.MyMediateInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/*
 * 我调解的
 */

public class ItemMyMediateAdapter extends BaseQuickAdapter<MyMediateInfo.DataBean, BaseViewHolder> {

    public ItemMyMediateAdapter() {
        super(R.layout.item_my_mediator);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMediateInfo.DataBean item) {
        // States 1 to 4 each set the label text and colour; only state 3 registers and shows the
        // evaluate button. Values outside 1 to 4 match no branch, so this block changes nothing
        // for them.
        if(item.getStater()==1){//未处理
            helper.setText(R.id.mediator_type_txt, "等待调解")
                    .setTextColor(R.id.mediator_type_txt, mContext.getResources().getColor(R.color.color_mediate))
                    .setGone(R.id.mediation_evaluate,false);
        }else if(item.getStater()==2){//调解中
            helper.setText(R.id.mediator_type_txt, "调解中")
                    .setTextColor(R.id.mediator_type_txt, mContext.getResources().getColor(R.color.color_mediation))
                    .setGone(R.id.mediation_evaluate,false);
        }else if(item.getStater()==3){//待评价
            helper.setText(R.id.mediator_type_txt, "待评价")
                    .setTextColor(R.id.mediator_type_txt, mContext.getResources().getColor(R.color.color_complete))
                    .addOnClickListener(R.id.mediation_evaluate)
                    .setGone(R.id.mediation_evaluate,true);
        }else if(item.getStater()==4){//已完成
            helper.setText(R.id.mediator_type_txt, "已完成")
                    .setTextColor(R.id.mediator_type_txt, mContext.getResources().getColor(R.color.app_color))
                    .setGone(R.id.mediation_evaluate,false);
        }

        // An empty voice path hides the sound strip and shows the description. Otherwise the
        // duration is shown instead; it is parsed with Integer.valueOf, so it must be an integer
        // string.
        if (CommonUtils.isEmpty(item.getOcm_ma_desc_voice())){
            helper.setGone(R.id.sound_ll,false)
                    .setGone(R.id.dispute_des_txt,true)
                    .setGone(R.id.dispute_content_txt,true);

        }else{
            helper.setGone(R.id.sound_ll,true)
                    .setText(R.id.sound_value, CommonUtils.formatTime(Integer.valueOf(item.getOcm_ma_desc_voice_time())))
                    .setGone(R.id.dispute_des_txt,false)
                    .setGone(R.id.dispute_content_txt,false)
                    .addOnClickListener(R.id.sound_ll);
        }

        helper.setText(R.id.mediator_name_txt, item.getName())
                .setText(R.id.mediator_phone_txt, item.getOcm_ma_phone()) //当事人手机号码
                .setText(R.id.contradiction_type_txt, item.getOcm_event_type_name())
                .setText(R.id.dispute_content_txt, item.getOcm_ma_desc())
                .setText(R.id.contact_address_txt, item.getOcm_ma_add());
        GlideUtils.with(mContext, item.getUser_head(),  helper.getView(R.id.mediator_head_img));

    }

}
