package cn.belvivo.customer.product.over;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The 专车 finished-order page: the shared over page (trip, fee, driver, rating) for business 1.
 */
public class OverFragment extends cn.belvivo.common.travel.module.over.base.OverFragment<OverPresenter> {

    /** Business number of the 专车 line. */
    private static final int BIZ_VIP = 1;

    /**
     * @param bizNo   the order's type (1 now, 2 booked ...), as the over pages carry it
     * @param fromBiz the page was opened from the order flow (pay or cancel), not from the trip list
     */
    public static OverFragment newInstance(long orderNo, int bizNo, boolean fromBiz) {
        OverFragment fragment = new OverFragment();
        Bundle args = new Bundle();
        // The same keys the shared over page reads back.
        args.putLong("PARAMS_ORDER_NO", orderNo);
        args.putInt("params_biz_no", bizNo);
        args.putBoolean("params_biz_from", fromBiz);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected OverPresenter initPresenter() {
        return new OverPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, which builds the presenter and reads the business line.
        bizType = BIZ_VIP;
        super.onCreate(savedInstanceState);
    }
}
