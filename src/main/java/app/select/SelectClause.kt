/*
 * Marker interface for a select clause with two type parameters and no members.
 */
package app.select

interface SelectClause2<P, Q>
