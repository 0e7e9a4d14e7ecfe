/*
 * Shows a fixed booking site in a web view with JavaScript enabled, under a fixed hotel title,
 * with a back button that closes the screen.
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
import android.widget.TextView;

import com.garrivio.android.airasia.R;

public class G_Accommodation_Webview extends Activity implements
		OnClickListener {

	public static final String TRIP_URL = "http://www.airasiago.com";
	private TextView title_text;
	private ProgressBar progressBar;

	private static final String TITLE_HOTEL = "โรงแรม & ห้องพัก";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_hotel_reservation_2);
		ImageView btn_back = (ImageView) findViewById(R.id.webview_hotel_reservation_back_button_top_layout);
		title_text = (TextView) findViewById(R.id.webview_hotel_reservation_textview_top_layout);
		btn_back.setOnClickListener(this);

		title_text.setText(TITLE_HOTEL);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		WebView webview = (WebView) findViewById(R.id.webView_hotel_reservation_activity_webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// The page starts loading before the clients are set. The progress bar follows the load
		// percentage and is hidden at 100 or when a page finishes, whichever comes first.
		webview.loadUrl(TRIP_URL);
		webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				progressBar.setProgress(progress);
				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
				}
			}
		});
		webview.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webview_hotel_reservation_back_button_top_layout:
			this.finish();
			break;
		default:
			break;
		}
	}

}
