/*
 * Converts a list of temporary smart-service business-type parse results into response objects by
 * passing each element to the SmartServiceSelectBusinessTypeResponse constructor, keeping the
 * input order.
 */
package com.belvivo.im.util;

import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeParsetTmpResponse;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;

import java.util.ArrayList;
import java.util.List;

public class ParseUtil {


    /**
     * 智能客服   精简的业务类型 响应实体
     */
    public static ArrayList<SmartServiceSelectBusinessTypeResponse> SmartServiceTmpResponse2TypeResponse(List<SmartServiceSelectBusinessTypeParsetTmpResponse> list) {
        // A new list is returned even for an empty input; a null input list throws
        // NullPointerException when the loop starts.
        ArrayList<SmartServiceSelectBusinessTypeResponse> result = new ArrayList<>();
        SmartServiceSelectBusinessTypeResponse typeResponse;
        for (SmartServiceSelectBusinessTypeParsetTmpResponse tmpResponse : list) {
            typeResponse = new SmartServiceSelectBusinessTypeResponse(tmpResponse);
            result.add(typeResponse);
        }
        return result;
    }
}
