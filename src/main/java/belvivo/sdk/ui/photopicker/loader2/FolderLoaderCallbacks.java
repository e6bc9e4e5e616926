/*
 * Loads the album folder list through the framework LoaderManager and hands the resulting Cursor
 * to a FolderListener. attach must run before loadFolders, since it supplies the LoaderManager and
 * the weakly held Context that onCreateLoader passes to AlbumLoader. The session id travels in the
 * loader arguments under "manager_key", and each callback returns early once the Context has been
 * collected.
 */
package belvivo.sdk.ui.photopicker.loader2;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import belvivo.sdk.ui.photopicker.loader.AlbumLoader;

import java.lang.ref.WeakReference;

public class FolderLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    private WeakReference<Context> contextRef;
    private LoaderManager loaderManager;
    private FolderListener listener;
    private boolean delivered;


    public void loadFolders(String sessionId) {
        Bundle args = new Bundle();
        args.putString("manager_key", sessionId);
        // Loader id 1 is also the id release destroys; if a loader with this id already exists,
        // initLoader reuses it and these arguments are not applied.
        loaderManager.initLoader(1, args, this);
    }

    public void attach(FragmentActivity activity, FolderListener listener) {
        contextRef = new WeakReference<Context>(activity);
        loaderManager = activity.getLoaderManager();
        this.listener = listener;
    }

    public void release() {
        // The null check lets release be called even when attach never ran.
        if (loaderManager != null) {
            loaderManager.destroyLoader(1);
        }
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // Only the first result after the loader was created is delivered
        if (!delivered) {
            delivered = true;
            listener.onFoldersLoaded(data);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }

        // Cleared here so that the first result of the newly created loader is passed on.
        delivered = false;
        return AlbumLoader.create(context, args.getString("manager_key"));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        listener.onReset();
    }

    public interface FolderListener {
        public void onReset();

        public void onFoldersLoaded(Cursor cursor);
    }

}
