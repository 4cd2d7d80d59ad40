// Stand-in for the CPC banner SDK's ad listener (com.velviria.man.b, shrunk name, not served):
// the callbacks the rewards SDK's reward-CPC banner implements.
package com.velviria.man;

public interface b {
    void onPermissionSetting(Object source, String value);

    void onAdSuccessCode(Object source, String tag, String adsFree, String status, String message);

    void onAdErrorCode(Object source, String tag, String code, String errorCode, String message);

    void onAdFailCode(Object source, String tag, String code, String errorCode, String message);

    void onAdEvent(Object source, String tag, String type, String code, String message);
}
