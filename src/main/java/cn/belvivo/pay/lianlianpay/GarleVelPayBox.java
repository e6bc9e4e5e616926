/*
 * Runs one payment at a time through a bound remote payment service and reports the outcome
 * through a main-thread Handler. Each pay variant ends in pay(String, int, Activity, String,
 * boolean, boolean), which adds flags to the order JSON, sets mbPaying and binds the service when
 * payService is null. A worker thread then waits on lock until onServiceConnected fills
 * payService. The worker registers mCallback, sends the order, unregisters, unbinds and posts the
 * returned string. handleMessage maps ret_code to a state flag passed to CallBackUtil, and
 * mbPaying, payService, lock and mActivity are shared between the main thread and the worker.
 */
package cn.belvivo.pay.lianlianpay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.utils.CallBackUtil;

import com.yintong.a.a.b_2;
import com.yintong.secure.service.PayService;

import org.json.JSONException;
import org.json.JSONObject;

public class GarleVelPayBox {
	protected static final String TAG = "MobileSecurePayer";
	private static GarleVelPayBox garleVelPayBox;


	/**
	 * Monitor shared by the worker thread, which waits while payService is null, and
	 * onServiceConnected, which sets it and notifies.
	 */
	protected Integer lock = Integer.valueOf(0);
	private PayResultCallBack mPayResultCallBack;
	
	private PayCallBack mPayCallBack;
	
	/**
	 * Null until onServiceConnected runs. It is reset to null after every payment, on failure and
	 * on disconnect, so the next pay call binds again.
	 */
	protected com.yintong.a.a.a_2 payService = null;

	// 支付中标记，防止重复支付
	protected boolean mbPaying = false;

	/**
	 * Used for binding and unbinding through its application context, and to start the activities
	 * the service requests in mCallback.startActivity.
	 */
	protected Activity mActivity;

	private GarleVelPayBox() {}

	/**
	 * garleVelPayBox is never assigned, so each call returns a new instance and state such as
	 * mbPaying is not shared between instances.
	 */
	public static GarleVelPayBox newInstance() {
		if(garleVelPayBox != null) {
			return garleVelPayBox;
		}else{
			return new GarleVelPayBox();
		}
	}
 
	
	
	 /***************************************************************
     *
     *                                        service 回调 handler
     *
     ***************************************************************
     */
    private Handler createHandler = new Handler()
    {
        // Only what == 1 is processed; payAuth, paySign and payPreAuth post their own myWhat, so
        // other values fall to default and trigger no callback.
        public void handleMessage(Message msg)
        {
            String strRet = (String) msg.obj;
            switch (msg.what)
            {
                case 1:
                {
                	if(mPayResultCallBack == null && mCallback == null){
                		return;
                	}
                    // Results map as follows: "0000" gives 10, "1006" gives 12, and "2008" gives
                    // 13 only when result_pay is PROCESSING in any letter case, otherwise nothing.
                    // Any other code gives 11, including an empty one from text that string2JSON
                    // could not parse.
                    JSONObject objContent = string2JSON(strRet);
                    String retCode = objContent.optString("ret_code");
                    String retMsg = objContent.optString("ret_msg");
                  if("0000".equals(retCode)) {
                	  dealCallBack(10);

                    } else if ("2008".equals(retCode)) {
                        if("PROCESSING".equalsIgnoreCase(objContent.optString("result_pay"))){
                        	dealCallBack(13);
                        }
                    } else if ("1006".equals(retCode)) {
                    	dealCallBack(12);
                    }else{
                    	dealCallBack(11);
                    }
                    break;
                }

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    
	
	/**
	 * 签约支付
	 * 
	 * @param strOrderInfo
	 *            (订单信息串)
	 * @param myWhat
	 *            (发送哪个what)
	 * @param activity
	 *            (payActivity)
	 * @return 如果在支付中，会返回false
	 */
	public boolean payAuth(String strOrderInfo, int myWhat, Activity activity, boolean isTest) {
		// Sends pay_product "1" without sign_mode; paySign below differs only by also setting
		// sign_mode "1".
		return pay(strOrderInfo, myWhat, activity,"1",false,isTest);
	}


	public boolean paySign(String strOrderInfo, int myWhat, Activity activity, boolean isTest) {
		return pay(strOrderInfo, myWhat, activity,"1",true,isTest);
	}
	
	/**
	 * 预授权
	 * 
	 * @param strOrderInfo
	 *            (订单信息串)
	 * @param myWhat
	 *            (发送哪个what)
	 * @param activity
	 *            (payActivity)
	 * @return 如果在支付中，会返回false
	 */
	public boolean payPreAuth(String strOrderInfo, int myWhat, Activity activity, boolean isTest) {
		// Pre-authorization uses pay_product "2".
		return pay(strOrderInfo, myWhat, activity,"2",false,isTest);
	}

	/**
	 * 支付，有回调
	 *
	 * @param activity
	 * @param strOrderInfo
	 * @param payResultCallBack
	 * @return 如果在支付中，会返回false
	 */
	public boolean pay(Activity activity, String strOrderInfo, PayResultCallBack payResultCallBack) {
		// Always posts what 1, so handleMessage reports the result, and test mode is off. The
		// PayCallBack field is left as a previous call set it, and both fields reach CallBackUtil.
		mPayResultCallBack = payResultCallBack;
		return pay(strOrderInfo, 1, activity,"0",false,false);
	}
	
	
	/**
	 * 支付，有回调
	 *
	 * @param activity
	 * @param strOrderInfo
	 * @param payCallBack
	 * @return 如果在支付中，会返回false
	 */
	public boolean pay(Activity activity, String strOrderInfo, PayCallBack payCallBack) {
		// Same path as the overload above, storing a PayCallBack instead.
		mPayCallBack = payCallBack;
		return pay(strOrderInfo, 1, activity,"0",false,false);
	}

	/**
	 * 支付或签约 pay_product 0支付；1签约支付；2预授权
	 *
	 * @param signCard
	 *            为true时 sign_mode 设为1
	 */
	public boolean pay(String strOrderInfo, int myWhat, Activity activity, String pay_product,boolean signCard, boolean isTest) {
		// 检查是否在支付过程中
		if (mbPaying) {

			// A second call while one is in progress is rejected without binding or starting a
			// thread; the flag is cleared only by the worker thread.
			return false;
		}
		mbPaying = true;
		try {

			// Each step parses and re-serializes the order. For example, {"a":1} with isTest and
			// signCard true and product "0" gains test_mode "1", sign_mode "1" and pay_product
			// "0". On invalid JSON the exception is caught and the order is sent as modified so
			// far, so unparsable input is sent unchanged.
			if(isTest)
				strOrderInfo = new JSONObject(strOrderInfo).put("test_mode", "1").toString();

			if(signCard)
				strOrderInfo = new JSONObject(strOrderInfo).put("sign_mode", "1").toString();

			strOrderInfo = new JSONObject(strOrderInfo).put("pay_product", pay_product).toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		mActivity = activity;

		// Binding goes through the application context with BIND_AUTO_CREATE. onServiceConnected
		// arrives later on the main thread, which is why the exchange runs on a separate thread.
		if (payService == null) {
			mActivity.getApplicationContext().bindService(
					new Intent(activity, PayService.class),
					mSecurePayConnection, Context.BIND_AUTO_CREATE);
		}

		// Final copy so the anonymous Runnable can capture the flagged order.
		final String payinfo = strOrderInfo;

		// 启动线程完成与safeService的交互，以实现不同表单的提交，得到交互数据
		new Thread(new Runnable() {
			public void run() {
				try {     
					// 服务绑定在主线程中进行、交互从子线程进行，因此需要挂起等待
					synchronized (lock) {
						// The check and the notify in onServiceConnected hold the same monitor, so
						// a connection made before the worker reaches this point is seen as a
						// non-null payService and no wait happens.
						if(payService == null){
							lock.wait();
							}
					}

					// 注册安全支付回调
					payService.a(mCallback);

					// 调用支付
					String strRet = payService.b(payinfo);

					Log.i(TAG, "服务端支付结果：" + strRet);

					// 注销安全支付
					payService.b(mCallback);

			        // Unbinding and clearing payService before posting the result makes the next
			        // pay call bind afresh at the null check above.
			        mActivity.getApplicationContext().unbindService(mSecurePayConnection);
					payService = null;

					// The paying flag is cleared here on success and in the catch block on
					// failure, after the service has been released.
					mbPaying = false;
					
					Message message = new Message();
					message.what = myWhat;
					message.obj = strRet;
					createHandler.sendMessage(message);

				} catch (Exception e) {
					e.printStackTrace();

					// Each cleanup step has its own try, so a failure in one, such as unbinding a
					// connection that never completed, does not skip the rest. mbPaying is reset
					// so later calls are accepted.
					try {
						if (payService != null) {
							payService.b(mCallback);
						}
					} catch (Exception ignored) {
					}
					try {
						mActivity.getApplicationContext().unbindService(mSecurePayConnection);
					} catch (Exception ignored) {
					}
					payService = null;
					mbPaying = false;

					// Posts the exception text. It is not JSON, so string2JSON returns an empty
					// object and, for what 1, the callback receives 11.
					Message message = new Message();
					message.what = myWhat;
					message.obj = e.toString();
					createHandler.sendMessage(message);
				}
			}
		}).start();
		// true only means the worker started; the outcome arrives later through handleMessage and
		// CallBackUtil.
		return true;
	}

	
	/**
	 * service 连接器
	 */
	private ServiceConnection mSecurePayConnection = new ServiceConnection() {
		// Sets payService and wakes the waiting worker under lock; a failure to convert the binder
		// is only logged, so the worker keeps waiting.
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				// 唤醒线程
				synchronized (lock) {
					payService = com.yintong.a.a.a_2.a_3.a(service);
					lock.notify();
				}

			} catch (Exception e) {
				Log.d(TAG, e.getLocalizedMessage());
			}
		}

		public void onServiceDisconnected(ComponentName name) {
			payService = null;
		}
	};

	/**
	 * safeservice的计费回调
	 */
	private b_2 mCallback = new b_2.a_2() {

		// Opens the component the service names through mActivity. The calling pid is added to the
		// given bundle, or to a new one when it is null.
		public void startActivity(String pkgName, String className, int iCallingPid,
				Bundle bundle) throws RemoteException {

			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			if (bundle == null) {
				bundle = new Bundle();
			}

			try {
				bundle.putInt("CallingPid", iCallingPid);
				intent.putExtras(bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}

			intent.setClassName(pkgName, className);
			mActivity.startActivity(intent);

		}
		

    	@Override
    	public void payEnd(boolean arg0, String arg1) throws RemoteException {

    		
    	}

		@Override
		public boolean isHideLoadingScreen() throws RemoteException {
			return false;
		}

	};


	
	/**
	 * string to json
	 * 
	 * @param strJson
	 * @return
	 */
	public static JSONObject string2JSON(String strJson) {
		// Invalid JSON text yields an empty object rather than an exception, so callers' optString
		// lookups return empty strings.
		JSONObject objRet = null;
		try {
			objRet = new JSONObject(strJson);
		} catch (JSONException e) {
			e.printStackTrace();
			objRet = new JSONObject();
		}
		return objRet;
	}


	/*************************
	 * 调用回调通知结果
	 * @param stateFlag
	 */
	private void dealCallBack(int stateFlag) {
		// Passes both callback fields and the "garlevel" tag with one of the flags 10 to 13 chosen
		// in handleMessage.
		CallBackUtil.dealCallBack(mPayResultCallBack,mPayCallBack,"garlevel",stateFlag);
	}

}
