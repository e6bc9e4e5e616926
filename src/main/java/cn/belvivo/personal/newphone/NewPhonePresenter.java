/*
 * Asks the server whether changing to the given number needs an image code, then tells the
 * fragment which page to open. When the user is not logged in, no request is sent and no callback
 * happens.
 */
package cn.belvivo.personal.newphone;

import cn.belvivo.personal.PersonInfoRepository;

import com.alibaba.fastjson.JSON;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import com.belvivo.rxretrofit.ApiCall;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;

public class NewPhonePresenter extends NewPhoneBasePresenter {

    private final NewPhoneFragment view;
    private final PersonInfoRepository model;

    public NewPhonePresenter(NewPhoneFragment v) {
        view = v;
        model = new PersonInfoRepository();
    }

    /**
     * 判断是否有图片验证码
     */
    void checkHasImgCode(String mobile) {
        if (!UserPrefs.isLogin()) {
            return;
        }

        // Sends the new number, the fallback city code and the logged-in user's current phone.
        ApiCall.create(model.verifyCode(mobile, AppSettings.getFallbackCityCode(), UserPrefs.getUser().getPhone())).bindLifeCycle(this).subscribe(new BaseBizSubscriber<String>(true) {
            @Override
            protected void onCCSuccess(String s) {
                // A missing or null hasImgCode field counts as false, which sends the user
                // straight to the SMS page; the code argument is always null.
                Boolean hasImgCode = JSON.parseObject(s).getBoolean("hasImgCode");
                view.onHasImgCodeResult(hasImgCode == null ? false : hasImgCode, null);
            }
        });
    }

    @Override
    public void start() {
    }
}
