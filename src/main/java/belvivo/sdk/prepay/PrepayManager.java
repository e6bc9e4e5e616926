/*
 * Launches the prepay screen UXPrepayActivity and turns its activity result into a PrepayResult.
 * Each start method first fires a PhonePayStatus query whose callback stores its string in seType,
 * then checks bizAttach and advanceAmount, showing a toast and logging instead of launching when
 * either is missing. A valid config travels as the intent_prepay_data extra with request code 42,
 * and parseResult recognises only that same code, so the caller must forward its onActivityResult
 * arguments to it.
 */
package belvivo.sdk.prepay;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.prepay.Dto.PrepayConfig;
import belvivo.sdk.prepay.Dto.PrepayResult;
import belvivo.sdk.prepay.callback.PageNavigator;
import belvivo.sdk.prepay.ui.UXPrepayActivity;

import cn.belvivo.pay.device.PhonePayStatus;

public class PrepayManager {

    /**
     * Set true only by startPrepayFromActivity, just before launch; the fragment path neither
     * checks nor sets it.
     */
    public static boolean launching = false;//减少重复打开预支付页面的几率

    /**
     * Holds the last string delivered by a PhonePayStatus callback, or this initial value until
     * one arrives.
     */
    public static String seType = "setype_unkonw";

    /**
     * 处理预支付结果
     */
    public static PrepayResult parseResult(int requestCode, int resultCode, Intent data) {
        PrepayResult prepayResult = new PrepayResult();
        // The config is read before the request code is checked; if data is null the
        // NullPointerException is caught, so config simply stays null.
        PrepayConfig config = null;
        try {
            config = ((PrepayConfig) data.getSerializableExtra("result_activity_preConfig"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        prepayResult.setConfig(config);
        // Example: requestCode 42 with resultCode 40 gives PREPAY_SUCCESS; 42 with any other code,
        // such as 0, gives PREPAY_CANCEL; any other requestCode returns null, so callers must
        // null-check the result.
        if (requestCode == 42) {
            if (resultCode == 40) {
                prepayResult.setResult(PrepayResult.PREPAY_SUCCESS);
            } else {
                prepayResult.setResult(PrepayResult.PREPAY_CANCEL);
            }
            return prepayResult;
        }
        return null;
    }


    /**
     * Static and public, so one listener is shared by all callers and each setResultListener call
     * replaces the previous one.
     */
    public static PageNavigator resultListener;

    public static void setResultListener(PageNavigator listener) {
        resultListener = listener;
    }

    public static void startPrepayFromFragment(Fragment fragment, final PrepayConfig config) {
        // The query starts even when the parameter check below fails, so seType can change on a
        // call that never opens the page.
        PhonePayStatus.getPayWayStatus(fragment.getContext(), new PhonePayStatus.QuerySEPayTypeCallBack() {
            @Override
            public void onResult(String s) {
                seType = s;
            }
        });
        // Unlike startPrepayFromActivity, this path also rejects a null config.
        if (config == null || TextUtils.isEmpty(config.getBizAttach()) || config.getAdvanceAmount() == 0) {
            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.prepay_error_param_toast));
            Logger2.log("UXPrepayManager", "调用预支付组件的参数，缺少必要参数");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), UXPrepayActivity.class);
        intent.putExtra("intent_prepay_data", config);
        fragment.startActivityForResult(intent, 42);
        fragment.getActivity().overridePendingTransition(R.anim.sdk_prepay_anim_activity_bottom_to_top, R.anim.sdk_prepay_anim_none);
    }

    /**
     * Returns at once while launching is true, before the status query or the parameter check run.
     */
    public static void startPrepayFromActivity(FragmentActivity activity, final PrepayConfig config) {
        //当前正在启动预支付页面的话，屏蔽后面的请求
        if (launching) return;
        PhonePayStatus.getPayWayStatus(activity, new PhonePayStatus.QuerySEPayTypeCallBack() {
            @Override
            public void onResult(String s) {
                seType = s;
            }
        });
        if (TextUtils.isEmpty(config.getBizAttach()) || config.getAdvanceAmount() == 0) {
            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.prepay_error_param_toast));
            Logger2.log("UXPrepayManager", "调用预支付组件的参数，缺少必要参数");
            return;
        }
        launching = true;
        Intent intent = new Intent();
        intent.setClass(activity, UXPrepayActivity.class);
        intent.putExtra("intent_prepay_data", config);
        activity.startActivityForResult(intent, 42);
        activity.overridePendingTransition(R.anim.sdk_prepay_anim_activity_bottom_to_top, R.anim.sdk_prepay_anim_none);
    }
}
