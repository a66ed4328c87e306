/*
 * Flattens a MemberBenefits object into a list of its seven role entries.
 */
package app.benefits

class MemberBenefitsHolder(val memberBenefits: MemberBenefits)
{
    fun toMemberBenefitsList(): List<MemberBenefitEntity> {
        val list: MutableList<MemberBenefitEntity> = ArrayList()
        // The order is fixed, LV0 to LV3 and then VIP1 to VIP3, so a list index always maps to the
        // same role.
        list.run {
            add(element = memberBenefits.ROLE_LV0)
            add(element = memberBenefits.ROLE_LV1)
            add(element = memberBenefits.ROLE_LV2)
            add(element = memberBenefits.ROLE_LV3)
            add(element = memberBenefits.ROLE_VIP1)
            add(element = memberBenefits.ROLE_VIP2)
            add(element = memberBenefits.ROLE_VIP3)
        }
        return list
    }
}
