/*
 * Holds one text in twelve locales, read from JSON keys such as "zh_TW", and resolves it by locale
 * code through getKeyValue.
 */
package com.norlabex.mars.beans.sandbox

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Each locale defaults to null, so keys absent from the JSON stay null; for example,
 * getKeyValue("ja_JP") with no Japanese text returns enUS, and returns null only when enUS is also
 * null.
 */
data class LocaleBook(
    @JsonKey("zh_TW") val zhTW:String? = null,
    @JsonKey("en_US") val enUS: String? = null,
    @JsonKey("zh_CN") val zhCN:String? = null,
    @JsonKey("ja_JP") val jaJP:String? = null,
    @JsonKey("ko_KR") val koKR:String? = null,
    @JsonKey("de_DE") val deDE:String? = null,
    @JsonKey("es_ES") val esES:String? = null,
    @JsonKey("fr_FR") val frFR:String? = null,
    @JsonKey("id_ID") val idID:String? = null,
    @JsonKey("it_IT") val itIT:String? = null,
    @JsonKey("th_TH") val thTH:String? = null,
    @JsonKey("vi_VN") val viVN:String? = null
): Serializable {
    // Falls back to the English text for unknown locales and missing translations.
    fun getKeyValue(key:String):String? = when(key){
        "zh_TW" -> zhTW
        "zh_CN" -> zhCN
        "ja_JP" -> jaJP
        "ko_KR" -> koKR
        "de_DE" -> deDE
        "es_ES" -> esES
        "fr_FR" -> frFR
        "vi_VN" -> viVN
        "th_TH" -> thTH
        "id_ID" -> this.idID
        "it_IT" -> this.itIT
        "en_US" -> enUS
        else ->  enUS
    } ?: enUS
}
