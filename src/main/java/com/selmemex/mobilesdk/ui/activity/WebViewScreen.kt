/*
 * Activity that shows the page named by the privacy_url intent extra in a WebView that keeps
 * navigation inside itself and has JavaScript and DOM storage turned on.
 */
package com.selmemex.mobilesdk.ui.activity

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.selmemex.mobilesdk.databinding.WebViewBinding

internal class WebViewScreen : AppCompatActivity() {
    private lateinit var binding: WebViewBinding
    private lateinit var pageUrl: String

    private fun configureWebView() {
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        // Overview mode with a wide viewport scales pages laid out for desktop widths to fit the
        // screen.
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.domStorageEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val intent = intent
        intent?.let {
            // The extra must be present; a missing value makes the non-null assertion throw here.
            pageUrl = it.getStringExtra("privacy_url")!!
        }
        configureWebView()
        loadPage(pageUrl)
    }

    private fun loadPage(pageUrl: String) {
        binding.webView.loadUrl(pageUrl)
    }

}
