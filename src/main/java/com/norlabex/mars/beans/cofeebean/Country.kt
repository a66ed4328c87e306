/*
 * Defines raw-bean origin countries, each tied to a string resource, and companion getters that
 * group them under regional list names. GA and Others act as catch-all entries: every regional
 * list begins with GA and ends with Others, while listGA holds GA alone. The lists are built by
 * hand, so their entry order is the order callers receive, and a new constant appears in a list
 * only if it is added there explicitly.
 */
package com.norlabex.mars.beans.cofeebean

import com.norlabex.mars.R

// 生豆國家分類定義
@Suppress("unused")
enum class Country(val res: Int) {
    /**
     * GA is the default for CoffeeRawBean.country and comes first in every list below.
     */
    GA(R.string.locale_region_country_all),
    MW(R.string.locale_region_country_malawi),
    KY(R.string.locale_region_country_kenya),
    ET(R.string.locale_region_country_ethiopia),
    RW(R.string.locale_region_country_rwanda),
    CI(R.string.locale_region_country_ivory_coast),
    TZ(R.string.locale_region_country_tanzania),
    ZW(R.string.locale_region_country_zimbabwe),
    UG(R.string.locale_region_country_uganda),
    AO(R.string.locale_region_country_angola),
    BI(R.string.locale_region_country_burundi),
    HA(R.string.locale_region_country_hawaii),
    MX(R.string.locale_region_country_mexico),
    PM(R.string.locale_region_country_panama),
    NI(R.string.locale_region_country_nicaragua),
    GT(R.string.locale_region_country_guatemala),
    SV(R.string.locale_region_country_el_salvador),
    HN(R.string.locale_region_country_honduras),
    CR(R.string.locale_region_country_costa_rica),
    JM(R.string.locale_region_country_jamaica),
    CU(R.string.locale_region_country_cuba),
    CO(R.string.locale_region_country_colombia),
    BR(R.string.locale_region_country_brazil),
    PE(R.string.locale_region_country_peru),
    ER(R.string.locale_region_country_ecuador),
    BO(R.string.locale_region_country_bolivia),
    CN(R.string.locale_region_country_china),
    PH(R.string.locale_region_country_philippines),
    ID(R.string.locale_region_country_indonesia),
    PG(R.string.locale_region_country_papua_new_guinea),
    TW(R.string.locale_region_country_taiwan),
    IN(R.string.locale_region_country_india),
    VN(R.string.locale_region_country_vietnam),
    YE(R.string.locale_region_country_yemen),
    /**
     * Others comes last in every regional list but is absent from listGA.
     */
    Others(R.string.locale_region_country_others);

    /**
     * Apart from GA and Others, each country appears in exactly one regional list, and HA appears
     * only in listAmerica. Each call builds a new array, so callers may change the result
     * without affecting later calls.
     */
    companion object {
        /**
         * Unlike the regional lists, this one carries no Others entry.
         */
        val listGA: Array<Country> get() {
            return arrayOf(
                GA
            )
        }

        /**
         * Twelve entries: GA, ten African countries, then Others.
         */
        val listAfrica: Array<Country> get() {
            return arrayOf(
                GA,
                MW,
                KY,
                ET,
                RW,
                CI,
                TZ,
                ZW,
                UG,
                AO,
                BI,
                Others
            )
        }

        /**
         * Ten entries: GA, eight countries including YE and PG, then Others.
         */
        val listAsia: Array<Country> get() {
            return arrayOf(
                GA,
                CN,
                PH,
                ID,
                PG,
                TW,
                IN,
                VN,
                YE,
                Others
            )
        }

        /**
         * Eleven entries: GA, nine countries including the Caribbean JM and CU, then Others.
         */
        val listCentralAmerica: Array<Country> get() {
            return arrayOf(
                GA,
                MX,
                PM,
                NI,
                GT,
                SV,
                HN,
                CR,
                JM,
                CU,
                Others
            )
        }

        /**
         * Seven entries: GA, five South American countries, then Others.
         */
        val listSouthAmerica: Array<Country> get() {
            return arrayOf(
                GA,
                CO,
                BR,
                PE,
                ER,
                BO,
                Others
            )
        }

        /**
         * Three entries, so HA is the only specific country this list offers.
         */
        val listAmerica: Array<Country> get() {
            return arrayOf(
                GA,
                HA,
                Others
            )
        }
    }
}
