/*
 * Calls four gravity-dialog endpoints and routes each answer to whichever view interface the
 * attached view implements. The plain and triggered dialog queries share one path that shows the
 * returned dialog on a contract GravityDialogView. Prize taking reports either the prizes or an
 * empty result to a GravityDialogCallback. Closing tells the view which activity's dialog was
 * closed. Each request gets its service from RetrofitClient with the current base address, and
 * failed queries and prize requests go to the view's onFailure.
 */
package cn.belvivo.cccx_go.pages.main.gravitydialog;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.cccx_go.dto.GravityDialogDTO;
import cn.belvivo.cccx_go.dto.ReceivePrizeListDTO;
import cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogCallback;
import cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogModel;
import cn.belvivo.common.network.ApiCallback;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The gravity dialogs' presenter: for the home it asks the backend which dialog to show (none when
 * it answers no dialog); for a picture dialog it takes the activity's prizes and tells the dialog
 * what was taken. A failed request is told to the view.
 */
public class ImageDialogPresenter extends GravityDialogModel {

    /**
     * Nothing is fetched on start; requests run only when a query method is called.
     */
    @Override
    public void start() {
    }

    @Override
    public void queryGravityDialog(String userId, String cityCode) {
        showDialog(new ApiCall<>(api().getGravityDialog(userId, cityCode)));
    }

    /**
     * triggerTime is sent unchanged as a form field; this presenter keeps no trigger state of its
     * own.
     */
    @Override
    public void queryTriggeredGravityDialog(long triggerTime, String userId, String cityCode) {
        showDialog(new ApiCall<>(api().getTriggeredGravityDialog(triggerTime, userId, cityCode)));
    }

    private void showDialog(ApiCall<BaseEntity<GravityDialogDTO>> call) {
        call.bind(this).execute(new ApiCallback<GravityDialogDTO>(false) {
            @Override
            protected void onCCSuccess(GravityDialogDTO result) {
                // A null result means there is no dialog, so nothing is shown. The view must also
                // be the contract GravityDialogView, not only the base one; otherwise the answer
                // is dropped.
                if (result != null && view instanceof cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogView) {
                    ((cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogView) view).showGravityDialog(result);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (view != null) {
                    view.onFailure(message);
                }
            }
        });
    }

    @Override
    public void receivePrizes(String activityCode) {
        new ApiCall<>(api().receivePrizes(activityCode)).bind(this).execute(new ApiCallback<ReceivePrizeListDTO>(false) {
            @Override
            protected void onCCSuccess(ReceivePrizeListDTO result) {
                if (view instanceof GravityDialogCallback) {
                    // A null response, a null prize list and an empty list all reach the callback
                    // as onResult(null, 0). Only a non-empty list goes to onPrizes.
                    if (result == null || result.getPrizes() == null || result.getPrizes().isEmpty()) {
                        ((GravityDialogCallback) view).onResult(null, 0);
                    } else {
                        ((GravityDialogCallback) view).onPrizes(result.getPrizes());
                    }
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (view != null) {
                    view.onFailure(message);
                }
            }
        });
    }

    @Override
    public void closeGravityDialog(String activityCode) {
        // No onFailed is overridden here, so a failed close is not passed on to the view.
        new ApiCall<>(api().closeGravityDialog(activityCode)).bind(this).execute(new ApiCallback<Object>(false) {
            @Override
            protected void onCCSuccess(Object result) {
                // The code reported back is the parameter this method received, not a value read
                // from the response.
                if (view instanceof cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogView) {
                    ((cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogView) view).onGravityDialogClosed(activityCode);
                }
            }
        });
    }

    private static GravityApi api() {
        return RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), GravityApi.class);
    }

    /**
     * Retrofit leaves null String fields out of the form, but the long triggerTime is always sent.
     */
    interface GravityApi {
        @POST("go/getGravityDialog/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<GravityDialogDTO>> getGravityDialog(@Field("userId") String userId, @Field("cityCode") String cityCode);

        @POST("go/getTriggeredGravityDialog/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<GravityDialogDTO>> getTriggeredGravityDialog(@Field("triggerTime") long triggerTime,
                                                                           @Field("userId") String userId, @Field("cityCode") String cityCode);

        @POST("go/receivePrizes/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<ReceivePrizeListDTO>> receivePrizes(@Field("activityCode") String activityCode);

        @POST("go/closeGravityDialog/1.0")
        @FormUrlEncoded
        Observable<BaseEntity<Object>> closeGravityDialog(@Field("activityCode") String activityCode);
    }
}
