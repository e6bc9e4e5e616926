/*
 * Fills the four text fields of a payment detail card from the bill, choosing the branch by the
 * bill's runtime type. A violation bill shows one violation picked by index, and a damage bill
 * shows its accident and hides the fee field. Any other bill leaves the card as its layout has it.
 * All the work happens in the constructor and the object keeps no state.
 */
package cn.belvivo.cccx_rent.pages.user.payment.detail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.RentDamageOrderDTO;
import cn.belvivo.cccx_rent.dto.RentPaymentDetailDTO;
import cn.belvivo.cccx_rent.dto.RentViolationDetailDto;
import cn.belvivo.cccx_rent.dto.RentViolationOrderDTO;
import cn.belvivo.cccx_rent.utils.DateUtil2;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

/**
 * What a bill pays for on its payment detail: the violation at the index of a violation bill (what
 * was done, when, where, the fine and points), or a damage bill's accident.
 */
public class DetailInfoCard {

    public DetailInfoCard(Activity activity, View cardView, RentPaymentDetailDTO result, int index) {
        TextView desc = cardView.findViewById(R.id.payment_detail_info_desc);
        TextView time = cardView.findViewById(R.id.payment_detail_info_time);
        TextView address = cardView.findViewById(R.id.payment_detail_info_address);
        TextView fee = cardView.findViewById(R.id.payment_detail_info_fee);
        if (result instanceof RentViolationOrderDTO) {
            // index must be a valid position in the violation list or get throws; index 0 shows
            // the first violation.
            RentViolationDetailDto.ViolationBean violation = ((RentViolationOrderDTO) result).getViolationList().get(index);
            desc.setText(violation.getActionDesc());
            time.setText(DateUtil2.formatDateTime(violation.getTime()));
            address.setText(violation.getAddress());
            fee.setText(activity.getString(R.string.payment_detail_violation_fee,
                    MoneyUtil.formatAmountWithUnit(violation.getFee()), violation.getScore()));
        } else if (result instanceof RentDamageOrderDTO) {
            RentDamageOrderDTO.DamageInfoBean damage = ((RentDamageOrderDTO) result).getDamageInfo();
            desc.setText(damage.getAccidentDesc());
            // The accident time is optional and, when absent, the time field keeps its layout
            // text, while the violation branch always formats its time.
            if (damage.getAccidentTime() != null) {
                time.setText(DateUtil2.formatDateTime(damage.getAccidentTime()));
            }
            address.setText(damage.getAccidentAddress());
            // A damage bill shows no fee line on this card.
            fee.setVisibility(View.GONE);
        }
    }
}
