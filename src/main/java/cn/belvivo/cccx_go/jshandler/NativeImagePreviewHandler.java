/*
 * Bridge handler that web pages call as "nativeGOPhotoPreview" to open the native image preview on
 * a list of image strings, starting at a given index. Params is the request payload it receives.
 */
package cn.belvivo.cccx_go.jshandler;

import androidx.annotation.Keep;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

import cn.belvivo.cccx_go.pages.imagepreview.GoImagePreviewActivity;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;

@JsBridgeHandler
public class NativeImagePreviewHandler extends JSBHandler<NativeImagePreviewHandler.Params> {
    @Override
    public String getMethodName() {
        return "nativeGOPhotoPreview";
    }

    @Override
    protected void handle(Params params, belvivo.sdk.webview.jsbridge.CallBackFunction callBackFunction) {
        // Null params or an empty list are ignored. The callback is never invoked, so the page
        // gets no reply in either case.
        if(params != null && !CollectionUtils.isEmpty(params.photoList)) {
            GoImagePreviewActivity.startPreview(getContext(), params.photoList, params.index);
        }
    }

    @Keep
    public static class Params extends JSBRequestParams {
        private int index;
        private ArrayList<String> photoList;

        public int getIndex() {
            return index;
        }

        public Params setIndex(int index) {
            this.index = index;
            return this;
        }

        public ArrayList<String> getPhotoList() {
            return photoList;
        }

        public Params setPhotoList(ArrayList<String> photoList) {
            this.photoList = photoList;
            return this;
        }
    }
}
