/*
 * Dialog that reports its own visibility to the tracking layer. A successful platform show
 * registers it with TrackUtil2 and then reports a page show. Dismiss reports a page hide and then
 * unregisters it.
 */
package belvivo.sdk.track;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Dialog(对话框)埋点类，用于对话框的事件采集.
 * <p>{@link #show()} 时注册页面并统计页面显示;
 * <p>{@link #dismiss()} 与 {@link #cancel()} 时统计页面隐藏,并注销页面
 */
public class TrackDialog extends Dialog implements TrackPage {


    public TrackDialog(@NonNull Context context) {
        super(context);
    }

    public TrackDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TrackDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        // A failure in the platform dismiss is only printed, unlike in show. The hide is still
        // reported and the page unregistered, so the dialog does not stay registered after a
        // failed dismiss.
        try {
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
        TrackUtil2.pageHide(this);
        TrackUtil2.unregisterPage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // The page is registered and shown only if the platform show succeeds.
        try {
            super.show();
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        TrackUtil2.registerPage(this);
        TrackUtil2.pageShow(this);
    }

    /**
     * 子类如果需要对外提供动态的埋点信息，可以重写该方法
     * @return 给埋点提供动态的参数
     */
    @Override
    public Map<String, String> provideTrackMap() {
        // Null means the dialog adds no dynamic tracking parameters of its own.
        return null;
    }
}
