package com.norlabex.mars.beans.cofeebean

/**
 * 口味類型
 */
enum class BeanFlavorType {
    /**
     * 酸度
     */
    Acid,

    /**
     * 香氣
     */
    Aroma,

    /**
     * 甘甜
     */
    Sweet,

    /**
     * 苦澀
     */
    Body
}
