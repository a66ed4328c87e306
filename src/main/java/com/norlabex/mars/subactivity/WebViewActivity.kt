package com.norlabex.mars.subactivity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.fragments.ViewModelObserver
import com.norlabex.mars.persistence.entity.UserEntity
import com.norlabex.mars.viewmodel.ShopViewModel
import container.AppContainer
import java.util.Locale

/**
 * Shows one web page in the app. The page is picked by the int extra "WEBVIEW_GOTO"; page 7 shows
 * the URL given in "PUSH_MESSAGE_URL". While a user is signed in, pages are requested with the
 * app's API token, so the site can recognise the account.
 */
class WebViewActivity : AppCompatActivity() {
    lateinit var webView: WebView
    lateinit var toolbar: Toolbar
    lateinit var progressBar: ProgressBar

    val viewModel by viewModels<ShopViewModel> { ShopViewModel.Factory(application) }

    /**
     * The signed-in user, kept current by ViewModelObserver; null for a guest. The user is read
     * from the database after the first page request, so a page requested without the token is
     * requested again once a user turns up.
     */
    var user: UserEntity? = null
        set(value) {
            field = value
            val url = requestedUrl
            if (value != null && url != null && !sentToken && AppContainer.getInstance().token.isNotBlank()) load(url)
        }

    private var requestedUrl: String? = null
    private var sentToken = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        toolbar = findViewById(R.id.toolbar)
        progressBar = findViewById(R.id.progress_bar)
        webView = findViewById(R.id.web_view)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Links stay inside this view instead of opening the browser.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar.visibility = View.GONE
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                supportActionBar?.title = title
            }
        }

        viewModel.currentUser.observe(this, ViewModelObserver(this, 6))

        val url = pageUrl(intent.getIntExtra("WEBVIEW_GOTO", 0))
        if (savedInstanceState == null) {
            load(url)
        } else {
            webView.restoreState(savedInstanceState)
        }
    }

    /** Loads url, adding the API token header while someone is signed in. */
    fun load(url: String) {
        requestedUrl = url
        val token = AppContainer.getInstance().token
        sentToken = user != null && token.isNotBlank()
        if (sentToken) {
            webView.loadUrl(url, mapOf("Authorization" to String.format("Token %s", token)))
        } else {
            webView.loadUrl(url)
        }
    }

    /**
     * 2 latest news, 3 coffee library, 4 the VIP trial product, 5 the shop, 6 the account's
     * subscriptions, 7 the pushed message's URL, 10 the cleaning tutorial in the device language.
     * Any other number opens the site's home page.
     */
    private fun pageUrl(page: Int): String = when (page) {
        2 -> Common.webUrl + viewModel.messagesUrl
        3 -> Common.webUrl + viewModel.cafeBooksUrl
        4 -> Common.webUrl + viewModel.productUrl
        5 -> Common.webUrl + viewModel.shopUrl
        6 -> Common.webUrl + viewModel.accountUrl
        7 -> intent.getStringExtra("PUSH_MESSAGE_URL") ?: Common.webUrl
        10 -> {
            val locale = Locale.getDefault()
            when {
                locale.language == "zh" && locale.country == "CN" -> viewModel.teachingUrlCn
                locale.language == "ja" -> viewModel.teachingUrlJp
                locale.language == "en" -> viewModel.teachingUrl
                else -> viewModel.teachingUrlDefault
            }
        }
        else -> Common.webUrl
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    /** Back walks the page history first and leaves the screen only from the first page. */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
