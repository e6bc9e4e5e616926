package cn.belvivo.personal.network;

import cn.belvivo.common.DTO.User;
import cn.belvivo.personal.dto.BindChannel;
import cn.belvivo.personal.dto.PersonInfoDto;
import cn.belvivo.personal.dto.PhotoInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import okhttp3.c0;
import okhttp3.g0;

import retrofit2.y.c_2;
import retrofit2.y.e_2;
import retrofit2.y.k;
import retrofit2.y.l;
import retrofit2.y.o;
import retrofit2.y.q;
import retrofit2.y.r;

import rx.b_2;

public interface PersonalApi {
    /**
     * 发送手机 修改验证码
     */
    @k("e:1")
    @e_2
    @o("bps/getSMSCode/1.0")
    b_2<BaseEntity<String>> getSmsCode(@c_2("newPhone") String newPhone);

    /**
     * 检测修改手机短信验证是否正确
     */
    @k("e:1")
    @e_2
    @o("bps/checkSMSCode/1.0")
    b_2<BaseEntity<String>> checkSmsCode(@c_2("newPhone") String newPhone, @c_2("smsCode") String smsCode);

    /**
     * 检测手机是否已经被注册
     */
    @k("e:1")
    @e_2
    @o("uic/checkPhone/1.0")
    b_2<BaseEntity<String>> checkPhone(@c_2("newPhone") String newPhone, @c_2("cityCode") String cityCode, @c_2("oldPhone") String oldPhone);

    /**
     * 修改绑定手机
     */
    @k("e:1")
    @o("bps/editPhone/1.0")
    b_2<BaseEntity<String>> editPhone();

    /**
     * 获取图片验证码
     */
    @k("e:1")
    @o("bps/getImgCode/1.0")
    b_2<BaseEntity<String>> getImgCode();

    /**
     * 校验图片验证码
     */
    @k("e:1")
    @e_2
    @o("bps/checkImgCode/1.0")
    b_2<BaseEntity<String>> checkImgCode(@c_2("newPhone") String newPhone, @c_2("imgCode") String imgCode);

    /**
     * 获取三方登录信息
     */
    @k("e:1")
    @o("uic/selectThirdAccountInfo/1.0")
    b_2<BaseEntity<List<BindChannel>>> selectThirdAccountInfo();

    /**
     * 用户信息解绑
     */
    @k("e:1")
    @e_2
    @o("uic/unbindThirdAccount/1.0")
    b_2<BaseEntity<String>> unbindThirdAccount(@c_2("uid") String uid, @c_2("platformType") String platformType);

    /**
     * 获取用户个人信息
     */
    @k("e:1")
    @o("bps/getCustomerPersonalInfo/1.0")
    b_2<BaseEntity<PersonInfoDto>> getCustomerPersonalInfo();

    /**
     * Fetches the list of preset avatars that PhotoChooseDialog shows in its grid.
     */
    @k("e:1")
    @o("uic/getAvatarList/1.0")
    b_2<BaseEntity<List<PhotoInfo>>> getAvatarList();

    /**
     * 获取用户信息锁控通话文案
     */
    @k("e:1")
    @e_2
    @o("bps/queryCustomerInfoContent/1.0")
    b_2<BaseEntity<String>> queryCustomerInfoContent(@c_2("cityCode") String cityCode);

    /**
     * 编辑用户信息
     */
    @l
    @o("bps/userInfoEdit/1.0")
    b_2<BaseEntity<User>> userInfoEdit(@r Map<String, g0> params, @q c0.b_2 part);

}
