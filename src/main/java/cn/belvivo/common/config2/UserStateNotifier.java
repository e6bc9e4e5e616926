/*
 * Static registry of listeners that are told when the user changes. UserPrefs.setUser calls the
 * package-private notifyListeners after every change. Listeners stay registered, and are strongly
 * held, until removeListener is called.
 */
package cn.belvivo.common.config2;

import java.util.ArrayList;

public class UserStateNotifier {

    public static interface StateListener {
        public void onStateChanged();
    }

    /**
     * The list is created eagerly; the null checks below only recreate it if it is ever null.
     */
    private static ArrayList<UserStateNotifier.StateListener> listeners = new ArrayList();

    static void notifyListeners() {
        if (null == listeners) {
            return;
        }

        // Listeners run in the order they were added. Adding or removing a listener from inside a
        // callback changes the list during this loop, which makes ArrayList throw
        // ConcurrentModificationException.
        for (StateListener listener : listeners) {
            listener.onStateChanged();
        }
    }

    public static void addListener(StateListener listener) {
        if (listener == null) {
            return;
        }

        if (listeners == null) {
            listeners = new ArrayList();
        }

        // Duplicates are found with equals, so registering the same listener twice keeps a single
        // entry.
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    public static boolean removeListener(StateListener listener) {
        // Returns false for a null listener or for one that was not registered.
        return (listener != null && listeners != null) ?
                listeners.remove(listener) : false;
    }

}
