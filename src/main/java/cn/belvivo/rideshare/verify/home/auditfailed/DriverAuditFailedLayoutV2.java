package cn.belvivo.rideshare.verify.home.auditfailed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * The audit status page's block for a failed or expired audit: hidden while the audit passes or is
 * pending; the status page leaves it as it is (released, see onDetach) for the failed states.
 */
public class DriverAuditFailedLayoutV2 extends LinearLayout {

    public DriverAuditFailedLayoutV2(Context context) {
        super(context);
    }

    public DriverAuditFailedLayoutV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 隐藏布局
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Called by the owner when the block no longer follows the page: it drops its pending work
     * (none is kept: the block holds no request of its own).
     */
    public void onDetach() {
        clearAnimation();
    }
}
