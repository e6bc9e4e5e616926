package cn.belvivo.menu.module.freesecret;

import cn.belvivo.menu.module.freesecret.dto.AgreementInfo;
import cn.belvivo.menu.module.freesecret.dto.FreeSecretDto;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.y.c_2;
import retrofit2.y.e_2;
import retrofit2.y.k;
import retrofit2.y.o;

import rx.b_2;

/**
 * Retrofit service for the password-free payment agreement endpoints. Each method posts its
 * parameters as form fields and returns an rx stream wrapping the server's BaseEntity envelope.
 */
interface FreeSecretApi {

    /**
     * 获取签约方式
     */
    @k("e:1")
    @e_2
    @o("/pay-cashier/queryAllAgreementListByUser/1.0")
    b_2<BaseEntity<FreeSecretDto>> queryAgreementList(@c_2("bizLine") String bizLine,
                                                      @c_2("userNo") String userNo,
                                                      @c_2("userType") String userType);

    /**
     * 支持自定义签约方式排序列表
     */
    @k("e:1")
    @e_2
    @o("/pay-cashier/saveWithholdConfig/1.0")
    b_2<BaseEntity<String>> saveWithholdConfig(@c_2("userType") String userType,
                                               @c_2("withholdChannelOrder") String withholdChannelOrder,
                                               @c_2("userNo") String userNo);

    /**
     * 免密支付签约连接
     */
    @k("e:1")
    @e_2
    @o("/pay-cashier/agreeApply/1.0")
    b_2<BaseEntity<String>> bindFreeSecret(@c_2("agreeTemplateNo") String agreeTemplateNo,
                                           @c_2("bizLine") String bizLine,
                                           @c_2("channelType") String channelType,
                                           @c_2("cityCode") String cityCode,
                                           @c_2("remark") String remark,
                                           @c_2("returnUrl") String returnUrl,
                                           @c_2("serviceCode") String serviceCode,
                                           @c_2("userNo") String userNo,
                                           @c_2("userType") String userType,
                                           @c_2("agreeMode") String agreeMode);

    /**
     * 获取签约状态
     */
    @k("e:1")
    @e_2
    @o("/pay-cashier/queryAgreementResult/1.0")
    b_2<BaseEntity<AgreementInfo>> getFreeSecretResult(@c_2("agreementNo") String agreementNo,
                                                       @c_2("thirdCode") String thirdCode,
                                                       @c_2("thirdMsg") String thirdMsg);

    /**
     * 解约接口
     */
    @k("e:1")
    @e_2
    @o(" /pay-cashier/disagreeApply/1.0")
    b_2<BaseEntity<String>> unBindFreeSecret(@c_2("agreeTemplateNo") String agreeTemplateNo,
            @c_2("agreementNo") String agreementNo, @c_2("bizLine") String bizLine, @c_2("channelType") String channelType,
            @c_2("cityCode") String cityCode, @c_2("remark") String remark, @c_2("returnUrl") String returnUrl,
            @c_2("serviceCode") String serviceCode, @c_2("userNo") String userNo, @c_2("userType") String userType);

}
