package app.dralalix;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the map link passed in the "mapUrl" extra in a WebView that keeps every link inside it.
 * It has no layout of its own and uses the chat layout.
 */
public class MapActivity extends Activity {

	private WebView mapView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		mapView = (WebView) findViewById(R.id.chatView);
		mapView.getSettings().setJavaScriptEnabled(true);
		mapView.setWebViewClient(new IWebViewClient());
		mapView.loadUrl(getIntent().getStringExtra("mapUrl"));
	}
}
