// Stand-in for the closed Getui OneID SDK: the OneID the service handed out.
package com.getui.oneid;

public class OneResponse {

    private final String oneAID;

    public OneResponse(String oneAID) {
        this.oneAID = oneAID;
    }

    public String getOneAID() {
        return oneAID;
    }
}
