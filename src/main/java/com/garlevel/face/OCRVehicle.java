/*
 * Native-backed recognizer on the shared garlevel_face library; detection, ROI, card type,
 * start/stop and cache calls go straight to native code. init(Context) resolves five raw
 * resources, including vl_dl, hands their IDs to FileUtil.getRawFilePath, and then gives the
 * native init three paths inside the private ll_model directory. Detection callbacks flow through
 * detectSuccess and detSuccessScore to whichever OcrDetListener was set last.
 */
package com.garlevel.face;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * 识别接口
 */

public class OCRVehicle {

    static {
        // System.loadLibrary ignores a repeated call with the same library name, so whichever of
        // the wrapper classes initializes first does the actual load.
        System.loadLibrary("garlevel_face");
    }

    public interface OcrDetListener {
        boolean detectSuccess(Bitmap bitmap,Bitmap face,Bitmap num,CardInfo cardInfo);
        void detSuccessScore(float score,float fps,float pts);
    }
    private OcrDetListener ocrDetListener;

    public native void setRoi(int x,int y,int w,int h);
    public native void setCardType(int cardType);
    public native int detectCard(Bitmap.Config config);
    public native void start();
    public native void stop();
    public native int detectLine(byte[] nv21, int width, int height, DetectionInfo detection, float land);
    public native void release();
    public native void clearCache();
    public native int getCacheSize();
    private native void init(String faceProto,String faceModel,String lineModel);


    public void init(Context context) {
        String face_cascade_name = "lbpcascade_frontalface";
        int resIdface = context.getResources().getIdentifier(face_cascade_name,"raw",context.getPackageName());
        String eyes_cascade_name = "haarcascade_frontalface_alt2";
        int resIdeyes = context.getResources().getIdentifier(eyes_cascade_name,"raw",context.getPackageName());
        String faceModel =  "lab";
        int resIdfaceModel = context.getResources().getIdentifier(faceModel,"raw",context.getPackageName());
        String lineMode = "line";
        int resIdlineMode = context.getResources().getIdentifier(lineMode,"raw",context.getPackageName());
        String vlModel = "vl_dl";
        // vl_dl goes to FileUtil.getRawFilePath as the fifth ID but is not named in any path given
        // to the native init below.
        int resIdvlModel = context.getResources().getIdentifier(vlModel,"raw",context.getPackageName());

        FileUtil.getRawFilePath(context,resIdface,resIdeyes,resIdfaceModel,resIdlineMode,resIdvlModel);

        File file = context.getDir("ll_model",Context.MODE_PRIVATE);
        init(file.getPath()+"/"+eyes_cascade_name+".xml",file.getPath()+"/"+face_cascade_name+".xml",file.getPath() + "/");
    }

    void detSuccessScore(float score,float fps,float pts){
        if (ocrDetListener!=null){
            ocrDetListener.detSuccessScore(score,fps,pts);
        }
    }
    public void setOcrDetListener(OcrDetListener ocrDetListener) {
        this.ocrDetListener = ocrDetListener;
    }
    /**
     * Without a listener the result defaults to true, just as detSuccessScore values are then
     * dropped.
     */
    boolean detectSuccess(Bitmap bitmap,Bitmap face,Bitmap num,CardInfo cardInfo){
        if(ocrDetListener != null){
            return ocrDetListener.detectSuccess(bitmap,face,num,cardInfo);
        }else {
            return true;
        }
    }


}
