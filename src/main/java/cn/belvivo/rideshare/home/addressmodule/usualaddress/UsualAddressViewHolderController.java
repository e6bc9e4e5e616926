/*
 * Binds a saved route card that shows start time, start and end addresses, an optional tag and a
 * matching-passenger row with an animated radar. Each bind stores the item, fills the texts and
 * visibilities, then sets margins and caps the address widths. Visibility comes from two sources:
 * the adapter-wide matching flag shows or hides the whole passenger area, while each item's own
 * text decides whether its count shows.
 */
package cn.belvivo.rideshare.home.addressmodule.usualaddress;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.BaseItemController;
import cn.belvivo.rideshare.presenter.BasePresenter;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelInfo;
import cn.belvivo.rideshare.widget.textview.RSFixLineHeightTextView;

public class UsualAddressViewHolderController extends BaseItemController<UsualTravelInfo, View, BasePresenter>{

    View itemLayout;
    TextView timeView;
    RSFixLineHeightTextView addressTypeView;
    RSFixLineHeightTextView startAddressView;
    RSFixLineHeightTextView endAddressView;
    RSFixLineHeightTextView matchPassengersView;
    UXImageView radarView;
    View matchPassengersLayout;

    UsualAddressAdapter adapter;
    public UsualAddressViewHolderController(UsualAddressAdapter adapter, View itemView, BasePresenter presenter) {
        super(itemView, presenter);
        this.adapter = adapter;
    }

    @Override
    protected void initView() {
        itemLayout = findView(R.id.item_layout);
        timeView = (TextView) findView(R.id.time);
        addressTypeView = (RSFixLineHeightTextView) findView(R.id.address_type);
        startAddressView = (RSFixLineHeightTextView) findView(R.id.start_address);
        endAddressView = (RSFixLineHeightTextView) findView(R.id.end_address);
        matchPassengersView = (RSFixLineHeightTextView) findView(R.id.match_passengers);
        radarView = (UXImageView) findView(R.id.radar);
        matchPassengersLayout = findView(R.id.match_passengers_layout);
    }

    /**
     * Guards against an unbound controller; otherwise it returns the tag name as stored, which
     * isEmpty then checks.
     */
    protected String getTagNameOrEmpty(){
        if (data == null)return "";
        return data.getTagName();
    }

    protected void bindContent() {
        timeView.setText(data.getStartTime());
        startAddressView.setText(data.getStartAddress());
        endAddressView.setText(data.getEndAddress());

        // Cards without a tag drop the label completely (GONE), so it takes no space.
        addressTypeView.setVisibility(isEmpty(getTagNameOrEmpty()) ? View.GONE : View.VISIBLE);
        addressTypeView.setText(getTagNameOrEmpty());
        matchPassengersView.setText(data.getMatchPsgNumScheme());

        // Restarts the looping radar animation on every bind, including when a recycled view is
        // rebound.
        ImageLoader.from(radarView).resource(R.drawable.sfc_sy_leida).autoPlay(true).show();
        // The area shows whenever any item in the list has matches. For example, two cards where
        // only one has a count both show the area, but only the first shows the count text.
        matchPassengersLayout.setVisibility(adapter.getMatchPassengers() ? View.VISIBLE : View.GONE);
        matchPassengersView.setVisibility(TextUtils.isEmpty(data.getMatchPsgNumScheme())
                ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindData(UsualTravelInfo data, int position) {
        super.bindData(data, position);
        bindContent();
        layoutItem();
    }


    protected void layoutItem() {
        // Scales with screen width. On a 1080px screen this is (int)(1080 × 0.26133335) = 282px
        // for each address line.
        int widthPx = (int) (getScreenWidth()*0.26133335F);

        // The first card is inset 12dp and later cards 8dp. Only the last card gets a 60dp right
        // margin, the same as the set-address cards in their fixed layout.
        final int leftMargin = dpToPx(position == 0 ? 12 : 8);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(leftMargin, 0,
                position == adapter.getItemCount() - 1 ? dpToPx(60) : 0, 0);
        itemLayout.setLayoutParams(params);

        // Both address lines are capped at the same width, so a long address cannot widen the
        // wrap-content card without limit.
        startAddressView.setMaxWidth(widthPx);
        endAddressView.setMaxWidth(widthPx);
    }
}
