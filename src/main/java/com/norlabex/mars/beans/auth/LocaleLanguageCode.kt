/*
 * Lists the supported locale codes in language_COUNTRY form; fromString matches an exact,
 * case-sensitive constant name and falls back to en_US otherwise.
 */
package com.norlabex.mars.beans.auth

enum class LocaleLanguageCode {
    zh_TW,
    zh_CN,
    en_US,
    ja_JP,
    ko_KR,
    de_DE,
    fr_FR,
    es_ES,
    id_ID,
    it_IT,
    th_TH,
    vi_VN;
    companion object {

        fun fromString(languageCode: String): LocaleLanguageCode {
            return try {
                valueOf(languageCode)
            } catch (e: java.lang.IllegalArgumentException) {
                en_US
            }
        }


    }
}
