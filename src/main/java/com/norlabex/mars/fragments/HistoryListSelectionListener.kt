/*
 * Toggles history items in the selection list and keeps the action button in step with the
 * selection. Each tap flips the item's flag and adds it to or removes it from the adapter's
 * `selectedItems`. Selection is capped at `maxSelectable`. The button text and enabled state then
 * follow the count for the fragment's purpose.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.adapters.HistoryCompareAdapter
import com.norlabex.mars.adapters.RecyclerItemClickListener
import com.norlabex.mars.beans.roast.SelectedResults

class HistoryListSelectionListener(private val fragment: FragHistoryListSelected) :
    RecyclerItemClickListener.OnItemClickCallback {
    /**
     * Long clicks are ignored.
     */
    override fun onItemLongClick() {

    }

    override fun onItemClick(position: Int) {
        val flag = FragHistoryListSelected.defaultFlag


        val adapter = fragment.selectAdapter
        val items = adapter.items

        // Every item in the adapter is assumed to be a `HistoryCompareItem`. Any other type throws
        // a `ClassCastException`.
        val selected = items.get(position) as HistoryCompareAdapter.HistoryCompareItem

        val selectedList = adapter.selectedItems

        if (selected.selected) {
            selectedList.remove(items.get(position))
            selected.selected = false
        } else {
            // Once the cap is reached, further taps on unselected items do nothing. For example,
            // with `maxSelectable` 2 and two items chosen, a third tap leaves the selection at 2.
            if (selectedList.size < adapter.maxSelectable) {
                selectedList.add(items.get(position))
                selected.selected = true
            }
        }
        // The row is redrawn even when the cap blocked the change.
        adapter.notifyItemChanged(position)

        when (fragment.selectedPurpose) {

            SelectedResults.MANY_TO_EXPORT -> {

                fragment.binding!!.refreshButton.text = String.format(
                    fragment.getString(2131952507),
                    selectedList.size
                )

                // Exporting needs at least one selected item.
                fragment.binding!!.refreshButton.isEnabled = selectedList.size > 0

            }
            SelectedResults.TWICE_VS -> {
                fragment.binding!!.secondaryButton.text =
                    String.format(
                        fragment.getString(2131951754),
                        selectedList.size
                    )
                // Comparison is enabled only when the selection is full. With a cap of 2, one item
                // keeps the button disabled.
                fragment.binding!!.secondaryButton
                    .isEnabled = selectedList.size == adapter.maxSelectable


            }
            else -> {}
        }
    }

}
