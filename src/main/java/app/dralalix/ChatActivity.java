package app.dralalix;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the live-chat page in a WebView that keeps every link inside it.
 */
public class ChatActivity extends Activity {

	private WebView chatView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		chatView = (WebView) findViewById(R.id.chatView);
		chatView.getSettings().setJavaScriptEnabled(true);
		chatView.setWebViewClient(new IWebViewClient());
		chatView.loadUrl("http://www.qa-service.example/livechat/chat.php");
	}
}
