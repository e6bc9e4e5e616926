/*
 * On the short-text path, shrinks the container after the image hide animation ends, animating
 * from the expanded height back to the original one.
 */
package belvivo.sdk.sctx.infowindow2;

class HeightFinishListener implements InfoWindowAnimationHelper.FinishListener {
    final HideRunnable outer;
    HeightFinishListener(HideRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onFinish() {
        HideRunnable hideRunnable = outer;
        InfoWindowAnimationHelper.animateViewHeight(hideRunnable.fromHeight, hideRunnable.toHeight, hideRunnable.outer.outer.container);
    }
}
