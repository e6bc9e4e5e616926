/*
 * Fragment-only counterpart of PrepayManager that opens UXPrepayActivityV2 with the same
 * intent_prepay_data extra and request code 42. Its parseResult adds a third outcome: result code
 * 42 is reported as success with the bind-free flag set. It keeps its own static seType, launching
 * and resultListener, separate from the fields of PrepayManager.
 */
package belvivo.sdk.prepay;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.prepay.Dto.PrepayConfig;
import belvivo.sdk.prepay.Dto.PrepayResult;
import belvivo.sdk.prepay.callback.PageNavigator;
import belvivo.sdk.prepay.ui.UXPrepayActivityV2;

import cn.belvivo.pay.device.PhonePayStatus;

public class PrepayManagerV2 {

    public static boolean launching = false;//减少重复打开预支付页面的几率

    public static String seType = "setype_unkonw";

    /**
     * 处理预支付结果
     */
    public static PrepayResult parseResult(int requestCode, int resultCode, Intent data) {
        PrepayResult prepayResult = new PrepayResult();
        PrepayConfig config = null;
        try {
            // A null data Intent throws inside the try and leaves config null, so
            // PrepayResult.getConfig can return null even on success.
            config = ((PrepayConfig) data.getSerializableExtra("result_activity_preConfig"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        prepayResult.setConfig(config);
        if (requestCode == 42) {
            // Example: resultCode 40 gives success with isBindFree false, resultCode 42 gives
            // success with isBindFree true, and any other code gives PREPAY_CANCEL; the request
            // code check and this result code check are separate comparisons.
            if (resultCode == 40) {
                prepayResult.setResult(PrepayResult.PREPAY_SUCCESS);
            } else if (resultCode == 42) {
                prepayResult.setResult(PrepayResult.PREPAY_SUCCESS);
                prepayResult.setBindFree(true);
            } else {
                prepayResult.setResult(PrepayResult.PREPAY_CANCEL);
            }
            return prepayResult;
        }
        return null;
    }

    public static PageNavigator resultListener;

    public static void setResultListener(PageNavigator listener) {
        resultListener = listener;
    }

    public static void startPrepayFromFragment(Fragment fragment, final PrepayConfig config) {
        // The callback result goes to PrepayManagerV2.seType, not to PrepayManager.seType.
        PhonePayStatus.getPayWayStatus(fragment.getContext(), new PhonePayStatus.QuerySEPayTypeCallBack() {
            @Override
            public void onResult(String s) {
                seType = s;
            }
        });
        if (config == null || TextUtils.isEmpty(config.getBizAttach()) || config.getAdvanceAmount() == 0) {
            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.prepay_error_param_toast));
            Logger2.log("UXPrepayManagerV2", "调用预支付组件的参数，缺少必要参数");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), UXPrepayActivityV2.class);
        intent.putExtra("intent_prepay_data", config);
        fragment.startActivityForResult(intent, 42);
        fragment.getActivity().overridePendingTransition(R.anim.sdk_prepay_anim_activity_bottom_to_top, R.anim.sdk_prepay_anim_none);
    }

}
