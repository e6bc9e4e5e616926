package cn.belvivo.cccx_rent.pages.ocr;

import android.content.Context;

import cn.belvivo.cccx_rent.dto.UserAuthInfoDto;

/**
 * Reads an identity card or a driving licence through the camera's text recognition (OCR) and hands
 * the card read to the page that asked (select). No OCR engine is in the tree (the camera is a
 * device): a request waits until a card's reading is handed over (onIdCardRead, onDriverLicenseRead).
 */
public final class DriverLicenseSelector {
    private static final DriverLicenseSelector INSTANCE = new DriverLicenseSelector();

    public interface IdCardPickCallback {
        void onPicked(UserAuthInfoDto.IdCardAuthInfoBean idCardInfo);
    }

    public interface DriverLicensePickCallback {
        void onPicked(UserAuthInfoDto.DriversLicenseAuthInfoBean driverLicenseInfo);
    }

    private IdCardPickCallback idCardCallback;
    private DriverLicensePickCallback driverLicenseCallback;

    private DriverLicenseSelector() {
    }

    public static DriverLicenseSelector getInstance() {
        return INSTANCE;
    }

    public void select(Context context, IdCardPickCallback callback) {
        idCardCallback = callback;
    }

    public void select(Context context, DriverLicensePickCallback callback) {
        driverLicenseCallback = callback;
    }

    /** The identity card read: the waiting page gets it once. */
    public void onIdCardRead(UserAuthInfoDto.IdCardAuthInfoBean idCardInfo) {
        IdCardPickCallback callback = idCardCallback;
        idCardCallback = null;
        if (callback != null) {
            callback.onPicked(idCardInfo);
        }
    }

    /** The driving licence read: the waiting page gets it once. */
    public void onDriverLicenseRead(UserAuthInfoDto.DriversLicenseAuthInfoBean driverLicenseInfo) {
        DriverLicensePickCallback callback = driverLicenseCallback;
        driverLicenseCallback = null;
        if (callback != null) {
            callback.onPicked(driverLicenseInfo);
        }
    }
}
