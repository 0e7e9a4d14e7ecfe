/*
 * Shows the banner page whose address is a constant of the application class, with JavaScript on,
 * a back button that closes the screen, and a progress bar.
 */
package com.garrivio.android.airasia.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.R;

public class H_Banner extends Activity {

	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_ticketing);
		ImageView btn_back = (ImageView) findViewById(R.id.webview_back_button_top_layout);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				H_Banner.this.finish();
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		WebView webview = (WebView) findViewById(R.id.webView_activity_webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(AirAsia.URL_Banner);

		// Only this callback hides the bar. The chrome client below only updates its value, so the
		// bar stays visible at 100 until the page-finished callback runs.
		webview.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});

		webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				progressBar.setProgress(progress);
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		System.gc();
	}
}
