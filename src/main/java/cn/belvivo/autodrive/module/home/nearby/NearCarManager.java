/*
 * Fetches the vehicles near a point, once or on a timer, and turns each reply into map markers for
 * a CarsResponse listener. getNearCars first cancels whatever query or poll is running. It then
 * either sends one query or starts an interval that sends one query per tick. Both paths end in
 * handleResult, which parses the reply and calls showNearCars, while failures go to onFailed.
 * mPollId, mSubscription and mNearCarSub are shared between callers and interval ticks and are
 * guarded by this object's lock. The interval is read only when a poll starts, while the listeners
 * are read each time an event arrives.
 */
package cn.belvivo.autodrive.module.home.nearby;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.sctx.R;

import cn.belvivo.autodrive.api.AutoDriveModel;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.module.home.entity.NearbyVehicle;
import cn.belvivo.autodrive.module.home.entity.NearbyVehicleDTO;
import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.CustomerDrivers;
import cn.belvivo.common.travel.util.ObjectMapUtil;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class NearCarManager {

    private static final String TAG = "NearCarM";

    /**
     * Bound to the main looper in the constructor; refresh events from polling are posted through
     * it so listeners run on the main thread.
     */
    private Handler mHandler;

    private final TravelApi mAPI = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);

    private Subscription mSubscription;
    /**
     * Milliseconds between poll ticks. It is read when repeatQueryNearCar builds the interval, so
     * changing it does not retime a poll already running.
     */
    private long mIntervalTime = 5000;
    /**
     * Cached URI string of the bundled car icon, filled on the first vehicle with no image URL and
     * reused for every later one.
     */
    private String defaultCarUri2Str;
    private CarsResponse mCarsResponse;
    private AutoRefreshListener mAutoRefreshListener;
    /**
     * Most recent query, either the one-shot request or the latest poll tick's. Each tick
     * overwrites it, so cancelling reaches only the newest query.
     */
    private Subscription mNearCarSub;
    /**
     * Changes whenever polling is replaced or cleared, so a tick from an older poll starts no query.
     */
    private int mPollId;

    private ApiCall<BaseEntity<CustomerDrivers>> getNearByCar(Map params) {
        return ApiCall.wrap(mAPI.queryNearDriver(params));
    }

    public NearCarManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public NearCarManager setCarsResponse(CarsResponse mCarsResponse) {
        this.mCarsResponse = mCarsResponse;
        return this;
    }

    /**
     * Picks the endpoint on every call from ConfirmPageRouter.getSchumacherEnabled(): V3 when
     * true, V2 otherwise. A running poll therefore follows the flag from tick to tick.
     */
    private ApiCall<BaseEntity<String>> queryNearbyVehicle(String cityCode, String startLng, String startLat) {
        if(ConfirmPageRouter.getSchumacherEnabled()){
            return AutoDriveModel.queryNearbyVehicleV3(cityCode, startLng, startLat);
        }else {
            return AutoDriveModel.queryNearbyVehicleV2(cityCode, startLng, startLat);
        }

    }

    /**
     * Synchronized with poll ticks and clearRequest, so the id bump and both cancellations happen
     * as one step. A null request returns at once and leaves any running poll untouched.
     */
    public synchronized void getNearCars(String cityCode, final double lng, final double lat, AdNearCarRequest request, boolean needRepeat){

        if (request == null) {
            return;
        }

        final AdNearCarRequest nearCarRequest = request;
        Map params = ObjectMapUtil.toMap(request);

        // Bumped before unsubscribing so a tick that already fired and is waiting on this lock
        // finds a stale id and sends nothing.
        mPollId++;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mNearCarSub != null && !mNearCarSub.isUnsubscribed()) {
            mNearCarSub.unsubscribe();
        }

        // Without needRepeat, exactly one query is sent and no refresh events are posted.
        if (needRepeat) {
            mSubscription = repeatQueryNearCar(cityCode, lng, lat, params, nearCarRequest);
        } else {
            // Coordinates become strings through Double.toString: 120.15 gives "120.15", while
            // 0.0001 gives "1.0E-4".
            mNearCarSub = queryNearbyVehicle(cityCode, "" + lng, "" + lat).execute(new BaseBizSubscriber<String>() {
                @Override
                protected void onFailed(int code, String errMsg) {
                    super.onFailed(code, errMsg);
                    if (mCarsResponse != null) {
                        mCarsResponse.onFailed(nearCarRequest,code,errMsg);
                    }
                }

                @Override
                protected void onCCSuccess(String result) {
                    handleResult(result,nearCarRequest);
                }
            });
        }
    }

    /**
     * 按间隔轮询周边车辆
     */
    private Subscription repeatQueryNearCar(final String cityCode,final double lng, final double lat, Map params, final AdNearCarRequest request) {
        // A one-element array so the anonymous callbacks can change it. It stays false through the
        // first tick's onStart and onFinish, so refresh events begin with the second tick.
        final boolean[] isAutoRequest = {false};
        // Captures the id this poll started under; a later getNearCars or clearRequest changes
        // mPollId and makes every remaining tick return early.
        final int pollId = mPollId;
        // The first tick fires at once, then every mIntervalTime ms: with the default 5000,
        // queries go out at 0, 5000, 10000 ms and so on. Ticks arrive on RxJava's computation
        // scheduler by default, hence the lock and the handler posts below.
        return Observable.interval(0, mIntervalTime, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        synchronized (NearCarManager.this) {
                        if (pollId != mPollId) {
                            return;
                        }
                        mNearCarSub = queryNearbyVehicle(cityCode,""+lng, ""+lat)
                                .execute(new BaseBizSubscriber<String>() {
                                    @Override
                                    protected void onFailed(int code, String errMsg) {
                                        super.onFailed(code, errMsg);
                                        if (mCarsResponse != null) {
                                            mCarsResponse.onFailed(request,code,errMsg);
                                        }
                                    }

                                    @Override
                                    protected void onCCSuccess(String result) {
                                        handleResult(result, request);
                                    }

                                    @Override
                                    protected void onFinish() {
                                        super.onFinish();
                                        // Tick 1's onStart and onFinish both see false and post
                                        // nothing, then the flag is set. From tick 2 on, each
                                        // query is bracketed by a start post and a finish post.
                                        if (isAutoRequest[0]) {
                                            mHandler.post(endRequestRun);
                                        }
                                        isAutoRequest[0] = true;
                                    }

                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        if (isAutoRequest[0]) {
                                            mHandler.post(startRequestRun);
                                        }
                                    }
                                });
                        }
                    }
                });
    }

    public NearCarManager setAutoRefreshListener(AutoRefreshListener mAutoRefreshListener) {
        this.mAutoRefreshListener = mAutoRefreshListener;
        return this;
    }

    /**
     * Posted through mHandler so onStartRefresh runs on the main thread. The listener is read when
     * the runnable runs, so one set later still takes effect.
     */
    private final Runnable startRequestRun = new Runnable() {
        @Override
        public void run() {
            if(mAutoRefreshListener != null){
                //开始请求
                mAutoRefreshListener.onStartRefresh();
            }
        }
    };

    private final Runnable endRequestRun = new Runnable() {
        @Override
        public void run() {
            if(mAutoRefreshListener != null){
                //请求结束
                mAutoRefreshListener.onFinishRefresh();
            }
        }
    };

    /**
     * Bumping mPollId also stops a tick already waiting on the lock from sending another query.
     * With nothing running, this only changes the id.
     */
    public synchronized void clearRequest(){
        mPollId++;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mNearCarSub != null && !mNearCarSub.isUnsubscribed()) {
            mNearCarSub.unsubscribe();
        }
    }

    /**
     * Affects only polls started after this call.
     */
    public NearCarManager setIntervalTime(long mIntervalTime) {
        this.mIntervalTime = mIntervalTime;
        return this;
    }


    /**
     * Accepts two reply shapes: first a JSON array of NearbyVehicle, then, if that fails or is
     * empty, a NearbyVehicleDTO object. A reply that fits neither yields an empty list with hasCar
     * false and remaining time 0.
     */
    private void handleResult(String result, AdNearCarRequest request){

        NearbyVehicleDTO nearbyVehicleDTO = null;
        try {
            List<NearbyVehicle> nearbyVehicles = JSON.parseArray(result, NearbyVehicle.class);
            if(nearbyVehicles != null && !nearbyVehicles.isEmpty()){
                nearbyVehicleDTO = new NearbyVehicleDTO();
                nearbyVehicleDTO.setNearVehicleList(nearbyVehicles);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached when the array parsed but was empty; the object parse then decides the
        // outcome.
        if(nearbyVehicleDTO == null){
            try {
                nearbyVehicleDTO = JSON.parseObject(result, NearbyVehicleDTO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if(nearbyVehicleDTO == null){
            mCarsResponse.showNearCars(new ArrayList<CaocaoMapElement>(),false, request,0);
            return;
        }

        List<NearbyVehicle> list = nearbyVehicleDTO.getNearVehicleList();
        if(list != null && !list.isEmpty()){

            ArrayList<CaocaoMapElement> elements = new ArrayList<>();
            CaocaoMapElement element;
            for (NearbyVehicle nearbyVehicle : list) {

                final String url = nearbyVehicle.getImageUrl();
                // The bundled icon is built at most once per manager and only when some vehicle
                // lacks an image URL; vehicles with a URL keep their own.
                if(TextUtils.isEmpty(url) && TextUtils.isEmpty(defaultCarUri2Str)){
                    defaultCarUri2Str = getDrawableUri();
                }

                element = new CaocaoMapElement(nearbyVehicle.getVehicleNo(), nearbyVehicle.getDirection(), nearbyVehicle.getLt(), nearbyVehicle.getLg(), TextUtils.isEmpty(url)?defaultCarUri2Str:url);
                elements.add(element);
            }

            // hasCar is true only here, when at least one vehicle parsed. In the array shape the
            // DTO is freshly built, so the remaining time is whatever a new NearbyVehicleDTO
            // reports.
            mCarsResponse.showNearCars(elements,true, request,nearbyVehicleDTO.getPickUpRemainTime());
        }else {
            mCarsResponse.showNearCars(new ArrayList<CaocaoMapElement>(),false, request,nearbyVehicleDTO.getPickUpRemainTime());
        }

    }

    /**
     * Renders the bundled car icon to a PNG and returns a content URI for it when the drawable
     * loads and the device runs API 21 or later. Otherwise it returns a fixed web icon address.
     */
    public String getDrawableUri() {
        Drawable drawable = ContextCompat.getDrawable(CommonUtil.getContext(), R.mipmap.sdk_sctx_img_car);
        String carUri2Str = "";
        if (drawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Drawable转Uri
            Uri uri = drawableToUri(CommonUtil.getContext(),drawable);
            carUri2Str = uri.toString();
            Logger3.i(TAG, "getDrawableUri:" + carUri2Str);
        }else {
            carUri2Str = "https://cdn-frontend.example/2/autodriver/home/ad_a_common_icon_car.png";
            Logger3.i(TAG, "getDrawableUri: default web icon");
        }
        return carUri2Str;
    }

    /**
     * Writes the drawable to a temp PNG that is deleted when the process exits. It then wraps the
     * file with FileProvider under the package name plus ".common_fileprovider", an authority the
     * manifest must declare.
     */
    private Uri drawableToUri(Context context, Drawable drawable){
        File file = null;
        try {
            //Drawable转Bitmap->转Uri
            file = File.createTempFile("drawable",".png");
            file.deleteOnExit();

            drawable.setLevel(0);
            //转换Bitmap
            Bitmap btimap = drawableToBitmap(drawable);
            //打开file的输出流
            OutputStream os = new FileOutputStream(file);
            //压缩至os，质量100%
            btimap.compress(Bitmap.CompressFormat.PNG,100,os);
            os.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return FileProvider.getUriForFile(context,context.getPackageName()+".common_fileprovider",file);
    }

    /**
     * Draws at intrinsic size into an ARGB_8888 bitmap, and a null drawable returns null. The
     * drawable needs a positive intrinsic width and height, because createBitmap rejects sizes
     * below 1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable){

        if(drawable == null){
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * request is the same object passed to getNearCars, so callers can match replies to queries;
     * hasCar is false whenever elements is empty.
     */
    public interface CarsResponse{
        void showNearCars(ArrayList<CaocaoMapElement> elements, boolean hasCar, AdNearCarRequest request, int remainTime);

        void onFailed(AdNearCarRequest request, int errCode, String errMsg);
    }

    /**
     * Fired only by the polling path, on the main thread, around every tick after the first.
     */
    public interface AutoRefreshListener{

        void onStartRefresh();

        void onFinishRefresh();

    }

}
