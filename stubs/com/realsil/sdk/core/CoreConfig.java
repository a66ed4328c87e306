// Stand-in for the Realtek Bluetooth SDK (not served here): options for CoreInitializer.
package com.realsil.sdk.core;

/** Options of the SDK core. The app passes the defaults, and the stand-in needs none. */
public class CoreConfig {
}
