/*
 * Sends the serialized Verification to the repository and interprets the response. On success it
 * stores the returned validate time and flags each entry the server did not pass. It then tells
 * the fragment whether every result passed. On failure it toasts the message and re-enables the
 * fragment's submit button.
 */
package cn.belvivo.common.travel.component.verification;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;

import cn.belvivo.common.travel.model.CheckUserResponse;
import cn.belvivo.common.travel.model.UserInfo;
import cn.belvivo.common.travel.model.Verification;

import com.alibaba.fastjson.JSON;

public class VerificationPresenterImpl extends VerificationPresenter {

  private VerificationFragment view;
  private VerificationRepository repository;

  public VerificationPresenterImpl(VerificationFragment verificationFragment) {
    view = verificationFragment;
    repository = new VerificationRepository();
  }

  @Override
  public void start() {}

  @Override
  void verify(final Verification verification) {
    String cityCode = verification.getCityCode();
    // The whole Verification object, not just the passenger list, is sent as the passengers JSON.
    String passengers = JSON.toJSONString(verification);
    int biz =verification.getBiz();

    repository.checkUser(cityCode, biz+"", passengers)
      .bind(this)
        .subscribe(new ActivityBizSubscriber<CheckUserResponse>(view.getActivity()) {
          @Override
          protected void onCCSuccess(CheckUserResponse checkUserResponse) {
            verification.setValidateTime(checkUserResponse.getValidateTime());

            boolean validResult = true;
            // Any result whose pass is not 1 fails the whole check. The first entry with the same
            // identity number is flagged, and the fragment shows that flag when it rebinds.
            for (CheckUserResponse.CheckResultsBean checkResultsBean : checkUserResponse.getCheckResults()) {
              if (checkResultsBean.getPass() != 1) {
                validResult = false;
                for (UserInfo userInfo : verification.getData()) {
                  if (userInfo.getIdentityNo().equals(checkResultsBean.getIdentityNo())) {
                    userInfo.setNotPassed(true);
                    break;
                  }
                }
              }
            }
            view.onVerifyResult(validResult);
          }

          @Override
          protected void onFailed(int code, String message) {
            super.onFailed(code, message);
            ToastUtil.showMessage(message);
            // Lets the user resubmit after a request failure.
            view.enableSubmit();
          }
        });
  }
}
