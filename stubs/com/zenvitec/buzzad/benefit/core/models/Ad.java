// Stand-in for the rewards feed SDK's ad model (com.zenvitec.buzzad.benefit.core.models, not
// served): the texts, call to action and reward of a native ad as the SDK's ad views read them.
package com.zenvitec.buzzad.benefit.core.models;

public class Ad {
    private final String title;
    private final String description;
    private final String callToAction;
    private final int reward;

    public Ad(String title, String description, String callToAction, int reward) {
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.reward = reward;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public int getReward() {
        return reward;
    }
}
