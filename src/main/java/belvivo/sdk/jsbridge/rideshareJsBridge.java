/*
 * Holds a public, mutable list of eight handler classes for the rideshare feature, filled once by
 * the static initializer when the class is first loaded. They cover jumping home, starting and
 * stopping recording, OCR camera, photo and info, opening verification and liveness checks. Class
 * objects are stored, not instances, in the order added.
 */
package belvivo.sdk.jsbridge;

import cn.belvivo.rideshare.handler.NativeGetOCRInfoHandler;
import cn.belvivo.rideshare.handler.NativeOCRCameraHandler;
import cn.belvivo.rideshare.handler.NativeOCRTakePhotoHander;
import cn.belvivo.rideshare.handler.NativeOpenVerityActivityHandler;
import cn.belvivo.rideshare.handler.NativeVerifyAliveHandler;
import cn.belvivo.rideshare.service.handler.NativeJumpHomeHandler;
import cn.belvivo.rideshare.service.handler.NativeStartRecordHandler;
import cn.belvivo.rideshare.service.handler.NativeStopRecordHandler;

import java.util.ArrayList;

public class rideshareJsBridge {
    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    static {
        mHandlerNames.add(NativeJumpHomeHandler.class);
        mHandlerNames.add(NativeStartRecordHandler.class);
        mHandlerNames.add(NativeStopRecordHandler.class);
        mHandlerNames.add(NativeOCRCameraHandler.class);
        mHandlerNames.add(NativeOCRTakePhotoHander.class);
        mHandlerNames.add(NativeOpenVerityActivityHandler.class);
        mHandlerNames.add(NativeGetOCRInfoHandler.class);
        mHandlerNames.add(NativeVerifyAliveHandler.class);
    }
}
