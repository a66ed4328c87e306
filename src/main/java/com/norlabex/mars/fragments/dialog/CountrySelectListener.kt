/*
 * Stores the country picked in the area spinner on the edited record. The selected item's text is
 * looked up in countryCodes, with "GA" when the text is unmapped, and turned into a Country by
 * name.
 */
package com.norlabex.mars.fragments.dialog

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.cofeebean.Country

class CountrySelectListener(private val dialog: EditHistoryDialogkt) : AdapterView.OnItemSelectedListener {

	override fun onItemSelected(
		parent: AdapterView<*>?, view: View?,
		position: Int, id: Long
	) {
		val countrySelected = dialog.mSpinnerBeanArea.selectedItem.toString()
		dialog.editedRecord.coffeeRawBean?.country = Country.valueOf(dialog.countryCodes[countrySelected] ?: "GA")
		// Throws if the mapped code is not a Country
		Country.valueOf(dialog.countryCodes[countrySelected] ?: "GA")
	}

	override fun onNothingSelected(parent: AdapterView<*>?) {}
}
