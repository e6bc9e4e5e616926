/*
 * Shows one of four status panels (no network, error, city error, loading) over the home page. The
 * caller picks the panel through setStatus. The retry buttons in the error and no-network panels
 * go through onClick to retry, which calls the registered RetryListener if there is one. setStatus
 * always makes this view itself visible, even for FINISH, where all four panels are hidden.
 */
package cn.belvivo.cccx_rent.pages.home.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.utils.LogUtil;

public class RentHomeLoadingView extends RelativeLayout implements View.OnClickListener{

    /**
     * FINISH hides every panel but leaves the view itself visible, so the caller must hide the
     * view if it should disappear.
     */
    public enum Status{
        NO_NETWORK, ERROR, FINISH, LOADING, CITY;
    }

    public interface RetryListener{
        void onRetry();
    }

    public static final String TAG = "RentHomeLoadingView";

    /**
     * Looked up once in initViews so that setStatus can switch panels without searching the tree
     * again.
     */
    private View noNetworkContainer, errorContainer, cityErrorContainer;
    private View loadingContainer;
    private RetryListener retryListener;

    public RentHomeLoadingView(Context context) {
        this(context, null);
    }

    public RentHomeLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentHomeLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be attached to this view before initViews runs, because findViewById
        // searches the inflated children.
        LayoutInflater.from(context).inflate(R.layout.rent_view_home_loading_view, this, true);
        initViews();

    }

    private void initViews() {
        errorContainer =findViewById(R.id.common_error_container);
        // Only the error and no-network panels get retry buttons wired here; the city error panel
        // has no retry hook in this class.
        findViewById(R.id.common_error_retry).setOnClickListener(this);

        noNetworkContainer = findViewById(R.id.common_no_network_container);
        findViewById(R.id.common_no_network_retry).setOnClickListener(this);

        cityErrorContainer = findViewById(R.id.rent_city_select_error_container);

        loadingContainer = findViewById(R.id.rent_home_loading_container);
    }

    /**
     * A null or empty text leaves the layout's current description in place rather than blanking
     * it.
     */
    public void setErrorDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            ((TextView)errorContainer.findViewById(R.id.load_error_desc)).setText(desc);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so the id picks the source; both lead to the same
        // retry.
        if (v.getId() == R.id.common_error_retry) {
            retry();
        } else if (v.getId() == R.id.common_no_network_retry) {
            retry();
        }
    }

    /**
     * Public so that callers can start a retry themselves; it does nothing while no listener is
     * set.
     */
    public void retry() {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    /**
     * 切换状态
     */
    public void setStatus(Status status) {
        // Visibility is set first, so any status makes the view visible; a null status matches no
        // branch and leaves the panels as they were.
        setVisibility(VISIBLE);
        if (status == Status.NO_NETWORK) {
            LogUtil.log(TAG, "changeStatus NO_NETWORK");
            errorContainer.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.GONE);
            cityErrorContainer.setVisibility(GONE);
            noNetworkContainer.setVisibility(View.VISIBLE);
        } else if (status == Status.ERROR) {
            LogUtil.log(TAG, "changeStatus ERROR");
            errorContainer.setVisibility(View.VISIBLE);
            loadingContainer.setVisibility(View.GONE);
            cityErrorContainer.setVisibility(GONE);
            noNetworkContainer.setVisibility(View.GONE);
        } else if (status == Status.FINISH) {
            LogUtil.log(TAG, "changeStatus FINISH");
            errorContainer.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.GONE);
            noNetworkContainer.setVisibility(View.GONE);
            cityErrorContainer.setVisibility(GONE);
        } else if (status == Status.LOADING) {
            LogUtil.log(TAG, "changeStatus LOADING");
            errorContainer.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.VISIBLE);
            cityErrorContainer.setVisibility(GONE);
            noNetworkContainer.setVisibility(View.GONE);
        }else if(status == Status.CITY){
            LogUtil.log(TAG, "changeStatus CITY");
            errorContainer.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.GONE);
            noNetworkContainer.setVisibility(GONE);
            cityErrorContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns retry off.
     */
    public void setOnRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

}
