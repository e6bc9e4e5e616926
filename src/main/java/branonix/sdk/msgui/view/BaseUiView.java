package branonix.sdk.msgui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import branonix.sdk.msgui.bean.MsgData;
import branonix.sdk.msgui.event.DismissUiViewEvent;
import branonix.sdk.msgui.util.MsgLog;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the floating message cards (IM, marketing, VIP). Holds the message shown; a tap on the
 * card posts a click (DismissUiViewEvent type 1), an upward swipe a swipe close (type 2).
 * <p>
 * MsgUiManager calls {@link #bindMsgData} for a newly shown card and {@link #rollRefresh} when the
 * next message of the same type rolls into the shown card.
 */
public abstract class BaseUiView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "BaseUiView";

    protected Context context;
    protected MsgData msgData;
    /**
     * The display timer was stopped by the card (e.g. the quick reply list is open).
     */
    protected boolean timerStopped;

    private GestureDetector gestureDetector;

    public BaseUiView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public BaseUiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseUiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Sets up the card's tap and swipe handling; called by subclasses after their views exist.
     */
    protected void initBase() {
        final int minFlingVelocity = (int) (getResources().getDisplayMetrics().density * 300);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                MsgLog.log(TAG, "click " + msgData);
                postEvent(createClickEvent(DismissUiViewEvent.MOTION_CLICK));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (velocityY < -minFlingVelocity && Math.abs(velocityY) > Math.abs(velocityX)) {
                    MsgLog.log(TAG, "swipe up " + msgData);
                    postEvent(createClickEvent(DismissUiViewEvent.MOTION_SWIPE));
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 消息类型，见 MsgData#getType
     */
    protected abstract String getMsgType();

    public MsgData getMsgData() {
        return msgData;
    }

    /**
     * Shows a message in a newly shown card.
     */
    public void bindMsgData(MsgData msgData) {
        timerStopped = false;
        setTranslationY(0);
        showPopup(msgData);
    }

    /**
     * Rolls the next message into the shown card.
     */
    public void rollRefresh(MsgData msgData) {
        addRollUi(msgData);
    }

    public void showPopup(MsgData msgData) {
        refreshUi(msgData);
    }

    public void refreshUi(MsgData msgData) {
        this.msgData = msgData;
    }

    public void addRollUi(MsgData msgData) {
        this.msgData = msgData;
    }

    protected void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    protected DismissUiViewEvent createClickEvent(int motionEventType) {
        return new DismissUiViewEvent(motionEventType, msgData, getMsgType());
    }
}
