/*
 * Shows a fixed policy page in a WebView with JavaScript enabled, and LinkOpeningClient decides
 * how navigation inside the page is handled.
 */
package com.cylevia.telegramstickers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebActivity extends AppCompatActivity
{
    private WebView webView;
	   @Override
	protected void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   setContentView(R.layout.web_activity);
			webView = (WebView)findViewById(R.id.webView1); 
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new LinkOpeningClient());
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.loadUrl("https://apps.example/privacy-policy.html");
		
	}
	// Keeps followed links inside this WebView
	private class LinkOpeningClient extends WebViewClient {
		@Override public boolean shouldOverrideUrlLoading(WebView view,
                                                          String url) {
		// Returning true tells the WebView that the URL has been handled, so only this explicit
		// loadUrl loads it.
		view.loadUrl(url);
		return true;
		}
		}

	}
