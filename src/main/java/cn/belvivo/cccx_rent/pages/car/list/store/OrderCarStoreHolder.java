/*
 * Fills one store row under a car model and wires its three tap targets to the listener. Each bind
 * clears the tag group and rebuilds the tags as new views in a fixed order: the cached best
 * coupon, every discount tag, every deposit tag, then at most MAX_SERVICE_TAGS service tags.
 * setAdapter must come before bind, because the coupon lookup goes through the adapter. The
 * listener may be set at any time, because the click handlers read it only when tapped.
 */
package cn.belvivo.cccx_rent.pages.car.list.store;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.BaseViewHolder;
import cn.belvivo.cccx_rent.dto.BestCouponInfoListBean;
import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;
import cn.belvivo.cccx_rent.pages.car.list.store.tag.CouponTagView;
import cn.belvivo.cccx_rent.pages.car.list.store.tag.DepositTagView;
import cn.belvivo.cccx_rent.pages.car.list.store.tag.DiscountTagView;
import cn.belvivo.cccx_rent.pages.car.list.store.tag.ServiceTagView;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

/**
 * A store row under a car model: the store's name and address, its price for the rental's time and
 * its tags (the best coupon, discounts, deposit, up to five services). Tapping the row books the
 * car at the store, the calendar its daily prices, the address the way there.
 */
public class OrderCarStoreHolder extends BaseViewHolder<CarModelStoreFeeBean.StoreFeeInfosBean> {
    /**
     * Caps the service tags. With 8 service tags in the data, i runs from 0 to 4, so only the
     * first five are shown.
     */
    static final int MAX_SERVICE_TAGS = 5;
    private OrderCarStoreAdapter adapter;
    private OrderCarStoreListener listener;
    private final TextView nameView;
    private final TextView addressView;
    private final TextView priceView;
    private final StoreTagsGroup tagsGroup;

    public OrderCarStoreHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_store_name);
        addressView = itemView.findViewById(R.id.tv_store_address);
        priceView = itemView.findViewById(R.id.tv_store_price);
        tagsGroup = itemView.findViewById(R.id.group_store_tags);
        tagsGroup.setCustomLayout(true);
    }

    public void setAdapter(OrderCarStoreAdapter adapter) {
        this.adapter = adapter;
    }

    public void setListener(OrderCarStoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(final int position, final CarModelStoreFeeBean.StoreFeeInfosBean item) {
        // A store counts as full only when its status is present and equals 0; a null status
        // counts as not full. This flag is passed to the setData of every tag.
        boolean full = item.getStatus() != null && item.getStatus() == 0;
        nameView.setText(item.getStoreName());
        addressView.setText(item.getStoreAddress());
        priceView.setText(itemView.getResources().getString(R.string.rent_store_total_price, MoneyUtil.formatPrice(item.getTotalAmount())));
        // Holders are reused, so the group is cleared first. Without this, a rebound row would
        // keep the previous store's tags and add the new ones after them.
        tagsGroup.removeAllViews();
        // What adapter.init() returns is used as the car model code of the cache key, paired with
        // this store's code. The coupon tag appears only if the cache already holds an entry for
        // that pair.
        BestCouponInfoListBean coupon = BestCouponCache.getInstance().get(adapter.init(), item.getStoreCode());
        if (coupon != null) {
            CouponTagView tag = new CouponTagView(itemView.getContext());
            tag.setData(full, coupon);
            tagsGroup.addView(tag);
        }
        CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX tags = item.getTags();
        if (tags != null) {
            if (tags.getDiscountTag() != null) {
                for (int i = 0; i < tags.getDiscountTag().size(); i++) {
                    DiscountTagView tag = new DiscountTagView(itemView.getContext());
                    // Discount tags and service tags get their index within their own kind (0, 1,
                    // ...); deposit tags get none.
                    tag.setData(full, tags.getDiscountTag().get(i), i);
                    tagsGroup.addView(tag);
                }
            }
            if (tags.getDepositTag() != null) {
                for (CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX.TagBean bean : tags.getDepositTag()) {
                    DepositTagView tag = new DepositTagView(itemView.getContext());
                    tag.setData(full, bean);
                    tagsGroup.addView(tag);
                }
            }
            if (tags.getSupportServiceTags() != null) {
                for (int i = 0; i < Math.min(MAX_SERVICE_TAGS, tags.getSupportServiceTags().size()); i++) {
                    ServiceTagView tag = new ServiceTagView(itemView.getContext());
                    tag.setData(full, tags.getSupportServiceTags().get(i), i);
                    tagsGroup.addView(tag);
                }
            }
        }
        // The handlers are set again on each bind and capture this bind's position and item, so a
        // reused row reports the store it now shows.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        });
        itemView.findViewById(R.id.btn_store_calendar).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCalendarClick(position, item);
            }
        });
        // The address text has its own handler, separate from the row tap, and reports the tap as
        // onNavigationClick.
        addressView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNavigationClick(position, item);
            }
        });
    }

    public interface OrderCarStoreListener {
        void onItemClick(int position, CarModelStoreFeeBean.StoreFeeInfosBean storeFeeInfo);

        void onCalendarClick(int position, CarModelStoreFeeBean.StoreFeeInfosBean storeFeeInfo);

        void onNavigationClick(int position, CarModelStoreFeeBean.StoreFeeInfosBean storeFeeInfo);
    }
}
