/*
 * Lists premium merchants beneath a ranking header. getContentViewType maps position 0 to type 0,
 * which uses the top layout and a VHTop holder, and maps every later position to type 1 with a
 * merchant row. The header takes its data from topRankDto, supplied through setTopRank, and not
 * from the list item. Merchant rows bind their own item through a controller that each holder
 * creates once.
 */
package cn.belvivo.cccx_go.pages.banklist.premiummerchant;

import android.content.Context;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.BaseFooterRecyclerAdapter;
import cn.belvivo.cccx_go.dto.PremiumMerchantDto;
import cn.belvivo.cccx_go.dto.TodayRankDto;
import cn.belvivo.cccx_go.pages.banklist.event.BankEventController;

/**
 * 优品商家
 */
public class PremiumMerchantAdapter extends BaseFooterRecyclerAdapter<PremiumMerchantDto.ListBean> {

    public PremiumMerchantAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createViewHolder(View itemView, int viewType) {
        BaseRecyclerAdapter.BaseControllerViewHolder holder;
        // View type 0 is the top ranking header and every other type is a merchant row; see
        // getContentViewType.
        switch (viewType) {
            case 0:
                holder = new VHTop(itemView);
                break;
            case 1:
                holder = new VH(itemView);
                break;
            // Any type other than 0 or 1 still gets a merchant-row holder.
            default:
                holder = new VH(itemView);
                break;
        }
        return holder;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        int id;
        switch (viewType) {
            case 0:
                id = R.layout.rv_item_bank_list_top;
                break;
            case 1:
                id = R.layout.rv_item_premium_merchant;
                break;
            // Types other than 0 and 1 fall back to a separate layout.
            default:
                id = R.layout.fragment_search_full_other;
                break;
        }
        return id;
    }

    @Override
    public int getContentViewType(int position) {
        int type;
        // For example, position 0 gives 0 and positions 1, 2, 3 give 1.
        switch (position) {
            case 0:
                type = 0;
                break;
            default:
                type = 1;
                break;
        }
        return type;
    }

    /**
     * Header data kept outside the item list and read again each time the header binds.
     */
    TodayRankDto topRankDto;

    /**
     * Nothing is notified here, so the header shows the new value only when position 0 is next
     * bound.
     */
    public void setTopRank(TodayRankDto todayRankDto) {
        this.topRankDto = todayRankDto;
    }

    class VH extends BaseControllerViewHolder {

        PremiumMerchantController mController;

        public VH(View itemView) {
            super(itemView);
        }


        @Override
        protected void handleHolder(PremiumMerchantDto.ListBean item, int position) {
            // One controller per holder, reused when the holder is recycled for another merchant.
            if (mController == null) {
                mController = new PremiumMerchantController<>(itemView, null);
            }
            mController.bind(item, position);
        }
    }

    class VHTop extends BaseRecyclerAdapter.BaseControllerViewHolder {

        TopRankController mController;
        BankEventController mBankEventController;

        public VHTop(View itemView) {
            super(itemView);
        }



        /**
         * The item is ignored, so the header depends only on topRankDto, which is passed on as
         * null if setTopRank was never called.
         */
        @Override
        protected void handleHolder(Object item, int position) {
            //榜单
            update(topRankDto);

        }

        public void update(TodayRankDto dto) {
            if (mController == null) {
                mController = new TopRankController<>(itemView, null);
            }
            // The index is fixed at 0 because the header has a single slot.
            mController.bind(dto, 0);
        }
    }
}
