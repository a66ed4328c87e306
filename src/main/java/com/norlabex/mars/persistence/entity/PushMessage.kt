/*
 * Stores one push message as a Room row in the pushMessage table and lets it be passed in a
 * Parcel. Unique indices on id and message_id stop two rows from sharing either value, and Room
 * generates uid when it is null. writeToParcel writes the fields in a fixed order, and
 * ParcelCreator reads them back in that same order, so any field added or moved must change in
 * both places together.
 */
package com.norlabex.mars.persistence.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.norlabex.mars.beans.message.CrmMessageType

@Entity(
    tableName = "pushMessage",
    indices = [
        Index(unique = true, value = ["id"]),
        Index(unique = true, value = ["message_id"])
    ]
)
class PushMessage (
    @PrimaryKey(autoGenerate = true) var uid: Int? = null,
    @ColumnInfo(name = "message_type") val messageType: CrmMessageType,
    val id: String,
    @ColumnInfo(name = "message_id") val messageId: String,
    @ColumnInfo(name = "message_title") var messageTitle: String?="",
    @ColumnInfo(name = "message_body") var messageBody: String?="",
    @ColumnInfo(name = "message_image") var messageImage: String?="",
    var content: String?="",
    var createTimestamp: Long = 0L,
    @ColumnInfo(defaultValue = "false") var read: Boolean,
    var visible: Boolean = false,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null uid is written as a single 0 flag, otherwise flag 1 followed by the value
        uid?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        // The enum is written by name, and valueOf in the creator throws if the name matches no
        // CrmMessageType constant.
        out.writeString(messageType.name)
        out.writeString(id)
        out.writeString(messageId)
        out.writeString(messageTitle)
        out.writeString(messageBody)
        out.writeString(messageImage)
        out.writeString(content)
        out.writeLong(createTimestamp)
        // Written as 1 or 0; the reader takes any nonzero int as true.
        out.writeInt(read.let {
            if (it)
                1
            else
                0
        })
        out.writeInt(visible.let {
            if (it)
                1
            else
                0
        })
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushMessage> = ParcelCreator()
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. The !! reads hold because
     * messageType, id and messageId are non-null when written.
     */
    class ParcelCreator : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(`in`: Parcel): PushMessage {
            return PushMessage(
                uid = if(`in`.readInt() == 0) null else `in`.readInt(),
                messageType = CrmMessageType.valueOf(`in`.readString()!!),
                id = `in`.readString()!!,
                messageId = `in`.readString()!!,
                messageTitle = `in`.readString(),
                messageBody = `in`.readString(),
                messageImage = `in`.readString(),
                content = `in`.readString(),
                createTimestamp = `in`.readLong(),
                read = `in`.readInt() != 0,
                visible = `in`.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PushMessage?> {
            return arrayOfNulls(size)
        }
    }
}
