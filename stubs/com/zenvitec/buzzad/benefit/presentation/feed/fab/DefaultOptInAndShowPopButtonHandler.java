// Stand-in for the rewards feed SDK's opt-in button handler (com.zenvitec.buzzad.benefit
// .presentation.feed.fab, not served): the feed's button that turns the pop on; its default click
// activates the pop and shows it.
package com.zenvitec.buzzad.benefit.presentation.feed.fab;

import android.content.Context;
import android.view.View;

import com.zenvitec.buzzad.benefit.pop.BuzzAdPop;

public class DefaultOptInAndShowPopButtonHandler {
    public String getOptInAndShowPopButtonText(Context context) {
        return "";
    }

    public void onOptInAndShowPopButtonClick(View view) {
        BuzzAdPop pop = BuzzAdPop.getInstance();
        pop.activate(new BuzzAdPop.PopActivateListener() {
            @Override
            public void onActivated() {
                pop.show();
            }

            @Override
            public void onActivationFailed(Throwable error) {
            }
        });
    }
}
