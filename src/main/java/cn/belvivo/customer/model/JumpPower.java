/*
 * Describes a jump target by type, with copy text and a JSON string in extend. getGreenCarbon
 * parses extend on each call and reads its greenCarbon integer. It shows the value in grams, or in
 * kilograms through formatNumber once it reaches 1000.
 */
package cn.belvivo.customer.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

public class JumpPower {

    /**
     * type:跳转到哪个header。（2是会员；3是码的管家）
     */

    public static final int MEMBER_TYPE = 2;
    public static final int CARD_TYPE = 3;
    private int type;
    private String copywriter;
    private String extend;

    /**
     * Rounds half-up to two decimals, then drops the fraction when the result is whole: 1.5 gives
     * "1.5" and 2.0 gives "2".
     */
    private String formatNumber(double value) {
        try {
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
            value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (Math.round(value) - value == 0) {
                return String.valueOf((long) value);
            }
            return String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value + "";
    }

    public String getCopywriter() {
        return copywriter;
    }

    public String getExtend() {
        return extend;
    }

    public String getGreenCarbon() {
        // Stays empty when extend is null or empty.
        String greenCarbon = "";
        if (!TextUtils.isEmpty(extend)) {
            JSONObject jsonObject = JSON.parseObject(extend);
            if (jsonObject != null) {
                // A missing key reads as 0, which gives "0g". For example, 12345 becomes 12.345,
                // rounds to 12.35 and gives "12.35kg".
                int value = jsonObject.getIntValue("greenCarbon");
                if (value >= 1000) {
                    greenCarbon = formatNumber(value / 1000.0) + "kg";
                } else {
                    greenCarbon = value + "g";
                }
            }

        }
        return greenCarbon;
    }

    public int getType() {
        return type;
    }

    public void setCopywriter(String copywriter) {
        this.copywriter = copywriter;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setType(int type) {
        this.type = type;
    }
}
