/*
 * Paging request holding an optional model, a struct version and type, a page, a page size and a
 * sort list. The defaults ask for page 0 with 20 items, sorted by createDate descending. It
 * travels by Parcel: each nullable field is written as a 0/1 presence int followed by its value.
 */
package com.norlabex.mars.beans.roast

import android.os.Parcel
import android.os.Parcelable

import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.sandbox.Sort
import com.norlabex.mars.beans.sandbox.SortKey
import com.norlabex.mars.beans.sandbox.SortPair

data class GetByPaging (
    var model: DeviceModel? = null,
    var structVersion:String = "1",
    var structType: String = "Roast",   //Roast
    var page: Int?=0, //0
    var size: Int?=20,//20
    var sortArray: List<SortPair> = mutableListOf(SortPair(SortKey.createDate, Sort.DESC)),
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. The model is rebuilt from its
     * name with DeviceModel.valueOf, which throws for a name it does not know.
     */
    constructor(parcel: Parcel):this(
        if (parcel.readInt() == 0) null else DeviceModel.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt().let { count -> ArrayList<SortPair>(count).apply { repeat(count) { add(SortPair.CREATOR.createFromParcel(parcel)) } } }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // With the defaults this writes 0 for the model, then "1" and "Roast", then 1,0 for
            // page, 1,20 for size, then a count of 1 and the one SortPair.
            if (model==null) writeInt(0) else { writeInt(1); writeString(model!!.name) }
            writeString(structVersion)
            writeString(structType)
            if (page==null) writeInt(0) else { writeInt(1); writeInt(page!!) }
            if (size==null) writeInt(0) else { writeInt(1); writeInt(size!!) }
            // The count goes first so the reader knows how many SortPair.CREATOR reads to make.
            writeInt(sortArray.size)
            sortArray.forEach{it.writeToParcel(dest, flags)}
        }
    }

    class GetByPagingCreator : Parcelable.Creator<GetByPaging> {
        override fun createFromParcel(parcel: Parcel): GetByPaging = GetByPaging(parcel)
        override fun newArray(size: Int): Array<GetByPaging?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = GetByPagingCreator()
    }
}
