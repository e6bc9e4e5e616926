/*
 * Converts between local contact records (HistoryUser) and API records (HistoryPassenger), and
 * uses PassengerApi to upload, fetch and delete past passengers. Fetching first asks the server.
 * When the server has none, it falls back to the locally cached list, re-uploads it and returns
 * it. A successful bulk upload clears that local cache. Conversions map name, phone and country
 * code field by field, and null input gives null output.
 */
package cn.belvivo.common.travel.component.phone;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.travel.model.HistoryPassenger;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.List;

public class HistoryUserHelper {

    private PassengerApi passengerApi = new PassengerApi();

    /**
     * 上传历史乘客
     */
    public void uploadHistoryUser(Activity activity, final HistoryUser info, final HistoryResultCallback callback) {
        // A null activity or contact returns without calling the callback.
        if (info == null || activity == null) {
            return;
        }
        List<HistoryUser> params = new ArrayList<>();
        params.add(info);
        List<HistoryPassenger> passengers = toHistoryPassengers(params);
        // The single contact goes through the list converter, so a missing country code is sent as
        // "+86".
        passengerApi.uploadHistory(JSON.toJSONString(passengers)).subscribe(new ActivityBizSubscriber<String>(activity) {
            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                if (callback != null) {
                    callback.onFailed2(errMsg);
                }
            }

            @Override
            protected void onCCSuccess(String s) {
                if (callback != null) {
                    // Hands back the caller's own object, not anything parsed from the response.
                    callback.onSuccess(info);
                }
            }
        });
    }

    /**
     * 上传历史乘客列表
     */
    public void uploadHistoryUsers(List<HistoryUser> datas) {
        // Has no callback; the only visible effect of success is clearing the local cache.
        if (CollectionUtils.isEmpty(datas)) {
            return;
        }
        List<HistoryPassenger> passengers = toHistoryPassengers(datas);
        passengerApi.uploadHistory(JSON.toJSONString(passengers)).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
                //清除旧的本地缓存
                AppSettings.clearHistoryUsers();
            }
        });
    }

    /**
     * 转为使用的历史联系人列表
     */
    public List<HistoryUser> toHistoryUsers(List<HistoryPassenger> passengers) {
        // Null or empty input gives null rather than an empty list, so callers must check for
        // null.
        List<HistoryUser> data = null;
        if (!CollectionUtils.isEmpty(passengers)) {
            data = new ArrayList<>();
            for (HistoryPassenger item : passengers) {
                data.add(toHistoryUser(item));
            }
        }
        return data;
    }

    /**
     * 转为使用的历史联系人
     */
    public HistoryUser toHistoryUser(HistoryPassenger p) {
        HistoryUser user = null;
        if (p != null) {
            user = new HistoryUser();
            user.setCallName(p.getPassengerName());
            user.setCallPhone(p.getPassengerPhone());
            user.setCountryCode(p.getPassengerTelCode());
        }
        return user;
    }

    /**
     * 转为接口使用的历史联系人
     */
    public HistoryPassenger toHistoryPassenger(HistoryUser p) {
        HistoryPassenger passenger = null;
        if (p != null) {
            passenger = new HistoryPassenger();
            passenger.setPassengerName(p.getCallName());
            passenger.setPassengerPhone(p.getCallPhone());
            passenger.setPassengerTelCode(p.getCountryCode());
        }
        return passenger;
    }

    /**
     * 转为接口使用的历史联系人列表
     */
    public List<HistoryPassenger> toHistoryPassengers(List<HistoryUser> datas) {
        List<HistoryPassenger> data = null;
        // Null or empty input gives null. Null items map to null entries, which are kept in the
        // result.
        if (!CollectionUtils.isEmpty(datas)) {
            data = new ArrayList<>();
            for (HistoryUser item : datas) {
                HistoryPassenger p = toHistoryPassenger(item);
                if (p != null && TextUtils.isEmpty(p.getPassengerTelCode())) {
                    p.setPassengerTelCode("+86");
                }
                data.add(p);
            }
        }
        return data;
    }

    /**
     * 拉取服务端历史乘客信息
     */
    public void fetchHistoryUsers(final HistoryListCallback callback) {
        // Without a callback no request is made.
        if (callback == null) {
            return;
        }
        passengerApi.fetchPassengers().subscribe(new BizSubscriber<String>() {
            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                // Any failure reports null, the same as having no passengers.
                callback.onResult(null);
            }

            @Override
            protected void onCCSuccess(String s) {
                List<HistoryPassenger> dtos = null;
                JSONObject object = JSON.parseObject(s);
                if (object != null) {
                    // The passenger list is read from the "passengerDTOList" field of the returned
                    // JSON object.
                    String json = object.getString("passengerDTOList");
                    dtos = JSON.parseArray(json, HistoryPassenger.class);
                }
                List<HistoryUser> re = toHistoryUsers(dtos);
                // Covers a missing object, a missing array and an empty array alike.
                if (CollectionUtils.isEmpty(re)) {
                    //服务器没有查到历史乘客，尝试本地缓存,就把本地缓存的上传
                    ArrayList<HistoryUser> reuser = AppSettings.loadHistoryUsers();
                    if (reuser == null) {
                        reuser = new ArrayList<>();
                    }
                    // ArrayList.clone makes a shallow copy, so the list uploaded and returned is a
                    // separate list holding the same HistoryUser objects.
                    ArrayList<HistoryUser> copy = (ArrayList<HistoryUser>) reuser.clone();
                    if (CollectionUtils.isEmpty(copy)) {
                        callback.onResult(null);
                    } else {
                        //把本地缓存的数据上传
                        uploadHistoryUsers(copy);
                        callback.onResult(copy);
                    }
                } else {
                    callback.onResult(re);
                }
            }
        });
    }

    /**
     * 删除
     */
    public void deleteHistoryUser(String phone) {
        // Fire-and-forget: success and failure are not reported to the caller.
        passengerApi.deletePassenger(phone).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
            }
        });
    }

    public interface HistoryListCallback {
        void onResult(List<HistoryUser> datas);
    }

    public interface HistoryResultCallback {
        void onSuccess(HistoryUser user);

        void onFailed2(String failInfo);
    }
}
