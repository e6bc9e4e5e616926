/*
 * Fills the bottom dialog's layout from the price list passed in. createContentView inflates one
 * row per EstimatePrice into ll_service_types, sets the row's name and formatted estimate, and
 * marks it selected when its service type equals currentType. A listener set before a tap gets the
 * tapped row's price after the dialog is dismissed.
 */
package cn.belvivo.business.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;

import cn.belvivo.business.R;
import cn.belvivo.business.dto.response.EstimatePrice;
import cn.belvivo.business.utils.MoneyUtils;

/**
 * The confirm page's car types: one row per estimated price (the type's name and its estimate),
 * the current type marked; tapping a row reports its price and closes the list.
 */
public class ServiceTypeDialog extends UXTempBottomDialog {

    public interface OnServiceTypeSelectedListener {
        void onServiceTypeSelected(EstimatePrice price);
    }

    private final Activity activity;
    private final List<EstimatePrice> prices;
    /**
     * The service type whose row starts selected; when no price has this type, no row is marked.
     */
    private final int currentType;
    private OnServiceTypeSelectedListener listener;

    public ServiceTypeDialog(Activity activity, List<EstimatePrice> prices, int currentType) {
        super(activity);
        this.activity = activity;
        this.prices = prices;
        this.currentType = currentType;
    }

    public void setOnServiceTypeSelectedListener(OnServiceTypeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View content = inflater.inflate(R.layout.business_dialog_service_type, null);
        ViewGroup list = (ViewGroup) content.findViewById(R.id.ll_service_types);
        // A null price list leaves the list empty, and only the dialog's layout shows.
        if (prices != null) {
            for (final EstimatePrice price : prices) {
                // The row is inflated against the list to get its layout params but is not
                // attached here, because addView below adds it.
                View row = inflater.inflate(R.layout.business_item_service_type, list, false);
                ((TextView) row.findViewById(R.id.tv_service_name)).setText(price.getServiceName());
                ((TextView) row.findViewById(R.id.tv_service_price)).setText(
                        activity.getString(R.string.business_estimate_price, MoneyUtils.format((long) price.getRealCostFee())));
                row.setSelected(price.getServiceType() == currentType);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before reporting, so the listener acts on a
                        // closed dialog; with no listener the tap only closes it.
                        dismiss();
                        if (listener != null) {
                            listener.onServiceTypeSelected(price);
                        }
                    }
                });
                list.addView(row);
            }
        }
        return content;
    }
}
