/*
 * Builds the interceptor chain once from the shared interceptor index and then walks it for each
 * navigation. init copies the index into a list, so list order is priority order. doInterceptions
 * starts next at index zero. Each step's callback either calls next for the following index or
 * hands an interrupt straight to the caller's callback.
 */
package belvivo.sdk.router.core;

import android.content.Context;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.facade.callback.InterceptorCallback;
import belvivo.sdk.router.facade.service.InterceptorService;
import belvivo.sdk.router.facade.template.IInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs the registered interceptors one after another, smallest priority first; each passes the
 * postcard on through onContinue or stops the navigation through onInterrupt. An interceptor may
 * answer later, from another thread: the next one runs when it does.
 */
@Route(path = "/router/service/interceptor")
public class InterceptorServiceImpl implements InterceptorService {

    /**
     * Filled only by init. While it is empty, next calls the caller's onContinue at once.
     */
    private final List<IInterceptor> interceptors = new ArrayList<>();

    @Override
    public void init(Context context) {
        // Locks the same monitor as RouteTables' static synchronized methods, so load or clear
        // cannot change the index during the copy. The TreeMap yields entries in ascending
        // priority.
        synchronized (RouteTables.class) {
            for (Map.Entry<Integer, Class<? extends IInterceptor>> entry : RouteTables.interceptorsIndex.entrySet()) {
                // A class without a public no-argument constructor, or whose init throws, is
                // logged and left out; the other interceptors still join the chain.
                try {
                    IInterceptor interceptor = entry.getValue().getConstructor().newInstance();
                    interceptor.init(context);
                    interceptors.add(interceptor);
                } catch (Throwable e) {
                    Logger3.e("Router::", "cannot create interceptor " + entry.getValue().getName() + ": " + e);
                }
            }
        }
    }

    @Override
    public void doInterceptions(Postcard postcard, InterceptorCallback callback) {
        next(0, postcard, callback);
    }

    private void next(final int index, Postcard postcard, final InterceptorCallback callback) {
        // Past the last interceptor the caller gets the postcard that the final interceptor passed
        // on, which need not be the one doInterceptions received.
        if (index >= interceptors.size()) {
            callback.onContinue(postcard);
            return;
        }
        // Each step gets a fresh callback with its own answered flag. When an interceptor
        // continues synchronously, next runs inside its process call, so the stack grows by one
        // level per interceptor.
        interceptors.get(index).process(postcard, new InterceptorCallback() {
            private boolean answered;

            @Override
            public void onContinue(Postcard card) {
                if (answer()) {
                    next(index + 1, card, callback);
                }
            }

            @Override
            public void onInterrupt(Throwable exception) {
                if (answer()) {
                    callback.onInterrupt(exception);
                }
            }

            /** Only the first answer of an interceptor counts. */
            private synchronized boolean answer() {
                // Synchronized on the callback, so two threads answering at once still let only
                // one answer through.
                if (answered) {
                    return false;
                }
                answered = true;
                return true;
            }
        });
    }
}
