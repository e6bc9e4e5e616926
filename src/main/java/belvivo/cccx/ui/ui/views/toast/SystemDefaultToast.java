/*
 * Keeps only the message text and shows it through the platform Toast.makeText on the application
 * context. The title, icon, view, gravity and duration setters have no effect, and the getters
 * return zero or null.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import belvivo.sdk.uximage.UXImageView;

public class SystemDefaultToast implements IToast{

    private final Application mApplication;

    private CharSequence mText;

    public SystemDefaultToast(Application application) {
        mApplication = application;
    }

    @Override
    public void show() {
        // Nothing is shown until setText has stored a non-empty text.
        if(TextUtils.isEmpty(mText)){
            return;
        }
        // The length picks the platform duration: 14 characters or fewer gives LENGTH_SHORT, and a
        // 20-character message gets LENGTH_LONG. ToastFactory.getToastDuration uses the same
        // cutoff.
        if(mText.length()<=14){
            Toast.makeText(mApplication, mText, Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(mApplication, mText, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public UXImageView findIconView(View view) {
        return ToastViewLocator.findIcon(this, view);
    }

    @Override
    public TextView findMessageView(View view) {
        return ToastViewLocator.findMessage(this, view);
    }

    @Override
    public TextView findTitleView(View view) {
        return ToastViewLocator.findTitle(this, view);
    }

    @Override
    public void setDuration(int duration) {

    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {

    }

    @Override
    public void setIcon(int iconRes) {

    }

    @Override
    public void setText(int id) {

    }

    @Override
    public void setText(CharSequence text) {
        // The text is only stored here; it is displayed when show runs.
        mText =text;
    }

    @Override
    public void setTitle(CharSequence title) {

    }

    @Override
    public void setView(View view) {

    }
}
