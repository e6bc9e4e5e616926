/*
 * Event for a click on a system prompt, carrying an ImExtra that the annotations require to be
 * non-null, set in the constructor.
 */
package com.belvivo.im.event;

import androidx.annotation.NonNull;

import com.belvivo.im.imui.bean.ImExtra;

public class SysPromotClickEvent {

    @NonNull
    private ImExtra imExtra;

    public SysPromotClickEvent(@NonNull ImExtra imExtra) {
        this.imExtra = imExtra;
    }

    @NonNull
    public ImExtra getImExtra() {
        return imExtra;
    }

    @Override
    public String toString() {
        return "SysPromotClickEvent{" +
                "imExtra=" + imExtra +
                '}';
    }
}
