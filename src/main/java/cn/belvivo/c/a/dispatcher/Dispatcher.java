/*
 * Routes an order to the handler registered for its integer code. The constructor calls init,
 * which builds a new map and registers seven handler instances, keying each one by every code its
 * getCodes list holds. dispatch then looks up the code and passes the activity, the parameters,
 * the server entity and the callback to that handler.
 */
package cn.belvivo.c.a.dispatcher;

import android.app.Activity;

import cn.belvivo.popup.EventHandler;
import cn.belvivo.popup.NoticeHandler;
import cn.belvivo.popup.ProcessHandler;
import cn.belvivo.popup.PushHandler;
import cn.belvivo.popup.ReplyHandler;
import cn.belvivo.popup.StatusHandler;
import cn.belvivo.popup.SyncHandler;
import cn.belvivo.c.a.handler.Handler2;
import cn.belvivo.c.a.listener.Callback;
import cn.belvivo.common.utils.CollectionUtils;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;

public class Dispatcher {

    /**
     * Keys are boxed Integer codes even though the type is Object; dispatch boxes its int code the
     * same way, so lookups match.
     */
    public HashMap<Object, Handler2> handlers;

    public Dispatcher() {
        this.init();
    }

    /**
     * register all handlers
     */
    private void registerHandlers() {
        // order processing handler
        Handler2 process_handler = new ProcessHandler();

        // order reply handler
        Handler2 reply_handler = new ReplyHandler();

        // order notice handler
        Handler2 notice_handler = new NoticeHandler();

        // order push handler
        Handler2 push_handler = new PushHandler();

        // order sync handler
        Handler2 sync_handler = new SyncHandler();

        // order status update handler
        Handler2 status_hander = new StatusHandler();

        //event handler
        Handler2 event_handler = new EventHandler();

        // The order matters when two handlers list the same code, because put overwrites: the
        // later registration wins, so a code listed by both ProcessHandler and EventHandler would
        // end up mapped to EventHandler.
        registerHandler(process_handler);
        registerHandler(reply_handler);
        registerHandler(notice_handler);
        registerHandler(push_handler);
        registerHandler(sync_handler);
        registerHandler(status_hander);
        registerHandler(event_handler);
    }

    /**
     * register each handler
     * @param handler: all the handlers
     */
    private void registerHandler(Handler2 handler) {
        // A null handler, or one whose code list CollectionUtils reports as empty, is skipped and
        // can never be reached by dispatch.
        if (handler != null && !CollectionUtils.isEmpty(handler.getCodes())) {
            for (Integer code : handler.getCodes()) {
                handlers.put(code, handler);
            }
        }
    }

    /**
     * Returns true only when a handler was found and called; false means nothing handled the code,
     * and the callback is not used here.
     */
    public boolean dispatch(Activity activity, int code, HashMap<String, String> key_value, BaseEntity<String> order_information, Callback callback) {
        // Decide which handler to use by order type
        Handler2 handler = handlers.get(code);
        if (handler != null) {
            // handle order processing
            handler.handle(activity, key_value, order_information, callback);
            return true;
        } else {
            return false;
        }
    }

    /**
     * initialize global handlers
     */
    public void init() {
        // Replacing the map discards earlier entries, so a second call to init rebuilds the table
        // from new handler instances.
        handlers = new HashMap<>();
        registerHandlers();
    }
}
