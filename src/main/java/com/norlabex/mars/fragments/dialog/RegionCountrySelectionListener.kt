/*
 * Passes a spinner's region and country selection into the parent CoffeeBeanDialog's profile.
 */
package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.beans.cofeebean.Country
import com.norlabex.mars.beans.cofeebean.Region
import com.norlabex.mars.decorators.SpinnerBeanRegion

class RegionCountrySelectionListener(val parentDialog : CoffeeBeanDialog) :
   SpinnerBeanRegion.RegionCountryChangeListener {
   override fun onRegionCountryChanged(region : Region, country : Country) {
      // Both values are written on every change, so the raw bean always holds the pair last picked
      // together.
      parentDialog.profile.coffeeRawBean.region = region
      parentDialog.profile.coffeeRawBean.country = country
   }
}
