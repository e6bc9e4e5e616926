/*
 * Runs the phone-change requests and reports results to ModifyPhoneSmsFragment. sendSmsCode stands
 * alone; checkSmsCode starts a chain where a successful bindPhone call leads to commit, and
 * commit's successful fetchTips call stores the new phone in the saved user before the view hears
 * true.
 */
package cn.belvivo.personal.modifyphone;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.personal.PersonInfoRepository;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

/**
 * Last step of the phone change: sends the SMS code to the new number (bps/getSMSCode), checks the
 * code the user enters (bps/checkSMSCode) and then commits the change (bps/editPhone).
 */
public class ModifyPhoneSmsPresenter extends ModifyPhoneSmsBasePresenter {

    private final ModifyPhoneSmsFragment view;
    /**
     * One repository per presenter, shared by all three requests.
     */
    private final PersonInfoRepository model;

    public ModifyPhoneSmsPresenter(ModifyPhoneSmsFragment v) {
        view = v;
        model = new PersonInfoRepository();
    }

    void sendSmsCode(String phone) {
        // The view gets true on success, and false on any onFailed after the base handling has
        // run.
        ApiCall.create(model.fetchByKey(phone)).bindLifeCycle(this).subscribe(new BaseBizSubscriber<String>(true) {
            @Override
            protected void onCCSuccess(String s) {
                view.onCodeSent(true);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                view.onCodeSent(false);
            }
        });
    }

    void checkSmsCode(final String phone, String code) {
        ApiCall.create(model.bindPhone(phone, code)).bindLifeCycle(this).subscribe(new BaseBizSubscriber<String>(true) {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // A business error ends the chain with false; the base method still chooses the
                // returned value.
                view.onPhoneChanged(false);
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onCCSuccess(String s) {
                // Success changes nothing locally; it only hands the same phone on to commit.
                commit(phone);
            }
        });
    }

    private void commit(final String phone) {
        ApiCall.create(model.fetchTips()).bindLifeCycle(this).subscribe(new BaseBizSubscriber<String>(true) {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                view.onPhoneChanged(false);
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onCCSuccess(String s) {
                // The stored user carries the new number from now on.
                User user = UserPrefs.getUser();
                // Without a saved user nothing is stored, yet the view still hears success.
                if (user != null) {
                    user.setPhone(phone);
                    UserPrefs.setUser(user);
                }
                view.onPhoneChanged(true);
            }
        });
    }

    @Override
    public void start() {
    }
}
