package standin.online;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the online tests do as the host: let background work and the main thread run, read rows. */
public final class OnlineTestHost {

	private OnlineTestHost() {
	}

	/** Runs the main looper until the condition holds (background loaders and calls finish meanwhile). */
	public static void waitUntil(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/** The data rows a list shows (header and footer rows left out). */
	public static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A data row as the list shows it (laid out in the list, as a tap finds it). */
	public static View shownRow(ListView list, int dataRow) {
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(list.getHeaderViewsCount() + dataRow - list.getFirstVisiblePosition());
		if (row == null) {
			throw new AssertionError("row " + dataRow + " is not shown");
		}
		return row;
	}

	/** The text of one view in each data row of a list. */
	public static List<String> rowTexts(ListView list, int textViewId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows(list); i++) {
			View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
			texts.add(((TextView) row.findViewById(textViewId)).getText().toString());
		}
		return texts;
	}
}
