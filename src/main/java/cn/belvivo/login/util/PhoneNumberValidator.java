/*
 * Decides whether a string is an acceptable phone number: 11 digits starting with 1. Outside
 * release builds, with the press switch on, any number starting with 90 also passes.
 */
package cn.belvivo.login.util;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.config2.AppSettings;

import java.util.regex.Pattern;

public class PhoneNumberValidator {
    private static Pattern phonePattern = Pattern.compile("^[1][3,4,5,8][0-9]{9}$");

    public static boolean isValidPhone(String phone) {
        if(!TextUtils.isEmpty(phone)){
            if(AppSettings.isPressSwitch() && !EnvHelper.isReleaseEnv()) {
                if (phone.startsWith("90")) {
                    return true;
                }
            }
        }
        try{
            // parseLong rejects null, empty and non-numeric input, so, for example, "1380000000"
            // passes here but fails the 11-digit length check below.
            Long.parseLong(phone) ;
        }catch (Exception e){
            return false;
        }
        return !TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.length() == 11 ;
    }
}
