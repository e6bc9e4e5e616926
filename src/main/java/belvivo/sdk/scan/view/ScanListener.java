package belvivo.sdk.scan.view;

import me.devilsen.czxing.code.BarcodeFormat;

/**
 * 扫码监听
 */
public interface ScanListener {
    /**
     * 扫码成功
     *
     * @param result result
     */
    void onScanSuccess(String result, BarcodeFormat barcodeFormat);

    /**
     * 开启相机错误
     */
    void onOpenCameraError();

    /**
     * 环境亮度监听
     */
    interface AnalysisBrightnessListener {
        /**
         * 环境亮度
         *
         * @param dark 用户是否处于黑暗环境
         */
        void onAnalysisBrightness(boolean dark);
    }
}
