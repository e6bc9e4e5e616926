/*
 * Listens for two TCP push messages under biz 89 and, for each one, looks up cancel info for the
 * order named in the message, then opens a dialog showing its tips text. getInstance hands out one
 * shared object, and register must be called on it before the dispatcher delivers the annotated
 * handlers to it. Both handlers pass the message to handleCancel, which parses the JSON content,
 * calls the taxi service and navigates only when the reply carries non-empty tips.
 */
package cn.belvivo.zytaxi.cancel2;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.Router;

import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.zytaxi.product.service.TaxiServiceApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class CancelTipsManager
{
    private static CancelTipsManager instance;
    public static CancelTipsManager getInstance(){
        // The lock is taken only while the instance is still null; the inner check stops two
        // threads that both saw null from each creating an object.
        if (instance==null){
            synchronized(CancelTipsManager.class){
                if (instance==null){
                    instance = new CancelTipsManager();
                }
            }
        }
        return instance;
    }
    public void register(){
        TcpEventDispatcher.getInstance().register(this);
    }
    /**
     * Both subscriptions share handleCancel, so the two message codes get identical treatment.
     */
    @TcpSubscribe(biz = 89,value = -1190)
    public void tcpDriverCancel(TcpMessage message){
        handleCancel(message);
    }
    @TcpSubscribe(biz = 89,value = -1505)
    public void tcpReassignTimeout(TcpMessage message){
        handleCancel(message);
    }
    private void handleCancel(TcpMessage message){
        String orderNo="";
        // Empty content skips parsing and leaves orderNo as the empty string, as does a JSON body
        // without an orderNo key; either way the method returns before any network call.
        JSONObject jsonObject = TextUtils.isEmpty(message.getContent())?null: JSON.parseObject(message.getContent());
        if (jsonObject!=null){
            orderNo=jsonObject.getString("orderNo");
        }
        if (TextUtils.isEmpty(orderNo)){
            return;
        }
        TaxiServiceApi api=new TaxiServiceApi();
        api.getCancelInfo(orderNo)
                .subscribe(new BaseBizSubscriber<CancelInfo>() {
                    @Override
                    protected void onCCSuccess(CancelInfo cancelInfo) {
                        // A null result or empty tips shows nothing; otherwise the tips string is
                        // passed to the dialog route under the key content.
                        boolean isShowTips=cancelInfo!=null&& !TextUtils.isEmpty(cancelInfo.getTips());
                        if (isShowTips){
                            Router.buildPostcard("/special/canceDialog")
                                    .withString("content",cancelInfo.getTips())
                                    .navigation();
                        }

                    }
                });
    }


}
