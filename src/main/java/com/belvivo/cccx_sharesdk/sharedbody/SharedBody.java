/*
 * Base of each share body: the channel is fixed at construction, while the summary is mutable and
 * stays null unless a subclass or caller sets it.
 */
package com.belvivo.cccx_sharesdk.sharedbody;

import com.belvivo.cccx_sharesdk.FlavourName;

/**
 * 分享内容的基类：分享渠道和一句话摘要（纯文字渠道分享摘要）
 */
public abstract class SharedBody {
    private final FlavourName flavour;
    private String summary;

    protected SharedBody(FlavourName flavour) {
        this.flavour = flavour;
    }

    public FlavourName getFlavour() {
        return flavour;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
