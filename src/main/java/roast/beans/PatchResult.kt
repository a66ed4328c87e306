/*
 * Pairs optional user data and cooling records, both null by default.
 */
package roast.beans

data class PatchResult(var usersData: UserDataRecord? = null,
                       var cooling: RoastDataRecord? = null) {
    /**
     * Prints under the label PatchResultV2.
     */
    override fun toString(): String = "PatchResultV2(usersData=$usersData, cooling=$cooling)"
}
