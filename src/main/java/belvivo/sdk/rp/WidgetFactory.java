/*
 * Creates a FenceDialogBase for a context and fence group, given a size type and a margin.
 */
package belvivo.sdk.rp;

import android.content.Context;

import androidx.annotation.NonNull;

import belvivo.sdk.rp.widget.FenceDialogBase;

public interface WidgetFactory {

    FenceDialogBase create(@NonNull Context context, FenceDialogBase.FenceGroup fenceGroup, int sizeType, int margin);
}
