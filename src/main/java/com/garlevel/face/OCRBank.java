/*
 * Java front end to the native garlevel_face library: detection, ROI, start/stop and cache work
 * are native methods, while init(Context) finds the model resources and passes their paths to the
 * native init. Results come back through the package-private detectSuccess and detSuccessScore,
 * which forward to the one OcrDetListener given to setOcrDetListener; a later call replaces the
 * earlier listener, and with none set scores are dropped and detectSuccess answers true.
 */
package com.garlevel.face;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * 识别接口
 */

public class OCRBank {

    static {
        // Runs once when the class is first initialized; if the library cannot be found this
        // throws UnsatisfiedLinkError and none of the native methods can be reached.
        System.loadLibrary("garlevel_face");
    }

    public interface OcrDetListener {
        boolean detectSuccess(Bitmap bitmap,Bitmap face,Bitmap num,CardInfo cardInfo);
        void detSuccessScore(float score,float fps,float pts);
    }

    private OcrDetListener ocrDetListener;

    public native void setRoi(int x,int y,int w,int h);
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
        // getIdentifier looks up a raw resource by name in this app's package and returns 0 when
        // no such resource exists.
        int resIdface = context.getResources().getIdentifier(face_cascade_name,"raw",context.getPackageName());
        String eyes_cascade_name = "haarcascade_frontalface_alt2";
        int resIdeyes = context.getResources().getIdentifier(eyes_cascade_name,"raw",context.getPackageName());
        String faceModel =  "lab";
        int resIdfaceModel = context.getResources().getIdentifier(faceModel,"raw",context.getPackageName());
        String lineMode = "line";
        int resIdlineMode = context.getResources().getIdentifier(lineMode,"raw",context.getPackageName());
        FileUtil.getRawFilePath(context,resIdface,resIdeyes,resIdfaceModel,resIdlineMode);

        File file = context.getDir("ll_model",Context.MODE_PRIVATE);
        // The native init receives the haarcascade XML path first, the lbpcascade XML path second
        // and the model directory itself, ending in a slash, third; all three lie inside the
        // private ll_model directory, which getDir creates if it is missing.
        init(file.getPath()+"/"+eyes_cascade_name+".xml",file.getPath()+"/"+face_cascade_name+".xml",file.getPath() + "/");
    }

    void detSuccessScore(float score,float fps,float pts){
        if (ocrDetListener!=null){
            ocrDetListener.detSuccessScore(score,fps,pts);
        }
    }

    boolean detectSuccess(Bitmap bitmap,Bitmap face,Bitmap num,CardInfo cardInfo){
        if(ocrDetListener != null){
            return ocrDetListener.detectSuccess(bitmap,face,num,cardInfo);
        }else {
            return true;
        }
    }

    public void setOcrDetListener(OcrDetListener ocrDetListener) {
        this.ocrDetListener = ocrDetListener;
    }


}
