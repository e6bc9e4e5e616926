/*
 * Shares plain text; the constructor also copies the text into the base summary, so getSummary and
 * getContent start out equal.
 */
package com.belvivo.cccx_sharesdk.sharedbody;

import com.belvivo.cccx_sharesdk.FlavourName;

/**
 * 纯文字分享
 */
public class MessageBody extends SharedBody {
    private final String content;

    public MessageBody(FlavourName flavour, String content) {
        super(flavour);
        this.content = content;
        setSummary(content);
    }

    public String getContent() {
        return content;
    }
}
