/*
 * A concrete button builder configuration that adds nothing to CashButtonBuilder.
 */
package com.zenrovel.cashbutton.product.button.config

import com.zenrovel.sdk.cashbutton.builder.CashButtonBuilder

class LaunchButtonConfig(builder: CashButtonBuilder.Builder) : CashButtonBuilder<LaunchButtonConfig>(builder)
