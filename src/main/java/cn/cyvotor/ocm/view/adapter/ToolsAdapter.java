/*
 * Shows each home-screen tool entry as one item_tools row, filling in only its name; the icon
 * value is not read here.
 */
package cn.cyvotor.ocm.view.adapter;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.view.bean.HomeInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页工具（tools.json）
 */

public class ToolsAdapter extends BaseQuickAdapter<HomeInfo.DataBean.CommontoolsBean, BaseViewHolder> {

    public ToolsAdapter() {
        super(R.layout.item_tools);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeInfo.DataBean.CommontoolsBean item) {
        helper.setText(R.id.tool_name_txt, item.getName());
    }
}
