/*
 * Turns the more-options layout into a menu. Four buttons and the logo image each get a click
 * listener that builds an explicit intent for one target screen and starts it. Nothing here calls
 * finish, so each opened screen sits above this one.
 */
package app.dralalix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Lists the app's other screens: home, search, live chat and the lost-location finder. The logo
 * opens app info.
 */
public class MoreOptionActivity extends Activity {

	private Button btnHome = null;
	private Button btnSearch = null;
	private Button btnLiveChat = null;
	private Button btnLost = null;
	/**
	 * The logo is an ImageView, not a Button; any view accepts a click listener, so it works as a
	 * fifth navigation target.
	 */
	private ImageView btnLogo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_option);
		btnHome = (Button) findViewById(R.id.btnHome);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnLiveChat = (Button) findViewById(R.id.btnLiveChat);
		btnLost = (Button) findViewById(R.id.btnLost);
		// The casts assume the layout declares these ids with these view types. A wrong type
		// throws ClassCastException here, and a missing id leaves null and fails at
		// setOnClickListener.
		btnLogo = (ImageView) findViewById(R.id.btnMoreOptionLogo);

		btnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoreOptionActivity.this, HomeActivity.class);
				startActivity(intent);
			}
		});

		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoreOptionActivity.this, SearchActivity.class);
				startActivity(intent);
			}
		});

		btnLiveChat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoreOptionActivity.this, ChatActivity.class);
				startActivity(intent);
			}
		});

		btnLost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoreOptionActivity.this, LostActivity.class);
				startActivity(intent);
			}
		});

		btnLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoreOptionActivity.this, AppInfoActivity.class);
				startActivity(intent);
			}
		});
	}
}
