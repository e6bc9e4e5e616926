package belvivo.sdk.router.facade;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IProvider;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A route request: the path asked for, the extras handed to the target and how to open it. The
 * router fills in the RouteMeta part (type, destination) when it finds the path in its tables.
 */
public final class Postcard extends RouteMeta {

    /** Type codes of RouteMeta.getParamsType(), as the generated tables write them. */
    public static final int TYPE_BOOLEAN = 0;
    public static final int TYPE_BYTE = 1;
    public static final int TYPE_SHORT = 2;
    public static final int TYPE_INT = 3;
    public static final int TYPE_LONG = 4;
    public static final int TYPE_CHAR = 5;
    public static final int TYPE_FLOAT = 6;
    public static final int TYPE_DOUBLE = 7;
    public static final int TYPE_STRING = 8;

    private Uri uri;
    private Bundle mBundle;
    private int flags = 0;
    private IProvider provider;
    /** Set for routes that skip the interceptors (providers and fragments always do). */
    private boolean greenChannel;
    /** -1 leaves the activity transition as the system gives it. */
    private int enterAnim = -1;
    private int exitAnim = -1;

    public Postcard(String path, String group) {
        this(path, group, null, null);
    }

    public Postcard(String path, String group, Uri uri, Bundle bundle) {
        setPath(path);
        setGroup(group);
        this.uri = uri;
        this.mBundle = bundle == null ? new Bundle() : bundle;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return mBundle;
    }

    public int getFlags() {
        return flags;
    }

    public IProvider getProvider() {
        return provider;
    }

    public Postcard setProvider(IProvider provider) {
        this.provider = provider;
        return this;
    }

    public boolean isGreenChannel() {
        return greenChannel;
    }

    public Postcard greenChannel() {
        this.greenChannel = true;
        return this;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    /** Starts an activity route, or returns the fragment or provider; null when nothing was found. */
    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return RouterServices.getInstance().navigation(context, this, -1, null);
    }

    /** Starts an activity route for a result. */
    public void navigation(Activity activity, int requestCode) {
        RouterServices.getInstance().navigation(activity, this, requestCode, null);
    }

    /** Starts an activity route for a result that fragment receives. */
    public void navigation(Activity activity, Fragment fragment, int requestCode) {
        RouterServices.getInstance().navigation(activity, this, requestCode, fragment);
    }

    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            mBundle = bundle;
        }
        return this;
    }

    public Postcard addFlags(int flag) {
        this.flags |= flag;
        return this;
    }

    public Postcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public Postcard withString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        mBundle.putLong(key, value);
        return this;
    }

    public Postcard withDouble(String key, double value) {
        mBundle.putDouble(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    public Postcard withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        mBundle.putParcelableArrayList(key, value);
        return this;
    }

    public Postcard withStringArrayList(String key, ArrayList<String> value) {
        mBundle.putStringArrayList(key, value);
        return this;
    }

    public Postcard withBundle(String key, Bundle value) {
        mBundle.putBundle(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "Postcard{path='" + getPath() + "', uri=" + uri + ", extras=" + mBundle + ", flags=" + flags
                + ", type=" + getType() + ", destination=" + getDestination() + "}";
    }
}
