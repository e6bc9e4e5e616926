/*
 * A GLSurfaceView that records the renderer passed to setRenderer and forwards window visibility
 * changes to GLSurfaceView only after that renderer is set.
 */
package cn.belvivo.cccx_go.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

public class GoSVideoGlSurfaceView extends GLSurfaceView {

    private Renderer renderer;

    private static final String logTag = GoSVideoGlSurfaceView.class.getName();

    public GoSVideoGlSurfaceView(Context context) {
        super(context);
    }

    public GoSVideoGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Before setRenderer, visibility changes are dropped entirely, including the superclass
        // handling.
        if(renderer!=null) {
            super.onWindowVisibilityChanged(visibility);
            Log.d(logTag, "onWindowVisibilityChanged");
        }
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        this.renderer = renderer;
        Log.d(logTag, "setRender");

    }

}
