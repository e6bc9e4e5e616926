/*
 * One row in the car model list: it binds a model's picture, name, energy and model text, average
 * price, deposit tag, store count button and a nested store list. When the model's status is 0,
 * the row is greyed out. The expanded or collapsed state is kept on the model object, not in the
 * view, so a recycled row shows the model's own state when setData rebinds it. toggleStoreList
 * animates the store list open or shut and flips that flag. updatePrice changes the shown price
 * only when the model code matches, and writes the new price back into the model.
 */
package cn.belvivo.cccx_rent.pages.car.list;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.track.StatTracker;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;
import cn.belvivo.cccx_rent.dto.CircleDTO;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.cccx_rent.pages.car.list.store.OrderCarStoreListView;
import cn.belvivo.cccx_rent.pages.car.list.store.tag.DepositTagView;
import cn.belvivo.cccx_rent.utils.CarInfoFormatter;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.cccx_rent.widget.anim.AddressInfoAnimator;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;

import java.util.List;

/**
 * 车型列表项
 */

public class OrderCarItemView extends RelativeLayout {

    // 车的图片
    private UXImageView carPicView;
    // 标签view
    private DepositTagView depositTagView;
    // 圈子名字
    private TextView circleNameView;
    // 变速器类型
    private TextView gearboxTypeView;
    // 车型信息
    private TextView modelInfoView;
    // 平均均价
    private TextView priceValueView;
    // 价格单位
    private TextView priceUnitView;
    // 车满状态view
    private TextView fullStatusView;
    // 更多按钮
    private TextView moreButton;
    // 列表view
    private OrderCarStoreListView storeListView;
    // 用户下单参数
    private OrderCarParam orderCarParam;
    // 车型数据
    private CarModelStoreFeeBean feeBean;
    // 车型信息
    private CircleDTO carModelInfo;

    /**
     * Tapping the more button toggles the store list, the same as the list's item click handler
     * does.
     */
    private View.OnClickListener moreClickListener = new SafeClickListener(300L) {
        @Override
        public void onSafeClick(View view) {
            toggleStoreList();
        }
    };

    /**
     * A single animator per row, used for both expanding and collapsing the store list.
     */
    AddressInfoAnimator expandAnimator = AddressInfoAnimator.create();

    public OrderCarItemView(Context context) {
        this(context, null);
    }

    public OrderCarItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderCarItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attaches the inflated layout to this view, so initView can find its children. Inflation
        // must therefore happen before initView.
        LayoutInflater.from(context).inflate(R.layout.rent_view_order_car_item, this, true);

        initView();
    }

    protected void initView() {
        fullStatusView = findViewById(R.id.status_car_full);
        depositTagView = findViewById(R.id.zhi_ma_tag);
        carPicView = findViewById(R.id.img_car_pic);
        circleNameView = findViewById(R.id.tv_circle_name);
        gearboxTypeView = findViewById(R.id.item_gearbox_type);
        modelInfoView = findViewById(R.id.item_model_info);
        priceValueView = findViewById(R.id.tv_price_value);
        priceUnitView = findViewById(R.id.tv_price_unit);
        moreButton = findViewById(R.id.btn_car_more);
        storeListView = findViewById(R.id.order_car_list_view);
        moreButton.setOnClickListener(moreClickListener);
    }

    private void updateStatusStyle(Integer status) {
        // Full means a status of exactly 0. A full row gets a 0.5 alpha picture and grey text and
        // backgrounds; otherwise the normal colours are used.
        boolean full = isFull(status);
        fullStatusView.setVisibility(full ? View.VISIBLE : View.GONE);
        carPicView.setAlpha(full ? 0.5f : 1f);
        circleNameView.setTextColor(getResources().getColor(full ? R.color.color_9b9ba5 : R.color.color_28282d));
        gearboxTypeView.setTextColor(getResources().getColor(full ? R.color.color_9b9ba5 : R.color.color_22c655));
        gearboxTypeView.setBackgroundResource(full ? R.drawable.rent_global_background_radius_2dp_f7f7fa : R.drawable.rent_global_background_radius_2dp_1a22c655);
        priceValueView.setTextColor(getResources().getColor(full ? R.color.color_9b9ba5 : R.color.color_22c655));
        priceUnitView.setTextColor(getResources().getColor(full ? R.color.color_9b9ba5 : R.color.color_22c655));
        moreButton.setTextColor(getResources().getColor(full ? R.color.color_9b9ba5 : R.color.color_28282d));
    }

    public void setData(OrderCarParam param, CarModelStoreFeeBean feeBean) {
        this.orderCarParam = param;
        this.feeBean = feeBean;
        // feeBean and its car model info must be non-null, because they are used right away
        // without checks.
        this.carModelInfo = feeBean.getCarModelInfo();

        updateStatusStyle(carModelInfo.getStatus());

        List<CarModelStoreFeeBean.StoreFeeInfosBean> infosBeans = feeBean.getStoreFeeInfos();
        CarModelStoreFeeBean.TagsBean tagsBean = feeBean.getTags();

        ImageLoader.with(carPicView).url(carModelInfo.getCarPic()).placeholder(R.mipmap.car1).error(R.mipmap.car1).show();

        circleNameView.setText(carModelInfo.getCarModelName());
        // Asks for a new layout after the name changes, so a recycled row measures itself for the
        // new text.
        circleNameView.requestLayout();

        gearboxTypeView.setText(CarInfoFormatter.getEnergyTypeText(carModelInfo.getEnergyType()));
        modelInfoView.setText(Html.fromHtml(CarInfoFormatter.getModelInfoHtml(carModelInfo.getEnergyType(), carModelInfo.getSeats(), carModelInfo.getDisplacement(),
                carModelInfo.getRange(), carModelInfo.getChargeModeDesc(), carModelInfo.getGearboxType(), getContext())));
        priceValueView.setText(MoneyUtil.formatPrice(carModelInfo.getAveragePrice()));

        // With no store list the button is hidden; otherwise it is shown again, so a recycled
        // view that had it hidden shows it.
        if (infosBeans == null) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setText(String.format(getResources().getString(R.string.model_store_count), infosBeans.size()));
        }

        // With more than one store, the "from" unit string is used. With zero stores, one store or
        // a null list, the single-store unit string is used.
        if (infosBeans != null && infosBeans.size() > 1) {
            priceUnitView.setText(R.string.model_rent_price_unit_start);
        } else {
            priceUnitView.setText(R.string.model_rent_price_unit_single_start);
        }

        // 设置标签数据
        if (tagsBean == null || tagsBean.getDepositTag() == null || tagsBean.getDepositTag().size() <= 0) {
            depositTagView.setVisibility(View.GONE);
        } else {
            // 只取第一个
            CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX.TagBean tagBean = tagsBean.getDepositTag().get(0);
            // A deposit tag whose description is empty is hidden the same way as having no tag at
            // all.
            if (TextUtils.isEmpty(tagBean.getTagDesc())) {
                depositTagView.setVisibility(View.GONE);
            } else {
                depositTagView.setVisibility(View.VISIBLE);
                // Passes the full flag, so the tag matches the greyed style of the row.
                depositTagView.setData(isFull(carModelInfo.getStatus()), tagBean);
            }
        }

        // The store list gets the raw list, which may be null when the more button is hidden.
        storeListView.setData(param, carModelInfo, infosBeans);

        // The arrow follows the model's saved expand flag, so a rebound row shows the state the
        // model was left in.
        moreButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(carModelInfo.isStoreListExpand() ?
                R.drawable.icon_car_list_up : R.drawable.icon_car_list_down), null);

    }

    public void toggleStoreList() {
        // A tracking event with the model code is sent on every toggle, both when expanding and
        // when collapsing.
        StatTracker.onClick("MD00005", null, TrackParamUtil.buildParams(carModelInfo.getCarModelCode()));
        if (carModelInfo.isStoreListExpand()) {
            expandAnimator.collapse(storeListView);
            carModelInfo.setStoreListExpand(false);
            moreButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_car_list_down), null);
        } else {
            // Expanding animates the store list's height from 0 up to the height it reports. The
            // expand flag is then stored on the model.
            expandAnimator.expandHeight(storeListView.getItemHeight()).startHeight(0).expand(storeListView);
            carModelInfo.setStoreListExpand(true);
            moreButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_car_list_up), null);
        }
    }

    private boolean isFull(Integer status) {
        // Guards against null before unboxing, so a missing status counts as not full.
        return (status != null && status == 0);
    }

    /**
     * 修改价格
     *
     * @param code  车型code
     * @param price 车的价格
     */
    public void updatePrice(String code, Integer price) {
        // code must be non-null. Updates for any other model are ignored, so the same update can
        // be given to every row.
        if (!code.equals(carModelInfo.getCarModelCode())) {
            return;
        }
        // A null price leaves the shown price unchanged. Otherwise the price is also stored on the
        // model, so a later setData shows it.
        if (price != null) {
            priceValueView.setText(MoneyUtil.formatPrice(price.longValue()));
            carModelInfo.setAveragePrice(price.longValue());
        }
    }
}
