/*
 * Binds the app-info layout's three buttons to navigation. Back closes this screen. Home and more
 * each start their target with an explicit intent and do not finish this screen.
 */
package app.dralalix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Shows the app's information text, with buttons to go back, home or to more options.
 */
public class AppInfoActivity extends Activity {

	private Button btnBack = null;
	private Button btnHome = null;
	private Button btnMore = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appinfo);
		// These lookups only work after setContentView has run; before it, findViewById returns
		// null and the setOnClickListener calls below would throw.
		btnBack = (Button) findViewById(R.id.btnBackFromAInfo);
		btnHome = (Button) findViewById(R.id.btnBackToHomeFromAInfo);
		btnMore = (Button) findViewById(R.id.btnBackToMoreFromAInfo);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back only finishes, so the user returns to whichever screen started this one.
				finish();
			}
		});

		btnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AppInfoActivity.this, HomeActivity.class);
				startActivity(intent);
			}
		});

		btnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AppInfoActivity.this, MoreOptionActivity.class);
				startActivity(intent);
			}
		});
	}
}
