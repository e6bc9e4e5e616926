/*
 * Adapts one legacy android.hardware.Camera, already opened by the caller, to the
 * AliyunCameraDevice interface, keeping the camera and the ID it was opened under; getID returns
 * that ID and close releases the camera.
 */
package com.qu.preview;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;

import java.util.List;

public class AliyunCameraDevice1 implements AliyunCameraDevice {

    private Camera mCamera;
    private AliyunCameraDevice.StateCallback mStateCallback;
    private boolean isPreviewing = false;

    private int mCameraID;
    private SurfaceTexture mSurfaceTexture;


    public AliyunCameraDevice1(int cameraID,Camera camera){
        mCameraID = cameraID;
        mCamera = camera;
    }

    @Override
    public void createCaptureSession(List<Surface> surfaces, AliyunCameraCaptureSession.StateCallback callback, Handler handler) {

    }

    @Override
    public void createCaptureRequest(int alyTemplatePreview) {

    }

    @Override
    public void close() {
        // After Camera.release the hardware is free for other clients and this Camera object
        // cannot be used again; the state callback is then told and dropped.
        mCamera.release();

        if(mStateCallback != null){
            mStateCallback.onClosed(this);
        }

        mStateCallback = null;
    }

    @Override
    public int getID() {
        return mCameraID;
    }



}
