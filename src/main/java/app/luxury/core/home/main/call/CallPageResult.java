package app.luxury.core.home.main.call;

import cn.belvivo.luxury.model.CallParams;

/**
 * The luxury call page's data from an H5 call: the call's parameters, for the page to open with.
 */
public class CallPageResult {

    private final CallParams callParams;

    private CallPageResult(CallParams callParams) {
        this.callParams = callParams;
    }

    public static CallPageResult from(CallParams callParams) {
        return new CallPageResult(callParams);
    }

    public CallParams getCallParams() {
        return callParams;
    }
}
