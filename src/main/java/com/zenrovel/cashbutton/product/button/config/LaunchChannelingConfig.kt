/*
 * A concrete channeling configuration that passes its context and builder straight to
 * ChannelingBuilder without adding anything.
 */
package com.zenrovel.cashbutton.product.button.config

import android.content.Context
import com.zenrovel.sdk.cashbutton.builder.ChannelingBuilder

class LaunchChannelingConfig(context: Context, builder: ChannelingBuilder.Builder) : ChannelingBuilder<LaunchChannelingConfig>(context, builder)
