// Stand-in for the closed LianLian (yintong) secure-pay SDK's pay service. LianLian's servers and
// its pay pages can't be reached here: a payment ends unpaid (ret_code 1006, the user left the
// pay page) unless a test's own call has set the payer to pay ({@link #setPays}), and then ends
// with ret_code 0000.
package com.yintong.secure.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.yintong.a.a.a_2;
import com.yintong.a.a.b_2;

public class PayService extends Service {

    private static volatile boolean pays;

    /** For tests: whether the payer completes the next payments. */
    public static void setPays(boolean value) {
        pays = value;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PayBinder();
    }

    private static final class PayBinder extends Binder implements a_2 {
        @Override
        public void a(b_2 callback) {
        }

        @Override
        public String b(String orderInfo) {
            return pays ? "{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\"}"
                    : "{\"ret_code\":\"1006\",\"ret_msg\":\"用户中途取消支付操作\"}";
        }

        @Override
        public void b(b_2 callback) {
        }
    }
}
