package com.belvivo.im.animation;

import androidx.appcompat.app.AppCompatActivity;

/**
 * @program: Im
 * @description: 查看大图信息
 */

public class ImagePreviewActivity extends AppCompatActivity {
}
