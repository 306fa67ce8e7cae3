/*
 * Binds each home-data list entry to an item_common_problem row, showing the entry's title as the
 * question and its description as the answer.
 */
package cn.cyvotor.ocm.view.adapter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.view.bean.UserHomeInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 常见问题
 */

public class CommonProblemAdapter  extends BaseQuickAdapter<UserHomeInfo.DataListBean, BaseViewHolder> {

    public CommonProblemAdapter() {
        super(R.layout.item_common_problem);
    }
    @Override
    protected void convert(BaseViewHolder helper, UserHomeInfo.DataListBean item) {
        // The title is prefixed by string concatenation, so a null title would show as "Q:null".
        helper.setText(R.id.problem_txt, "Q:"+item.getNewsTitle())
                .setText(R.id.answer_txt, item.getNews_desc());

    }
}
