/*
 * Base for authentication steps chained through setNext; each subclass supplies its operation
 * code, notify URL and usability, and can use the shared option flags.
 */
package com.lorritor.component;

public abstract class AuthComponent {
    boolean isFirs = true;
    public AuthComponent mAuthComponent;
    public AuthComponent next() {
        return mAuthComponent;
    }

    public void setNext(AuthComponent component) {
        this.mAuthComponent = component;
        // The component must be non-null; any step that has been set as a successor reports
        // isFirs() as false.
        mAuthComponent.isFirs=false;
    }


    public abstract int getAuthOp();

    public abstract String getNotifyUrl();

    public abstract boolean usable();

    public boolean isFirs() {
        return isFirs;
    }

    boolean isOpenVibrate=true;
    boolean isOpenFlashlight=true;
    boolean isOpenLocalAlbum=false;
    boolean isSingleFront=false;

}
