/*
 * Static creators that construct a new component on each call, with no caching or shared
 * instances. Callers configure the returned object through its own setters, and two calls never
 * return the same object.
 */
package com.lorritor.component;

public class AuthComponentFactory {

	public static OCRComponent getOcrComponent(){
		return new OCRComponent();
	}
	
	public static LivingComponent getLivingComponent(){
		return new LivingComponent();
	}
		
	
	public static VerifyComponent getVerifyComponent(){
		return new VerifyComponent();
	}

	public static CompareFaceComponent getCompareFaceComponent(){
		return new CompareFaceComponent();
	}

	public static VerifyCompareComponent getVerifyCompareComponent(){
		return new VerifyCompareComponent();
	}

	public static OCRDriveComponent getOCRDriveComponent(){
		return new OCRDriveComponent();
	}

	public static OCRVehicleComponent getOCRVehicleComponent(){
		return new OCRVehicleComponent();
	}

	public static OCRBankComponent getOCRBankComponent(){
		return new OCRBankComponent();
	}

	public static LivingLipMovementComponent getLivingLipMovementComponent(){
		return new LivingLipMovementComponent();
	}

	public static VideoFaceComponent getVideoFaceComponent(){
		return new VideoFaceComponent();
	}
}
