/*
 * Subscriber for responses wrapped in BaseEntity. An entity whose code is in the shared success
 * set has its data passed to onCCSuccess; any other code becomes a business error. Subclasses can
 * absorb business errors with onBizError and transport or conversion errors with
 * onHttpOrDataRevertError, and whatever they leave goes to onFailed. onSuccess and onError are
 * final, so this routing always applies.
 */
package com.belvivo.rxretrofit.subscriber;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.error.ErrorInfo2;
import com.belvivo.rxretrofit.error.ExceptionHandler2;

import java.util.HashSet;
import java.util.Set;

import rx.exceptions.OnErrorFailedException;

/**
 * <p>业务处理Subscriber类</p>
 */
public abstract class BizSubscriber<T> extends BaseSubscriber<BaseEntity<T>> {

    /**
     * Shared by every instance and read on each item; it starts as {0}.
     */
    public static Set<Integer> sSuccessCodes = new HashSet<>();

    static {
        //成功的code值
        sSuccessCodes.add(0);
    }

    public BizSubscriber() {
    }

    public BizSubscriber(boolean showErrorToast) {
        super(showErrorToast);
    }

    private boolean isSuccessCode(int code) {
        return sSuccessCodes.contains(code);
    }

    /**
     * Replaces the whole set rather than editing it, e.g. [0, 200] gives {0, 200}; null or empty
     * restores {0}.
     */
    public static void updateSuccessCode(int[] codes) {
        Set<Integer> set = new HashSet<>();
        if (null == codes || codes.length == 0) {
            set.add(0);
        } else {
            for (int code : codes) {
                set.add(code);
            }
        }

        sSuccessCodes = set;
    }

    //是否处理为业务错误 返回true不继续处理 否则继续处理(走到onFailed)
    protected boolean onBizError(BaseEntity baseEntity) {
        return false;
    }

    //http请求error,或数据恢复使用error的，返回true代表业务处理消化掉了，不用执行onFailed了；返回false代表业务不处理，执行onFailed
    protected boolean onHttpOrDataRevertError(int code, String message) {
        return false;
    }

    @Override
    protected void onFinish() {
    }

    protected abstract void onCCSuccess(T result);

    @Override
    protected final void onSuccess(BaseEntity<T> baseEntity) {
        try {
            if (isSuccessCode(baseEntity.code)) {
                onCCSuccess(baseEntity.data);
            } else {
                handleBiz(baseEntity);
            }
        } catch (Exception e) {
            // RxJava 1 treats OnErrorFailedException as fatal, so in debug the exception escapes
            // instead of being routed into onError.
            if (RetrofitClient.debug) {
                throw new OnErrorFailedException("onSuccess()方法中出现异常，请检查！", e);
            } else {
                throw e;
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        ErrorInfo2 errorInfo = ExceptionHandler2.convertThrowable(e);
        if (!onHttpOrDataRevertError(errorInfo.code, errorInfo.message)) {
            onFailed(errorInfo.code, errorInfo.message);
        }
        onFinish();
    }

    /**
     * The entity is converted before the hook runs, even when the hook absorbs the error.
     */
    private void handleBiz(BaseEntity<T> baseEntity) {
        ErrorInfo2 errorInfo = ExceptionHandler2.convertEntity(baseEntity);
        if (!onBizError(baseEntity)) {
            onFailed(errorInfo.code, errorInfo.message);
        }
    }
}
