/*
 * Static entry points for calling from order screens. callPhoneWithVirtual creates one shared
 * CallPhoneManager on first use and delegates to it, and callPhoneDestroy releases that manager's
 * work. checkPhoneStatus runs the same contact-permission check through AutoDriveModel tied to the
 * activity's lifecycle. On success it shows a bottom list with one call entry that dials the given
 * number directly, with no virtual number.
 */
package cn.belvivo.autodrive.module.order.util;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.BottomViewUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;

import cn.belvivo.autodrive.api.AutoDriveModel;
import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.module.order.OrderDetailActivity;
import cn.belvivo.common.utils.IntentUtil2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拨打电话
 *
 */

public class CallPhoneUtil {

    /**
     * Created lazily by callPhoneWithVirtual and never reset to null, so it is reused after
     * callPhoneDestroy.
     */
    private static CallPhoneManager mCallPhoneManager;

    private CallPhoneUtil() {

    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    public static void callPhone(Activity activity, String phoneNum) {
        try {
            // Exceptions from starting the dial screen are printed and swallowed.
            activity.startActivity(IntentUtil2.getDialIntent(phoneNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 资源回收
     */
    public static void callPhoneDestroy() {
        // Does nothing if callPhoneWithVirtual has never been called.
        if (mCallPhoneManager != null) {
            mCallPhoneManager.onDestroy();
        }
    }

    /**
     * 获取虚拟的电话号码
     *
     * @param biz       封装的移动业务
     * @param orderNo   订单号
     * @param driverNo  司机pid
     * @param formPhone 出发方的电话
     */
    public static void callPhoneWithVirtual(Activity activity, int biz, String orderNo, String driverNo, String formPhone) {
        // Lazy creation; later calls reuse the same manager and its static API client.
        if (mCallPhoneManager == null) {
            mCallPhoneManager = new CallPhoneManager();
        }

        mCallPhoneManager.checkPhoneStatus(activity, biz, orderNo, driverNo, formPhone);
    }

    /**
     * 通过后台判断是否可拨打电话后显示对话框拨打
     */
    public static void checkPhoneStatus(OrderDetailActivity activity, int biz, String orderNo, String originPhone) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("biz", biz + "");
        hashMap.put("orderNo", orderNo);

        // bindLifecycle ties the request to the activity, so no subscription is stored for manual
        // cancelling.
        AutoDriveModel.contactDriver(hashMap).bindLifecycle(activity).execute(new ActivityBizSubscriber<String>(activity) {
            @Override
            protected void onFailed(int errCode, String msg) {
                super.onFailed(errCode, msg);
                ToastUtil.showMessage(msg);
            }

            @Override
            protected void onCCSuccess(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                // A missing canContactDriver key reads as false, which leads to the remindTips
                // toast.
                boolean canContactDriver = jsonObject.getBooleanValue("canContactDriver");
                String remindTips = jsonObject.getString("remindTips");
                if (canContactDriver) {
                    showCallPhoneDialog(activity, originPhone);
                } else {
                    ToastUtil.showMessage(remindTips);
                }
            }
        });
    }

    /**
     * 显示拨打电话Dialog
     */
    private static void showCallPhoneDialog(Activity activity, final String phone) {
        List<String> items = new ArrayList<>();
        // The list holds a single entry, so index 0 is the only position that can dial.
        items.add("呼叫 " + phone);

        BottomViewUtil.showList(activity, activity.getString(R.string.ad_cancel), items, new BottomViewUtil.ItemClickListener() {
            @Override
            public void onItemClicked(int i, String item) {
                // Only the first entry dials; other indices are ignored.
                if (i == 0) {
                    callPhone(activity, phone);
                }
            }

            @Override
            public void onCanceled() {

            }

            @Override
            public void onFooterClicked() {

            }
        });
    }

}
