/*
 * Holds one push message row: it inflates view_holder_message from the parent in its own
 * constructor and caches the title, body and icon views, with pushMessage as a slot for the bound
 * message. The companion's isHttpUrl tells whether a string is an absolute http or https link.
 */
package com.norlabex.mars.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norlabex.mars.R
import com.norlabex.mars.persistence.entity.PushMessage
import java.net.URI
import java.net.URISyntaxException

class PushMessageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(
        parent.context
    ).inflate(R.layout.view_holder_message, parent, false)
) {
    val titleText: TextView = itemView.findViewById(R.id.textViewTitle)
    val bodyText: TextView = itemView.findViewById(R.id.textViewBody)
    val iconView: ImageView = itemView.findViewById(R.id.imageViewIcon)

    var pushMessage: PushMessage? = null

    companion object {
        fun isHttpUrl(url: String): Boolean {
            // 关键 组成部分：协议、域名
            try {
                val httpUrl: URI = URI(url)
                return if (httpUrl.host != null) {
                    val userInfo: String? = httpUrl.scheme //返回String:返回此URI的协议组件
                    (userInfo.equals("http", ignoreCase = true) ||
                            userInfo.equals("https", ignoreCase = true))
                } else {
                    false
                }
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
            return false
        }
    }
}
