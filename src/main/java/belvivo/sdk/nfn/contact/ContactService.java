/*
 * Abstracts the contact-check and phone-bind requests, together with readers that pull the virtual
 * phone, the remind tips and the allow flag out of their results.
 */
package belvivo.sdk.nfn.contact;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

public interface ContactService<CR, BR> {

    ApiCall<BaseEntity<BR>> bindVirtualPhone(String orderNo, int biz, String driverNo, String userPhone);

    String parseVirtualPhone(BR result);

    ApiCall<BaseEntity<CR>> contactDriver(String orderNo, int biz);

    boolean canContactDriver(CR result);

    String parseRemindTips(CR result);
}
