/*
 * Lists the setting keys with the string each one maps to. ALL stands for every other key, and its
 * get() joins their strings in declaration order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base;

public enum AppSettingKey {

    /**
     * ALL's own value is used only as the starting text of the joined list built by get().
     */
    ALL(""),
    NEWS("news"),
    INVITE("invite"),
    TICKET("ticket"),
    POP_AD("popAD"),
    MISSION("mission"),
    APP_INFO("appInfo"),
    CASH_BOX("cashBox"),
    SLIDE_AD("slideAD"),
    ADVERTISE("advertise"),
    BUBBLE_TIP("bubbleTip"),
    POP_POP_BOX("poppopBox"),
    ATTENDANCE_BOX("attendanceBox"),
    CASH_WITHDRAW("cashWithdraw"),
    BUTTON_REFRESH("buttonRefresh"),
    NOTIFICATION_BAR("notificationBar"),
    CHANNEL_TALK("channelTalk"),
    SNOOZE("snooze"),
    TUTORIAL("tutorial"),
    CASH_SCREEN("cashScreen"),
    FEED("feed"),
    REWARD_BANNER("rewardBannerClient");

    private final String value;

    AppSettingKey(String value) {
        this.value = value;
    }

    /**
     * Non-ALL keys return their own value. For ALL, each of the other 21 values is appended after
     * ALL's value, each followed by a comma, e.g. news,invite,ticket,… ending in
     * rewardBannerClient, with a trailing comma.
     */
    public final String get() {
        String output = value;
        if (this == ALL) {
            for (AppSettingKey appSettingKey : AppSettingKey.values()) {
                if (appSettingKey != ALL) {
                    output = output + appSettingKey.getValue() + ",";
                }
            }
        }
        return output;
    }

    /**
     * Returns the raw value even for ALL, unlike get(), which expands ALL.
     */
    public final String getValue() {
        return value;
    }
}
