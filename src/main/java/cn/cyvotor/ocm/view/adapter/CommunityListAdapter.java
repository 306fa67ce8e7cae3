/*
 * Binds each home-data list entry to an item_community_list row; only the entry's title is shown,
 * placed in the community name text view.
 */
package cn.cyvotor.ocm.view.adapter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 社区列表
 */

public class CommunityListAdapter  extends BaseQuickAdapter<UserHomeInfo.DataListBean, BaseViewHolder> {

    public CommunityListAdapter() {
        super(R.layout.item_community_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserHomeInfo.DataListBean item) {
        helper.setText(R.id.community_name_txt, item.getNewsTitle());

    }
}
