package cn.belvivo.pay;

import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * UI回调
 */
public interface PayCallBack {

	/**
	 * 支付成功
	 */
	void onPaySuccess(HashMap<Object, Object> map, int channelId );
	
	/**
	 * 支付取消
	 */
	void onPayCancle(@Nullable HashMap<Object, Object> map, int channelId );
	
	/**
	 * 支付失败
	 */
	void onPayFailure(HashMap<Object, Object> map, int channelId );
	
	/**
	 * 支付结果未知
	 */
	void onPayUnknown(HashMap<Object, Object> map, int channelId );
	
	
}
