/*
 * Renders the mediator home list. Each MyMediateInfo group gets a title and a nested RecyclerView
 * whose ItemMediatorAdapter shows that group's cases. Child clicks inside a case card are routed
 * by view id. Call and confirm clicks go to the CallPhoneAndConfirmListener set by the host. Voice
 * clicks play through MediaBusiness. The three report buttons open MediateReportActivity with type
 * 1, 2 or 3 and the case id. Every convert creates a new layout manager and nested adapter, so a
 * recycled row never keeps the previous group's cases.
 */
package cn.cyvotor.ocm.view.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.sound.business.MediaBusiness;
import cn.cyvotor.ocm.view.activity.MediateReportActivity;
import cn.cyvotor.ocm.view.bean.MyMediateInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 调解员首页：每组一个标题和该组的案件卡片（ItemMediatorAdapter）
 */

public class MediatorMainAdapter extends BaseQuickAdapter<MyMediateInfo, BaseViewHolder> {

    /**
     * Must be set before a call or confirm button is tapped, because the click handler uses it
     * without a null check.
     */
    private CallPhoneAndConfirmListener listener;

    public MediatorMainAdapter() {
        super(R.layout.item_mediator_main);
    }

    public void setCallPhoneAndConfirmListener(CallPhoneAndConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMediateInfo item) {
        helper.setText(R.id.group_title_txt, item.getTitle());
        RecyclerView recyclerView = helper.getView(R.id.group_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ItemMediatorAdapter itemMediatorAdapter = new ItemMediatorAdapter();
        recyclerView.setAdapter(itemMediatorAdapter);
        // The nested list holds exactly the group's own cases, in server order.
        itemMediatorAdapter.setNewData(item.getData());
        itemMediatorAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is within this group's nested adapter, not the outer group list.
                MyMediateInfo.DataBean dataBean = (MyMediateInfo.DataBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.call_phone: //拨打电话
                        listener.OnCallPhoneListener(dataBean.getOcm_ma_phone());
                        break;
                    case R.id.confirm_order_tv: //确认接单
                        listener.OnConfirmOrder(dataBean.getOcm_ma_id());
                        break;
                    case R.id.sound_ll: //播放语音
                        MediaBusiness.playSound(mContext, dataBean.getOcm_ma_desc_voice(), null);
                        break;
                    case R.id.superior_coordination: //上级协调
                        // For example, the superior-coordination button on case "12" opens the
                        // report screen with type 1 and id "12".
                        report(1, dataBean.getOcm_ma_id());
                        break;
                    case R.id.linkage: //联动
                        report(2, dataBean.getOcm_ma_id());
                        break;
                    case R.id.mediation_completed: //调解完成
                        report(3, dataBean.getOcm_ma_id());
                        break;
                }
            }
        });
    }

    //上报页面，type：1 上级协调，2 联动，3 调解完成
    private void report(int type, String id) {
        Intent intent = new Intent(mContext, MediateReportActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    /**
     * Implemented by the host screen, which performs the actual dialing and confirmation.
     */
    public interface CallPhoneAndConfirmListener {
        void OnCallPhoneListener(String phone);

        void OnConfirmOrder(String mediate_id);
    }
}
