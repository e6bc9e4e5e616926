/*
 * Lets callers set swipe, long-press and listener options on the helper itself. Each setter
 * forwards to the one DefaultItemTouchHelperCallback held in the field.
 */
package cn.belvivo.cccx_go.widgets.swiperecyclerview.touch;

import android.support.v7.widget.helper.CompatItemTouchHelper;

public class DefaultItemTouchHelper extends CompatItemTouchHelper {

    private DefaultItemTouchHelperCallback callback;

    public DefaultItemTouchHelper() {

        this(new DefaultItemTouchHelperCallback());

    }

    /**
     * The constructor is private, so callers use the no-argument constructor, which supplies a new
     * callback. The field is read back through getCallback() with a cast, so the setters act on
     * whatever callback the superclass keeps.
     */
    private DefaultItemTouchHelper(DefaultItemTouchHelperCallback callback) {

        super(callback);
        this.callback =  (DefaultItemTouchHelperCallback) getCallback();

    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {

        this.callback.setOnItemMoveListener(listener);

    }

    public void setOnItemMovementListener(OnItemMovementListener listener) {

        callback.setOnItemMovementListener(listener);

    }

    public void setSwipeEnabled(boolean enabled) {

        callback.setSwipeEnabled(enabled);

    }

    public void setLongPressEnabled(boolean enabled) {

        callback.setLongPressEnabled(enabled);

    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {

        callback.setOnItemStateChangedListener(listener);

    }

}
