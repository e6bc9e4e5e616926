/*
 * Binds each channel group: a header with a select-all toggle and the group name, plus a nested
 * three-column grid of estimate tiles bound by TogetherChildDetailAdapter. The child adapter
 * receives the group's model list and the select-all view, so item taps update the header. A
 * select-all tap writes flags straight into the same models and then refreshes the child grid.
 * Both paths apply the same carpool-for-others and center-address rules and post
 * EventBusChangeSelect(2). setWhoTel must be called before binding, because each child adapter
 * receives whoTel when it is created.
 */
package cn.belvivo.customer.confirm.together.detail;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.common.AppContext;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.base.UserSession;
import cn.belvivo.common.utils.CollectionUtil;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.EventBusChangeSelect;
import cn.belvivo.customer.model.TogetherEstimateModel;
import cn.belvivo.customer.model.TogetherModel;
import cn.belvivo.vip.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 详情页，渠道列表
 */

public class TogetherDetailAdapter extends BaseQuickAdapter<TogetherModel, BaseViewHolder> {

    /**
     * The same list given to the base adapter, used here only to find the last group.
     */
    private List<TogetherModel> groups;                 //父辈列表
    private String whoTel;
    private boolean hasCenterAddress;

    public TogetherDetailAdapter(int layoutId, @Nullable List<TogetherModel> list, boolean hasCenterAddress) {
        super(layoutId, list);
        this.groups = list;
        this.hasCenterAddress = hasCenterAddress;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TogetherModel togetherModel) {
        bindGroup(baseViewHolder,togetherModel);
    }

    protected void bindGroup(BaseViewHolder baseViewHolder, final TogetherModel model){
        View convertView = baseViewHolder.getConvertView();

        final View selectAll = convertView.findViewById(R.id.ll_select_all);
        final TextView tvServiceName = convertView.findViewById(R.id.tv_service_name);
        final RecyclerView detailItem = convertView.findViewById(R.id.confirm_item_detail);
        View vBottomView = convertView.findViewById(R.id.v_bottom_height);

       // The bottom spacer shows only under the last group.
       if(CollectionUtil.isEmpty(groups) || baseViewHolder.getPosition() != groups.size() - 1){
           vBottomView.setVisibility(View.GONE);
       }else{
           vBottomView.setVisibility(View.VISIBLE);
       }

        // A new layout manager and a new child adapter are created on every bind, so nothing from
        // a recycled group's grid carries over.
        detailItem.setLayoutManager(new GridLayoutManager(AppContext.AppContext,3));
        final List<TogetherEstimateModel> models = model.getModels();
        final TogetherChildDetailAdapter detailAdapter;
        if(!CollectionUtil.isEmpty(models)){
            // The header starts from the models' current flags, so selections survive rebinding.
            selectAll.setSelected(allSelected(models));
            detailAdapter = new TogetherChildDetailAdapter(pickItemLayout(),selectAll,models, hasCenterAddress);
            detailAdapter.setWhoTel(whoTel);
            detailItem.setAdapter(detailAdapter);

            // The nested RecyclerView is reused across binds. Adding the decoration only once
            // keeps its offsets from stacking.
            if(detailItem.getItemDecorationCount() == 0){
                detailItem.addItemDecoration(new GridSpacingItemDecoration(3,8,false));
            }
        }else{
            detailAdapter = null;
            detailItem.setAdapter(null);
        }

        tvServiceName.setText(model.getOrderChannelName());

        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected is the header's state before this tap: false means select all, and true
                // means clear all.
                boolean selected = v.isSelected();
                if(!CollectionUtil.isEmpty(models)){
                    boolean showCarpoolWarn = false;
                    boolean showAddressWarn = false;
                    // 不可选的项置为未选中，其余项跟随全选状态
                    for(TogetherEstimateModel estimateModel : models)
                    {
                        // When selecting all, blocked tiles are forced off instead: carpool tiles
                        // when ordering for others, and, with a center address, tiles for which
                        // canSelect returns true. Clearing all sets every flag to false.
                        if(!selected && isForOthers() && "zhuancheCarpoolV1".equals(estimateModel.getOrderChannel()))
                        {
                            estimateModel.setSelected(false);
                            showCarpoolWarn = true;
                        }
                        else if(!selected && hasCenterAddress && canSelect(estimateModel))
                        {
                            estimateModel.setSelected(false);
                            showAddressWarn = true;
                        }
                        else
                        {
                            estimateModel.setSelected(!selected);
                        }
                    }
                    // Only one toast is shown, and the carpool warning takes priority. The header
                    // is flipped only when nothing was blocked, so it stays unselected while some
                    // tiles remain off.
                    if(showCarpoolWarn)
                    {
                        ToastUtil.showMessage(AppContext.AppContext.getString(R.string.customer_check_carpool_warn));
                    }
                    else if(showAddressWarn)
                    {
                        ToastUtil.showMessage(AppContext.AppContext.getString(R.string.customer_check_address_warn));
                    }
                    else
                    {
                        v.setSelected(selected ? false : true);
                    }
                }

                // Posted even for an empty group. The child grid is redrawn so its tiles reflect
                // the flags just written.
                EventBus.getDefault().post(new EventBusChangeSelect(2));
                if (detailAdapter != null) {
                    detailAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // 有中途地址时不可选择的渠道
    private boolean canSelect(TogetherEstimateModel estimateModel)
    {
        if(!"internal".equals(estimateModel.getOrderChannelType()))
        {
            return true;
        }
        else if("zhuancheCarpoolV1".equals(estimateModel.getOrderChannel()) ||
                "zhongyueRealTimeV1".equals(estimateModel.getOrderChannel()))
        {
            return true;
        }
        return false;
    }

    public boolean isForOthers()
    {
        // Same rule as TogetherChildDetailAdapter.isForOthers: an empty whoTel is not for others,
        // and a missing user or a different phone is.
        if(TextUtils.isEmpty(whoTel))
        {
            return false;
        }
        User user = UserSession.getUser();
        if(user == null || !whoTel.equals(user.getPhone()))
        {
            return true;
        }
        return false;
    }

    //判断所有列表是否选中
    private boolean allSelected(List<TogetherEstimateModel> models){
        // Returns true for an empty list. bindGroup calls it only with a non-empty one.
        for(TogetherEstimateModel v : models){
            if(!v.isSelected()){
                return false;
            }
        }
        return true;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }


    /**
     * 显示item最佳布局
     * item宽度 = (屏幕的宽 - 48dp) / 3，更接近118dp时用普通布局，否则用大布局
     * @return item布局id
     */
    private int pickItemLayout(){
        // Example at 1080px width and density 3: itemWidth is 312, minWidth 354 and maxWidth 396.
        // The distances are 42 and 84, so the normal layout is used. At 1440px width, itemWidth is
        // 432 and the distances are 78 and 36, so the big layout is used. A tie picks the big
        // layout.
        int containerWidth = (DeviceUtil.getWidth() - SizeUtil.dpToPx(48.0F));
        int itemWidth = containerWidth / 3;
        int minWidth = SizeUtil.dpToPx(118.0F);
        int maxWidth = SizeUtil.dpToPx(132.0F);
        return (Math.abs(itemWidth - minWidth)) < (Math.abs(itemWidth - maxWidth)) ? R.layout.customer_together_confirm_detail_estimate_item : R.layout.customer_togrthrt_confirm_detail_estimate_big_item;

    }
}
