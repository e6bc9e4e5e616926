/*
 * A router interceptor with priority 10 that checks every navigation's path. It blocks navigation
 * when the path is empty. It also blocks when the path targets the record or re-edit-and-publish
 * pages while UploadIntentService reports an upload in progress, and in that case shows a
 * retry-later toast. All other routes continue unchanged.
 */
package cn.belvivo.cccx_go.uxroute;

import android.content.Context;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.annotation.Interceptor;
import belvivo.sdk.router.facade.callback.InterceptorCallback;
import belvivo.sdk.router.facade.template.IInterceptor;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.services.UploadIntentService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@Interceptor(priority = 10) public class RouteInterceptor implements IInterceptor {

  private static final String TAG = RouteInterceptor.class.getSimpleName();

  @Override public void process(final Postcard postcard, InterceptorCallback callback) {
    String path = postcard.getPath();
    // An empty or null path is interrupted, with the same exception message as the uploading case.
    if (TextUtils.isEmpty(path)) {
      callback.onInterrupt(new RuntimeException("is publishing now,can not navigation to the target"));
    } else if (isRecordPath(path)
        && UploadIntentService.isUploading) {
      // observeOn shows the toast on the Android main thread, whatever thread runs process. The
      // emitted empty string is ignored.
      Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {

        @Override public void call(Object o) {
          showUploadingToast((String) o);
        }

        public void showUploadingToast(String in) {
          ToastUtil.showMessage(CommonUtil.getContext()
              .getString(R.string.production_uploading_retry_later));
        }
      });
      // The interrupt is signalled right away; it does not wait for the toast.
      callback.onInterrupt(new RuntimeException("is publishing now,can not navigation to the target"));
    } else {
      callback.onContinue(postcard);
    }
  }

  private boolean isRecordPath(String path) {
    // Substring match, so any path containing these segments, such as /go/record/detail, counts as
    // a record path.
    return path.contains("/go/record") || path.contains("/go/reeditAndPublish");
  }

  @Override public void init(Context context) {
    // Do nothing
  }
}
