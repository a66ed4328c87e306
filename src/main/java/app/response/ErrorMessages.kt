/*
 * Turns numeric error codes into user-facing text by looking up string resources through the given
 * Context. One function handles API error codes and the other HTTP status codes. Both are single
 * when-expressions that keep no state, so they can be called in any order. Any code without a
 * branch falls through to a generic resource followed by the raw number.
 */
package app.response

import android.content.Context

class ErrorMessages {
    companion object {
        // Maps an API error code to a localized message; the numbers are string resource ids.
        @JvmStatic
        fun apiErrorMessage(error: Int, context: Context) = when (error) {
            // Codes 0 through 40 each have a branch; 41, 42 and 43 have none and reach else.
            // context.getString throws Resources.NotFoundException if an id is absent from the
            // app's resources.
            0 -> context.getString(2131951892)
            1 -> context.getString(2131951893)
            2 -> context.getString(2131951904)
            3 -> context.getString(2131951915)
            4 -> context.getString(2131951944)
            5 -> context.getString(2131951947)
            6 -> context.getString(2131951948)
            7 -> context.getString(2131951959)
            8 -> context.getString(2131951960)
            9 -> context.getString(2131951961)
            10 -> context.getString(2131951894)
            11 -> context.getString(2131951895)
            12 -> context.getString(2131951896)
            13 -> context.getString(2131951897)
            14 -> context.getString(2131951898)
            15 -> context.getString(2131951899)
            16 -> context.getString(2131951900)
            17 -> context.getString(2131951901)
            18 -> context.getString(2131951902)
            19 -> context.getString(2131951903)
            20 -> context.getString(2131951905)
            21 -> context.getString(2131951906)
            22 -> context.getString(2131951907)
            23 -> context.getString(2131951908)
            24 -> context.getString(2131951909)
            25 -> context.getString(2131951910)
            26 -> context.getString(2131951911)
            27 -> context.getString(2131951912)
            28 -> context.getString(2131951913)
            29 -> context.getString(2131951914)
            30 -> context.getString(2131951916)
            31 -> context.getString(2131951919)
            32 -> context.getString(2131951936)
            33 -> context.getString(2131951937)
            34 -> context.getString(2131951938)
            35 -> context.getString(2131951939)
            36 -> context.getString(2131951940)
            37 -> context.getString(2131951941)
            38 -> context.getString(2131951942)
            39 -> context.getString(2131951943)
            40 -> context.getString(2131951945)
            44 -> context.getString(2131951946)
            // 9999 and 99999 use the same two resources as in httpErrorMessage, so both functions
            // return the same text for them.
            9999 -> context.getString(2131951962)
            99999 -> context.getString(2131951963)
            300130120 -> context.getString(2131951917)
            300130122 -> context.getString(2131951918)

            // These codes also show the raw code in front of the message.
            310300101 -> "error code: $error, " + context.getString(2131951920)
            // The prefix ends in a comma and a space. For example, 310300103 yields "error code:
            // 310300103, " followed by the text of its resource. Codes in this range without a
            // branch, such as 310300102, get no prefix and go to else.
            310300103 -> "error code: $error, " + context.getString(2131951921)
            310300104 -> "error code: $error, " + context.getString(2131951922)
            310300105 -> "error code: $error, " + context.getString(2131951923)
            310300106 -> "error code: $error, " + context.getString(2131951924)
            310300107 -> "error code: $error, " + context.getString(2131951925)
            310300110 -> "error code: $error, " + context.getString(2131951926)
            310300111 -> "error code: $error, " + context.getString(2131951927)
            310300112 -> "error code: $error, " + context.getString(2131951928)
            310300113 -> "error code: $error, " + context.getString(2131951929)
            310300114 -> "error code: $error, " + context.getString(2131951930)
            310300121 -> "error code: $error, " + context.getString(2131951931)
            310300122 -> "error code: $error, " + context.getString(2131951932)
            310300123 -> "error code: $error, " + context.getString(2131951933)
            310300124 -> "error code: $error, " + context.getString(2131951934)
            // Any other value, including negatives, goes to else. It formats the generic resource,
            // the literal api and the number, so 41 becomes the generic text followed by ", api:
            // 41".
            310300125 -> "error code: $error, " + context.getString(2131951935)
            else -> String.format(
                "%s, %s: %d",
                context.getString(2131951724),
                "api",
                error
            )
        }

        /**
         * Maps HTTP status codes, plus 9999 and 99999, to messages. Unknown codes use the same
         * generic resource as apiErrorMessage, but with the word error and no space after the
         * first comma: 418 gives the generic text followed by ",error: 418".
         */
        @JvmStatic
        fun httpErrorMessage(error: Int, context: Context) = when (error) {
            400 -> context.getString(2131952034)
            401 -> context.getString(2131952035)
            // Every branch is a distinct constant, so placing 9999 and 99999 among the status
            // codes does not change any lookup.
            9999 -> context.getString(2131951962)
            99999 -> context.getString(2131951963)
            // 402 has no branch and reaches else.
            403 -> context.getString(2131952036)
            404 -> context.getString(2131952037)
            405 -> context.getString(2131952038)
            500 -> context.getString(2131952039)
            501 -> context.getString(2131952040)
            502 -> context.getString(2131952041)
            503 -> context.getString(2131952042)
            504 -> context.getString(2131952043)
            else -> String.format(
                "%s,%s: %d",
                context.getString(2131951724),
                "error",
                error
            )
        }

    }
}
