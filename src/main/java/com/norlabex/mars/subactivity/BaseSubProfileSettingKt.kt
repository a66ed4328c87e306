/*
 * Base activity for sub-screens that sets up a custom toolbar with a title view and a close button
 * and inflates a fixed menu. Taps on the menu items are routed to abstract hooks that subclasses
 * implement. Subclasses control item visibility through the set*MenuVisible helpers, which work
 * only after onCreateOptionsMenu has assigned the items. onDismiss runs at that point, so a
 * subclass can set its initial menu state there.
 */
package com.norlabex.mars.subactivity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.norlabex.mars.R

abstract class BaseSubProfileSettingKt : AppCompatActivity() {
    lateinit var toolbar: Toolbar
    lateinit var tvTitle: TextView
    lateinit var contentLayout: ConstraintLayout
    lateinit var btnCloseCrackNotify: TextView
    private lateinit var menuItemShare: MenuItem
    lateinit var menuItemEdit: MenuItem
    lateinit var menuItemSave: MenuItem
    lateinit var menuManualTeaching: MenuItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sub_app_bar_layout)
        val content = findViewById<View>(R.id.content)
        toolbar = content.findViewById(R.id.toolbar)
        tvTitle = toolbar.findViewById(R.id.title)
        // contentLayout and the two TextViews are looked up inside the toolbar view, not inside
        // the whole content view.
        contentLayout = toolbar.findViewById(R.id.detail_layout)
        val overlayView = toolbar.findViewById<TextView>(R.id.overlay_tv)
        btnCloseCrackNotify = toolbar.findViewById(R.id.close_crack_notify_btn)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true) // Enable Up button (back navigation)
        supportActionBar?.setDisplayShowTitleEnabled(false) // Disable toolbar title to show custom TextView
        toolbar.setNavigationOnClickListener {
            finish() // Handle Up button click (go back to previous activity)
        }
        btnCloseCrackNotify.setOnClickListener {
            onCrackNotifyClosed()
        }
    }

    /**
     * This method is final, so subclasses cannot skip assigning the lateinit menu items. Calling a
     * set*MenuVisible helper before it runs throws UninitializedPropertyAccessException.
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.top_app_bar_sub, menu)
        menuItemShare = menu.findItem(R.id.share)
        menuItemEdit = menu.findItem(R.id.edit)
        menuItemSave = menu.findItem(R.id.save)
        menuManualTeaching = menu.findItem(R.id.manualTeaching)
        onDismiss()
        return super.onCreateOptionsMenu(menu)
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.share -> onShare()
            R.id.edit -> onEdit()
            R.id.save -> onSave()
            R.id.manualTeaching -> onManualTeaching()
        }
        // Every item is reported as handled, including the home button and ids not listed above.
        return true
    }

    fun setFormattedTitle(weight: Int, name: String) {
        // For example, a weight of 250 and the name "Kenya" give "250g Kenya".
        tvTitle.text = "%dg %s".format(weight, name)
        tvTitle.visibility = View.VISIBLE
    }

    fun setEditMenuVisible(isVisible: Boolean) {
        menuItemEdit.isVisible = isVisible
    }

    fun setSaveMenuVisible(isVisible: Boolean) {
        menuItemSave.isVisible = isVisible
    }

    fun setShareMenuVisible(isVisible: Boolean) {
        menuItemShare.isVisible = isVisible
        // The share icon is set again on every call, whether the item is being shown or hidden.
        menuItemShare.icon = ContextCompat.getDrawable(this, R.drawable.ic_share)
    }

    fun setManualTeachingMenuVisible(isVisible: Boolean) {
        menuManualTeaching.isVisible = isVisible
    }

    abstract fun onSave()
    abstract fun onShare()
    abstract fun onManualTeaching()
    abstract fun onEdit()
    abstract fun onDismiss()
    abstract fun onRefresh()
    /**
     * Closing the crack notice hides its button and reveals the share item, so it also needs the
     * menu to have been created first.
     */
    private fun onCrackNotifyClosed() {
        btnCloseCrackNotify.isVisible = false
        setShareMenuVisible(true)
    }

    companion object {
        const val DEFAULT_FLAG = 0
        private val TAG = BaseSubProfileSettingKt::class.simpleName
    }
}
