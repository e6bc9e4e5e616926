/*
 * Downloads the open-region city list from a configurable host, caches the raw response string in
 * the REGION shared preferences, and looks up one city's JSON entry by city code from that cache.
 * init or getRegionCodeList sets the host and the retry limit, then starts the request; each
 * failure re-issues it until the counter passes the limit. A success stores the data and a done
 * flag. Every getRegionInfo call checks that flag and may start another request, while still
 * answering from whatever is already cached.
 */
package belvivo.sdk.map.base.regioncode;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.TrackUtil2;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class RegionCodeManager {
    public static final String SP_REGION_LIST_FLAG = "SP_REGION_LIST_PLAG";
    public static final String SP_REGION_LIST = "SP_REGION_LIST";
    /**
     * barrier-fence 开通城市接口的订阅
     */
    private Subscription mQueryRegionListSubscription;
    private static RegionCodeManager SIntance;
    public static final String SP_NAME = "REGION";

    /**
     * Created lazily in init, getRegionCodeList and getRegionInfo, so any of them can be the first
     * call.
     */
    private static SharedPreferences SSharedPreferences;
    private String mHost;

    private RegionCodeManager() {
    }

    public static RegionCodeManager getInstance() {
        if (SIntance == null) {
            SIntance = new RegionCodeManager();
        }
        return SIntance;
    }

    public static void init(String host, int queryCount) {
        if (SSharedPreferences == null) {
            SSharedPreferences = CommonUtil.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        RegionCodeManager.getInstance().getRegionCodeList(host, queryCount);

    }

    public static final int QUERYCOUNT = 3;//失败的重新请求次数
    private int mQueryCount = QUERYCOUNT;
    private int mCurrentQueryCount = 0;

    /**
     * 获取城市编码
     */
    public void getRegionCodeList(String host, int queryCount) {

        if (SSharedPreferences == null) {
            SSharedPreferences = CommonUtil.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        mQueryCount = queryCount;
        // Resetting the counter gives each getRegionCodeList call its full retry budget.
        mCurrentQueryCount = 0;
        mHost = host;
        queryOpenRegionCitys();
    }


    /**
     * 尚未成功获取城市列表时，若没有进行中的请求或重试次数已超限，则重新请求
     */
    private void checkRegionListFlag() {
        boolean flag = SSharedPreferences.getBoolean(SP_REGION_LIST_FLAG, false);
        if (!flag) {
            // A new request starts when none was ever made, when the last one has unsubscribed, or
            // when the failure count is above the limit. The counter is then reset to 0 whether or
            // not a request was started.
            if (mQueryRegionListSubscription == null || mQueryRegionListSubscription != null && mQueryRegionListSubscription.isUnsubscribed() || mCurrentQueryCount > mQueryCount) {
                queryOpenRegionCitys();
            }
            mCurrentQueryCount = 0;
        }
    }

    private boolean isFirstQueryOpenRegionTrack = true;

    private void queryOpenRegionCitys() {

        TrackUtil2.trackEvent("F000262");

        mQueryRegionListSubscription = ApiCall
                .from(RetrofitClient.getInstance().createService(mHost, RegionCodeApi.class).queryOpenRegionCitys()).subscribe(new BizSubscriber<String>(false) {
                    @Override
                    protected void onCCSuccess(String data) {
                        // Tracking events fire only for the first result, success or failure, that
                        // this instance sees.
                        if (isFirstQueryOpenRegionTrack) {
                            TrackUtil2.trackEventWithExtra("F000228", "");
                            TrackUtil2.trackEvent("F000263");
                            isFirstQueryOpenRegionTrack = false;
                        }

                        // The raw response string is stored before the flag, in two separate apply
                        // calls; once the flag is true, checkRegionListFlag stops issuing
                        // requests.
                        SSharedPreferences.edit().putString(SP_REGION_LIST, data).apply();
                        SSharedPreferences.edit().putBoolean(SP_REGION_LIST_FLAG, true).apply();
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        if (isFirstQueryOpenRegionTrack) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("param1", "2");
                            map.put("param2", code + "");
                            map.put("param3", message);
                            map.put("param4", isPhysicalFailCode(code) ? "1" : "2");

                            TrackUtil2.trackEventWithParams("F000228", "", map);
                            TrackUtil2.trackEvent("F000264");

                            if (isPhysicalFailCode(code)) {//网络请求失败
                                TrackUtil2.trackEvent("F000265");
                            }
                            isFirstQueryOpenRegionTrack = false;
                        }
                        // Worked example with mQueryCount 3: failures raise the counter to 1, 2
                        // and 3, and each of these re-queries; the fourth failure makes it 4, 3 >=
                        // 4 is false, so at most four requests run in one chain.
                        mCurrentQueryCount = mCurrentQueryCount + 1;
                        if (mQueryCount >= mCurrentQueryCount) {
                            queryOpenRegionCitys();
                        }
                    }
                });
    }

    /**
     * 是否为网络层失败的错误码
     */
    private boolean isPhysicalFailCode(int code) {
        boolean result = false;
        // Only these five codes count as network-layer failures; any other code yields false.
        switch (code) {
            case -1002:
            case -1000:
            case -1005:
            case -1006:
            case -1007:
                result = true;
                break;


        }
        return result;
    }

    public JSONObject getRegionInfo(String cityCode) {
        if (SSharedPreferences == null) {
            SSharedPreferences = CommonUtil.getContext().getSharedPreferences(RegionCodeManager.SP_NAME, Context.MODE_PRIVATE);
        }
        checkRegionListFlag();
        try {
            // Returns null when nothing is cached yet, when cityCode is null or empty, or when no
            // entry matches; otherwise the first matching entry is returned.
            String region = SSharedPreferences.getString(RegionCodeManager.SP_REGION_LIST, "");
            if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(cityCode)) {
                JSONObject jsonObject = new JSONObject(region);
                // The cached payload must be a JSON object whose key "0" holds an array of
                // entries, each with a cityCode string. A missing key, or any entry before the
                // match that lacks cityCode, throws and makes the whole lookup return null.
                JSONArray array = jsonObject.getJSONArray("0");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    String cityCodeArrayItem = json.getString("cityCode");
                    if (cityCode.equals(cityCodeArrayItem)) {
                        return json;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }
}
