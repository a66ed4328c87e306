/*
 * Extends RoastRequest with a distributor name, which is nullable but defaults to an empty string.
 */
package roast.beans

class DistributorRequest : RoastRequest() {
    var distributor: String? =""
}
