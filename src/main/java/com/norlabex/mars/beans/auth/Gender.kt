/*
 * Maps the stored gender codes X, M and F to their string resources, and getGender turns any
 * unrecognized or wrongly cased name into X.
 */
package com.norlabex.mars.beans.auth

import com.norlabex.mars.R

@Suppress("unused")
enum class Gender(val strResource: Int) {
    X(R.string.Gender_X_declined_to_answer),
    M(R.string.Gender_M_male),
    F(R.string.Gender_F_female);
    companion object {


        fun getGender(str: String): Gender {
            return try {
                valueOf(str)
            } catch (e: IllegalArgumentException) {
                X
            }
        }
    }
}
