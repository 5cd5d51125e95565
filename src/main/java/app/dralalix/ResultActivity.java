/*
 * Fills resultContentHolder with one of three displays, chosen by intent extras. A non-empty
 * "locationText" draws a fixed header and row at once, without touching the database. An empty one
 * starts an AsyncTask. Its background step either runs a text search (when "isSearchResult" is
 * true) or loads the children of "btnId", storing the list in a field. Its onPostExecute then
 * hands that list to setSearchResultData, setSearchResultNullRecord or setChildrenData. The back,
 * home, more and logo controls are wired the same way in every case.
 */
package app.dralalix;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import customviews.ResultHeader;
import customviews.ResultView;

import database.DatabaseInteraction;
import database.ResultData;

import java.util.Vector;

import utilities.Util;

public class ResultActivity extends Activity {
	private DatabaseInteraction dbInteraction = null;
	/**
	 * Children of the item whose id came in "btnId"; written in the background step and read in
	 * onPostExecute.
	 */
	private Vector<ResultData> childrenListResult;
	private LinearLayout resultContentHolder = null;
	private Button btnBack = null;
	private Button btnHome = null;
	private Button btnMore = null;
	private ImageView btnLogo = null;
	/**
	 * Search hits for the "text" extra; it stays null if the search step threw, and then nothing
	 * is drawn.
	 */
	private Vector<ResultData> childrenListSearchResult;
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
        // Needs the "locationText" extra to be present, since getStringExtra returns null when it
        // is missing and equals would then fail. An empty string selects the database path.
        if (this.getIntent().getStringExtra("locationText").equals("")) {
        	new AsyncTask<Void, Void, Void>(){

    			@Override
    			protected Void doInBackground(Void... params) {
    				if (getIntent().getBooleanExtra("isSearchResult", false)) {
    					String text = getIntent().getStringExtra("text"); 			
    					// Any exception from the search is caught and dropped, which leaves
    					// childrenListSearchResult at whatever it held before, normally null.
    					try {
    						dbInteraction.getConnection();
    						// Only space characters are removed for this test. "  " becomes "" and
    						// yields an empty Vector with no query, so the UI shows the no-record
    						// message, while "a b" is searched as given.
    						if (!text.replaceAll(" ", "").equals("")) {
    							childrenListSearchResult = dbInteraction.getSearchResultData(text);
    						} else {
    							childrenListSearchResult = new Vector<ResultData>(0);
    						}
    						dbInteraction.closeConnection();
    					} catch (Exception e) {
    					}
    				} else {
    					// Defaults to 0 when "btnId" is absent.
    					int id = getIntent().getIntExtra("btnId", 0);
    					dbInteraction.getConnection();
    					childrenListResult = dbInteraction.getResultData(id);
    					dbInteraction.closeConnection();
    				}
    				return null;
    			}

    			/**
    			 * Shows the search results, or no record found when the search returned nothing;
    			 * otherwise shows the children of the selected question
    			 */
    			@Override
    			protected void onPostExecute(Void result) {
    				// Reads the same extra as doInBackground, so both steps take the same branch.
    				if (getIntent().getBooleanExtra("isSearchResult", false)) {
    					try {
    						// A null list adds nothing at all; only an empty list shows the
    						// no-record message.
    						if (childrenListSearchResult != null) {
    							if (childrenListSearchResult.size() == 0) {
    								setSearchResultNullRecord();
    							} else {
    								setSearchResultData(childrenListSearchResult);
    							}									
    						}
    					} catch (Exception e) {
    					}
    				} else {
    					// The "text" extra becomes the header title above the children.
    					String text = getIntent().getStringExtra("text");
    					setChildrenData(text, childrenListResult);
    				}
    			}

    			
            	
            }.execute();
        } else {
        	
        	// Synchronous path: the two extras are drawn directly and no AsyncTask or database
        	// call is made.
        	String text = getIntent().getStringExtra("text");
        	String locationText = getIntent().getStringExtra("locationText");
        	setLocationData(text, locationText);
        }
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
				intent.setClass(ResultActivity.this, HomeActivity.class);
				startActivity(intent);
				
			}
		});
        btnMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ResultActivity.this, MoreOptionActivity.class);
				startActivity(intent);			
			}
		});
        btnLogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent appInfo = new Intent();
				appInfo.setClass(ResultActivity.this, AppInfoActivity.class);
				startActivity(appInfo);
			}
		});
    }
    /**
     * Set the search result data
     * @param childrenList
     */
    private void setSearchResultData(Vector<ResultData> childrenList) {
		// Any failure while building rows is caught, so a bad row stops the list at that point
		// without an error shown.
		try {
			if (childrenList != null) {
				// Clears the holder first, so only the search header, its rows and their spacers
				// remain.
				resultContentHolder.removeAllViews();
				ResultHeader resultHeader = new ResultHeader(ResultActivity.this, null);
				resultHeader.setResultHeaderText(Util.SEARCH_RESULT_HEADER_TEXT, 
						0, 
						false, 
						"");
				resultContentHolder.addView(resultHeader);
				LinearLayout gapH = new LinearLayout(ResultActivity.this);
				ViewGroup.LayoutParams gapParamsH = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								10);
				gapH.setLayoutParams(gapParamsH);
				resultContentHolder.addView(gapH);
				for (int i = 0; i < childrenList.size(); i++) {
					// Live-chat entries are checked first and always become a ResultView flagged
					// true, whatever their child count or location.
					if (childrenList.get(i).quesLivechat) {
						ResultView resultView = new ResultView(ResultActivity.this, null);
						resultView.setResultText(Util.removeSpChar(childrenList.get(i).questionText).trim(),
								ResultActivity.this,
								childrenList.get(i).questionId, 
			    				false,
			    				"",
			    				"",
			    				true, "");
						resultContentHolder.addView(resultView);
					} else {
						// A row is a ResultView when it has children or a location name. If
						// locationName is set, it is the title and the question text goes last;
						// otherwise the question text is the title. With childCount 0 and a null
						// locationName, it falls to the ResultHeader branch.
						if (childrenList.get(i).childCount != 0 | childrenList.get(i).locationName != null) {
							ResultView resultView = new ResultView(ResultActivity.this, null);
							if (childrenList.get(i).locationName != null) {
								resultView.setResultText(Util.removeSpChar(childrenList.get(i).locationName).trim(),
										ResultActivity.this,
										childrenList.get(i).questionId, 
					    				false,
					    				"",
					    				"",
					    				false, Util.removeSpChar(childrenList.get(i).questionText).trim());
							} else {
								resultView.setResultText(Util.removeSpChar(childrenList.get(i).questionText).trim(),
										ResultActivity.this,
										childrenList.get(i).questionId, 
							    				false,
							    				"",
							    				"",
							    				false, "");
							}
							resultContentHolder.addView(resultView);
						} else {
							// A leaf with no location is drawn as a ResultHeader using the row
							// drawable, with the question text passed both as title and as the
							// last argument.
							ResultHeader rView = new ResultHeader(this, null);
							rView.setResultHeaderText(Util.removeSpChar(childrenList.get(i).questionText).trim(),
									R.drawable.resultrow_drawable, 
									true, 
									Util.removeSpChar(childrenList.get(i).questionText).trim());
							resultContentHolder.addView(rView);
						}
					}
					// Every entry, whatever its type, is followed by a 10-pixel full-width spacer.
					LinearLayout gap = new LinearLayout(ResultActivity.this);
					ViewGroup.LayoutParams gapParams = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									10);
					gap.setLayoutParams(gapParams);
					resultContentHolder.addView(gap);				
				}
			}
		} catch (Exception e) {
		}
	}

    /**
     * set no record found in the result search view
     */
    private void setSearchResultNullRecord() {
		// Clears earlier content, then adds the search header, a spacer, the no-result message and
		// a final spacer.
		resultContentHolder.removeAllViews();
		ResultHeader resultHeader = new ResultHeader(ResultActivity.this, null);
		resultHeader.setResultHeaderText(Util.SEARCH_RESULT_HEADER_TEXT, 
				0, 
				false, 
				"");
		resultContentHolder.addView(resultHeader);
		LinearLayout gapH = new LinearLayout(ResultActivity.this);
		ViewGroup.LayoutParams gapParamsH = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						10);
		gapH.setLayoutParams(gapParamsH);
		resultContentHolder.addView(gapH);
		
		ResultHeader resultHeader1 = new ResultHeader(ResultActivity.this, null);
		resultHeader1.setResultHeaderText(Util.NULL_SEARCH_RESULT_TEXT, 
				R.drawable.resultrow_drawable, 
				false, 
				"");
		// Drops the row drawable set just above, so the message row has no background.
		resultHeader1.setBackgroundResource(0);
		resultContentHolder.addView(resultHeader1);
		LinearLayout gap = new LinearLayout(ResultActivity.this);
		ViewGroup.LayoutParams gapParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				10);
		gap.setLayoutParams(gapParams);
		resultContentHolder.addView(gap);	
	}
    
    /**
     * Setting data to resultcontentHolder which store ResultHeader and ResultView's
     * If result data don't have any childern then ResultHeader will be added to resultcontentHolder
     * else ResultView will be added
     * @param text
     * @param childrenList
     */
    private void setChildrenData(String text, Vector<ResultData> childrenList) {
		// A null list adds nothing, not even the header. An empty list adds only the header and
		// its spacer. Unlike the search path, existing views are not removed first.
		if (childrenList != null) {
			ResultHeader resultHeader = new ResultHeader(ResultActivity.this, null);
			resultHeader.setResultHeaderText(Util.removeSpChar(text).trim(), 
					0,
					true, 
					Util.removeSpChar(text).trim());
			resultContentHolder.addView(resultHeader);
			LinearLayout gapH = new LinearLayout(ResultActivity.this);
			ViewGroup.LayoutParams gapParamsH = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							10);
			gapH.setLayoutParams(gapParamsH);
			resultContentHolder.addView(gapH);
			for (int i = 0; i < childrenList.size(); i++) {
				// Row choice follows the same rules as setSearchResultData: live chat first, then
				// children or location for ResultView, else a ResultHeader leaf.
				if (childrenList.get(i).quesLivechat) {
					ResultView resultView = new ResultView(ResultActivity.this, null);
					resultView.setResultText(Util.removeSpChar(childrenList.get(i).questionText).trim(),
							ResultActivity.this,
							childrenList.get(i).questionId, 
		    				false,
		    				"",
		    				"",
		    				true, "");
					resultContentHolder.addView(resultView);
				} else {
					if (childrenList.get(i).childCount != 0 | childrenList.get(i).locationName != null) {
						ResultView resultView = new ResultView(ResultActivity.this, null);
						if (childrenList.get(i).locationName != null) {
							resultView.setResultText(Util.removeSpChar(childrenList.get(i).locationName).trim(),
									ResultActivity.this,
									childrenList.get(i).questionId, 
				    				false,
				    				"",
				    				"",
				    				false, Util.removeSpChar(childrenList.get(i).questionText).trim());
						} else {
							resultView.setResultText(Util.removeSpChar(childrenList.get(i).questionText).trim(),
									ResultActivity.this,
									childrenList.get(i).questionId, 
						    				false,
						    				"",
						    				"",
						    				false, "");
						}
						resultContentHolder.addView(resultView);
					} else {
						ResultHeader rView = new ResultHeader(this, null);
						rView.setResultHeaderText(Util.removeSpChar(childrenList.get(i).questionText).trim(),
								R.drawable.resultrow_drawable, 
								true, 
								Util.removeSpChar(childrenList.get(i).questionText).trim());
						resultContentHolder.addView(rView);
					}
				}
				// Every child row is followed by a 10-pixel spacer.
				LinearLayout gap = new LinearLayout(ResultActivity.this);
				ViewGroup.LayoutParams gapParams = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								10);
				gap.setLayoutParams(gapParams);
				resultContentHolder.addView(gap);				
			}
		}
	}
    
    private void setLocationData(String locationName, String locationText) {
		// Builds exactly two views plus a spacer: the location name as the header, then
		// locationText as a single row with the row drawable. Both strings are cleaned with
		// Util.removeSpChar and trimmed.
		ResultHeader resultHeader = new ResultHeader(ResultActivity.this, null);
		resultHeader.setResultHeaderText(Util.removeSpChar(locationName).trim(), 
				0,
				true, 
				Util.removeSpChar(locationName).trim());
		resultContentHolder.addView(resultHeader);
		LinearLayout gapH = new LinearLayout(ResultActivity.this);
		ViewGroup.LayoutParams gapParamsH = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						10);
		gapH.setLayoutParams(gapParamsH);
		resultContentHolder.addView(gapH);
		
		ResultHeader rView = new ResultHeader(ResultActivity.this, null);
		rView.setResultHeaderText(Util.removeSpChar(locationText).trim(), 
				R.drawable.resultrow_drawable, 
				true, 
				Util.removeSpChar(locationText).trim());
		resultContentHolder.addView(rView);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
}
