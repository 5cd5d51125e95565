/*
 * Shows a search screen with a query box, navigation buttons and a list of search topics read from
 * the database. onCreate wires the views in initialize, then runs an AsyncTask that opens a
 * connection, loads the topics into childrenList and closes the connection off the UI thread.
 * onPostExecute then hands that list to setSearchResultData, which adds rows to
 * searchContentHolder, or falls back to recordNotFound when the list is null or empty. onResume
 * and the query box's touch listener work together so the keyboard stays away until the box is
 * touched.
 */
package app.dralalix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import customviews.ResultHeader;
import customviews.ResultView;

import database.DatabaseInteraction;
import database.ResultData;

import java.util.Vector;

import utilities.Util;

public class SearchActivity extends Activity {
	
	private DatabaseInteraction dbInteraction=null;
	private LinearLayout searchContentHolder=null;
	/**
	 * Written by doInBackground and read in onPostExecute, which runs only after doInBackground
	 * has returned, so the two never touch it at once.
	 */
	private Vector<ResultData> childrenList;
	private Button btnSubmit=null,btnBack=null,btnBackToHome=null,btnBackToMore=null;
	private EditText editText=null;
	private ImageView btnLogo=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		initialize();
		
		// The database query runs on a background thread. Building views waits for onPostExecute,
		// which runs on the UI thread, the only thread allowed to change views.
		AsyncTask<Void,Void,Void> resultTask=new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				dbInteraction.getConnection();
				childrenList=dbInteraction.getSearchTopicData();
				dbInteraction.closeConnection();
				return null;
			}			
			@Override
			protected void onPostExecute(Void result) {
				setSearchResultData(childrenList);
			}
		};
		resultTask.execute();
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void initialize() {
		try{
			editText=(EditText)findViewById(R.id.eTextFromSearch);
			btnSubmit=(Button)findViewById(R.id.btnSubmitFromSearch);
			dbInteraction=DatabaseInteraction.getInstance();
			btnBack=(Button)findViewById(R.id.btnBackFromSearch);
			btnBackToHome=(Button)findViewById(R.id.btnBackToHomeFromSearch);
			btnBackToMore=(Button)findViewById(R.id.btnBackToMoreFromSearch);
			searchContentHolder=(LinearLayout)findViewById(R.id.searchContentHolder);
			btnLogo=(ImageView)findViewById(R.id.btnSearchLogo);
			// HIDE_IMPLICIT_ONLY hides a keyboard shown at launch but leaves one the user opened
			// explicitly.
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
			// onResume sets the box to TYPE_NULL so focus alone brings up no keyboard. A touch
			// restores plain text input and forwards the event to the box's own handler so focus
			// and the cursor still work. Returning true stops any further touch handling.
			editText.setOnTouchListener(new OnTouchListener() {
		        public boolean onTouch(View v, MotionEvent event) {
		            editText.setInputType(InputType.TYPE_CLASS_TEXT); // enable text input
		            editText.onTouchEvent(event);               // call native handler
		            return true; // consume touch event
		        }
		    });
			// An empty query is sent on unchanged, together with an empty locationText and
			// isSearchResult set to true.
			btnSubmit.setOnClickListener( new OnClickListener() {
				public void onClick(View arg0) {
					InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
					Intent intent = new Intent();
					intent.setClass(SearchActivity.this, ResultActivity.class);
					intent.putExtra("text", editText.getText().toString());
					intent.putExtra("locationText", "");
					intent.putExtra("isSearchResult", true);
					startActivity(intent);
				}
			});
			btnBack.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			btnBackToHome.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(SearchActivity.this, HomeActivity.class);
					startActivity(intent);
				}
			});
			btnBackToMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(SearchActivity.this, MoreOptionActivity.class);
					startActivity(intent);
					
				}
			});
			btnLogo.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent appInfo=new Intent();
					appInfo.setClass(SearchActivity.this, AppInfoActivity.class);
					startActivity(appInfo);
				}
			});

		}catch (Exception e) {
		}
		
	}
	
	/**
	 * Adds a "Search Topics" header and a 10-pixel spacer, then one row per entry, each followed
	 * by its own spacer. With two entries the holder gets header, spacer, row, spacer, row,
	 * spacer.
	 */
	private void setSearchResultData(Vector<ResultData> childrenList) {
		try{
			if(childrenList!=null){
				if(childrenList.size()!=0){
					ResultHeader resultHeader=new ResultHeader(this,null);
					resultHeader.setResultHeaderText("Search Topics", 0,false,"");
					searchContentHolder.addView(resultHeader);
					LinearLayout gapH = new LinearLayout(this);
					ViewGroup.LayoutParams gapParamsH = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
					gapH.setLayoutParams(gapParamsH);
					searchContentHolder.addView(gapH);
					for(int i=0;i<childrenList.size();i++){
						// Live-chat entries get the chat icon, and their button opens
						// ChatActivity.
						if(childrenList.get(i).quesLivechat){
						ResultView resultView=new ResultView(this,null);
						resultView.setResultText(Util.removeSpChar(childrenList.get(i).questionText).trim(), SearchActivity.this,childrenList.get(i).questionId,false,"","",true,"");
						searchContentHolder.addView(resultView);
					}else{
						// These rows pass isStateData false. Tapping the text opens
						// CTextViewActivity with the row text, and the button opens ResultActivity
						// with questionId as btnId and an empty locationText.
						if(childrenList.get(i).childCount!=0 | childrenList.get(i).locationName!=null){
							ResultView resultView=new ResultView(this,null);
							resultView.setResultText(Util.removeSpChar(childrenList.get(i).questionText).trim(), SearchActivity.this,childrenList.get(i).questionId,false,"","",false,"");
							searchContentHolder.addView(resultView);
						}
						else if(childrenList.get(i).locationName!=null){
							ResultHeader rView=new ResultHeader(this,null);
							rView.setResultHeaderText(Util.removeSpChar(childrenList.get(i).locationName).trim(), R.drawable.resultrow_drawable, true,
									Util.removeSpChar(childrenList.get(i).questionText).trim());
							searchContentHolder.addView(rView);
						}
						else{
								// An entry with no children and no location name becomes a
								// clickable header that shows its own question text in
								// CTextViewActivity.
								ResultHeader rView=new ResultHeader(this,null);
								rView.setResultHeaderText(Util.removeSpChar(childrenList.get(i).questionText).trim(), R.drawable.resultrow_drawable, true,
										Util.removeSpChar(childrenList.get(i).questionText).trim());
								searchContentHolder.addView(rView);
						}
					}
					// The spacer follows every entry, live-chat rows included.
					LinearLayout gap = new LinearLayout(this);
					ViewGroup.LayoutParams gapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
					gap.setLayoutParams(gapParams);
					searchContentHolder.addView(gap);
				}
				}else{
					recordNotFound();
				}
			}else{
				recordNotFound();
			}
		}catch (Exception e) {
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the screen, so the keyboard stays hidden until the box is
		// touched again.
		editText.setInputType(InputType.TYPE_NULL); 
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Adds the same header and spacer as a non-empty list, then one unclickable row with
	 * Util.NULL_SEARCH_RESULT_TEXT.
	 */
	private void recordNotFound(){
		ResultHeader resultHeader=new ResultHeader(this,null);
		resultHeader.setResultHeaderText("Search Topics", 0,false,"");
		searchContentHolder.addView(resultHeader);
		LinearLayout gapH = new LinearLayout(this);
		ViewGroup.LayoutParams gapParamsH = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
		gapH.setLayoutParams(gapParamsH);
		searchContentHolder.addView(gapH);
		ResultHeader resultHeader1=new ResultHeader(this,null);
		resultHeader1.setResultHeaderText(Util.NULL_SEARCH_RESULT_TEXT, R.drawable.resultrow_drawable, false, "");
		// This clears the background of the ResultHeader view itself. The drawable set on the line
		// above sits on its inner text view and stays.
		resultHeader1.setBackgroundResource(0);
		searchContentHolder.addView(resultHeader1);
	}
}
