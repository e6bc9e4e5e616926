/*
 * Process-wide singleton holding at most one CertificationDialog. show re-shows the existing
 * dialog when the certificate id matches; otherwise it queries the driver certificate endpoint and
 * builds a new dialog from the JSON reply. The requesting flag blocks overlapping requests, and
 * the dismissed flag makes a reply that arrives after dismiss be ignored.
 */
package cn.belvivo.common.travel.certification;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.network.api.TravelApi;

public class CertificationDialogManager {
    /**
     * Created lazily by getInstance under a class-level lock.
     */
    private static CertificationDialogManager instance;

    private CertificationDialog dialog;

    private TravelApi api;
    /**
     * True from the start of a request until its subscriber's onFinish.
     */
    private boolean requesting;
    /**
     * Set by dismiss and cleared by show, so only a reply to a request made after the latest
     * dismiss can open a dialog.
     */
    private boolean dismissed;

    private CertificationDialogManager() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
    }

    public static CertificationDialogManager getInstance() {
        if (instance == null) {
            synchronized (CertificationDialogManager.class) {
                if (instance == null) {
                    instance = new CertificationDialogManager();
                }
            }
        }
        return instance;
    }

    public void dismiss() {
        dismissed = true;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Dropping the reference means the next show, even with the same id, goes back to the
            // network.
            dialog = null;
        }
    }

    public void show(Context context, String orderNo, int stage, String certificateId) {
        dismissed = false;
        // The stored id is the one requested, so a hidden dialog for the same request is shown
        // again without a new query.
        if (dialog != null && dialog.getCertificateId().equals(certificateId)) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            requestCertification(context, orderNo, stage, certificateId);
        }
    }

    private void requestCertification(final Context context, String orderNo, int stage, final String certificateId) {
        // While a request is in flight, any further call returns at once, even for another
        // certificateId; that call is dropped, not queued.
        if (requesting) {
            return;
        }
        requesting = true;
        ApiCall.create(api.queryDriverCertificate(orderNo, stage, certificateId))
                .execute(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        requesting = false;
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        if (dismissed) {
                            return;
                        }
                        // These start empty, so a parse failure or a missing key leaves one empty
                        // and no dialog is created.
                        String label = "";
                        String content = "";
                        String value = "";
                        try {
                            JSONObject jsonObject = JSON.parseObject(data);
                            label = jsonObject.getString("title");
                            content = jsonObject.getString("showContent");
                            value = jsonObject.getString("certificateId");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // All three must be non-empty; TextUtils.isEmpty also counts null as
                        // empty. A dialog that is already showing is closed before the replacement
                        // is shown.
                        if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(value)) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // Uses the context from the show call that started this request and
                            // keeps the requested id rather than the reply's.
                            dialog = new CertificationDialog(context, label, content, value, certificateId);
                            dialog.show();
                        }
                    }

                });
    }
}
