/*
 * Binds each driver row: photo, name, plate, car model, service label, a status dot with its
 * label, and a checkbox. Selection state is kept on each CollectDriverInfo item, not in the
 * adapter. A row tap flips the item's flag, rebinds every row, and hands the whole list to the
 * registered OnSelectionChangedListener. Only drivers with status 1 can be selected, and binding
 * clears the flag on any other driver.
 */
package cn.belvivo.customer.product.confirm.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.vip.R;

import java.util.List;

public class CollectDriverAdapter extends BaseQuickAdapter<CollectDriverInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Same list reference that was passed to the constructor; it is used to find the last row and
     * is sent to the listener after each toggle.
     */
    private List<CollectDriverInfo> driverList;
    /**
     * Optional; stays null until setSelectionListener is called, and taps still toggle selection
     * without it.
     */
    private OnSelectionChangedListener selectionListener;

    public CollectDriverAdapter(int layoutResId, @Nullable List<CollectDriverInfo> data) {
        super(layoutResId, data);
        driverList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CollectDriverInfo item) {
        UXImageView ivIcon = helper.getView(R.id.iv_driver_icon);
        ImageView ivCheckBox = helper.getView(R.id.iv_check_box);
        TextView tvName = helper.getView(R.id.tv_car_number);

        View driverStatusView = helper.getView(R.id.driver_status);
        TextView serviceName = helper.getView(R.id.tv_service_name);

        final LinearLayout llContainer = helper.getView(R.id.ll_item_container);
        helper.setText(R.id.tv_distance_info, item.getLocationText());
        // The flag passed here is true only when there is distance text, so rows without a
        // distance get that view toggled off.
        helper.setGone(R.id.tv_distance_info, !TextUtils.isEmpty(item.getLocationText()));
        helper.setText(R.id.tv_driver_name, item.getDriverName());
        helper.setText(R.id.tv_take_info, item.getRideText());
        helper.setText(R.id.tv_car_brand, item.getMode());
        serviceName.setText(item.getServiceTypeDesc());
        // The flower container depends on a positive count; the count itself is written as a
        // string just below.
        helper.setGone(R.id.ll_flower_container, item.getRedFlowerAccuCnt() > 0);
        // Ride info is toggled on the same rule as the distance: it shows only with non-empty
        // text.
        helper.setGone(R.id.tv_take_info, !TextUtils.isEmpty(item.getRideText()));
        helper.setText(R.id.tv_flower_count, "" + item.getRedFlowerAccuCnt());

        // Service codes 7 and 15 each get their own label background and every other code gets the
        // normal one. The label is then hidden when its description is empty.
        if (item.getServiceTypeCode() == 7) {
            serviceName.setBackgroundResource(R.drawable.customer_confirm_driver_specail_label_bg);
        } else if (item.getServiceTypeCode() == 15) {
            serviceName.setBackgroundResource(R.drawable.customer_confirm_driver_limao_label_bg);
        } else {
            serviceName.setBackgroundResource(R.drawable.customer_confirm_driver_normal_label_bg);
        }
        serviceName.setVisibility(TextUtils.isEmpty(item.getServiceTypeDesc()) ? View.GONE : View.VISIBLE);
        // These defaults cover any status other than 0, 1 or 2. Background resource 0 removes the
        // dot's background and the label is blank, so a recycled row does not keep the previous
        // driver's status.
        int statusIcon = 0;
        String statusText = "";
        switch (item.getDriverStatus()) {
            case 0:
                statusText = "休息中";
                statusIcon = R.drawable.customer_gray_six_circle;
                break;
            case 1:
                statusText = "可预约";
                statusIcon = R.drawable.customer_green_six_circle;
                break;
            case 2:
                statusText = "服务中";
                statusIcon = R.drawable.customer_yellow_six_circle;
                break;
            default:
                break;
        }
        driverStatusView.setBackgroundResource(statusIcon);
        helper.setText(R.id.tv_checkbox_info, statusText);

        // Loads the photo as a circle with a thin border, showing the default driver placeholder
        // until the image is set.
        ImageLoader.from(ivIcon).load(item.getDriverPhoto())
                .radius(SizeUtil.dpToPx(28))
                .border(1, Color.parseColor("#0D7A7EA6"))
                .placeholder(R.drawable.common_travel_drawer_img_driver_default)
                .circle()
                .show();
        // Only status 1 drivers keep their selection. For any other status the checkbox is
        // disabled and the item's own flag is cleared, so a driver whose status left 1 drops out
        // of the selection the listener sees.
        if (item.getDriverStatus() == 1) {
            ivCheckBox.setEnabled(true);
            ivCheckBox.setSelected(item.isSelected());
        } else {
            ivCheckBox.setEnabled(false);
            ivCheckBox.setSelected(false);
            item.setSelected(false);
        }
        try {
            String carNo = item.getCarNo();
            // Separate the region prefix from the rest of the plate number with a dot
            if (!TextUtils.isEmpty(carNo) && carNo.length() > 2) {
                // Example: a 7-character plate gets the dot at index 2 and becomes 8 characters. A
                // plate of exactly 2 characters gets no dot, and a 1-character plate leaves the
                // number view empty.
                StringBuilder builder = new StringBuilder(carNo);
                builder.insert(2, "·");
                carNo = builder.toString();
            }
            // The first character goes to its own view and the rest, dot included, goes to the
            // styled number view. A null or empty plate throws here, and the catch clears both
            // views.
            String light = carNo.substring(0, 1);
            String number = carNo.substring(1, carNo.length());
            helper.setText(R.id.tv_first_number, light);
            tvName.setText(number);
            // The number part uses the bundled D-DIN-Bold font, loaded from assets on each bind.
            tvName.setTypeface(Typeface.createFromAsset(CommonUtil.getContext().getAssets(), "fonts/D-DIN-Bold.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.tv_first_number, "");
            tvName.setText("");
        }


        // The whole row is the tap target, not just the checkbox image.
        helper.setOnClickListener(R.id.rl_item_container, new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on drivers not in status 1 change nothing and do not notify the listener.
                if (item.getDriverStatus() != 1) {
                    return;
                }
                item.setSelected(!item.isSelected());

                // Rebinds every row rather than one position, so each checkbox is redrawn from its
                // own item's flag.
                notifyDataSetChanged();

                if (selectionListener != null) {
                    // Sends the full list, not only the tapped item, so the receiver must filter
                    // by isSelected to get the chosen drivers.
                    selectionListener.onSelectionChanged(driverList);
                }
            }
        }));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llContainer.getLayoutParams();
        // Only the last row gets an 8dp bottom margin. Other rows are set back to 0 because
        // recycled views keep their old layout params. Example: with 3 drivers, position 2 gets
        // 8dp and positions 0 and 1 get 0.
        params.bottomMargin = helper.getAdapterPosition() == (driverList.size() - 1) ? SizeUtil.dpToPx(8) : 0;
        llContainer.setLayoutParams(params);

    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Registered through setSelectionListener and called after every accepted row tap.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<CollectDriverInfo> list);
    }
}
