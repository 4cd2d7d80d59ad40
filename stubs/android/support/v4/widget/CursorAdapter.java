/*
 * Stand-in for the old support library's android.support.v4.widget.CursorAdapter, the base class
 * that the served drag-sort list (com.mobeta.android.dslv.DragSortCursorAdapter, from
 * asia.ivity.android:drag-sort-listview) was built against: it is the AndroidX CursorAdapter
 * under the old name, with the constructors that class calls.
 */
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

public abstract class CursorAdapter extends androidx.cursoradapter.widget.CursorAdapter {
    public CursorAdapter(Context context, Cursor c) {
        super(context, c);
    }

    public CursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    public CursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }
}
