package cn.belvivo.common.ad;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.DTO.AdDTO;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * The ads of a slot for a callback that reads the answer's data itself (the intercity banner's
 * form): the request is AdManager's, with the extra fields; the callback gets the slot's
 * {@code List<AdDTO>} as its data, or the failure's code and message.
 */
public class AdService {

    public static AdService getInstance() {
        return new AdService();
    }

    public Subscription queryAd(String bizLine, String position, String cityCode, Map<String, String> extraParams,
                                final BizSubscriber<Object> callback) {
        return AdManager.getInstance().fetchAdsWithExtraParams(bizLine, position, cityCode, new BaseBizSubscriber<List<AdDTO>>() {
            @Override
            public void onNext(BaseEntity<List<AdDTO>> entity) {
                BaseEntity<Object> answer = new BaseEntity<>();
                answer.code = entity.code;
                answer.message = entity.message;
                answer.data = entity.data;
                callback.onNext(answer);
            }

            /** A failed request reaches the callback as an answer with the failure's code and message. */
            @Override
            protected boolean onHttpOrDataRevertError(int code, String message) {
                BaseEntity<Object> failure = new BaseEntity<>();
                failure.code = code;
                failure.message = message;
                callback.onNext(failure);
                callback.onCompleted();
                return true;
            }

            @Override
            public void onCompleted() {
                callback.onCompleted();
            }

            @Override
            protected void onCCSuccess(List<AdDTO> result) {
            }
        }, new HashMap<>(extraParams));
    }
}
