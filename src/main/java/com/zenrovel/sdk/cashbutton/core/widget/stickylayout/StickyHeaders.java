/*
 * Declares how an adapter reports which positions are sticky headers, plus optional hooks for
 * preparing and restoring a header's view.
 */
package com.zenrovel.sdk.cashbutton.core.widget.stickylayout;

import android.view.View;

public interface StickyHeaders {

    interface ViewSetup {

        void setupStickyHeaderView(View stickyHeader);

        void teardownStickyHeaderView(View stickyHeader);
    }

    /**
     * Queried per adapter position; returning true marks that item as a header.
     */
    boolean isStickyHeader(int position);
}
