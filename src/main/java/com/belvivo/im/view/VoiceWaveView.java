/*
 * A custom View whose four constructors each pass their arguments to the matching View constructor
 * and then call init(), so setup placed in init() runs whichever constructor inflation or code
 * picks; onDraw hands the canvas to View.onDraw.
 */
package com.belvivo.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

public class VoiceWaveView extends View {
    private static final String TAG = "VoiceWaveView";

    public VoiceWaveView(Context context) {
        super(context);
        init();
    }

    public VoiceWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * View's constructor that also takes defStyleRes exists only from API 21, hence the
     * RequiresApi guard.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VoiceWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


    }


}
