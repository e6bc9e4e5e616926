package cn.belvivo.customer.product.home.cfo.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Phone number field of the call-for-other page. The text may hold the spaces and dashes of a
 * pasted or picked number; getPhoneText gives the number without them.
 */
public class PhoneEditText extends AppCompatEditText {

    public PhoneEditText(Context context) {
        super(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The entered number with spaces and dashes removed, for example "138 1234-5678" gives
     * "13812345678"; an empty field gives "".
     */
    public String getPhoneText() {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        return text.toString().replaceAll("[\\s-]", "");
    }
}
