/*
 * Shows a bottom-sheet dialog inviting the user to open a WeChat mini program described by an
 * InviteSubscribeRespDTO. The constructor stores the DTO, the caller's callback and a type, and
 * logs a show event whose ID depends on that type. createContentView supplies the layout, and
 * onCreate runs initView, which wires both buttons to one shared listener and sizes the banner
 * image. Either button dismisses the dialog and notifies the caller. The go button first tries to
 * launch the mini program through the WeChat SDK, then logs a click event chosen by the same type.
 */
package cn.belvivo.rideshare.match.invite;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXRoundImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.match.entity.InviteSubscribeRespDTO;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareHelper;
import com.belvivo.cccx_sharesdk.ShareRegistry;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatInviteDialog extends UXBottomDialog {

    InviteSubscribeRespDTO subscribeInfo;

    UXRoundImageView backgroundImage;
    DialogClickListener callback;
    /**
     * Selects the tracking IDs: 1 picks one show/click pair, and every other value picks the
     * second pair.
     */
    int dialogType;

    public WechatInviteDialog(@NonNull Context context, int type, InviteSubscribeRespDTO subscribeInfo, DialogClickListener callback) {
        super(context);
        this.subscribeInfo = subscribeInfo;
        this.callback = callback;
        this.dialogType = type;
        if (type == 1) {
            TrackUtil2.trackShow("S002090", null);
        } else {
            TrackUtil2.trackShow("S002092", null);
        }
    }

    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(new ThrottledClickListener(onClickListener));
        findViewById(R.id.btn_go).setOnClickListener(new ThrottledClickListener(onClickListener));

        backgroundImage = findViewById(R.id.img_bg);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
        params.width = DeviceUtil.getWidth();
        // Keeps the banner at a 750:508 ratio across the full device width; a 1080 px wide screen
        // gives 1080 * 508 / 750 = 731 px high, with integer division dropping the fraction.
        params.height = DeviceUtil.getWidth() * 508 / 750;
        backgroundImage.setLayoutParams(params);

        ImageLoader.from(backgroundImage).load(R.drawable.sfc_fuwuhao).show();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Close only dismisses the dialog and notifies the caller; no click event is tracked
            // for it.
            if (v.getId() == R.id.iv_close) {
                WechatInviteDialog.this.dismiss();
                if (callback != null) {
                    callback.onClick();
                }
            } else if (v.getId() == R.id.btn_go) {
                // If WeChat is missing, launchMiniProgram only shows a toast and returns, but the
                // dialog is still dismissed, the callback still runs and the click is still
                // tracked.
                launchMiniProgram();
                WechatInviteDialog.this.dismiss();
                if (callback != null) {
                    callback.onClick();
                }
                if (dialogType == 1) {
                    TrackUtil2.trackClick("S002091");
                } else {
                    TrackUtil2.trackClick("S002093");
                }
            }
        }
    };

    /**
     * 拉起小程序页面
     */
    private void launchMiniProgram() {
        if (!ShareHelper.isAppInstalled(getContext(), FlavourName.WX_MOMENT)) {
            ToastUtil.showMessage("请先安装微信");
            return;
        }

        ShareRegistry.ShareTarget shareHandler = ShareRegistry.getHandler(FlavourName.WX_MOMENT);
        // The SDK instance uses the app ID registered for the WX_MOMENT share target, the same
        // flavour used for the install check above.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), shareHandler.getAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = subscribeInfo.getAppletOpenId(); // 填小程序原始id
        req.path = subscribeInfo.getAppletUrl();  // 拉起小程序页面的路径
        req.miniprogramType = subscribeInfo.getType();// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.rs_dialog_wechat_invite, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public interface DialogClickListener {
        void onClick();
    }
}
