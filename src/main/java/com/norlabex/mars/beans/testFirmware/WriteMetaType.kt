package com.norlabex.mars.beans.testFirmware

/**
 * Selects which clear values are written to the device; each constant notes when.
 */
enum class WriteMetaType {
    /**连接成功后 立即写  写入tunnel clear值.*/
    TUNNEL_CLEAR_VALUE,

    /**物理按键后(start roast or settings) 立即写  写入inside clear值.*/
    INSIDE_CLEAR_VALUE,

    /**连接成功后 如果有按键操作就写入 tunnel+inside, 再写入tunnel clear值*/
    TUNNEL_AND_INSIDE_CLEAR
}
