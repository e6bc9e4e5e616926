package cn.belvivo.cccx_go.pages.callCar;

import android.app.Activity;

import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * The ride a content's car button asks for: from the user's place (or the one picked) to the
 * content's place (or the one picked), named by the place's real name, for the content.
 */
public class CallCarController {

    private final Activity activity;
    private AddressInfo startAddress;
    private AddressInfo endAddress;
    private final String realName;
    private final String contentCode;

    public CallCarController(Activity activity, AddressInfo startAddress, AddressInfo endAddress, String realName, String contentCode) {
        this.activity = activity;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.realName = realName;
        this.contentCode = contentCode;
    }

    public void setStartAddress(AddressInfo startAddress) {
        this.startAddress = startAddress;
    }

    public void setEndAddress(AddressInfo endAddress) {
        this.endAddress = endAddress;
    }

    // The list page (the circle page) whose results (the places picked,
    // requests 40001 and 40002) come back to this ride
    private androidx.fragment.app.Fragment fragment;

    public void bindFragment(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }
}
