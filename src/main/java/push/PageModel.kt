/*
 * Carries a page number and page size as two required integers.
 */
package push

data class PageModel(
    val page: Int,
    val size: Int
)
