/*
 * Shows one car model on the rental home from a CircleDTO: name, seat count with an optional
 * energy note, formatted average price and picture. The views are looked up once in the
 * constructor and refilled on each bind.
 */
package cn.belvivo.cccx_rent.pages.home.adapter.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.BaseViewHolder;
import cn.belvivo.cccx_rent.dto.CircleDTO;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

/**
 * One car model on offer on the rental home: its picture, name, seats and average daily price.
 */
public class CarCardViewHolder extends BaseViewHolder<CircleDTO> {
    private final UXImageView picView;
    private final TextView nameView;
    private final TextView descView;
    private final TextView priceView;

    public CarCardViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, as a RecyclerView requires, so the adapter attaches
        // the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_home_car_card_layout, parent, false));
        picView = itemView.findViewById(R.id.rent_home_car_pic);
        nameView = itemView.findViewById(R.id.rent_home_car_name);
        descView = itemView.findViewById(R.id.rent_home_car_desc);
        priceView = itemView.findViewById(R.id.rent_home_car_price);
    }

    @Override
    public void bind(int position, CircleDTO car) {
        nameView.setText(car.getCarModelName());
        // The energy note is appended after a space only when present. Otherwise the text is the
        // formatted seat string alone.
        descView.setText(itemView.getContext().getString(R.string.rent_home_car_seats, car.getSeats())
                + (TextUtils.isEmpty(car.getEnergyDesc()) ? "" : " " + car.getEnergyDesc()));
        // The average price is formatted by MoneyUtil.formatPrice and then placed into the price
        // string.
        priceView.setText(itemView.getContext().getString(R.string.rent_home_car_price, MoneyUtil.formatPrice(car.getAveragePrice())));
        if (!TextUtils.isEmpty(car.getCarPic())) {
            ImageLoader.with(picView).load(car.getCarPic()).show();
        } else {
            // Clears the picture when there is no URL, so a reused holder does not keep the
            // previous model's image.
            picView.setImageDrawable(null);
        }
    }
}
