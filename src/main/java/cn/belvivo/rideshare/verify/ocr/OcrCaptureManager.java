/*
 * A process-wide singleton that passes the card reader's answers to whichever page asked most
 * recently. capture and recognize both store the caller's callback in one field, replacing any
 * earlier callback. Late answers to an earlier request therefore reach the newest page. clear
 * empties the field so a closed page is no longer called. capture forwards the reader's raw
 * result, while recognize first converts it with toCard into the card model for the given type.
 */
package cn.belvivo.rideshare.verify.ocr;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import belvivo.sdk.ocr.OcrReader;
import belvivo.sdk.ocr.entity.UXOcrDriverCard;
import belvivo.sdk.ocr.entity.UXOcrIdCard;
import belvivo.sdk.ocr.entity.UXOcrVehicleCard;

import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.ResultOfDriverLicense;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.VehicleLicenseResultOriginal;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.VehicleLicenseResultTranscript;

/**
 * The verification page's way to the card reader. Types: 1 ID card front, 2 back, 3 driving licence, 4 vehicle
 * licence main page, 5 its second page. {@link #capture} hands back the reader's own result (EXIDCardResult,
 * ResultOfDriverLicense, VehicleLicenseResultOriginal/Transcript); {@link #recognize} (a picked picture) hands back
 * the card model (UXOcrIdCard, UXOcrDriverCard, UXOcrVehicleCard) filled from it.
 */
public final class OcrCaptureManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final OcrCaptureManager INSTANCE = new OcrCaptureManager();

    /** The callback of the page asking now; cleared when the page goes. */
    private CaptureCallback2 pending;

    public static OcrCaptureManager getInstance() {
        return INSTANCE;
    }

    public interface CaptureCallback2 {
        void onResult(int type, Object resultObj);

        void onError(String errorMsg);
    }

    /**
     * The activity must be a FragmentActivity, because the cast throws for any other kind of
     * Activity.
     */
    public void capture(Activity activity, int type, CaptureCallback2 callback) {
        pending = callback;
        OcrReader.capture((FragmentActivity) activity, type, readerCallback());
    }

    public void recognize(Activity activity, String path, int type, final CaptureCallback2 callback) {
        pending = callback;
        OcrReader.recognize(type, path, new OcrReader.Callback() {
            @Override
            public void onResult(int type, Object result) {
                // The callback is read when the answer arrives, not when the request starts, so
                // answers that come after clear are dropped.
                if (pending != null) {
                    // The type reported by the reader, not the type requested, decides which card
                    // model is built.
                    pending.onResult(type, toCard(type, result));
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (pending != null) {
                    pending.onError(errorMsg);
                }
            }
        });
    }

    public void clear() {
        pending = null;
    }

    private OcrReader.Callback readerCallback() {
        return new OcrReader.Callback() {
            @Override
            public void onResult(int type, Object result) {
                // The raw reader result is passed on unchanged; only recognize converts it.
                if (pending != null) {
                    pending.onResult(type, result);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (pending != null) {
                    pending.onError(errorMsg);
                }
            }
        };
    }

    /** The card model of a reader's result. */
    static Object toCard(int type, Object result) {
        // The type picks both the model and which side gets filled. For example, type 2 gives a
        // UXOcrIdCard with only its back data set. Any type outside 1 to 4 reaches the default
        // branch and is treated as the vehicle licence's second page. If the result is not the
        // class the case expects, the cast throws ClassCastException.
        switch (type) {
            case 1: {
                UXOcrIdCard card = new UXOcrIdCard();
                card.setFrontData((EXIDCardResult) result);
                return card;
            }
            case 2: {
                UXOcrIdCard card = new UXOcrIdCard();
                card.setBackData((EXIDCardResult) result);
                return card;
            }
            case 3: {
                UXOcrDriverCard card = new UXOcrDriverCard();
                card.setFrontData((ResultOfDriverLicense) result);
                return card;
            }
            case 4: {
                UXOcrVehicleCard card = new UXOcrVehicleCard();
                card.setFrontData((VehicleLicenseResultOriginal) result);
                return card;
            }
            default: {
                UXOcrVehicleCard card = new UXOcrVehicleCard();
                card.setBackData((VehicleLicenseResultTranscript) result);
                return card;
            }
        }
    }
}
