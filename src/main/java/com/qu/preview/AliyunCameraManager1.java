/*
 * Opens legacy cameras asynchronously for the AliyunCameraManager interface. openCamera maps the
 * requested CameraType to a device index with transCameraID, then posts an OpenCameraRunnable to
 * the caller's handler, or to a main-thread handler when none is given. The runnable opens that
 * index and reports either onOpened with an AliyunCameraDevice1 or onError with code -500009.
 */
package com.qu.preview;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;

public class AliyunCameraManager1 implements AliyunCameraManager {

    private Handler mHandler;

    private OpenCameraRunnable mOpenCameraRunnable;

    public AliyunCameraManager1(){
        // Fallback handler whose runnables run on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void openCamera(CameraType cameraType, AliyunCameraDevice.StateCallback callback, Handler handler) {

        Handler runnableHandler = handler;
        if(runnableHandler == null){
            runnableHandler = mHandler;
        }

        // Cancels a still-queued open from the previous call, but only when it was posted to this
        // same handler; on the first call the field is null and nothing is removed.
        runnableHandler.removeCallbacks(mOpenCameraRunnable);
        mOpenCameraRunnable = new OpenCameraRunnable(transCameraID(cameraType),callback);
        runnableHandler.post(mOpenCameraRunnable);
    }


    /**
     * Returns the index of the first camera whose facing matches, or -1 when none does, including
     * on a device with no cameras. Example: with a back camera at 0 and a front camera at 1, FRONT
     * checks 0 (no match), then 1, and returns 1.
     */
    public int transCameraID(CameraType cameraType) {

        int cameraID;
        int numberOfCameras = Camera.getNumberOfCameras();
        int cameraType1;

        switch (cameraType) {
            case FRONT:
                cameraType1 = Camera.CameraInfo.CAMERA_FACING_FRONT;
                break;
            case BACK:
                cameraType1 = Camera.CameraInfo.CAMERA_FACING_BACK;
                break;
            default:
                cameraType1 = Camera.CameraInfo.CAMERA_FACING_BACK;
        }

        int buriedPointCamId = cameraType1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (buriedPointCamId == cameraInfo.facing) {
                cameraID = i;
                return cameraID;
            }
        }
        cameraID = -1;


        return cameraID;
    }

    class OpenCameraRunnable implements Runnable {
        private int mCameraID = 0;
        private AliyunCameraDevice.StateCallback mStateCallback = null;

        public OpenCameraRunnable(int cameraID,AliyunCameraDevice.StateCallback stateCallback){
            mCameraID = cameraID;
            mStateCallback = stateCallback;
        }

        @Override
        public void run() {
            // An index of -1 from transCameraID means no camera faces the requested way; it is
            // reported with the same code as a failed open.
            if(mCameraID == -1){
                mStateCallback.onError(null,-500009);
                return;
            }

            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // Camera.open can throw RuntimeException, for example when the camera is in use;
            // such a failure is reported through onError.
            Camera camera;
            try {
                camera = Camera.open(mCameraID);
            } catch (RuntimeException e) {
                if(mStateCallback != null){
                    mStateCallback.onError(null,-500009);
                }
                return;
            }

            AliyunCameraDevice1 cameraDevice = new AliyunCameraDevice1(mCameraID,camera);

            if(mStateCallback != null){
                mStateCallback.onOpened(cameraDevice);
            }
        }
    }
}
