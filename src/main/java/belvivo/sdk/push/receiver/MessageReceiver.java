/*
 * Receives the push library's callbacks. Most of them only log their error code and argument under
 * the "push_MessageReceiver" tag. Shown and clicked notifications are passed on to one static
 * callback that every instance of the receiver shares. setNotificationCallback must be called
 * before those events arrive for them to reach the app; before that call, or after null is set,
 * they are only logged. Registration results are logged with the token when the error code is
 * zero, and with an empty token otherwise.
 */
package belvivo.sdk.push.receiver;

import android.content.Context;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.push.PushSdk;

import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class MessageReceiver extends XGPushBaseReceiver {
	/**
	 * Static so that every receiver instance sees the single callback set through
	 * setNotificationCallback.
	 */
	private static PushSdk.PushCallback notificationCallback;

	public static void setNotificationCallback(PushSdk.PushCallback callback) {
		notificationCallback = callback;
	}

	@Override
	public void onDeleteAccountResult(Context context, int errorCode, String account) {
		Logger3.i("push_MessageReceiver", "onDeleteAccountResult errorCode : " + errorCode + " account : " + account);
	}

	@Override
	public void onDeleteAttributeResult(Context context, int errorCode, String account) {
		Logger3.i("push_MessageReceiver", "onDeleteAttributeResult errorCode : " + errorCode + " account : " + account);
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}

		Logger3.i("push_MessageReceiver", "onDeleteTagResult errorCode : " + errorCode + " tagName : " + tagName);
	}

	@Override
	public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
		if (context != null && message != null) {
			Logger3.i("push_MessageReceiver", "onNotificationClickedResult message : " + message.toString());

			if (notificationCallback != null) {
				int acticityType = message.getActionType();

				// Only the clicked action type is forwarded; a click result with any other action
				// type is logged and dropped.
				if (acticityType == NotificationAction.clicked.getType()) {
					notificationCallback.onNotificationClick(message.getTitle(), message.getContent(), message.getActivityName());
				}
			}
		}
	}

	@Override
	public void onNotificationShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
		if (context != null && notifiShowedRlt != null) {
			Logger3.i("push_MessageReceiver", "onNotificationShowedResult notifiShowedRlt : " + notifiShowedRlt.toString() + " PushChannel : " + notifiShowedRlt.getPushChannel());
			if (notificationCallback != null) {
				// Every shown notification with a non-null context and result is forwarded with
				// its notification id, title, content and activity, whether or not it is later
				// clicked.
				notificationCallback.onMessage(notifiShowedRlt.getNotifactionId(), notifiShowedRlt.getTitle(),
						notifiShowedRlt.getContent(),notifiShowedRlt.getActivity());
			}
		}
	}

	@Override
	public void onQueryTagsResult(Context context, int errorCode, String data, String opName) {
		Logger3.i("push_MessageReceiver", "onQueryTagsResult errorCode : " + errorCode + " data : " + data + " operateName : " + opName);
	}

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerRlt) {
		if (context != null && registerRlt != null) {
			// Starts empty so that a failed registration, meaning any non-zero errorCode, logs an
			// empty token instead of reading one from the result.
			String token = "";
			if (errorCode == 0) {
				token = registerRlt.getToken();
			}
			
			Logger3.i("push_MessageReceiver", "onRegisterResult token : " + token + " errorCode : " + errorCode);
		}
	}
	
	@Override
	public void onSetAccountResult(Context context, int errorCode, String account) {
		Logger3.i("push_MessageReceiver", "onSetAccountResult errorCode : " + errorCode + " account : " + account);
	}

	@Override
	public void onSetAttributeResult(Context context, int errorCode, String account) {
		Logger3.i("push_MessageReceiver", "onSetAttributeResult errorCode : " + errorCode + " account : " + account);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}

		Logger3.i("push_MessageReceiver","onSetTagResult errorCode : " + errorCode + " tagName : " + tagName);
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage textMsg) {
		// Text messages are only logged; they never reach the notification callback.
		Logger3.i("push_MessageReceiver", "onTextMessage message : " + textMsg.toString());
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}

		Logger3.i("push_MessageReceiver", "onUnregisterResult errorCode : " + errorCode);
	}
}
