/*
 * Displays the same '#linkStart#JSON#linkEnd#' markup as text with link spans built by
 * UrlSupportSpannableFactory. The String overload installs a UrlSupportTouchListener. The
 * SpannableString overload uses LinkMovementMethod and keeps any spans already on the unmarked
 * slices. toSpannable builds the result into a separate builder with no click listener. All three
 * split the input the same way: text before each match is copied, the match is parsed into a
 * UrlSupportDTO, and a block that fails to parse is kept as plain text.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.belvivo.cccx_go.urlsupport.UrlSupportDTO;
import cn.belvivo.cccx_go.urlsupport.OnUrlClickListener;
import cn.belvivo.cccx_go.urlsupport.UrlSupportSpannableFactory;
import cn.belvivo.cccx_go.util.JsonUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlSupportTextView extends AppCompatTextView {

    public UrlSupportTextView(Context context) {
        super(context);
    }

    public UrlSupportTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UrlSupportTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Passes straight to the parent.
        super.setText(text, type);
    }

    public void setUrlSupportString(String string, OnUrlClickListener listener) {
        // Clearing first means empty or null input leaves the view empty.
        setText("");
        if (TextUtils.isEmpty(string)) {
            return;
        }
        setOnTouchListener(new UrlSupportTouchListener());
        // The pattern is compiled on every call; the non-greedy match keeps adjacent blocks apart.
        Pattern CHINESE_PATTERN = Pattern.compile("#linkStart#.*?#linkEnd#");
        Matcher matcher = CHINESE_PATTERN.matcher(string);
        int cursor = 0;
        while (matcher.find()) {
            String group = matcher.group();
            int start = matcher.toMatchResult().start();
            String temp = string.substring(cursor, start);
            append(temp);
            // The JSON is the block with both markers removed.
            UrlSupportDTO dto = JsonUtil.fromJson(group.substring("#linkStart#".length(), group.length() - "#linkEnd#".length()), UrlSupportDTO.class);
            if (dto == null) {
                // Setting the cursor to the match start keeps markup that fails to parse as plain
                // text with the following slice.
                cursor = start;
                continue;
            }
            append(UrlSupportSpannableFactory.create(getContext(), dto, listener));
            // The cursor skips the whole block, so its markup never shows as text.
            cursor = start + group.length();
        }
        append(string.substring(cursor));
    }

    /**
     * subSequence keeps spans the caller set on the plain slices; the link blocks themselves are
     * parsed from the matched text alone.
     */
    public void setUrlSupportString(SpannableString string, OnUrlClickListener listener) {
        setText("");
        if (TextUtils.isEmpty(string)) {
            return;
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        Pattern CHINESE_PATTERN = Pattern.compile("#linkStart#.*?#linkEnd#");
        Matcher matcher = CHINESE_PATTERN.matcher(string);
        int cursor = 0;
        while (matcher.find()) {
            String group = matcher.group();
            int start = matcher.toMatchResult().start();
            CharSequence temp = string.subSequence(cursor, start);
            append(temp);
            UrlSupportDTO dto = JsonUtil.fromJson(group.substring("#linkStart#".length(), group.length() - "#linkEnd#".length()), UrlSupportDTO.class);
            if (dto == null) {
                // Example: "x#linkStart#bad#linkEnd#y" appends "x", sets the cursor to 1, and the
                // tail then appends "#linkStart#bad#linkEnd#y" as plain text.
                cursor = start;
                continue;
            }
            append(UrlSupportSpannableFactory.create(getContext(), dto, listener));
            cursor = start + group.length();
        }
        // Appends the rest after the last block, or the whole input when nothing matched.
        CharSequence subSequence = string.subSequence(cursor, string.length());
        append(subSequence);
    }

    /**
     * Also clears this view's text, although the result is only returned and never set on the
     * view.
     */
    public SpannableStringBuilder toSpannable(String string) {
        setText("");
        SpannableStringBuilder spannableStringBuilder;
        if (TextUtils.isEmpty(string)) {
            // Empty or null input yields an empty builder rather than null.
            spannableStringBuilder = new SpannableStringBuilder("");
        } else {
            spannableStringBuilder = new SpannableStringBuilder();
            Pattern CHINESE_PATTERN = Pattern.compile("#linkStart#.*?#linkEnd#");
            Matcher matcher = CHINESE_PATTERN.matcher(string);
            int cursor = 0;
            while (matcher.find()) {
                String group = matcher.group();
                int start = matcher.toMatchResult().start();
                String temp = string.substring(cursor, start);
                spannableStringBuilder.append(temp);
                UrlSupportDTO dto = JsonUtil.fromJson(group.substring("#linkStart#".length(), group.length() - "#linkEnd#".length()), UrlSupportDTO.class);
                if (dto == null) {
                    cursor = start;
                    continue;
                }
                // A null listener is passed, so these links get no click handler from this method.
                spannableStringBuilder.append(UrlSupportSpannableFactory.create(getContext(), dto, null));
                cursor = start + group.length();
            }
            spannableStringBuilder.append(string.substring(cursor));
        }
        return spannableStringBuilder;
    }
}
