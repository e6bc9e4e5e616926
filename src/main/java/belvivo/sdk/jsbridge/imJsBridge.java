package belvivo.sdk.jsbridge;

import com.belvivo.im.h5.handler.NativeExpandWebViewHandler;
import com.belvivo.im.h5.handler.NativePhotoBrowserHandler;
import com.belvivo.im.h5.handler.NativeRecordingHandler;
import com.belvivo.im.h5.handler.NativeRecordingPermissionHandler;

import java.util.ArrayList;

/**
 * Registry of the im module's JS bridge handler classes, filled once when the class loads.
 */
public class imJsBridge {
    /**
     * Public and mutable list; entries keep the order of the add calls below.
     */
    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    static {
        mHandlerNames.add(NativeExpandWebViewHandler.class);
        mHandlerNames.add(NativePhotoBrowserHandler.class);
        mHandlerNames.add(NativeRecordingHandler.class);
        mHandlerNames.add(NativeRecordingPermissionHandler.class);
    }
}
