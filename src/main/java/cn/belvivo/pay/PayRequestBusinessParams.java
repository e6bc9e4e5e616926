/*
 * Plain holder for a pay request's business data, set through public fields. The NonNull marks are
 * not checked at runtime, and map must accept put because PayBankUtils writes the pay type into it
 * for the CMB channels.
 */
package cn.belvivo.pay;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 业务参数
 */
public class PayRequestBusinessParams {
	
	/**
	 * 业务参数
	 */
	@NonNull
	public Map<String, String> map;
	
	/**
	 * 业务线
	 */
	@NonNull
	public PayConstants.BizLine bizLine ;
	
	/**
	 * 用户类型
	 */
	@NonNull
	public PayConstants.UserType userType;
	
	/**
	 * 支付类型
	 */
	@NonNull
	public PayConstants.From from;

	@Override
	public String toString() {
		return "PayRequestBusinessParams{" +
				"bizLine=" + bizLine +
				", userType=" + userType +
				", from=" + from +
				", map=" + map +
				'}';
	}
}
