/*
 * Binds each MediatorListInfo to an item_mediator_list row: the avatar is loaded through
 * GlideUtils, followed by the name, the count of mediated contradictions and the community.
 */
package cn.cyvotor.ocm.view.adapter;


import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.utils.GlideUtils;
import cn.cyvotor.ocm.view.bean.MediatorListInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 调解员列表
 */

public class MediatorListAdapter  extends BaseQuickAdapter<MediatorListInfo, BaseViewHolder> {

    public MediatorListAdapter() {
        super(R.layout.item_mediator_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediatorListInfo item) {
        GlideUtils.with(mContext, item.getUserHead(),  helper.getView(R.id.mediator_head_img));
        // The count is concatenated with the 例 (cases) suffix, so a count of 12 becomes "12例".
        helper.setText(R.id.mediator_name_txt, item.getUsername())
                .setText(R.id.contradiction_num_txt, item.getMediationContradiction()+"例")
                .setText(R.id.community_num_txt, item.getCommunity());

    }
}
