/*
 * Two tests of whether a bitmap is white, both using the same per-pixel rule and both returning
 * false at the first pixel that fails. The sampled test walks the bitmap in square blocks of side
 * sample and reads 5 random pixels per block. The full test reads every pixel once. Each logs its
 * elapsed time under CheckWhiteManager.TAG. A bitmap with zero width or height skips the loops and
 * counts as white.
 */
package belvivo.sdk.dynamic.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import belvivo.sdk.log.Logger2;

import java.util.Random;

public class ImageUtil {

    private static final int WHITE_THRESHOLD = 255;// 最大白色阈值（0-255之间）


    /**
     * 判断图片是否接近白色,全白判定
     * @param sample 采样块的边长（像素），每块内随机取若干像素
     */
    public static boolean isImageAllWhite(Bitmap bitmap, int sample) {
        long startTime = System.currentTimeMillis();
        boolean isWhiteBitmap = true;
        int    totalOffSet    = 5;                         // 每个采样块内取的随机像素数
        int    width          = bitmap.getWidth();         // 获得图片的宽高
        int    height         = bitmap.getHeight();
        double whiteThreshold = 0.9;                       // 白色阈值（0.0-1.0之间）
        // sample must be positive; with 0 the loops never advance.
        for (int pixHeight = 0; pixHeight < height; pixHeight = pixHeight + sample) {
            for (int pixWidth = 0; pixWidth < width; pixWidth = pixWidth + sample) {
                // Clamps the block to the pixels left at the right edge. For example, width 100
                // and sample 15 give a last block at x 90 with xSum 10, so x stays in 90..99. xSum
                // is at least 1, which nextInt needs.
                int xSum = sample <= (width - pixWidth) ? sample : (width - pixWidth);
                int ySum = sample <= (height - pixHeight) ? sample : (height - pixHeight);
                // Pixels are chosen at random, so a block with only a few non-white pixels can be
                // missed and repeated calls may disagree.
                for (int i = 0; i < totalOffSet; i++) {
                    int    color      = bitmap.getPixel(new Random().nextInt(xSum) + pixWidth, new Random().nextInt(ySum) + pixHeight);   // 获取指定区域内的随机像素颜色
                    double redFactor  = Color.red(color) / 255.0;                       // 获取RGB中的R 除以255 后的商
                    double greenFactor= Color.green(color) / 255.0;                     // 获取RGB中的G 除以255 后的商
                    double blueFactor = Color.blue(color) / 255.0;                      // 获取RGB中的B 除以255 后的商
                    double alphaFactor= Color.alpha(color) / 255.0;                     // 透明度 除以255 后的商
                    // A pixel fails only if some channel is at or below 0.9 (229 of 255) and no
                    // channel is exactly 0. Gray (128,128,128,255) fails, so the method returns
                    // false. Pure black, pure red (255,0,0,255) and fully transparent pixels all
                    // have a zero channel, so they pass as white, as does (230,230,230,255), whose
                    // channels are about 0.902.
                    if ((redFactor <= whiteThreshold || greenFactor <= whiteThreshold || blueFactor <= whiteThreshold
                            || alphaFactor <= whiteThreshold) && redFactor != 0 && greenFactor != 0 && blueFactor != 0 && alphaFactor != 0) {    // 像素既不接近白色、又没有为0的通道时，就认为图片不是全白
                        isWhiteBitmap = false;
                        Logger2.log(CheckWhiteManager.TAG,"检查是不是全白时间:" + (System.currentTimeMillis() - startTime));
                        return isWhiteBitmap;
                    }
                }
            }
        }
        Logger2.log(CheckWhiteManager.TAG,"检查是不是全白时间:" + (System.currentTimeMillis() - startTime));
        return isWhiteBitmap;
    }


    /**
     * 判断图片是否接近白色,逐像素判定
     */
    public static boolean isImageAllWhite(Bitmap bitmap) {
        long startTime = System.currentTimeMillis();
        boolean isWhiteBitmap = true;
        int    width          = bitmap.getWidth();         // 获得图片的宽高
        int    height         = bitmap.getHeight();
        double whiteThreshold = 0.9;                       // 白色阈值（0.0-1.0之间）
        for (int pixHeight = 0; pixHeight < height; pixHeight = pixHeight + 1) {
            for (int pixWidth = 0; pixWidth < width; pixWidth = pixWidth + 1) {
                // xSum and ySum are always 1 and nextInt(1) is always 0, so each pixel is read
                // exactly once and the result is deterministic. The cost is width × height reads,
                // about 2.07 million for 1080×1920.
                int xSum = 1 <= (width - pixWidth) ? 1 : (width - pixWidth);
                int ySum = 1 <= (height - pixHeight) ? 1 : (height - pixHeight);
                for (int i = 0; i < 1; i++) {
                    int    color      = bitmap.getPixel(new Random().nextInt(xSum) + pixWidth, new Random().nextInt(ySum) + pixHeight);   // 获取指定区域内的随机像素颜色
                    double redFactor  = Color.red(color) / 255.0;                       // 获取RGB中的R 除以255 后的商
                    double greenFactor= Color.green(color) / 255.0;                     // 获取RGB中的G 除以255 后的商
                    double blueFactor = Color.blue(color) / 255.0;                      // 获取RGB中的B 除以255 后的商
                    double alphaFactor= Color.alpha(color) / 255.0;                     // 透明度 除以255 后的商
                    if ((redFactor <= whiteThreshold || greenFactor <= whiteThreshold || blueFactor <= whiteThreshold
                            || alphaFactor <= whiteThreshold) && redFactor != 0 && greenFactor != 0 && blueFactor != 0 && alphaFactor != 0) {    // 像素既不接近白色、又没有为0的通道时，就认为图片不是全白
                        isWhiteBitmap = false;
                        Logger2.log(CheckWhiteManager.TAG,"检查是不是全白时间:" + (System.currentTimeMillis() - startTime));
                        return isWhiteBitmap;
                    }
                }
            }
        }
        Logger2.log(CheckWhiteManager.TAG,"检查是不是全白时间:" + (System.currentTimeMillis() - startTime));
        return isWhiteBitmap;
    }
}
