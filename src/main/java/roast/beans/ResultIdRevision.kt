/*
 * Identifies a result by ID and revision, both nullable strings with no defaults.
 */
package roast.beans

data class ResultIdRevision(
        var resultId: String?,
        var revision: String?
) {
    override fun toString(): String = "GetResultId(resultId=$resultId, revision=$revision)"
}
