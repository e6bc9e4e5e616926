/*
 * Settings for the step with operation code 12: a notify URL, a manual-OCR switch, and setters
 * that return this for the inherited vibrate, flashlight and local-album flags. All five values go
 * through a Parcel, but chain links are not written.
 */
package com.lorritor.component;

import android.os.Parcel;
import android.os.Parcelable;

public class OCRBankComponent extends AuthComponent implements Parcelable {
	private String notify_url;

	/**
	 * Defaults to true, so a bank step made by the no-argument constructor has manual OCR on until
	 * isManualOCR(false) is called.
	 */
	private boolean isManualOCR = true;

	@Override
	public int getAuthOp() {
		return 12;
	}

	@Override
	public String getNotifyUrl() {
		return notify_url;
	}

	@Override
	public boolean usable() {
		return true;
	}

	public OCRBankComponent setNotifyUrl(String notifyUrl) {
		this.notify_url = notifyUrl;
		return this;
	}

	public OCRBankComponent isManualOCR(boolean isManualOCR) {
		this.isManualOCR = isManualOCR;
		return this;
	}

	public OCRBankComponent isOpenVibrate(boolean isOpenVibrate) {
		this.isOpenVibrate = isOpenVibrate;
		return this;
	}

	public boolean isOpenVibrate() {
		return isOpenVibrate;
	}

	public OCRBankComponent isOpenFlashlight(boolean isOpenFlashlight) {
		this.isOpenFlashlight = isOpenFlashlight;
		return this;
	}

	public boolean isOpenFlashlight() {
		return isOpenFlashlight;
	}

	public OCRBankComponent isOpenLocalAlbum(boolean isOpenLocalAlbum) {
		this.isOpenLocalAlbum = isOpenLocalAlbum;
		return this;
	}


	public boolean isOpenLocalAlbum() {
		return isOpenLocalAlbum;
	}

	public boolean isManualOCR() {
		return isManualOCR;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.notify_url);
		// Booleans are written as ints, 1 or 0, and read back as true only for exactly 1; write
		// and read order must stay in step.
		dest.writeInt(this.isManualOCR ? 1 : 0);
		dest.writeInt(this.isOpenVibrate ? 1 : 0);
		dest.writeInt(this.isOpenFlashlight ? 1 : 0);
		dest.writeInt(this.isOpenLocalAlbum ? 1 : 0);
	}

	public OCRBankComponent() {
	}

	private OCRBankComponent(Parcel in) {
		// The constructor is private, so instances are rebuilt from a parcel only through CREATOR
		// in this class.
		this.notify_url = in.readString();
		this.isManualOCR = in.readInt() == 1;
		this.isOpenVibrate = in.readInt() == 1;
		this.isOpenFlashlight = in.readInt() == 1;
		this.isOpenLocalAlbum = in.readInt() == 1;
	}

	public static final Parcelable.Creator<OCRBankComponent> CREATOR = new Parcelable.Creator<OCRBankComponent>() {
		@Override
		public OCRBankComponent createFromParcel(Parcel source) {
			return new OCRBankComponent(source);
		}

		@Override
		public OCRBankComponent[] newArray(int size) {
			return new OCRBankComponent[size];
		}
	};
}
