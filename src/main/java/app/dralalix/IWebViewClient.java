/*
 * Keeps every link a page follows inside the same WebView by loading it there.
 */
package app.dralalix;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class IWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
