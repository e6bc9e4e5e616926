/*
 * An edit field whose links are colored spans built from UrlSupportDTO objects. A text watcher
 * deletes a colored span's whole text when an edit cuts into it. Text can be loaded from markup,
 * where each link is a '#linkStart#' + JSON + '#linkEnd#' block that is parsed back into a DTO and
 * rebuilt by UrlSupportSpannableFactory. It can be read out as markup (getMarkupText) or with each
 * link replaced by its title (getTitleText); both readers work on a copy, so the shown text and
 * its spans stay as they are. Context-menu paste is forced to plain text.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.os.Handler;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import cn.belvivo.cccx_go.urlsupport.UrlSupportDTO;
import cn.belvivo.cccx_go.urlsupport.OnUrlClickListener;
import cn.belvivo.cccx_go.urlsupport.UrlSupportSpannableFactory;
import cn.belvivo.cccx_go.util.JsonUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlSupportEditText extends AppCompatEditText {

    /**
     * Used only to post the delayed span deletes from the watcher.
     */
    private Handler handler;

    public UrlSupportEditText(Context context) {
        super(context);
        setupTextWatcher();
    }

    public UrlSupportEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets up the watcher that removes partly edited links.
        setupTextWatcher();
    }

    private void setupTextWatcher() {
        handler = new Handler();
        addTextChangedListener(new TextWatcher() {
            // True while onTextChanged schedules deletes, so beforeTextChanged does not collect
            // spans during that pass.
            private boolean isUpdating;
            // Null between edits; filled per edit by beforeTextChanged and cleared after
            // onTextChanged handles it.
            private ArrayList<CharacterStyle> pendingSpans = null;

            // Collects the colored link spans that the coming edit cuts into
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!isUpdating) {
                    pendingSpans = new ArrayList<>();
                    // cs is the end of the range about to be replaced. Example: start 5, count 3
                    // gives cs 8; a span over 6–10 is caught because 8 lies strictly inside it,
                    // while a span over 5–8 is not, since neither end is strictly inside.
                    int cs = start + count;
                    for (ForegroundColorSpan span : getText().getSpans(0, getText().length(), ForegroundColorSpan.class)) {
                        int spanStart = getText().getSpanStart(span);
                        int spanEnd = getText().getSpanEnd(span);

                        // Strict comparisons mean typing or deleting exactly at a link's edge
                        // leaves the link alone; with an insertion (count 0), only a cursor
                        // strictly inside the span catches it.
                        if (spanStart < start && start < spanEnd) {
                            pendingSpans.add(span);
                        } else if (spanStart < cs && cs < spanEnd) {
                            pendingSpans.add(span);
                        }
                    }
                }
            }

            // A partly edited link is removed as a whole
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (pendingSpans != null && pendingSpans.size() > 0) {
                    isUpdating = true;
                    for (CharacterStyle style : pendingSpans) {
                        final int spanStart = getText().getSpanStart(style);
                        final int spanEnd = getText().getSpanEnd(style);
                        // A span whose start is negative is no longer in the text, so it is only
                        // dropped.
                        if (spanStart < 0) {
                            getText().removeSpan(style);
                            continue;
                        }
                        // The delete is delayed by 20 ms because the text must not be changed
                        // while the watcher is still running. It reads the span bounds when it
                        // runs, so earlier deletes do not shift what gets deleted.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int curStart = getText().getSpanStart(style);
                                    int curEnd = getText().getSpanEnd(style);
                                    getText().removeSpan(style);
                                    getText().delete(curStart, curEnd);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 20L);
                    }
                    pendingSpans = null;
                    isUpdating = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public UrlSupportEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTextWatcher();
    }

    public void insertUrlSupport(UrlSupportDTO dto, OnUrlClickListener listener) {
        // With no cursor (negative selection) the link is inserted at the start.
        insertUrlSupportAt(dto, getSelectionStart() < 0 ? 0 : getSelectionStart(), listener);
    }

    public void insertUrlSupportAt(UrlSupportDTO dto, int index, OnUrlClickListener listener) {
        getEditableText().insert(index, UrlSupportSpannableFactory.create(getContext(), dto, listener));
    }

    public String getTitleText() {
        // The copy keeps the spans, so they can be found and replaced without touching the field.
        Editable copyText = Editable.Factory.getInstance().newEditable(getText());
        UrlSupportSpannableFactory.UrlSupportColorSpan[] spans = copyText.getSpans(0, copyText.length(), UrlSupportSpannableFactory.UrlSupportColorSpan.class);
        // Without link spans the plain text is returned as it is.
        if (spans.length == 0) {
            return getText().toString();
        }

        for (UrlSupportSpannableFactory.UrlSupportColorSpan span : spans) {
            String text = span.getDto().getTitle();
            // Span bounds are read again on each pass because every replacement shifts the spans
            // after it.
            int spanStart = copyText.getSpanStart(span);
            int spanEnd = copyText.getSpanEnd(span);
            copyText.replace(spanStart, spanEnd, text);
        }
        return copyText.toString();
    }

    public String getMarkupText() {
        Editable text = getText();
        Editable copyText = Editable.Factory.getInstance().newEditable(text);
        UrlSupportSpannableFactory.UrlSupportColorSpan[] spans = copyText.getSpans(0, copyText.length(), UrlSupportSpannableFactory.UrlSupportColorSpan.class);
        if (spans.length == 0) {
            return getText().toString();
        }

        for (UrlSupportSpannableFactory.UrlSupportColorSpan span : spans) {
            // Each link becomes its markup block, the same form setUrlSupportString parses back.
            String text1 = toMarkup(span.getDto()).toString();
            int spanStart = copyText.getSpanStart(span);
            int spanEnd = copyText.getSpanEnd(span);
            copyText.replace(spanStart, spanEnd, text1);
        }
        return copyText.toString();
    }

    private CharSequence toMarkup(UrlSupportDTO dto) {
        // A null DTO turns its link into an empty string, so the link disappears from the output.
        if (dto == null) {
            return "";
        }
        StringBuilder spannableStringBuilder = new StringBuilder();
        spannableStringBuilder.append("#linkStart#");
        spannableStringBuilder.append(JsonUtil.toJson(dto));
        spannableStringBuilder.append("#linkEnd#");
        return spannableStringBuilder.toString();
    }

    public void setUrlSupportString(String string, OnUrlClickListener listener) {
        // Clearing first means empty or null input leaves an empty field.
        setText("");
        if (TextUtils.isEmpty(string)) {
            return;
        }
        // LinkMovementMethod lets the link spans react to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        // The non-greedy .*? makes two blocks on one line match separately; '.' does not match
        // line breaks, so a block split across lines stays plain text. Example:
        // "a#linkStart#{...}#linkEnd#b" appends "a", one link, then "b".
        Pattern CHINESE_PATTERN = Pattern.compile("#linkStart#.*?#linkEnd#");
        Matcher matcher = CHINESE_PATTERN.matcher(string);
        int cursor = 0;
        while (matcher.find()) {
            String group = matcher.group();
            int start = matcher.toMatchResult().start();
            String temp = string.substring(cursor, start);
            append(temp);
            // Strips both markers, leaving only the JSON between them.
            UrlSupportDTO dto = JsonUtil.fromJson(group.substring("#linkStart#".length(), group.length() - "#linkEnd#".length()), UrlSupportDTO.class);
            if (dto == null) {
                // If the JSON does not parse, the cursor is set to the match start, so the failed
                // markup comes back as plain text together with the next slice.
                cursor = start;
                continue;
            }
            append(UrlSupportSpannableFactory.create(getContext(), dto, listener));
            // Moves the cursor past the whole block so its markup is not copied as text.
            cursor = start + group.length();
        }
        // Appends whatever follows the last matched block, or the whole string if nothing matched.
        append(string.substring(cursor));
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // Pasted spans would otherwise enter the field; plain text keeps links limited to
            // those built by the factory.
            id = android.R.id.pasteAsPlainText;
        }
        return super.onTextContextMenuItem(id);
    }
}
