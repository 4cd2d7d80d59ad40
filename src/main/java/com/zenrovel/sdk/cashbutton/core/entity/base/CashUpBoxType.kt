/*
 * NONE means the button opens nothing; CASH_BOX opens the cash box.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * What the cash-up button opens.
 */
enum class CashUpBoxType {
    NONE, CASH_BOX
}
