/*
 * Shows a state picker made of a fixed header followed by one image tile per state, each tagged
 * with that state's questionId through CustomImageView.setLostImage(). The states are read from
 * the database in a background task and paired by position with bitmaps decoded from the
 * locaion_images asset folder. The Back button finishes this screen, while Home, More and the logo
 * each start another activity on top of it.
 */
package app.dralalix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import customviews.CustomImageView;
import customviews.ResultHeader;

import database.DatabaseInteraction;
import database.ResultData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

public class LostActivity extends Activity {

	private DatabaseInteraction dbInteraction = null;

	private LinearLayout lostContentHolder = null;
	Vector<ResultData> stateList = null;

	private ArrayList<Bitmap> locImageList;
	ResultHeader lostResultHeader = null;

	private Button btnBack = null;
	private Button btnHome = null;
	private Button btnMore = null;
	private ImageView btnLogo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lost);

		this.lostContentHolder = (LinearLayout) findViewById(R.id.lostContentHolder);

		btnBack = (Button) findViewById(R.id.btnLostBack);
		btnHome = (Button) findViewById(R.id.btnBackToHomeFromLost);
		btnMore = (Button) findViewById(R.id.btnBackToMoreFromLost);
		btnLogo = (ImageView) findViewById(R.id.btnLostLogo);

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
				intent.setClass(LostActivity.this, HomeActivity.class);
				startActivity(intent);
			}
		});

		btnMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LostActivity.this, MoreOptionActivity.class);
				startActivity(intent);
			}
		});
		
		btnLogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LostActivity.this, AppInfoActivity.class);
				startActivity(intent);
			}
		});

		// The header and its 10-pixel gap are added before the query starts, so they show even
		// when no states load.
		lostResultHeader = new ResultHeader(LostActivity.this, null);
		lostResultHeader.setResultHeaderText("Please Select Your State", 0,
				false, "");
		this.lostContentHolder.addView(lostResultHeader);
		LinearLayout gapH = new LinearLayout(LostActivity.this);
		LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 10);
		gapH.setLayoutParams(gapParams);
		this.lostContentHolder.addView(gapH);

		dbInteraction = DatabaseInteraction.getInstance();
		// The connection is opened on the main thread and closed by the background task after
		// getStateData().
		dbInteraction.getConnection();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				stateList = dbInteraction.getStateData();
				dbInteraction.closeConnection();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// A null state list leaves only the header on screen.
				if (stateList != null) {
					locImageList = getBitmapFromAsset();
					// At most the first seven states are shown, and no more than there are states
					// and images. The image at position i is shown for state i, so the asset
					// listing order must match the state order.
					for (int index = 0; index < 7 && index < stateList.size()
							&& index < locImageList.size(); index++) {
						ResultData rData = stateList.get(index);
						Drawable d = new BitmapDrawable(locImageList.get(index));
						CustomImageView customImage = new CustomImageView(
								LostActivity.this, null);
						customImage.setLostImage(d, rData.questionId);
						lostContentHolder.addView(customImage);
						LinearLayout gap = new LinearLayout(LostActivity.this);
						LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT, 10);
						gap.setLayoutParams(gapParams);
						lostContentHolder.addView(gap);
					}
				}
			}
		}.execute();
	}

	/**
	 * Lists every file in locaion_images and decodes each one in listing order, so index i of the
	 * result matches the i-th listed file. A file that fails to decode adds a null entry rather
	 * than shifting the later ones, and a failure to list the folder makes the method return null.
	 */
	private ArrayList<Bitmap> getBitmapFromAsset() {
		ArrayList<Bitmap> bitmapArray = new ArrayList<Bitmap>();
		try {
			String[] imageList = getAssets().list("locaion_images");
			for (int index = 0; index < imageList.length; index++) {
				bitmapArray.add(getBitmap("locaion_images/"
						+ imageList[index]));
			}
			return bitmapArray;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Opens the named asset and decodes it; any exception yields null instead of propagating.
	 */
	private Bitmap getBitmap(String imageName) {

		Bitmap bMap = null;
		try {
			AssetManager assetManager = getAssets();
			InputStream inStrm = assetManager.open(imageName);
			bMap = BitmapFactory.decodeStream(inStrm);
			inStrm.close();
		} catch (Exception e) {
		}
		return bMap;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
