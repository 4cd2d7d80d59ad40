/*
 * Stand-in for the support library's android.support.v4.widget.CursorAdapter, which the served
 * drag-sort-listview AAR (com.mobeta.android.dslv.DragSortCursorAdapter) extends. The support
 * library is not served here; this is the AndroidX CursorAdapter under the old name.
 */
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

public abstract class CursorAdapter extends androidx.cursoradapter.widget.CursorAdapter {

    public static final int FLAG_AUTO_REQUERY = androidx.cursoradapter.widget.CursorAdapter.FLAG_AUTO_REQUERY;
    public static final int FLAG_REGISTER_CONTENT_OBSERVER = androidx.cursoradapter.widget.CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER;

    @SuppressWarnings("deprecation")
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
