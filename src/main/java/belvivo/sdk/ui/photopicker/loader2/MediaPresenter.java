/*
 * Loads the media items of one album through the framework LoaderManager and forwards each
 * finished Cursor, including later results from the same loader, to a MediaListener. attach must
 * run first to supply the LoaderManager and the weak Context reference. The session id and the
 * AlbumEntity travel in the loader arguments and are read back in onCreateLoader to build a
 * MediaLoader.
 */
package belvivo.sdk.ui.photopicker.loader2;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import belvivo.sdk.ui.photopicker.loader.MediaLoader;
import belvivo.sdk.ui.photopicker.entity.AlbumEntity;

import java.lang.ref.WeakReference;

public class MediaPresenter implements LoaderManager.LoaderCallbacks<Cursor> {
    private WeakReference<Context> contextRef;
    private LoaderManager loaderManager;
    private MediaListener listener;

    public void loadMedia(String sessionId, AlbumEntity album) {
        Bundle args = new Bundle();
        args.putString("manager_key", sessionId);
        args.putParcelable("album_args", album);
        // Loader id 17 is also the id release destroys; an existing loader with this id is reused,
        // and it keeps the album arguments it was created with.
        loaderManager.initLoader(17, args, this);
    }

    public void attach(FragmentActivity activity, MediaListener listener) {
        contextRef = new WeakReference<Context>(activity);
        loaderManager = activity.getLoaderManager();
        this.listener = listener;
    }

    /**
     * Requires attach to have run first, since loaderManager is used here directly.
     */
    public void release() {
        loaderManager.destroyLoader(17);
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        listener.onMediaLoaded(data);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        return MediaLoader.create(context, args.getString("manager_key"), (AlbumEntity) args.getParcelable("album_args"));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        listener.onReset();
    }

    public interface MediaListener {
        public void onReset();

        public void onMediaLoaded(Cursor cursor);
    }


}
