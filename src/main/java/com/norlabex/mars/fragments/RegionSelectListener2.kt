/*
 * Forwards a region and country picked in the origin spinner to the roast view model's
 * `setCoffeeOrigin`.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.cofeebean.Country
import com.norlabex.mars.beans.cofeebean.Region
import com.norlabex.mars.decorators.SpinnerBeanRegion

class RegionSelectListener2(private val fragment: FragRoast) :
    SpinnerBeanRegion.RegionCountryChangeListener {

    override fun onRegionCountryChanged(region: Region, country: Country) {
        val defaultFlag = FragRoast.DEFAULT_CODE

        // Region and country are always passed together as one pair.
        fragment.viewModel.setCoffeeOrigin(region, country)
    }
}
