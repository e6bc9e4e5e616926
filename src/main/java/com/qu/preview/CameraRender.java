/*
 * Owns a dedicated render thread with an EGL context and routes all GL and EGL work through
 * messages to that thread. init starts the thread and queues EGL setup;
 * obtainInputSurfaceTextureAsync yields a SurfaceTexture backed by an external OES texture, whose
 * frame callbacks become draw messages; setRendererOutput binds a SurfaceView, whose holder
 * callbacks create and release the EGL window surface. mRenderStatus enforces that init comes
 * before the other public calls, and release tears everything down on the render thread and waits
 * for it to end.
 */
package com.qu.preview;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aliyun.common.gl.EGLCore;

import javax.microedition.khronos.egl.EGLSurface;

/**
 * 相机画面渲染器
 */
public class CameraRender implements SurfaceTexture.OnFrameAvailableListener, SurfaceHolder.Callback {

    private static final int MESSAGE_RENDER_THREAD_INIT = 0x01;
    private static final int MESSAGE_CREATE_TEXTURE = 0x02;
    private static final int MESSAGE_CREATE_OUTPUT_EGL_SURFACE = 0x03;
    private static final int MESSAGE_RELEASE_OUTPUT_EGL_SURFACE = 0x04;
    private static final int MESSAGE_RENDER_DRAW = 0x05;
    private static final int MESSAGE_RENDER_THREAD_QUIT = 0x06;

    private static final int RENDERER_RELEASED = 0x01;
    private static final int RENDERER_INITED = 0x02;

    private EGLCore mEGLCore;
    /**
     * 1x1 offscreen surface kept so the context can be made current whenever no window surface
     * exists.
     */
    private EGLSurface mPBufferSurface;
    private EGLSurface mRenderOutputSurface;
    private HandlerThread mRenderThread;
    private Handler mRenderHandler = null;

    private SurfaceTexture mSurfaceTexture;
    private int mOESTextureID = 0;

    private int mRenderStatus = RENDERER_RELEASED;

    /**
     * Held by setRendererOutput, surfaceDestroyed and the create-surface step on the render
     * thread, so queueing, cancelling and creating the window surface do not interleave.
     */
    private Object mSurfaceLock = new Object();

    public void init() {
        if (mRenderStatus == RENDERER_RELEASED) {
            mRenderThread = new HandlerThread("CameraRender");
            mRenderThread.start();
            mRenderHandler = new CameraRenderHandler(mRenderThread.getLooper());
            mRenderStatus = RENDERER_INITED;
            // THREAD_INIT is the first message on the new queue, so EGL exists before any later
            // message is handled.
            mRenderHandler.obtainMessage(MESSAGE_RENDER_THREAD_INIT).sendToTarget();
        } else {
            Log.e("AliYunLog", "CameraRender already be initialized");
        }
    }

    /**
     * Blocks until the render thread has released EGL and quit. mRenderStatus is then set back to
     * RELEASED, so init() can run again.
     */
    public void release() {
        if (mRenderStatus == RENDERER_INITED) {
            // Queued behind any pending messages, so they run before EGL is torn down; join then
            // waits for the looper to quit.
            mRenderHandler.obtainMessage(MESSAGE_RENDER_THREAD_QUIT).sendToTarget();
            try {
                mRenderThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Cleared so that after a later init() a new texture is created instead of handing out
            // the released one.
            mSurfaceTexture = null;
            mRenderStatus = RENDERER_RELEASED;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // May be called off the render thread; the draw request is handed to the render thread's
        // queue.
        mRenderHandler.obtainMessage(MESSAGE_RENDER_DRAW).sendToTarget();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        mRenderHandler.obtainMessage(MESSAGE_CREATE_OUTPUT_EGL_SURFACE, surfaceHolder.getSurface()).sendToTarget();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        synchronized (mSurfaceLock){
            // Drops queued create and release requests, so a queued create for this surface does
            // not run after it is gone and at most one release is pending.
            mRenderHandler.removeMessages(MESSAGE_CREATE_OUTPUT_EGL_SURFACE);
            mRenderHandler.removeMessages(MESSAGE_RELEASE_OUTPUT_EGL_SURFACE);

            if (mRenderOutputSurface != null) {
                mRenderHandler.obtainMessage(MESSAGE_RELEASE_OUTPUT_EGL_SURFACE).sendToTarget();
            }
        }
    }

    protected class CameraRenderHandler extends Handler {

        public CameraRenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MESSAGE_RENDER_THREAD_INIT:
                    mEGLCore = new EGLCore(null, 0);
                    mPBufferSurface = mEGLCore.createPBufferSurface(1, 1);
                    mEGLCore.makeCurrent(mPBufferSurface);
                    break;
                case MESSAGE_CREATE_TEXTURE:
                    // If two async requests were queued before a texture existed, the second finds
                    // it set and reuses it, so only one OES texture is made.
                    if (mSurfaceTexture == null) {
                        mSurfaceTexture = createSurfaceTexture();
                    }
                    ((OnSurfaceTextureAvailableCallback)msg.obj).onSurfaceTextureAvailable(mSurfaceTexture);
                    mSurfaceTexture.setOnFrameAvailableListener(CameraRender.this);
                    break;
                case MESSAGE_CREATE_OUTPUT_EGL_SURFACE:
                    synchronized (mSurfaceLock) {
                        Surface surface = (Surface) msg.obj;
                        // An invalid surface is ignored; an old window surface is released only
                        // after switching to the pbuffer, so it is not current when released.
                        if (surface.isValid()) {
                            if (mRenderOutputSurface != null) {
                                mEGLCore.makeCurrent(mPBufferSurface);
                                mEGLCore.releaseSurface(mRenderOutputSurface);
                            }
                            mRenderOutputSurface = mEGLCore.createWindowSurface(surface);
                            mEGLCore.makeCurrent(mRenderOutputSurface);
                        }
                    }
                    break;
                case MESSAGE_RELEASE_OUTPUT_EGL_SURFACE:
                    // Switch to the pbuffer first so the context keeps a current surface after the
                    // window surface goes away.
                    mEGLCore.makeCurrent(mPBufferSurface);
                    mEGLCore.releaseSurface(mRenderOutputSurface);
                    mRenderOutputSurface = null;
                    break;
                case MESSAGE_RENDER_THREAD_QUIT:
                    // Skipped if EGL was never created; otherwise the SurfaceTexture and OES
                    // texture are freed while the context is current, then EGL is released, and
                    // quitting the looper lets release() return from join.
                    if (mEGLCore != null) {
                        mEGLCore.makeCurrent(mPBufferSurface);
                        if (mSurfaceTexture != null) {
                            mSurfaceTexture.release();
                            GLES20.glDeleteTextures(1, new int[]{mOESTextureID}, 0);
                        }
                        mEGLCore.release();
                        mRenderOutputSurface = null;
                    }
                    mRenderThread.quit();
                    break;
            }
        }
    }

    public void obtainInputSurfaceTextureAsync(OnSurfaceTextureAvailableCallback onSurfaceTextureAvailableCallback){
        // If the texture already exists the callback runs at once on the caller's thread;
        // otherwise it runs later on the render thread.
        if(mRenderStatus != RENDERER_INITED){
            throw new RuntimeException("CameraRender is not initialized.");
        }
        if(mSurfaceTexture != null){
            onSurfaceTextureAvailableCallback.onSurfaceTextureAvailable(mSurfaceTexture);
        }else{
            mRenderHandler.obtainMessage(MESSAGE_CREATE_TEXTURE,onSurfaceTextureAvailableCallback).sendToTarget();
        }
    }

    public void setRendererOutput(SurfaceView view){
        if(mRenderStatus != RENDERER_INITED){
            throw new RuntimeException("CameraRender is not initialized.");
        }
        synchronized (mSurfaceLock){
            // A surface already present is bound at once; addCallback then keeps the EGL window
            // surface in step with later create and destroy events.
            if(view.getHolder().getSurface() != null){
                mRenderHandler.obtainMessage(MESSAGE_CREATE_OUTPUT_EGL_SURFACE,view.getHolder().getSurface()).sendToTarget();
            }
        }
        view.getHolder().addCallback(this);
    }

    /**
     * Must run on the render thread with the context current. Camera frames are sampled through an
     * external OES texture with linear filtering and clamp-to-edge wrapping, and its name is kept
     * in mOESTextureID so the quit step can delete it.
     */
    private SurfaceTexture createSurfaceTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mOESTextureID = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mOESTextureID);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);

        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);

        SurfaceTexture surfaceTexture = new SurfaceTexture(mOESTextureID);
        return surfaceTexture;
    }

    public interface OnSurfaceTextureAvailableCallback{
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture);
    }
}
