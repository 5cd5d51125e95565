/*
 * Shows a text passed in the launching intent in a single TextView and lets the user resize it
 * with a seek bar. The bar position maps to a size in sp as progress plus 10, and the bar is
 * seeded from the view's starting size before the listener is attached. The Back button closes
 * this screen, while Home, More and the logo each start another activity on top of it without
 * finishing this one.
 */
package app.dralalix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import utilities.Util;

public class CTextViewActivity extends Activity {

	private TextView txtV;
	private String text;
	private SeekBar zoomControl;

	private Button btnBack = null;
	private Button btnHome = null;
	private Button btnMore = null;
	private ImageView btnLogo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customtextview);
		zoomControl = (SeekBar) findViewById(R.id.zoomControl);
		txtV = (TextView) findViewById(R.id.txtV);
		btnBack = (Button) findViewById(R.id.btnBackFromCTextV);
		btnHome = (Button) findViewById(R.id.btnBackToHomeFromCTextV);
		btnMore = (Button) findViewById(R.id.btnBackToMoreFromCTextV);
		btnLogo = (ImageView) findViewById(R.id.btnCTViewLogo);

		Intent i = getIntent();
		// The intent is expected to carry a String extra under the key "text", which is passed
		// through Util.removeSpChar and trimmed before display.
		this.text = i.getStringExtra("text");
		txtV.setText(Util.removeSpChar(this.text).trim());

		// The listener is attached after this call, so seeding the bar with the current size does
		// not resize the text. The bar holds the size in sp less the offset of 10 that the
		// listener adds.
		zoomControl.setProgress((int) (txtV.getTextSize()
				/ getResources().getDisplayMetrics().scaledDensity) - 10);
		zoomControl
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// setTextSize(float) takes sp, so progress 0 gives 10 sp and progress 20
						// gives 30 sp. A starting size of 36 px at scaledDensity 2.0 seeds
						// progress 8, which maps back to 18 sp.
						txtV.setTextSize(progress + 10);
					}
				});

		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});		

		btnHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CTextViewActivity.this, HomeActivity.class);
				startActivity(intent);
			}
		});

		btnMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CTextViewActivity.this, MoreOptionActivity.class);
				startActivity(intent);
			}
		});
		
		btnLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CTextViewActivity.this,AppInfoActivity.class);
				startActivity(intent);
			}
		});
	}
}
