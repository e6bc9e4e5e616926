/*
 * A bottom dialog that lists AdUseCarInfo protocol entries through AdProtocolAdapter and asks the
 * user to agree or refuse. createContentView inflates the layout, attaches the list, wires the
 * clicks, and picks the title from ConfirmPageRouter.getSchumacherEnabled. The agree button calls
 * onAgreement and the cancel text calls onRefuse, each before dismissing. The close icon and
 * view_click only dismiss, without telling the listener.
 */
package cn.belvivo.autodrive.module.order.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.module.order.adapter.AdProtocolAdapter;
import cn.belvivo.autodrive.module.order.entity.AdUseCarInfo;
import cn.belvivo.common.travel.widget.CustomLoadingButton;

import java.util.List;

public class UseCarOtherProtocolDialog extends UXTempBottomDialog implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvSubtitle;
    private TextView mTvCancel;
    private RecyclerView mRecycleView;
    private CustomLoadingButton mUxButton;
    /**
     * Handed to the adapter as it is when the view is built.
     */
    private List<AdUseCarInfo> mUseCarInfoList;
    private TextView mTvAgreeHint;
    private UseCarProtocolDialogListener mListener;

    /**
     * The list and listener are stored before createContentView reads them. The listener may be
     * null, since onClick checks it.
     */
    public UseCarOtherProtocolDialog(@NonNull Context context, List<AdUseCarInfo> list, UseCarProtocolDialogListener listener) {
        super(context);
        this.mUseCarInfoList = list;
        this.mListener = listener;
    }

    @Override
    protected View createContentView() {
        // Inflates with mContext, a field of UXTempBottomDialog, while the layout manager below
        // uses CommonUtil.getContext().
        View view = LayoutInflater.from(mContext).inflate(R.layout.ad_dialog_use_car_protocol, null);
        View iVCloseDialog = view.findViewById(R.id.iv_close_dialog);
        mRecycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvSubtitle = (TextView) view.findViewById(R.id.tv_subtitle);
        mTvAgreeHint = (TextView) view.findViewById(R.id.tv_agree_hint);
        mUxButton = (CustomLoadingButton) view.findViewById(R.id.ux_button_success);
        View viewClick = view.findViewById(R.id.view_click);
        mRecycleView.setLayoutManager(new LinearLayoutManager(CommonUtil.getContext()));
        mRecycleView.setAdapter(new AdProtocolAdapter(R.layout.ad_confirm_protocol, mUseCarInfoList));

        // ClickProxy wraps this dialog for every click target, and onClick branches on view id.
        iVCloseDialog.setOnClickListener(new ClickProxy(this));
        mUxButton.setOnClickListener(new ClickProxy(this));
        mTvCancel.setOnClickListener(new ClickProxy(this));
        viewClick.setOnClickListener(new ClickProxy(this));

        // When the flag is on, the dialog shows the service-agreement title and hides the subtitle
        // and agree hint; when it is off, it shows the third-party title and both views.
        boolean schumacherEnabled = ConfirmPageRouter.getSchumacherEnabled();
        if (schumacherEnabled) {
            mTvTitle.setText("请阅读并同意自动驾驶服务协议");
            mTvSubtitle.setVisibility(View.GONE);
            mTvAgreeHint.setVisibility(View.GONE);
        } else {
            mTvTitle.setText("允许第三方服务商提供网约车服务");
            mTvSubtitle.setVisibility(View.VISIBLE);
            mTvAgreeHint.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * The listener is notified before dismiss(). Closing by the icon or view_click gives no
     * callback, so the caller cannot tell it apart from the dialog simply going away.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_dialog) {
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            if (mListener != null) {
                mListener.onRefuse();
            }
            dismiss();
        } else if (v.getId() == R.id.ux_button_success) {
            if (mListener != null) {
                mListener.onAgreement();
            }
            dismiss();
        } else if (v.getId() == R.id.view_click) {
            dismiss();
        }
    }

    /**
     * Exactly one method is called per tap: onAgreement for the confirm button, onRefuse for
     * cancel.
     */
    public interface UseCarProtocolDialogListener {

        void onAgreement();

        void onRefuse();
    }
}
