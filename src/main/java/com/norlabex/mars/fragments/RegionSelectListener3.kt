/*
 * Copies the chosen region and country into the view model's current raw bean as two separate
 * writes; when the LiveData holds no bean, both writes are dropped.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.cofeebean.Country
import com.norlabex.mars.beans.cofeebean.Region
import com.norlabex.mars.decorators.SpinnerBeanRegion

class RegionSelectListener3(private val fragment: FragCreateProfileInputCoffeeBeanData) :
    SpinnerBeanRegion.RegionCountryChangeListener {
    override fun onRegionCountryChanged(region: Region, country: Country) {
        fragment.viewModel.coffeeRawBean.value?.region = region
        fragment.viewModel.coffeeRawBean.value?.country = country
    }
}
