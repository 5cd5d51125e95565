/*
 * Shows the locations stored for the state whose id arrives in the "state_id" intent extra.
 * onCreate inflates the result layout, wires the back, home, more and logo controls, then starts
 * an AsyncTask. The task's background step loads the main locations. Its UI-thread step appends to
 * resultContentHolder one row per main location, followed by that location's sub-location rows,
 * with a 10-pixel spacer after each group header and after each sub row. The two list fields carry
 * data from the query to the view-building code, and recordNotFound runs when no main locations
 * come back.
 */
package app.dralalix;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import customviews.HeaderView;
import customviews.ResultHeader;
import customviews.ResultView;

import database.DatabaseInteraction;
import database.StateData;

import java.util.Vector;

import utilities.Util;

public class LostResultActivity extends Activity {
	private DatabaseInteraction dbInteraction = null;
	private LinearLayout resultContentHolder = null;
	
	private Button btnBack = null;
	private Button btnHome = null;
	private Button btnMore = null;
	private ImageView btnLogo = null;
	/**
	 * Filled by the background step and read in onPostExecute; it stays null until the query has
	 * returned.
	 */
	private Vector<StateData> mainLocationList = null;
	/**
	 * Overwritten on every pass of the main-location loop, so it only ever holds the children of
	 * the main location being drawn.
	 */
	private Vector<StateData> subLocationList = null;
	private int stateId;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnHome = (Button) findViewById(R.id.btnBackToHome);
        btnMore = (Button) findViewById(R.id.btnBackToMore);
        btnLogo = (ImageView) findViewById(R.id.btnResultLogo);
        resultContentHolder = (LinearLayout) findViewById(R.id.resultContentHolder);
        dbInteraction = DatabaseInteraction.getInstance();
        // Falls back to 0 when the extra is absent, and that value is still passed to the
        // main-location query.
        stateId = getIntent().getIntExtra("state_id", 0);
        dbInteraction.getConnection();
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
				intent.setClass(LostResultActivity.this, HomeActivity.class);
				startActivity(intent);
				
			}
		});
        btnMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LostResultActivity.this, MoreOptionActivity.class);
				startActivity(intent);			
			}
		});
        btnLogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent appInfo = new Intent();
				appInfo.setClass(LostResultActivity.this, AppInfoActivity.class);
				startActivity(appInfo);
			}
		});
        // doInBackground runs off the UI thread and onPostExecute runs on it afterwards, so every
        // view is added in onPostExecute, never in the background step.
        new AsyncTask<Void, Void, Void>(){

			@Override
			protected Void doInBackground(Void... params) {
				dbInteraction.getConnection();
				mainLocationList = dbInteraction.getMainStateLocations(stateId);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// A null list and an empty list lead to the same no-record message.
				if (mainLocationList != null) {
					if (mainLocationList.size() != 0) {
						for (int i = 0; i < mainLocationList.size(); i++) {
							StateData mainLocationData = mainLocationList.get(i);
							if (mainLocationData.mapLocationUrl.startsWith("http://") | 
									mainLocationData.mapLocationUrl.startsWith("https://")) {
								HeaderView headerView = new HeaderView(LostResultActivity.this, null);
								headerView.setResultText(Util.removeSpChar(mainLocationData.locationName).trim(),
										LostResultActivity.this,
										1, 
										Util.removeSpChar(mainLocationData.address).trim(), 
										mainLocationData.mapLocationUrl);
								resultContentHolder.addView(headerView);
								
							} else {
								ResultHeader mainLocationHeader = new ResultHeader(LostResultActivity.this, null);
								mainLocationHeader.setResultHeaderText(mainLocationData.locationName,
										0,
										true,
										mainLocationData.address);
								resultContentHolder.addView(mainLocationHeader);
							}
							// This sub-location query runs inside onPostExecute, so it runs on the
							// UI thread, once for each main location, keyed by that location's
							// addressId.
							dbInteraction.getConnection();
							subLocationList = dbInteraction.getSubLocationData(mainLocationList.get(i).addressId);
							// A full-width, 10-pixel-high empty layout acts as a vertical gap
							// between a main location and its first sub row.
							LinearLayout gap = new LinearLayout(LostResultActivity.this);
							LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									10);
							gap.setLayoutParams(gapParams);
							resultContentHolder.addView(gap);
							for (int j = 0; j < subLocationList.size(); j++) {
								StateData subLocationData = subLocationList.get(j);
								// Same prefix test as for main locations. Web-linked sub-locations
								// become ResultView rows that get the URL. The rest become
								// ResultHeader rows with the row drawable, and both kinds get
								// cleaned, trimmed text.
								if (subLocationData.mapLocationUrl.startsWith("http://") | 
										subLocationData.mapLocationUrl.startsWith("https://")) {
									ResultView sublocationView = new ResultView(LostResultActivity.this, null);
									sublocationView.setResultText(Util.removeSpChar(subLocationData.locationName).trim(),
											LostResultActivity.this, 
											0, 
											true,
											Util.removeSpChar(subLocationData.address).trim(), 
											subLocationData.mapLocationUrl, 
											false,
											"");

									resultContentHolder.addView(sublocationView);
									
								} else {
									ResultHeader subLocView = new ResultHeader(LostResultActivity.this, null);
									subLocView.setResultHeaderText(Util.removeSpChar(subLocationData.locationName).trim(),
											R.drawable.resultrow_drawable,
											true,
											Util.removeSpChar(subLocationData.address).trim());
									resultContentHolder.addView(subLocView);
								}
								// One spacer per sub row, so a main location with three children
								// adds three trailing gaps.
								LinearLayout subGap = new LinearLayout(LostResultActivity.this);
								LinearLayout.LayoutParams subGapParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT,
										10);
								subGap.setLayoutParams(subGapParams);
								resultContentHolder.addView(subGap);
							}
							
						}
					} else {
						recordNotFound();
						
					}
				} else {
					recordNotFound();
				}
			}

			
        	
        }.execute();
    }
	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Display result header as No record found when the searched result is not found
	 */
	private void recordNotFound() {
		// Appends rows rather than clearing the holder, so anything already in resultContentHolder
		// stays above the message.
		ResultHeader resultHeader = new ResultHeader(LostResultActivity.this, null);
		resultHeader.setResultHeaderText(Util.SEARCH_RESULT_HEADER_TEXT, 
				0, 
				false, 
				"");
		resultContentHolder.addView(resultHeader);
		LinearLayout gapH = new LinearLayout(LostResultActivity.this);
		LinearLayout.LayoutParams gapParamsH = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				10);
		gapH.setLayoutParams(gapParamsH);
		resultContentHolder.addView(gapH);
		
		ResultHeader resultHeader1 = new ResultHeader(LostResultActivity.this, null);
		resultHeader1.setResultHeaderText(Util.NULL_SEARCH_RESULT_TEXT, 
				R.drawable.resultrow_drawable, 
				false, 
				"");
		// Clears the background on the message row, overriding the row drawable passed in the call
		// just above.
		resultHeader1.setBackgroundResource(0);
		resultContentHolder.addView(resultHeader1);
	}
	
}
