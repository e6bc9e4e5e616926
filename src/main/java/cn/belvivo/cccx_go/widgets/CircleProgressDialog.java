/*
 * Shows progress as a circle drawn by an inner view that reads the dialog's fields directly. By
 * state, it draws a plain ring with centered text, a loading ring with a title and percentage, or
 * a filled success circle. onSizeChanged derives the center and circle bounds that drawing relies
 * on. setProgress either stores a new percent and redraws, or for larger jumps records a target
 * and runs updateTask. runUpdate and invalidateView act directly on the main thread and post from
 * other threads, and dismiss removes any pending updateTask.
 */
package cn.belvivo.cccx_go.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import androidx.annotation.Keep;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.belvivo.rxretrofit.util.AppLog;

public class CircleProgressDialog extends Dialog {

    private static final int STATE_NORMAL = -1;
    private static final int STATE_SUCCESS = 1;

    private ProgressView canvasView;
    private int radius;
    private int state;//-1normal，0正在加载，1:加载成功，2:加载失败
    private static final String TAG = "CircleProgressDialog";
    private String centerText;
    private int percent;
    private String title;
    private String successTitle;
    private RectF circleBounds;
    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;
    private Paint progressPaint;
    private Paint backgroundPaint;
    private Rect centerTextBounds;
    private TextPaint textPaint;
    private Rect textBounds;
    private Paint arcPaint;
    private int targetPercent;
    private boolean animating;
    private Runnable updateTask;

    class ProgressView extends View {
        CircleProgressDialog dialog;

        ProgressView(Context context) {
            super(context);
            dialog = CircleProgressDialog.this;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            dialog.viewWidth = w;
            dialog.viewHeight = h;
            dialog.centerX = w / 2;
            dialog.centerY = h / 2;
            // The bounds form a square of side 2*radius around the center. A 400x300 view with
            // radius 50 gives center 200,150 and bounds 150,100 to 250,200.
            dialog.circleBounds = new RectF(dialog.centerX - dialog.radius, dialog.centerY - dialog.radius, dialog.centerX + dialog.radius, dialog.centerY + dialog.radius);

        }
        private void drawNormal(Canvas c){
            c.drawCircle(dialog.centerX, dialog.centerY, dialog.radius, dialog.backgroundPaint);
            // The arc starts at the top (-90) and sweeps clockwise using integer math. For
            // example, percent 37 gives 13320/100 = 133 degrees.
            c.drawArc(dialog.circleBounds, -90, 360 * dialog.percent / 100, false, dialog.progressPaint);
            c.drawText(dialog.centerText, dialog.centerX - dialog.centerTextBounds.width() / 2, dialog.centerY + dialog.centerTextBounds.height() / 2, dialog.textPaint);

        }
        private void drawLoading(Canvas c){
            c.drawCircle(dialog.centerX, dialog.centerY, dialog.radius, dialog.backgroundPaint);
            c.drawArc(dialog.circleBounds, -90, 360 * dialog.percent / 100, false, dialog.arcPaint);
            String text = dialog.title + "\r\n" + dialog.percent + "%";

            StaticLayout staticLayout = new StaticLayout(text, dialog.textPaint, dialog.textBounds.width(), Layout.Alignment.ALIGN_CENTER, 1.0F, 1.0F, false);
            // Shifts the canvas so the wrapped two-line text block is centered on the circle.
            c.translate(dialog.centerX - dialog.textBounds.width() / 2, dialog.centerY - staticLayout.getHeight() / 2);
            staticLayout.draw(c);
        }
        private void drawSuccess(Canvas c){
            AppLog.d(TAG, "drawSuccess");
            c.drawCircle(dialog.centerX, dialog.centerY, dialog.radius, dialog.arcPaint);
            String text = dialog.successTitle + "\r\n" + dialog.percent + "%";

            StaticLayout staticLayout = new StaticLayout(text, dialog.textPaint, dialog.textBounds.width(), Layout.Alignment.ALIGN_CENTER, 1.0F, 1.0F, false);
            c.translate(dialog.centerX - dialog.textBounds.width() / 2, dialog.centerY - staticLayout.getHeight() / 2);
            staticLayout.draw(c);
        }
        @Override
        public void draw(Canvas c) {

            switch (dialog.state) {
                // Only -1, 0 and 1 draw custom content. Any other state, such as 2, draws only
                // what the base view draws.
                case -1:
                    drawNormal(c);
                    break;
                case 0:

                    drawLoading(c);
                    break;
                case 1:
                    // Success state keeps the loading look until percent is exactly 100.
                    if (dialog.percent==100){
                        drawSuccess(c);
                    }else {
                        drawLoading(c);
                    }
                    break;
            }
            super.draw(c);
        }
    }

    @Keep
    public void setProgress(final int percent) {
        switch (state) {
            // Progress is ignored in normal state, so the ring keeps its current arc.
            case STATE_NORMAL:
                break;
            case STATE_SUCCESS:
                // In success state the target becomes 100. If an update is already animating, the
                // given percent is applied and redrawn instead of starting another update.
                this.targetPercent = 100;
                if (animating) {
                    this.percent = percent;
                    invalidateView();
                } else {
                    runUpdate();
                }
                break;
            default:
                // Jumps of more than 5 points go through updateTask with targetPercent set. Going
                // from 10 to 30 stores target 30 and runs it, while 10 to 13, or any decrease such
                // as 30 to 20, is set and redrawn at once.
                if (percent - this.percent > 5) {

                    AppLog.d(TAG, "setProgress,percent > mPercent too much :" + this.percent);
                    targetPercent = percent;
                    if (animating) {
                        AppLog.d(TAG, "setProgress,percent > mPercent too much :" + this.percent + "\uff0cand previous animation is not finished");
                        // The new target is still recorded, but no second update starts while one
                        // is running.
                        return;
                    }

                    runUpdate();
                } else if (percent == this.percent) {
                    AppLog.d(TAG, "setProgress percent == mPercent");
                    return;
                } else {

                    this.percent = percent;
                    invalidateView();
                }
        }

    }

    private void runUpdate() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateTask.run();
        } else {
            canvasView.post(updateTask);
        }

    }

    private void invalidateView() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            canvasView.invalidate();
        } else {
            canvasView.postInvalidate();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the task keeps a posted update from running after dismissal.
        canvasView.removeCallbacks(updateTask);
    }

    protected CircleProgressDialog() {
        super(null);
    }
}
