/*
 * Holds one MemberBenefitEntity for each membership role, four levels and three VIP tiers, each
 * starting as its own default instance.
 */
package app.benefits

data class MemberBenefits(
  var ROLE_LV0: MemberBenefitEntity = MemberBenefitEntity(),
  var ROLE_LV1: MemberBenefitEntity = MemberBenefitEntity(),
  var ROLE_LV2: MemberBenefitEntity = MemberBenefitEntity(),
  var ROLE_LV3: MemberBenefitEntity = MemberBenefitEntity(),
  var ROLE_VIP1: MemberBenefitEntity = MemberBenefitEntity(),
  var ROLE_VIP2: MemberBenefitEntity = MemberBenefitEntity(),
  var ROLE_VIP3: MemberBenefitEntity = MemberBenefitEntity()
)
