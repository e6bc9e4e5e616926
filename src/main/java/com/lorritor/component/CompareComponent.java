/*
 * Holds the two items to compare and a callback URL for a comparison request, reporting operation
 * code 3 and always usable; setters return this so calls can be chained.
 */
package com.lorritor.component;

/**
 * 人证比对
 */
public class CompareComponent extends AuthComponent{
		
	/**图片字符串base64 or html*/
	CompareItem compareItemA;
	CompareItem compareItemB;
	
	
	/**人证比对 回调地址*/
	String notifyUrl;
	
	@Override
	public int getAuthOp() {
		return 3;
	}

	@Override
	public boolean usable() {
		return true;
	}
	 
 
	public CompareItem getCompareItemA() {
		return compareItemA;
	}


	public CompareComponent setCompareItemA(CompareItem compareItemA) {
		this.compareItemA = compareItemA;
		return this;
	}


	@Override
	public String getNotifyUrl() {
		return notifyUrl;
	}

	public CompareComponent setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
		return this;
	}

	public CompareItem getCompareItemB() {
		return compareItemB;
	}
	public CompareComponent setCompareItemB(CompareItem compareItemB) {
		this.compareItemB = compareItemB;
		return this;
	} 

	/**
	 * 是否为格栅图片，是则将比对项B的图片类型设为"3"
	 * @param grid
	 */
	public CompareComponent isGrid(boolean grid) {
		if( grid ){
			this.compareItemB.setImgType("3");
		}
		return this;
	}
	
}
