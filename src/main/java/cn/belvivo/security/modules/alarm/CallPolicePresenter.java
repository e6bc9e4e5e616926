/*
 * Sends the SOS help request through SecurityRepository. Network timeouts and unknown-host errors
 * are retried a limited number of times, and a successful response body is ignored. The fragment
 * reference is stored but no code here calls back into it.
 */
package cn.belvivo.security.modules.alarm;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import cn.belvivo.security.SecurityRepository;
import rx.functions.Func2;

public class CallPolicePresenter extends AlarmBasePresenter {

    private CallPoliceFragment view;
    private SecurityRepository sosRepository;

    public CallPolicePresenter(CallPoliceFragment view) {
        this.view = view;
        sosRepository = new SecurityRepository();
    }

    @Override
    public void start() {

    }

    public void reportSos(String bizType, String address, double lng, double lat, String phone, String osId, int lineType, String uType, String orderNo) {
        sosRepository.requestSeekHelp(bizType, address, lng, lat, phone, osId, lineType, uType, orderNo)
                .e()
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        return integer <= 2 && isTimeoutError(throwable);
                    }
                })
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                    }
                });
    }

    /**
     * Any other error is not retried and goes straight to the subscriber.
     */
    private boolean isTimeoutError(Throwable e) {
        return e instanceof SocketTimeoutException //超时
                || e instanceof UnknownHostException
                || e instanceof ConnectTimeoutException;
    }
}
