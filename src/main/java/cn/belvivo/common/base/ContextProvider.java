/*
 * Lets slot and presenter code reach an Android Context from whatever hosts them.
 */
package cn.belvivo.common.base;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
