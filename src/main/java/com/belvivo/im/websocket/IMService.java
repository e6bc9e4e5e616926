package com.belvivo.im.websocket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The service that keeps the IM socket (WebSocketService) alive while the app is bound to it;
 * ServiceContainer binds it and takes the socket through IMBinder.
 */
public class IMService extends Service {

    private final WebSocketService webSocketService = new WebSocketService();
    private final IMBinder binder = new IMBinder();

    public class IMBinder extends Binder {
        public WebSocketService getService() {
            return webSocketService;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        webSocketService.disconnect(true);
        super.onDestroy();
    }
}
