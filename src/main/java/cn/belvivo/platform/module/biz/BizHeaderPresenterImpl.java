package cn.belvivo.platform.module.biz;

import android.text.TextUtils;

import belvivo.sdk.log.Logger2;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.platform.module.home.HomeRepository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;

import rx.Subscription;

public class BizHeaderPresenterImpl extends BizHeaderPresenter {
    private HomeRepository model;
    private BizHeaderView view;
    private Subscription queryRedCountSubscription;

    public BizHeaderPresenterImpl(BizHeaderView view) {
        this.view = view;
        this.model = new HomeRepository();
    }

    @Override
    void queryRedCount() {
        if (!UserPrefs.isLogin()) {
            Logger2.info("BizHeaderPresenter", "未登录，直接隐藏右上角小红点");
            view.setRedDotVisible(false);
            return;
        }
        if (queryRedCountSubscription != null) {
            Logger2.info("BizHeaderPresenter", "上一次接口未完成，本次接口触发中断");
            return;
        }
        queryRedCountSubscription = ApiCall.of(model.countUnReadMsg(UserPrefs.getUser().getId())).bind(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onFinish() {
                        Logger2.info("BizHeaderPresenter", "查询小红点接口完成");
                        queryRedCountSubscription = null;
                    }

                    @Override
                    protected void onCCSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            int unReadMsgCount = 0;
                            JSONArray jsonArray = JSON.parseArray(result);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject info = JSON.parseObject(jsonArray.get(i).toString());
                                unReadMsgCount += info.getIntValue("unReadCount");
                            }
                            boolean hasUnRead = unReadMsgCount > 0;
                            view.setRedDotVisible(hasUnRead);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.info("BizHeaderPresenter", "解析发生错误");
                        }
                    }
                });
    }

    @Override
    public void start() {

    }


}
