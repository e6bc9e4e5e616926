package com.belvivo.im.animation;

import android.support.v7.app.AppCompatActivity;

/**
 * @program: Im
 * @description: 查看大图信息
 */

public class ImagePreviewActivity extends AppCompatActivity {
}
