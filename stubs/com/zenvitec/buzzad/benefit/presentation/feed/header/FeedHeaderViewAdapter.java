// Stand-in for the rewards feed SDK's feed header hook (com.zenvitec.buzzad.benefit.presentation
// .feed.header, not served): the view shown above the feed, told the reward still to be had.
package com.zenvitec.buzzad.benefit.presentation.feed.header;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface FeedHeaderViewAdapter {
    View onCreateView(Context context, ViewGroup parent);

    void onBindView(View view, int reward);

    void onDestroyView();
}
