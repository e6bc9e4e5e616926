/*
 * Drives the auto-order settings dialog: it loads the user's config through its presenter, fills
 * the form, sends save or cancel requests and reacts to the presenter's callbacks. reload hides
 * the form behind the loading state, then showConfig or showConfigError swaps between form and
 * error view, and retry calls reload again. orderConfig, set on each showConfig call, decides the
 * button labels, whether cancel sends a request or just closes, and which toast follows a save.
 * matchPercent, the value sent on save, is written from the loaded config and on each seek bar
 * label format.
 */
package cn.belvivo.rideshare.home.automaticorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.BaseController;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.home.entity.AutoOrderConfigEntity;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.widget.RSSeekBar;

public class AutomaticOrderDialogController extends BaseController<AutomaticOrderDialog, AutomaticOrderPresenter> implements AutomaticOrderView {

    public AutomaticOrderDialogController(AutomaticOrderDialog host, String orderSource, AutomaticOrderPresenter presenter) {
        super(host, presenter);
        this.orderSource2 = orderSource;
    }

    String orderSource2;

    @Override
    protected void initState() {
    }

    RSSeekBar percentSeekBar;
    AcceptTimeLayout acceptTimeLayout;
    TextView cancelButton;
    TextView saveButton;

    ImageView closeButton;


    RSExceptionLayout exceptionLayout;
    View contentView;

    @Override
    public void showConfig(AutoOrderConfigEntity entity) {
        // Stored before the null check, so a null config clears the open state and cancel then
        // only closes the dialog.
        orderConfig = entity;
        if (entity == null) {
            showConfigError("");
            return;
        }

        exceptionLayout.setVisibility(View.GONE);
        exceptionLayout.hideLoading();

        contentView.setVisibility(View.VISIBLE);
        // Labels depend on whether auto-order is already on, matching the branches in the cancel
        // and save handlers.
        cancelButton.setText(getString8(entity.isAutoOrderOpen() ? R.string.rs_dialog_automatic_order_cancel : R.string.rs_dialog_automatic_order_cancel_2));
        saveButton.setText(getString8(entity.isAutoOrderOpen() ? R.string.rs_dialog_automatic_order_save : R.string.rs_dialog_automatic_order_open));
        matchPercent = entity.getMatchRoutePercent();
        updatePercentSeekBar(matchPercent);
        acceptTimeLayout.showAcceptTimes(entity.getTimeRangeDTOList(), entity.getTimeRangePosition());
    }

    @Override
    public void showConfigError(String error) {
        // The error argument is not used; the view shows the message set in initListener.
        exceptionLayout.setVisibility(View.VISIBLE);
        exceptionLayout.showError();
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void showCancelError(String error) {
        showToast(error);
    }

    @Override
    protected void initView() {
        // Replaces the null presenter passed by the dialog, so reload, save and cancel depend on
        // initView having run.
        presenter = new AutomaticOrderPresenterImpl();
        presenter.setView(this);

        percentSeekBar = (RSSeekBar) findView(R.id.match_percent_seek_bar);
        acceptTimeLayout = (AcceptTimeLayout) findView(R.id.rs_dialog_automatic_order_accept_time_layout);
        cancelButton = (TextView) findView(R.id.rs_dialog_automatic_order_cancel);
        saveButton = (TextView) findView(R.id.rs_dialog_automatic_order_save);
        closeButton = (ImageView) findView(R.id.close_dialog);


        exceptionLayout = (RSExceptionLayout) findView(R.id.exception_layout);
        contentView = findView(R.id.content_layout);
    }

    @Override
    protected void initData() {
        cancelButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v, long times) {
                // When auto-order is on, cancel turns it off through the presenter and the dialog
                // closes in onCancelSuccess; otherwise the tap only closes the dialog.
                if (orderConfig != null && orderConfig.isAutoOrderOpen()) {
                    presenter.cancelOrder(RideshareUtils.getUserId());
                    TrackUtil2.trackEvent("S002033", "");
                } else {
                    TrackUtil2.trackEvent("S002031", "");
                    host.dismiss();
                }
            }
        });

        saveButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v, long times) {
                // Nothing is sent until a time range is picked, which includes the default picked
                // when the list loads.
                if (acceptTimeLayout == null || acceptTimeLayout.getAcceptTimeEntity() == null) {
                    return;
                }
                presenter.saveConfig(RideshareUtils.getUserId(), matchPercent, acceptTimeLayout.getAcceptTimeEntity().getTimeRange());
                if (orderConfig != null && orderConfig.isAutoOrderOpen()) {
                    TrackUtil2.trackEvent("S002034", "");
                } else {
                    TrackUtil2.trackEvent("S002032", "");
                }
            }
        });

        closeButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v, long times) {
                host.dismiss();
            }
        });


        exceptionLayout.setOnRetryListener(new RSExceptionLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                reload();
            }
        });
    }

    @Override
    protected void initListener() {
        exceptionLayout.setErrorMessage(getString8(R.string.rs_dialog_automatic_order_loading_error));
        initPercentSeekBar();
    }

    int matchPercent = 0;

    int minPercent = 50;

    @Override
    public void onSaveSuccess() {
        // The toast differs for changing an existing setting versus turning auto-order on; both
        // paths close the dialog.
        if (orderConfig != null && orderConfig.isAutoOrderOpen()) {
            showToast(getString8(R.string.rs_dialog_automatic_order_success_2));
            host.dismiss();
            return;
        }
        showToast(getString8(R.string.rs_dialog_automatic_order_success));
        host.dismiss();
    }

    @Override
    public void onCancelSuccess() {
        showToast(getString8(R.string.rs_dialog_automatic_order_cancel_success));
        host.dismiss();
    }

    protected void initPercentSeekBar() {
        updatePercentSeekBar(minPercent);

        percentSeekBar.setListener(new RSSeekBar.ProgressFormatter() {
            @Override
            public String format(int progress) {
                // Maps seek bar progress 0..100 onto minPercent..100 and truncates: with
                // minPercent 50, progress 37 gives (int) 18.5 + 50 = 68. Storing it here makes
                // matchPercent follow the bar each time a label is formatted.
                int percent = (int) (progress / 100d * (100 - minPercent)) + minPercent;
                matchPercent = percent;
                // Exactly 100 uses a separate string.
                if (percent < 100) {
                    return String.format(getString8(R.string.rs_dialog_automatic_order_match_percent_seek), percent + "");
                } else {
                    return String.format(getString8(R.string.rs_dialog_automatic_order_match_percent_seek_100), percent + "");
                }
            }
        });

    }

    @Override
    public void showSaveError(String error) {
        showToast(error);
    }

    public void reload() {
        exceptionLayout.setVisibility(View.VISIBLE);
        exceptionLayout.showLoading();
        contentView.setVisibility(View.GONE);
        // The form stays hidden until the presenter answers with showConfig or showConfigError.
        presenter.loadConfig(RideshareUtils.getUserId(), orderSource2);
    }

    AutoOrderConfigEntity orderConfig;

    protected void updatePercentSeekBar(int percent) {
        // Inverse of the mapping in initPercentSeekBar: with minPercent 50, 68 gives (18 / 50) *
        // 100 = 36, 50 gives 0, and values below minPercent give negative progress.
        percentSeekBar.setPercent((int) ((percent - minPercent) / (double) (100 - minPercent) * 100));
    }
}
