package cn.belvivo.cccx_go.pages.wallet;

import java.util.regex.Pattern;

import belvivo.sdk.basis.tool.utils.PhoneNOUtils;

/**
 * The checks of an Alipay account withdrawn to: an e-mail address or a mainland mobile number.
 */
public class WalletAccountChecker {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** Whether the account is an e-mail address. */
    public static boolean isValidAccountFormat(String account) {
        return account != null && EMAIL.matcher(account).matches();
    }

    /** Whether the account is a mobile number. */
    public static boolean isValidAccountNumber(String account) {
        return PhoneNOUtils.isMobileNO(account);
    }
}
