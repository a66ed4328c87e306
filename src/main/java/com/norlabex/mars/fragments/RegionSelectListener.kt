/*
 * Passes region and country changes from the bean-origin spinner to FragRoast's view model as the
 * coffee origin.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.cofeebean.Country
import com.norlabex.mars.beans.cofeebean.Region
import com.norlabex.mars.decorators.SpinnerBeanRegion

class RegionSelectListener(private val roastFragment: FragRoast) :
    SpinnerBeanRegion.RegionCountryChangeListener {
    override fun onRegionCountryChanged(region: Region, country: Country) {
        // The region and country are always passed together, as a pair.
        roastFragment.viewModel.setCoffeeOrigin(region, country)
    }
}
