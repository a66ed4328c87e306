package roast.sort

import com.norlabex.mars.beans.sandbox.Sort

/**
 * The sortMap of a paged server request: one direction per sortable field (the fields of SortKey).
 * A null field is left out of the sort; Gson skips nulls, so only the set fields are sent.
 */
data class SortSpec(
    var createDate: Sort? = null,
    var updateDate: Sort? = null,
    var customUserOrder: Sort? = null
)
