/*
 * Shows a recommendation detail page in the inherited web view and bridges three page calls (take
 * a car, share, open a comment keyboard) to native code. changePageStyle runs applyIntent, which
 * builds mUrl from routed extras and session data and copies the style fields, before calling the
 * superclass. onStart registers the bridge handlers. The keyboard handler saves the page's
 * callback, and keyboardListener.onSend later answers that callback with the typed text. The
 * take-car handler builds start and end addresses and may create a CallCarController, which later
 * receives address picks returned through onActivityResult.
 */
package cn.belvivo.cccx_go.pages.main.recommend.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.JsKeyboardEntity;
import cn.belvivo.cccx_go.dto.RecommendDetailShareEntity;
import cn.belvivo.cccx_go.dto.TakeCarEntity;
import cn.belvivo.cccx_go.emoji.plugin.EmojiKeyboardPopView;
import cn.belvivo.cccx_go.emoji.plugin.EmojiKeyboardView;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.pages.callCar.CallCarController;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.cccx_go.widgets.RecommendationBottomPopuWindow;
import cn.belvivo.cccx_go.widgets.format.FormatDialogs;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.eventbusDTO.LoginEvent;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.embedment.core.SendDataUtil;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/go/detailWebViewController")
public class RecommendDetailActivity extends UXWebviewActivity implements LifeCycleProvider {

    /**
     * Filled by the generated injector. Each name must equal the extra key that start writes and
     * that the injector reads, or the field silently keeps its default.
     */
    @Autowired(name = "KEY_RECOMMEND_URL")
    String recommendUrl;
    @Autowired(name = "contentCode")
    String contentCode;
    @Autowired(name = "forwardCode")
    String forwardCode;
    /**
     * The defaults true, 1 and 0 apply whenever the extra is absent. start never writes the
     * has-collect or half-native keys, so pages opened through it always use the half-native URL.
     */
    @Autowired(name = "key_recommend_has_collect")
    boolean hasCollect = true;
    @Autowired(name = "key_recommend_is_half_native")
    boolean isHalfNative = true;
    @Autowired(name = "key_recommend_page_style")
    int pageStyle = 1;
    @Autowired(name = "key_recommend_statusbar_style")
    int statusBarStyle = 0;
    @Autowired(name = "key_recommend_action")
    public String recommendAction;

    private RecommendationBottomPopuWindow bottomPopup;
    private EmojiKeyboardPopView emojiKeyboardPopView;
    private CallBackFunction callBackFunction;

    private CallCarController callCarController;
    private AddressInfo startAddress, endAddress;
    RecommendDetailShareEntity shareEntity;
    private FormatDialogs referDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * applyIntent runs first so mUrl, mPageStyle, mStatusFont and mPendingAction are set before
     * super.changePageStyle, and a show tracking event is sent between the two.
     */
    @Override
    public void changePageStyle() {
        applyIntent(getIntent());
        // 曝光
        SendDataUtil.show("Z004003", null, TrackParams.getParams());
        super.changePageStyle();
    }

    protected void applyIntent(Intent intent) {
        // Keeps the caller's "url" extra only when isHalfNative is false. Otherwise the URL built
        // below replaces it.
        mUrl = intent.getStringExtra("url");
        if (isHalfNative) {
            String loginUserId = UserSession.getUid();
            String token = UserSession.getToken();
            // Each parameter opens with "?" only when all earlier ones were skipped. For uid "u1",
            // contentCode "c9", no forwardCode and token "t", the result is
            // go-live/recommend?uid=u1&contentCode=c9&token=t&isInApp=1&hasCollect=true.
            String newUrls = "go-live/recommend";

            if (!TextUtils.isEmpty(loginUserId)) {
                newUrls = newUrls + "?" + "uid=" + loginUserId;
            }

            if (!TextUtils.isEmpty(contentCode)) {
                newUrls = newUrls + ((TextUtils.isEmpty(loginUserId)) ? "?" : "&") +
                        "contentCode=" + contentCode;
            }
            if (!TextUtils.isEmpty(forwardCode)) {
                newUrls = newUrls + ((TextUtils.isEmpty(loginUserId) && TextUtils.isEmpty(contentCode)) ? "?" : "&") +
                        "forwardCode=" + forwardCode;
            }
            if (!TextUtils.isEmpty(token)) {
                newUrls = newUrls + ((TextUtils.isEmpty(loginUserId) && TextUtils.isEmpty(contentCode) && TextUtils.isEmpty(forwardCode))
                        ? "?" : "&") +
                        "token=" + token;
            }
            // Opens the query string with "?" when no earlier parameter was added.
            newUrls = newUrls + (newUrls.contains("?") ? "&" : "?") + "isInApp=" + 1;
            // Always "&", because the isInApp step has already made sure a "?" is present.
            newUrls = newUrls + "&hasCollect=" + hasCollect;
            mUrl = H5Launcher.buildUrl(newUrls);
        }
        // These copies happen whether or not the URL was rebuilt.
        mPageStyle = pageStyle;
        mStatusFont = statusBarStyle;
        mPendingAction = recommendAction;
    }

    /**
     * The extras written here use the keys that the routed fields read.
     */
    public static void start(Context context, String url, int pageStyle, int statusBarStyle,
                             String pendingStartAction, String contentCode, String forwardCode) {
        Intent intent = new Intent(context, RecommendDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("key_recommend_page_style", pageStyle);
        intent.putExtra("key_recommend_statusbar_style", statusBarStyle);
        intent.putExtra("key_recommend_action", pendingStartAction);
        intent.putExtra("contentCode", contentCode);
        intent.putExtra("forwardCode", forwardCode);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * 注册JSBridge
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the three handlers are registered again each time the activity
        // comes back to the foreground.
        registerJsHandlers();
    }

    protected void registerJsHandlers() {
        //打车
        UXJsBridgeManager.registerAndInstallIndividual(this, mWvContent, new TakeCarHandler() {
            @Override
            protected void handleTakeCar(TakeCarEntity data) {
                // A logged-out user only triggers a LoginEvent. No addresses or controller are
                // built.
                if (!UserSession.isLogin()) {
                    postLoginEvent();
                    return;
                }

                if (data == null) {
                    return;
                }

                //获取定位信息
                LocationInfo locationInfo = AppConfig.getLocation();

                // With no current location, startAddress is left as it was, which may be null or a
                // value set earlier by setStartAddress.
                if (locationInfo != null) {//设置startAddress
                    startAddress = new AddressInfo();
                    startAddress.setLat(locationInfo.getLat());
                    startAddress.setLng(locationInfo.getLng());
                    startAddress.setTitle(locationInfo.getPoiName());
                    startAddress.setAddress(locationInfo.getAddress());
                    startAddress.setCityCode(locationInfo.getCityCode());
                    startAddress.setCityName(locationInfo.getCityName());
                    startAddress.setAdCode(locationInfo.getAdCode());
                    startAddress.setAdName(locationInfo.getAdName());
                }
                //设置endAddress
                endAddress = new AddressInfo();
                endAddress.setTitle(data.getTitle());
                endAddress.setAddress(data.getAddress());
                endAddress.setLat(data.getLatitude());
                endAddress.setLng(data.getLongitude());

                // The controller receives the start and end addresses plus the page's name and
                // content code.
                CallCarController controller = CountFormatter.createCallCarController(RecommendDetailActivity.this, startAddress, endAddress, data.getRealName(), data.getContentCode());
                // A null result keeps any earlier controller, so setStartAddress and setEndAddress
                // keep forwarding to it.
                if (controller != null) {
                    callCarController = controller;
                }
            }
        });
        //分享
        UXJsBridgeManager.registerAndInstallIndividual(this, mWvContent, new RecommendDetailShareHandler() {
            @Override
            protected void handleShare(RecommendDetailShareEntity data) {
                // Stored in a field because showShareDialog reads the entity from there rather
                // than from a parameter.
                shareEntity = data;
                showShareDialog();
            }
        });

        //键盘操作
        UXJsBridgeManager.registerAndInstallIndividual(this, mWvContent, new JsKeyboardHandler() {
            @Override
            protected void showKeyboard(JsKeyboardEntity entity, CallBackFunction callBackFunction) {
                // Replaced on every show request, so onSend always answers the most recent page
                // call.
                RecommendDetailActivity.this.callBackFunction = callBackFunction;

                // Created once and reused. The listener is attached only at creation.
                if (emojiKeyboardPopView == null) {
                    emojiKeyboardPopView = new EmojiKeyboardPopView(RecommendDetailActivity.this);
                    emojiKeyboardPopView.setKeyboardListener(keyboardListener);
                }

                // An empty or missing placeholder falls back to the default comment hint string.
                if (entity != null && !TextUtils.isEmpty(entity.getPlaceHolder())) {
                    emojiKeyboardPopView.getEditText().setHint(entity.getPlaceHolder());
                } else {
                    emojiKeyboardPopView.getEditText().setHint(getResources().getString(R.string.go_comment_commit));
                }

                emojiKeyboardPopView.show(RecommendDetailActivity.this, null);
            }
        });
    }

    protected void postLoginEvent() {
        LoginEvent evnet = new LoginEvent();
        // Posted on the default EventBus. Whatever handles the login is subscribed elsewhere.
        EventBus.getDefault().post(evnet);
    }

    LifeCycleSubject lifeCycle;

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        // Created lazily on first request and the same subject is returned afterwards.
        if (lifeCycle == null) {
            lifeCycle = LifeCycleSubject.create();
        }
        return lifeCycle;
    }

    private void showShareDialog() {
        if (shareEntity != null) {
            String referType = shareEntity.getReferType();
            // -1 doubles as the marker for an unparsable type.
            int shareType = -1;
            try {
                // A null or non-numeric referType throws here, and the catch leaves shareType at
                // -1, so no dialog is shown. "1" builds a primary dialog; "2" builds one without
                // setPrimary.
                shareType = Integer.parseInt(referType);
            } catch (Exception e) {
                e.printStackTrace();

            }

            if (shareType != -1) {
                FormatDialogs.FormatPopupBuilder builder = new FormatDialogs.FormatPopupBuilder(RecommendDetailActivity.this, shareType, shareEntity.getReferCode());
                if (shareType == 1) {
                    builder.setPrimary(true);
                }
                referDialog = builder.build();
                referDialog.display();
            }
        }
    }

    /**
     * Package-visible so RecommendDetailShareListener can close the popup after any share outcome.
     */
    final void dismissBottomPopup() {
        if (bottomPopup != null && bottomPopup.isShowing()) {
            bottomPopup.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results marked RESULT_OK are handled. Request 40001 carries a picked start address
        // and 40002 a picked end address, both as JSON under "addressInfo".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 40001:
                    String startAddressStr = data.getExtras().getString("addressInfo");
                    // An empty string or JSON that parses to null leaves the current address
                    // unchanged.
                    if (!TextUtils.isEmpty(startAddressStr)) {
                        AddressInfo addressInfo = JSONObject.parseObject(startAddressStr, AddressInfo.class);
                        if (addressInfo != null) {
                            setStartAddress(addressInfo);
                        }
                    }

                    break;
                case 40002:
                    String endAddressStr = data.getExtras().getString("addressInfo");
                    if (!TextUtils.isEmpty(endAddressStr)) {
                        AddressInfo addressInfo = JSONObject.parseObject(endAddressStr, AddressInfo.class);
                        if (addressInfo != null) {
                            setEndAddress(addressInfo);
                        }
                    }

                    break;

                default:
                    break;

            }
        }
    }

    /**
     * Stores the address for later take-car calls and, if a controller already exists, updates it
     * at once.
     */
    public void setStartAddress(AddressInfo startAddress) {
        this.startAddress = startAddress;
        if (callCarController != null) {
            callCarController.setStartAddress(startAddress);
        }
    }

    public void setEndAddress(AddressInfo endAddress) {
        this.endAddress = endAddress;
        if (callCarController != null) {
            callCarController.setEndAddress(endAddress);
        }
    }

    /**
     * onSend answers the saved page callback with code 200, a success message and {"sendText":
     * input}, then hides the pop view.
     */
    private EmojiKeyboardView.KeyboardListener keyboardListener = new EmojiKeyboardView.KeyboardListener() {
        @Override
        public void onSend(String inputStr) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", Integer.valueOf(200));
            jsonObject.put("message", getResources().getString(R.string.go_js_call_status_success));
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("sendText", inputStr);
            jsonObject.put("data", jsonObject2);
            callBackFunction.onCallBack(jsonObject.toJSONString());
            emojiKeyboardPopView.hide();
        }

        @Override
        public void onKeyboardShowing2(boolean show) {
            // Hides only when the keyboard is reported hidden and the pop view also says its
            // keyboard is not showing.
            if (!show && emojiKeyboardPopView != null && !emojiKeyboardPopView.isKeyboardShowing()) {
                emojiKeyboardPopView.hide();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (emojiKeyboardPopView != null) {
            // Records the keyboard state on pause so the pop view can refer to it later.
            emojiKeyboardPopView.recordKeyboardStatus();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (emojiKeyboardPopView != null) {
            emojiKeyboardPopView.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A share dialog still on screen is dismissed, the keyboard view is unbound, and the saved
        // page callback is dropped.
        if (referDialog != null && referDialog.isShowing()) {
            referDialog.dismiss();
        }
        if (emojiKeyboardPopView != null) {
            emojiKeyboardPopView.unbindKeyboard();
        }
        callBackFunction = null;
    }
}
