/*
 * Reacts to a region pick by pointing the area spinner at that region's country list. It
 * preselects the original record's country when that list holds it, then stores the picked region
 * on the edited record. Position 0 means the GA list, and the other regions are matched against
 * index fields on the dialog.
 */
package com.norlabex.mars.fragments.dialog

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.cofeebean.Country
import com.norlabex.mars.beans.cofeebean.Region

class RegionSelectListener(private val dialog: EditHistoryDialogkt) : AdapterView.OnItemSelectedListener {
	override fun onItemSelected(
		parent: AdapterView<*>?, view: View?,
		position: Int, id: Long
	) {
		val userRecord = dialog.originalRecord
		// Position 0 is tested first, so it wins even if another index field is also 0. A position
		// that matches no index keeps the current adapter.
		if (position == 0) {
			dialog.mSpinnerBeanArea.adapter = dialog.mAreaGAAdapter
			val cl = Country.Companion
			// The country is read from userRecord, while region and country choices are written to
			// editedRecord.
			val countryID = cl.listGA.indexOf(userRecord.coffeeRawBean?.country)
			// Selecting 0 first keeps the first country shown when indexOf returns -1, for example
			// when the record's country is not in the list.
			dialog.mSpinnerBeanArea.setSelection(0)
			// Assumes the adapter lists countries in the same order as Country.listGA, so a list
			// index is also a spinner position.
			if (countryID >= 0 && countryID < cl.listGA.size) dialog.mSpinnerBeanArea.setSelection(countryID)
		} else if (position == dialog.africaIndex) {
			dialog.mSpinnerBeanArea.adapter = dialog.mAreaAfricaAdapter
			val cl = Country.Companion
			val countryID = cl.listAfrica.indexOf(userRecord.coffeeRawBean?.country)
			dialog.mSpinnerBeanArea.setSelection(0)
			if (countryID >= 0 && countryID < cl.listAfrica.size) dialog.mSpinnerBeanArea.setSelection(countryID)
		} else if (position == dialog.americaIndex) {
			dialog.mSpinnerBeanArea.adapter = dialog.mAreaAmericaAdapter
			val cl = Country.Companion
			val countryID = cl.listAmerica.indexOf(userRecord.coffeeRawBean?.country)
			dialog.mSpinnerBeanArea.setSelection(0)
			if (countryID >= 0 && countryID < cl.listAmerica.size) dialog.mSpinnerBeanArea.setSelection(countryID)
		} else if (position == dialog.centralAmericaIndex) {
			dialog.mSpinnerBeanArea.adapter = dialog.mAreaCentralAmericaAdapter
			val cl = Country.Companion
			val countryID = cl.listCentralAmerica.indexOf(userRecord.coffeeRawBean?.country)
			dialog.mSpinnerBeanArea.setSelection(0)
			if (countryID >= 0 && countryID < cl.listCentralAmerica.size) dialog.mSpinnerBeanArea.setSelection(countryID)
		} else if (position == dialog.southAmericaIndex) {
			dialog.mSpinnerBeanArea.adapter = dialog.mAreaSouthAmericaAdapter
			val cl = Country.Companion
			val countryID = cl.listSouthAmerica.indexOf(userRecord.coffeeRawBean?.country)
			dialog.mSpinnerBeanArea.setSelection(0)
			if (countryID >= 0 && countryID < cl.listSouthAmerica.size) dialog.mSpinnerBeanArea.setSelection(countryID)
		} else if (position == dialog.asiaIndex) {
			dialog.mSpinnerBeanArea.adapter = dialog.mAreaAsiaAdapter
			val cl = Country.Companion
			val countryID = cl.listAsia.indexOf(userRecord.coffeeRawBean?.country)
			dialog.mSpinnerBeanArea.setSelection(0)
			if (countryID >= 0 && countryID < cl.listAsia.size) dialog.mSpinnerBeanArea.setSelection(countryID)
		}
		val spinnerRegion = dialog.mSpinnerBeanRegion
		// The region name comes from the adapter at the given position. An unmapped name falls
		// back to "GA", and Region.valueOf throws if the code is not a Region constant.
		val regionSelected = spinnerRegion.adapter.getItem(position).toString()
		dialog.editedRecord.coffeeRawBean?.region = Region.valueOf(dialog.regionCodes[regionSelected] ?: "GA")
	}

	override fun onNothingSelected(parent: AdapterView<*>?) {}
}
