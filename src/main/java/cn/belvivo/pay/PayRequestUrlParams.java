/*
 * Plain holder for the request address, split into a base address and a second-level path, plus an
 * optional request type.
 */
package cn.belvivo.pay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 请求相关参数
 */
public class PayRequestUrlParams {
	
	/**
	 * 请求基地址
	 */
	@NonNull
	public String baseUrl;
	
	/**
	 * 2 级路径
	 */
	@NonNull
	public String secondUrl;

	/**
	 * 请求方式
	 */
	@Deprecated
	@Nullable
	public TYPE type;

	@Override
	public String toString() {
		// type is left out of the string form.
		return "PayRequestUrlParams{" +
				"baseUrl='" + baseUrl + '\'' +
				", secondUrl='" + secondUrl + '\'' +
				'}';
	}

	public enum  TYPE {
		GET(0),
		TYPE(1);

		TYPE(int value) {
			this.value = value;
		}

		private int value;

		public int getValue() {
			return value;
		}
	}
}
