/*
 * Decides which of four guide bubbles should show (attendance box, cash button, empty coin,
 * ticket) and dismisses the active one. Every check reads persisted flags from PrefRepository and
 * live counts from AppDataStore, and the singleton keeps no state of its own. getHasTips is true
 * if any check passes; closeWithCondition re-evaluates the checks in a fixed order (attendance,
 * cash button, empty coin, ticket) and clears only the first that applies, so calling it
 * repeatedly dismisses the tips one at a time.
 */
package com.zenrovel.sdk.cashbutton.core.common;

import com.zenrovel.sdk.cashbutton.core.AppConstants;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;

import org.joda.time.DateTime;

public final class BubbleTipsHelper {

    private BubbleTipsHelper() {
        //do nothing
    }

    public static final String SourceName = "BubbleTipsHelper";
    public static final BubbleTipsHelper INSTANCE = new BubbleTipsHelper();

    /**
     * Adds the receivable counts of both ticket conditions; for example 2 + 1 = 3, which passes
     * the greater-than-zero test in isTicketButtonTip.
     */
    private final int getTicketCount() {
        int ticketCount = AppDataStore.TicketCondition.INSTANCE.getReceivableCount();
        int rvTicketCount = AppDataStore.RvTicketCondition.INSTANCE.getReceivableCount();
        return ticketCount + rvTicketCount;
    }

    /**
     * Day of year in the default time zone, 1 to 366, so the same value recurs every year.
     */
    private final int getTodayForYear() {
        DateTime now = DateTime.now();
        return now.dayOfYear().get();
    }

    public final void closeWithCondition() {
        // Dismissing the attendance tip also records today's day of year alongside turning off the
        // daily guide flag.
        if (isAttendanceBoxButtonTip()) {
            PrefRepository.Tips.INSTANCE.setShowAttendanceBoxDailyGuideTips(false);
            PrefRepository.Tips.INSTANCE.setShowAttendanceBoxTipDateTime(getTodayForYear());
        } else if (isCashButtonTip()) {
            PrefRepository.Tips.INSTANCE.setShowCashButtonFirstGuideTips(false);
        } else if (isEmptyCoinTip()) {
            // The empty-coin tip is dismissed by zeroing a stored count rather than setting a
            // boolean.
            PrefRepository.Tips.INSTANCE.setShowDashBoardEmptyCoinTipsCount(0);
        } else if (isTicketButtonTip()) {
            PrefRepository.Tips.INSTANCE.setShowCashTicketFirstGuideTips(false);
        }
    }

    public final boolean getHasTips() {
        return isAttendanceBoxButtonTip() || isCashButtonTip() || isTicketButtonTip() || isEmptyCoinTip();
    }

    public final boolean isAttendanceBoxButtonTip() {
        boolean showTips = PrefRepository.Tips.INSTANCE.getShowAttendanceBoxTips();
        // All four conditions must hold; the coin balance must be exactly 0, so any earned coin
        // hides this tip.
        if (showTips
                && AppConstants.Setting.AttendanceBox.INSTANCE.getUseAttendanceBox()
                && AppDataStore.AttendanceBox.INSTANCE.isAvailable()
                && AppDataStore.Coin.INSTANCE.getBalance() == 0) {
            //출석부 버튼 툴팁 출력
            return PrefRepository.Tips.INSTANCE.getShowAttendanceBoxDailyGuideTips();
        }
        return false;
    }

    public final boolean isCashButtonTip() {
        // Uses the account's confirmed coin from PrefRepository, not the AppDataStore balance read
        // by the other checks.
        if (PrefRepository.Tips.INSTANCE.getShowCashButtonFirstGuideTips()) {
            //캐시 버튼 초회 툴팁 출력 대기 and 보유 확정 코인이 0보다 큰 경우인가?
            return PrefRepository.Account.INSTANCE.getCoin() > 0;
        }
        return false;
    }

    public final boolean isEmptyCoinTip() {
        if (PrefRepository.Tips.INSTANCE.getHasShowEmptyCoinTips()) {
            //아직 적립한 코인이 없는가 and 출석부를 사용하는 경우는 제외한다.
            boolean hasNoCoin = (AppDataStore.Coin.INSTANCE.getBalance() == 0);
            // With a zero balance, attendance availability selects between the two zero-coin tips:
            // available allows only the attendance tip, unavailable allows only the empty-coin
            // tip.
            boolean useAttendanceBox = AppDataStore.AttendanceBox.INSTANCE.isAvailable();
            return (hasNoCoin && !useAttendanceBox);
        }
        return false;
    }

    public final boolean isTicketButtonTip() {
        // The ticket feature flag is checked before the first-guide flag; with the feature off, no
        // ticket tip shows regardless of pending tickets.
        if (PrefRepository.Ticket.INSTANCE.getUse()) {
            if (PrefRepository.Tips.INSTANCE.getShowCashTicketFirstGuideTips()) {
                //추첨권 초회 툴팁 출력 대기 and 대기중인 보유 추첨권이 0보다 큰 경우인가?
                return getTicketCount() > 0;
            }
        }
        return false;
    }
}
