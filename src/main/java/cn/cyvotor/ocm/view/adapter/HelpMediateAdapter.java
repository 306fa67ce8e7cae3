/*
 * Binds each HelpMediateInfo to an item_help_mediate row, showing the event type's name and its
 * description.
 */
package cn.cyvotor.ocm.view.adapter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.view.bean.HelpMediateInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 可帮忙调解
 */

public class HelpMediateAdapter  extends BaseQuickAdapter<HelpMediateInfo, BaseViewHolder> {

    public HelpMediateAdapter() {
        super(R.layout.item_help_mediate);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpMediateInfo item) {
        // Row holders are reused, so both fields are set on every bind to overwrite the previous
        // item's text.
        helper.setText(R.id.mediate_name_txt, item.getOcm_event_type_name())
                .setText(R.id.mediate_des_txt, item.getOcm_event_type_desc());

    }
}
