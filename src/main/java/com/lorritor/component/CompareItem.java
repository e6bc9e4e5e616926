/*
 * Base of an item sent with a compare request. It holds the image's source, source type and image
 * type, and each subclass supplies getValue. Only the image type can be changed after
 * construction.
 */
package com.lorritor.component;

/**
 * 比对项：图片来源、来源类型与图片类型，随比对请求发出
 */
public abstract class CompareItem {

	protected String source;
	protected String sourceType;
	protected String imgType;

	/**
	 * Lets subclasses fill the protected fields themselves.
	 */
	protected CompareItem() {
	}

	public CompareItem(String source, String sourceType, String imgType) {
		this.source = source;
		this.sourceType = sourceType;
		this.imgType = imgType;
	}

	public abstract String getValue();

	public String getSource() {
		return source;
	}

	public String getSourceType() {
		return sourceType;
	}

	public String getImgType() {
		return imgType;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}
}
