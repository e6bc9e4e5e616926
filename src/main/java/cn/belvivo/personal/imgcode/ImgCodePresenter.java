/*
 * Runs the two network calls for the image-code page and reports each outcome to the fragment it
 * was built with. requestImgCode reads the imgCode field from the JSON reply and passes it to
 * onImgCodeResult. verifyImgCode sends the phone and the typed answer, then reports pass or fail
 * to onCheckResult.
 */
package cn.belvivo.personal.imgcode;

import cn.belvivo.personal.PersonInfoRepository;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

public class ImgCodePresenter extends ImgCodeBasePresenter {

    private final ImgCodeFragment view;
    private final PersonInfoRepository model;

    public ImgCodePresenter(ImgCodeFragment v) {
        view = v;
        model = new PersonInfoRepository();
    }

    /**
     * 校验图片验证码
     */
    void verifyImgCode(String code, String phone) {
        // The repository call takes the phone first and then the code, the reverse of this
        // method's parameters. Only business errors and success are forwarded to the fragment
        // here.
        ApiCall.create(model.sendCode(phone, code)).bindLifeCycle(this).subscribe(new BaseBizSubscriber<String>(true) {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                view.onCheckResult(false);
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onCCSuccess(String data) {
                view.onCheckResult(true);
            }
        });
    }

    /**
     * 请求图片验证码
     */
    void requestImgCode() {
        ApiCall.create(model.getCertificationStatus()).bindLifeCycle(this).subscribe(new BaseBizSubscriber<String>(true) {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // Failure is reported before the base handler runs, and the base handler's return
                // value is passed on unchanged.
                view.onImgCodeResult(false, null);
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                view.onImgCodeResult(false, null);
            }

            @Override
            protected void onCCSuccess(String s) {
                // The success payload is parsed as a JSON object; a missing imgCode field reaches
                // the fragment as null.
                String imgCode = JSON.parseObject(s).getString("imgCode");
                view.onImgCodeResult(true, imgCode);
            }
        });
    }

    @Override
    public void start() {

    }
}
