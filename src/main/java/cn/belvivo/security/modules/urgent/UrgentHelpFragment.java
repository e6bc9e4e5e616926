/*
 * Runs one help request per page. onCreateView sends it through the presenter the first time only.
 * The presenter's results come back through onUrgentStarted, onUrgentFailed and onCancelResult,
 * which set the status text and the cancel view. The urgent id from the start result is what a
 * later cancel sends. Whether the request was sent, the id, the status text and the cancel view's
 * visibility are saved with the instance state, so a recreated page shows the same state instead
 * of asking again.
 */
package cn.belvivo.security.modules.urgent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.security.R;
import cn.belvivo.security.manager.SosManager;
import cn.belvivo.security.prefs.SosUserPrefs;

/**
 * The SOS page: on opening it sends the help request of the order with the user's position; while
 * the help is in process the SOS state is stored and SosManager keeps reporting the position, until
 * the user cancels it or the backend ends it.
 */
public class UrgentHelpFragment extends BaseFragment<UrgentHelpPresenter> implements View.OnClickListener {

    /** The source of a help request sent from the app. */
    static final String URGENT_SOURCE = "101";

    private String orderNo;
    private String bizLine;
    private String urgentId;
    /**
     * Set before the request is sent and saved with the state; it keeps a recreated fragment from
     * sending the request a second time.
     */
    private boolean helpSought;

    private TextView statusView;
    private View cancelView;

    public static UrgentHelpFragment newInstance(String orderNo, String bizLine) {
        UrgentHelpFragment fragment = new UrgentHelpFragment();
        Bundle args = new Bundle();
        args.putString("ORDER_NO", orderNo);
        args.putString("BIZ_LINE", bizLine);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected UrgentHelpPresenter initPresenter() {
        return new UrgentHelpPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderNo = getArguments().getString("ORDER_NO");
            bizLine = getArguments().getString("BIZ_LINE");
        }
        // Restored here, before onCreateView, so helpSought is known when the view decides whether
        // to send.
        if (savedInstanceState != null) {
            helpSought = savedInstanceState.getBoolean("HELP_SOUGHT");
            urgentId = savedInstanceState.getString("URGENT_ID");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("HELP_SOUGHT", helpSought);
        outState.putString("URGENT_ID", urgentId);
        // statusView is null when the view was never created. Then only the flag and id are saved,
        // and a restored view gets no status text while the cancel view falls back to GONE.
        if (statusView != null) {
            outState.putCharSequence("URGENT_STATUS", statusView.getText());
            outState.putInt("CANCEL_VISIBILITY", cancelView.getVisibility());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.security_fra_urgent_help, container, false);
        statusView = view.findViewById(R.id.tv_urgent_status);
        cancelView = view.findViewById(R.id.tv_urgent_cancel);
        cancelView.setOnClickListener(this);
        view.findViewById(R.id.iv_urgent_back).setOnClickListener(this);
        // On first creation the request is sent; on recreation the saved status text and cancel
        // visibility are put back instead.
        if (!helpSought) {
            helpSought = true;
            seekHelp();
        } else if (savedInstanceState != null) {
            statusView.setText(savedInstanceState.getCharSequence("URGENT_STATUS"));
            cancelView.setVisibility(savedInstanceState.getInt("CANCEL_VISIBILITY", View.GONE));
        }
        return view;
    }

    /** Sends the help request with the last known position (0,0 and no address when none is known yet). */
    private void seekHelp() {
        statusView.setText(R.string.security_urgent_sending);
        sg(cancelView);
        LocationInfo location = AppSettings.getCurrentLocation();
        String lat = location == null ? "0.0" : String.valueOf(location.getLat());
        String lng = location == null ? "0.0" : String.valueOf(location.getLng());
        String address = location == null || TextUtils.isEmpty(location.getAddress()) ? "" : location.getAddress();
        mPresenter.startUrgent(orderNo, lat, lng, address, bizLine, URGENT_SOURCE);
    }

    /** The backend took the request; statuses 4, 5 and 6 mean it ended at once. */
    public void onUrgentStarted(String urgentId, String status) {
        this.urgentId = urgentId;
        // For these statuses nothing is stored in SosUserPrefs and SosManager is not started.
        if ("4".equals(status) || "5".equals(status) || "6".equals(status)) {
            statusView.setText(R.string.security_urgent_ended);
            sg(cancelView);
            return;
        }
        // Stored before the interval starts, since later position reports read the order and
        // business line from SosUserPrefs rather than from this page.
        SosUserPrefs.setSosOrderNo(orderNo);
        SosUserPrefs.setSosBizNo(bizLine);
        SosUserPrefs.setSosInProcess(true);
        SosManager.getInstance().startSosHelpInterval2();
        statusView.setText(R.string.security_urgent_in_process);
        sv(cancelView);
    }

    public void onUrgentFailed(int errCode) {
        statusView.setText(R.string.security_urgent_failed);
        sg(cancelView);
    }

    public void onCancelResult(Boolean cancelled) {
        // Only an explicit true changes the page. false or null leaves the help shown as in
        // process, with cancel still available.
        if (Boolean.TRUE.equals(cancelled)) {
            statusView.setText(R.string.security_urgent_cancelled);
            sg(cancelView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_urgent_cancel) {
            // Cancel goes through the presenter with the id the backend returned; its answer comes
            // back in onCancelResult.
            mPresenter.cancelUrgent(urgentId);
        } else if (v.getId() == R.id.iv_urgent_back) {
            // Back only finishes the activity; this code neither cancels the help nor touches the
            // SOS state.
            getActivity().finish();
        }
    }
}
