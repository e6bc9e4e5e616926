/*
 * Runs three remote identity checks away from the main thread and hands each result to a view on
 * the main thread. Each public method shows progress and starts a new thread. That thread fills a
 * request bean, serializes it with Gson and makes a blocking call through AuthApiClient.INSTANCE.
 * It then posts to a main-looper Handler, which hides progress and passes an operation code and
 * the response JSON to optionBack. Calls are not serialized, so several checks may run at once,
 * each finishing in its own posted callback.
 */
package com.lorritor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorritor.AuthApiClient;
import com.lorritor.R;
import com.lorritor.component.CompareFaceComponent;
import com.lorritor.component.CompareItem;
import com.lorritor.module.BaseResponse;
import com.lorritor.module.CompareBean;
import com.lorritor.module.IDVerifyBean;
import com.lorritor.module.VerifyCompareBean;
import com.google.gson.Gson;

public class AuthPresenter {

    private IView mView;
    private Context mContext;
    /**
     * Bound to the main looper so result runnables run on the UI thread, whichever thread the
     * calls come from.
     */
    private Handler mHandler;
    public interface IView {

        void setProgress(String message);
        void hideProgress();
        void optionBack(final int authOption, final String jsString);
    }

    public AuthPresenter(IView iView, Context context) {
        mView = iView;
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void idcardVerify(final String idName, final String idNumber, final String verifyType) { // 身份证姓名与号码验证
        if (mView != null) {
            // Progress text comes from a string resource here; the other two methods pass literal
            // text.
            mView.setProgress(mContext.getString(R.string.super_dealing));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                IDVerifyBean bean = new IDVerifyBean();
                bean.body.verify_type = verifyType;
                bean.body.id_name = idName;
                bean.body.id_number = idNumber;
                String jsString = new Gson().toJson(bean);
                // Blocking call; running it on the worker thread keeps the main thread free while
                // it waits.
                final BaseResponse response = AuthApiClient.INSTANCE.idVerify(mContext, jsString);
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mView.hideProgress();
                        mView.optionBack(1, response.toJson());
                    }
                });
            }
        }).start();
    }

    public void faceCompare(final CompareFaceComponent faceComponent) { // 提供两张照片，两张照片的照人为是否相同
        mView.setProgress("对比中...");
        new Thread(new Runnable() {

            @Override
            public void run() {
                CompareBean bean = new CompareBean();
                // Both items must already be set on the component, since each is dereferenced here
                // on the worker thread.
                bean.body.photo1 = faceComponent.getCompareItemA().getComparePhoto();
                bean.body.photo2 = faceComponent.getCompareItemB().getComparePhoto();
                String jsString = new Gson().toJson(bean);
                final BaseResponse response = AuthApiClient.INSTANCE.compareFace(mContext, jsString);
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mView.hideProgress();
                        // Code 8 equals CompareFaceComponent.getAuthOp().
                        mView.optionBack(8, response.toJson());
                    }
                });
            }
        }).start();
    }

    public void compareVerify(final String idNumber, final String idName, final CompareItem compareItem) { // 提供身份证号，身份证姓名，一张照片，三者是否一致
        mView.setProgress("认证中...");
        new Thread(new Runnable() {

            @Override
            public void run() {
                VerifyCompareBean bean = new VerifyCompareBean();
                bean.body.id_name = idName;
                bean.body.id_number = idNumber;
                // The item's three values map straight into compare_photo; for example, a
                // CompareItemSession built with PHOTO_LIVING sends img_file_source "0" and
                // img_file_type "1".
                bean.body.compare_photo.img_file_source = compareItem.getSourceType();
                bean.body.compare_photo.img_file_type = compareItem.getImgType();
                bean.body.compare_photo.img_file = compareItem.getSource();

                String jsString = new Gson().toJson(bean);
                final BaseResponse response = AuthApiClient.INSTANCE.verifyCompare(mContext, jsString);
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mView.hideProgress();
                        mView.optionBack(9, response.toJson());
                    }
                });

            }
        }).start();
    }
}
