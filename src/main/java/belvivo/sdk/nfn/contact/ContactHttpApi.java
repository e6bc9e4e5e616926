package belvivo.sdk.nfn.contact;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.y.e_2;
import retrofit2.y.k;
import retrofit2.y.o;
import rx.b_2;

public interface ContactHttpApi {
    @e_2
    @k("e:1")
    @o("bps/contactDriver/1.0")
    b_2<BaseEntity<String>> contactDriver(@retrofit2.y.d_2 Map<String, String> params);

    @e_2
    @k("e:1")
    @o("bps/bindVirtualPhone/1.0")
    b_2<BaseEntity<String>> bindVirtualPhone(@retrofit2.y.d_2 Map<String, String> params);
}
