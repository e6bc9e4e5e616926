/*
 * Bottom dialog that invites the user to open a WeChat mini program whose target comes from an
 * InviteSubscribeRespDTO. The four-argument constructor stores the invite data, callback and
 * source and logs a show event chosen by the source; onCreate then wires the close and go buttons
 * and sizes the banner image. The go button launches the mini program through the WeChat open SDK,
 * and either button dismisses the dialog and then runs the callback.
 */
package cn.belvivo.rideshare.match.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXRoundImageView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.match.entity.InviteSubscribeRespDTO;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareRegistry;
import com.belvivo.cccx_sharesdk.ShareAppChecker;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatInviteDialog extends UXBottomDialog {

    /** 点击回调 */
    public interface OnInviteClickListener {
        void onClick();
    }

    /** 邀请详情 */
    InviteSubscribeRespDTO inviteInfo;

    /** 点击回调 */
    OnInviteClickListener clickCallback;

    /** 图片背景 */
    UXRoundImageView bgImage;

    /**
     * A source of 1 selects one pair of show and click event ids; any other value selects the
     * other pair.
     */
    int inviteSource;

    public WeChatInviteDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * 初始化
     * 
     * @param context 上下文
     * @param source 来源
     * @param inviteInfo 邀请详情
     * @param clickCallback 点击回调
     */
    public WeChatInviteDialog(@NonNull Context context,int source, InviteSubscribeRespDTO inviteInfo,OnInviteClickListener clickCallback) {
        super(context);
        this.inviteInfo = inviteInfo;
        this.clickCallback = clickCallback;
        this.inviteSource = source;
        if (source == 1){
            TrackUtil2.trackShow("S002090",null);
        }else {
            TrackUtil2.trackShow("S002092",null);
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.rs_dialog_wechat_invite, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Both buttons share one listener wrapped in ThrottledClickListener; clickListener is set
        // by its field initializer, which has already run by the time onCreate calls this.
        findViewById(R.id.iv_close).setOnClickListener(new ThrottledClickListener(clickListener));
        findViewById(R.id.btn_go).setOnClickListener(new ThrottledClickListener(clickListener));

        bgImage = findViewById(R.id.img_bg);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
        lp.width = DeviceUtil.getWidth();
        // Height keeps a 508:750 ratio to the screen width, multiplying before dividing to keep
        // integer precision, e.g. width 1080 gives 1080*508/750 = 731.
        lp.height = DeviceUtil.getWidth() * 508/750;
        bgImage.setLayoutParams(lp);

        ImageLoader.RequestBuilder enter = ImageLoader.with(bgImage);
        enter.setResId(R.drawable.sfc_fuwuhao);
        enter.show();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close) {
                dismiss();
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
            } else if (v.getId() == R.id.btn_go) {
                // Dismissal, the callback and tracking still run when shareToMiniProgram returns
                // early because WeChat is missing.
                shareToMiniProgram();
                dismiss();
                if (clickCallback != null) {
                    clickCallback.onClick();
                }

                if (inviteSource == 1){
                    TrackUtil2.trackEvent("S002091");
                }else {
                    TrackUtil2.trackEvent("S002093");
                }
            }
        }
    };

    private void shareToMiniProgram() {
        // Without WeChat installed only a toast is shown and no request is sent.
        if (!ShareAppChecker.isAppInstalled(getContext(), FlavourName.WX_MOMENT)) {
            ToastUtil.showMessage("请先安装微信");
            return;
        }

        // The app id registered for the WeChat moments target is used to create the API client.
        ShareRegistry.ShareTarget platformInfo = ShareRegistry.getHandler(FlavourName.WX_MOMENT);

        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), platformInfo.getAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // inviteInfo is only set by the four-argument constructor, so a dialog built with the
        // context-only constructor must not reach this line.
        req.userName = inviteInfo.getAppletOpenId();
        req.path = inviteInfo.getAppletUrl();
        req.miniprogramType = inviteInfo.getType();

        api.sendReq(req);
    }
}
