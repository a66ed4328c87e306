package com.norlabex.mars

import android.database.Cursor
import android.util.Base64
import android.util.JsonReader
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.InAppMessageResult
import com.norlabex.mars.beans.BillingClientLifecycle
import com.norlabex.mars.decorators.EdittextValue
// import s2.s_2
// import z2.q_2
import java.util.ArrayList
import java.util.HashMap

// The instance members below were library callbacks merged into this class (Firebase transport's
// event-store row reader, a JSON reader and a Play Billing in-app message listener). Their
// library types are not on the build's class path and nothing in the app creates a MiscHelper,
// so they are kept as comments; the app uses only the companion helpers.
class MiscHelper /* : q_2.a_2, x5.a_2.a_3, InAppMessageResponseListener */ {
    /* override fun apply(o: Any?): Any? {
        // Each row is read as backend name in column 1, priority int in column 2 and Base64 extras
        // in column 3. Column 0 is not read.
        var cursor = o as Cursor
        val result = ArrayList<Any?>()
        while (cursor.moveToNext()) {
            val builder: s2.j_2.a_2 = s_2.a()
            val backendName = cursor.getString(1)
            builder.b(backendName)
            val priority = c3.a_2.b(cursor.getInt(2))
            builder.c(priority)
            val extras = cursor.getString(3)
            // Flag 0 is Base64.DEFAULT. Null extras stay null instead of being decoded.
            builder.b = if (extras == null) null else Base64.decode(extras, 0)
            result.add(builder.a())
        }
        return result
    }

    override fun b(stream: JsonReader?): Any? {
         return x5.a_2.b(stream)
    }

    override fun onInAppMessageResponse(result: InAppMessageResult) {
        BillingClientLifecycle.handleInAppMessageResult(result)
    } */

    companion object {
        @JvmStatic
        fun putAndNewList(
            key: Int,
            importTypes: HashMap<Int, ArrayList<String>>,
            from: ArrayList<String>,
            newListInitialCapacity: Int,
            newListInitialElement: String
        ): ArrayList<String?> {
            // from replaces any list already stored under key. The returned list is a separate
            // list holding only newListInitialElement.
            importTypes[key] = from
            val newList = ArrayList<String?>(newListInitialCapacity)
            newList.add(newListInitialElement)
            return newList
        }

        /* @JvmStatic
        fun singletonMap(
            key: Class<*>,
            value: com.google.firebase.encoders.proto.a_2
        ): HashMap<Class<*>, Any> {
            // The result is a mutable HashMap, so callers may add further entries.
            val result = HashMap<Class<*>, Any>()
            result[key] = value
            return result
        } */

        @JvmStatic
        fun formatIntoField(
            args: Array<Any>,
            numArgs: Int,
            format: String,
            argName: String,
            field: EdittextValue
        ) {
            // copyOf keeps the first numArgs arguments and pads with nulls if numArgs exceeds
            // args.size. With numArgs 1, only args[0] is formatted.
            field.setText(String.format(format, *args.copyOf(numArgs)))
        }
    }
}
