package belvivo.sdk.soundrecord.oss.api;

import belvivo.sdk.soundrecord.upload.Dto.StsInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.y.d_2;
import retrofit2.y.e_2;
import retrofit2.y.o;
import rx.b_2;

public interface StsApi {
    @e_2
    @o("/audio/apply/2.0")
    b_2<BaseEntity<StsInfo>> applySts(@d_2 Map<String, String> params);
}
