/*
 * Two-value enum recording whether the flash is enabled or disabled.
 */
package com.sydatix.camerax_mlkit_pack.core.state

internal enum class FlashStatus {
  ENABLED,
  DISABLED,
}
