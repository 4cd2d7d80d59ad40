/*
 * Stand-in for androidx.viewbinding:viewbinding (the view binding runtime of the Android Gradle
 * plugin), which the registry here does not serve: the interface the checked-in *Binding classes
 * implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
