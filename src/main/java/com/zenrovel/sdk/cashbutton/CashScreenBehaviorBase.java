/*
 * Declares the contract a cash screen implementation must fulfil: exposing its unit id,
 * availability and on/off state, initializing against an Application, launching from an Activity,
 * starting, stopping and logging out its service, and checking its session. Callbacks are typed as
 * Kotlin Function0/Function1 returning Unit, so Kotlin lambdas can be passed in directly.
 */
package com.zenrovel.sdk.cashbutton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class CashScreenBehaviorBase {

    public abstract String getScreenUnitId();

    public abstract boolean getScreenAvailable();

    public abstract boolean isOn();

    public abstract void setOn(boolean value);

    /**
     * onInitializeComplete takes no arguments; the caller learns only that initialization
     * finished, not its outcome.
     */
    public abstract void initialize(@NonNull Application application, @NonNull String unitId, Function0<Unit> onInitializeComplete);

    public abstract void launch(@NonNull Activity activity);

    public abstract void startCashScreenService(@NonNull Context context);

    public abstract void stopCashScreenService(@NonNull Context context);

    public abstract void logoutCashScreen(@NonNull Context context);

    /**
     * endSessionCallback is a no-argument Kotlin function for the implementation to invoke when it
     * decides the session has ended.
     */
    public abstract void checkCashScreenSession(@NonNull Context context, Function0<Unit> endSessionCallback);

    /**
     * The callback receives a Boolean; the wildcard lets a Kotlin (Boolean) -> Unit lambda be
     * passed.
     */
    public abstract void showOverlayPermissionGuideDialogIfNeeded(Function1<? super Boolean, Unit> turnOnServiceCallback);

}
