/*
 * Contract each login screen meets: expose its root view and release.
 */
package cn.belvivo.login.login.steps;

import android.view.View;

public interface LoginStep {
    View getView();

    void release();


}
