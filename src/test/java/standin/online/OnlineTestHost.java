/*
 * Helps Robolectric tests that talk to local servers running for real. waitUntil alternates short
 * main-looper runs with real sleeps, so background threads can finish and delayed posts come due.
 * The list helpers count and read ListView rows by data index, offset past the header views.
 * shownRow builds on waitUntil, scrolling the list until the wanted row is laid out.
 */
package standin.online;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the online tests do as the host: let background work and the main thread run, read rows. */
public final class OnlineTestHost {

	/**
	 * Only static helpers, so no instances.
	 */
	private OnlineTestHost() {
	}

	/**
	 * Runs the main looper until the condition holds (background loaders and calls finish meanwhile). Robolectric's
	 * clock is moved on with each real sleep, as a device's runs, so messages that the screens post with a delay
	 * come in.
	 */
	public static void waitUntil(String what, Callable<Boolean> done) throws Exception {
		// 15000 ms in 20 ms steps: at most 750 checks, then a failure that names what was awaited.
		for (int waited = 0; waited < 15000; waited += 20) {
			// Moves Robolectric's clock 20 ms before each check, keeping pace with the real sleep
			// below.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.call()) {
				return;
			}
			// The real sleep gives background threads time to finish and post their results.
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** The data rows a list shows (header and footer rows left out). */
	public static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// For example, 12 adapter items with one header and one footer give 10; no adapter gives
		// 0.
		return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * A data row as the list shows it (laid out in the list, as a tap finds it), once the list has laid it out; a row
	 * scrolled out of a short list is scrolled back in, as the user would.
	 */
	public static View shownRow(ListView list, int dataRow) throws Exception {
		// Data rows come after the headers, so data row 0 with two headers is position 2.
		int position = list.getHeaderViewsCount() + dataRow;
		// A one-element array lets the lambda pass the found view back.
		View[] row = new View[1];
		waitUntil("row " + dataRow + " shown", () -> {
			// Child indexes count from the first visible position; the result is null while the
			// row is off screen or not yet laid out.
			row[0] = list.getChildAt(position - list.getFirstVisiblePosition());
			// Scrolls only once the list has children and the position exists; otherwise the wait
			// goes on.
			if (row[0] == null && list.getChildCount() > 0 && position < list.getCount()) {
				list.setSelection(position);
			}
			return row[0] != null;
		});
		return row[0];
	}

	/** The text of one view in each data row of a list. */
	public static List<String> rowTexts(ListView list, int textViewId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows(list); i++) {
			// Builds a fresh row view from the adapter rather than reading a laid-out child, so
			// rows off screen are read too.
			View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
			texts.add(((TextView) row.findViewById(textViewId)).getText().toString());
		}
		return texts;
	}
}
