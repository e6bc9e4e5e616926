// Stand-in for androidx.viewbinding (the view-binding runtime, not served here): the one interface
// that generated bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {

    /** The root view of the bound layout. */
    @NonNull
    View getRoot();
}
