package cn.belvivo.common.travel.module.base;

import android.app.Activity;

import androidx.annotation.Nullable;

import cn.belvivo.common.base.ContextProvider;

/**
 * The page that hosts {@link TravelModule} elements: the slot design's {@link ContextProvider}
 * under the travel pages' name, with the activity the elements open their dialogs and pages on.
 */
public interface TravelHost extends ContextProvider {

    @Nullable
    Activity getHostActivity();
}
