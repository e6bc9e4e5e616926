/*
 * Exposes opening a red package by passing the given parameters to the shared OrderApi and
 * wrapping the call as an ApiCall.
 */
package cn.belvivo.b.repository;

import cn.belvivo.customer.model.OpenRedPackage;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;

public class RedPackageRepository extends BaseRepository {

    public ApiCall<BaseEntity<OpenRedPackage>> openRedPackage(HashMap<String, String> params) {
        return toRxResult(api.grantRedPackage(params));
    }
}
