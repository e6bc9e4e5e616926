/*
 * Wraps the native garlevel_face library behind Java methods: most operations are native, and
 * setCardType adds a card-type setting alongside the ROI. init(Context) resolves four raw model
 * resources and passes file paths under the private ll_model directory to the native init.
 * Detection results reach the single OcrDetListener through detectSuccess and detSuccessScore;
 * without a listener, scores are dropped and detectSuccess answers true.
 */
package com.garlevel.face;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * 识别接口
 */

public class OCRDrive {

    static {
        // Loaded when the class initializes; a missing library throws UnsatisfiedLinkError here,
        // before any native method is called.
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

        // All four IDs, any of which is 0 if its resource name is absent, are handed to
        // FileUtil.getRawFilePath before the paths below are built.
        FileUtil.getRawFilePath(context,resIdface,resIdeyes,resIdfaceModel,resIdlineMode);

        File file = context.getDir("ll_model",Context.MODE_PRIVATE);
        // Argument order: haarcascade XML path, then lbpcascade XML path, then the ll_model
        // directory path ending in a slash.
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
