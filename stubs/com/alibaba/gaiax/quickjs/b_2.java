// Stand-in for GaiaX (com.alibaba.gaiax, closed and not served): the QuickJS script-evaluation
// error GaiaX posts on the EventBus, under the letter name the app's subscribers use
// (a() = the error text). The stand-in runs no script, so nothing posts it here.
package com.alibaba.gaiax.quickjs;

public class b_2 {
    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    public String a() {
        return message;
    }
}
