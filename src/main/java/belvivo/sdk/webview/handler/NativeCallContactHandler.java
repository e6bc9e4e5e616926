/*
 * JS bridge handler for "nativeCallContact" that lets a page pick one phone entry from the
 * contacts and returns its name and number. handle keeps the page's callback in a field and opens
 * WebViewAssistActivity. When an EventBusCreate event matching this handler arrives, the handler
 * registers for that activity's results and starts a pick intent from it. handleResult reads the
 * returned row, and the result goes back as JSON, with code 20001 for any failure. onCreate must
 * run before the event arrives, since it registers this object on the default EventBus.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.assist.EventBusCreate;
import belvivo.sdk.webview.handler.assist.WebViewAssistActivity;
import belvivo.sdk.webview.handler.bean.ContactDto;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@JsBridgeHandler
public class NativeCallContactHandler extends JSBHandler implements WebViewAssistActivity.ActivityResultCallback {

    /**
     * Request code matched in onActivityResult; results under any other code are ignored and
     * produce no reply.
     */
    private final static int CODE_OF_CALL_CONTACT = 1235;

    /**
     * Set by handle and read when the pick result arrives, so it holds the callback of the latest
     * request.
     */
    private CallBackFunction callBackFunction;

    private final static String METHOD_NAME = "nativeCallContact";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        Activity activity = getActivity();
        if (activity != null) {
            this.callBackFunction = callBackFunction;
            activity.startActivity(WebViewAssistActivity.intent(activity, this));
        } else {
            // Without an activity nothing is opened, and the page gets the 20001 failure at once.
            callBackFunction.onCallBack(new JSBResponseEntity<String>(20001, "获取通讯录失败").toJsonString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebViewAssistActivity activity) {
        if (requestCode == CODE_OF_CALL_CONTACT) {
            // A cancelled pick, or a result without data, also replies 20001.
            if ( resultCode == Activity.RESULT_OK  && data != null) {
                ContactDto contactDto = handleResult(data.getData());
                if(contactDto != null){
                    callBackFunction.onCallBack(new JSBResponseEntity<>(contactDto).toJsonString());
                } else {
                    callBackFunction.onCallBack(new JSBResponseEntity<String>(20001, "获取通讯录失败").toJsonString());
                }
            }else {
                callBackFunction.onCallBack(new JSBResponseEntity<String>(20001, "获取通讯录失败").toJsonString());
            }
        }
    }

    /**
     * 获取联系人姓名和号码
     *
     * @param uri URI
     */
    private ContactDto handleResult(Uri uri) {
            // Returns null when the cursor is null or empty or the query throws; the caller turns
            // null into the 20001 reply.
            ContactDto contactDto = null;
            try {
                String contactName;
                String phoneNumber;
                String[] cols = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
                ContentResolver resolver = getActivity().getContentResolver();
                Cursor cursor = resolver.query(uri, cols, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    contactName = cursor.getString(nameIndex);
                    phoneNumber = cursor.getString(numberIndex);
                    contactDto = new ContactDto();
                    contactDto.setName(contactName);
                    contactDto.setPhone(phoneNumber);
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        return contactDto;
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Pairs with the registration in onCreate, so the default bus keeps no subscription to
        // this handler.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCreate(EventBusCreate create) {
        // equalsHandler checks that the event was meant for this handler, so other subscribers on
        // the same bus leave it alone.
        if (create.equalsHandler(this)) {
            WebViewAssistActivity assistActivity = create.getWebViewAssistActivity();
            assistActivity.setActivityResultCallback(this);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The phone content type limits the picker to phone entries, so the returned URI
            // points at a single number row.
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            assistActivity.startActivityForResult(intent, CODE_OF_CALL_CONTACT);
        }
    }
}
