package cn.belvivo.cccx_go.base;

import android.app.Activity;
import android.content.Context;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.error.ErrorInfo2;
import com.belvivo.rxretrofit.error.ExceptionHandler2;

import rx.Subscriber;

/**
 * A Go page's answer to a backend call whose result only matters while the page lives: code 0
 * gives the data to {@link #onSuccess}, any other code or a failed call gives the code and message
 * to {@link #onFailure}; nothing is called once the page is finishing.
 */
public abstract class GoApiSubscriber<T> extends Subscriber<BaseEntity<T>> {

    private final Context context;

    public GoApiSubscriber(Context context) {
        this.context = context;
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFailure(int code, String message);

    @Override
    public void onNext(BaseEntity<T> entity) {
        if (isGone()) {
            return;
        }
        if (entity != null && entity.code == 0) {
            onSuccess(entity.data);
        } else {
            ErrorInfo2 error = ExceptionHandler2.convertEntity(entity);
            onFailure(error.code, error.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isGone()) {
            return;
        }
        ErrorInfo2 error = ExceptionHandler2.convertThrowable(e);
        onFailure(error.code, error.message);
    }

    @Override
    public void onCompleted() {
    }

    private boolean isGone() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
