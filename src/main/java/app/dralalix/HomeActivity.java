/*
 * Builds the main screen: a list of question rows read from a local database, a search box and
 * navigation buttons. initialize() wires the views and then either reruns the last search or loads
 * the home list through setHomeData(). When the device is online and an update is due,
 * setHomeData() starts updateTask and leaves rendering to onTaskStarted() and onTaskCompleted().
 * Every list, whether from home, search or update, is drawn by setChildrenData() into
 * homeContentHolder. The islockDbConnection flag on the shared DatabaseInteraction singleton is
 * set while a home load runs, and while it is set the Home, More and Chat buttons and searches do
 * nothing.
 */
package app.dralalix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import customviews.ResultHeader;
import customviews.ResultView;

import database.DatabaseInteraction;
import database.ResultData;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONObject;

import rest.RESTInteraction;

import tasks.AsycTaskIntegrity;

import utilities.Util;

public class HomeActivity extends Activity {

	/**
	 * Container that every result list replaces or appends to; initialize() looks it up again
	 * after each layout inflation.
	 */
	private LinearLayout homeContentHolder;

	/**
	 * Created once in onCreate and not recreated on rotation, so it can be executed at most once
	 * per activity instance.
	 */
	public AsycTaskIntegrity updateTask;

	/**
	 * progDialog belongs to setHomeData() and the update path; progDialogHome belongs to the Home
	 * button's background load.
	 */
	private ProgressDialog progDialog;
	private ProgressDialog progDialogHome;

	/**
	 * Chooses what initialize() shows: true after Submit, false after Home and on first start.
	 */
	private boolean isSearchView = false;

	private Vector<ResultData> childrenListHome;
	private Vector<ResultData> childrenListSubmit;
	/**
	 * Filled by onTaskStarted() and rendered by onTaskCompleted().
	 */
	public Vector<ResultData> childrenListUpdate;

	/**
	 * The last submitted query, kept so that a search rerun after rotation repeats it.
	 */
	private String editString = "";

	private LinearLayout btnHome = null;

	private Button btnSubmit = null;

	private EditText editText = null;

	private LinearLayout btnMore = null;

	private LinearLayout btnChat = null;

	private Intent intent = null;

	public DatabaseInteraction dbInteraction = null;
	public RESTInteraction restInteraction = null;

	private ImageView btnLogo = null;

	/**
	 * Only read in this class; when true, setHomeData() shows the update dialog without calling
	 * execute() again.
	 */
	public boolean isEnterInTask = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The new layout replaces every view, so initialize() runs again to find them and reattach
		// their listeners.
		setContentView(R.layout.main);
		if (progDialogHome != null) {
			progDialogHome.dismiss();
		}
		// Any exception from the rebuild is printed and otherwise swallowed, leaving whatever part
		// of the screen was already set up.
		try {
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		updateTask = new AsycTaskIntegrity(this);
		initialize();
	}

	private void initialize() {
		this.homeContentHolder = (LinearLayout) findViewById(R.id.homeContentHolder);

		// The singleton's context is set to this activity before any database call, and the
		// bundled database is copied from assets only when none exists yet.
		dbInteraction = DatabaseInteraction.getInstance();
		dbInteraction.context = this;
		if (!dbInteraction.isDBExist()) {
			dbInteraction.copyDbFromAssets(HomeActivity.this);
		}
		this.restInteraction = RESTInteraction.getInstance();

		this.btnHome = (LinearLayout) findViewById(R.id.btnMainHome);
		this.btnMore = (LinearLayout) findViewById(R.id.btnMore);
		this.btnChat = (LinearLayout) findViewById(R.id.btnChat);

		this.btnSubmit = (Button) findViewById(R.id.btnSubmit);

		this.btnLogo = (ImageView) findViewById(R.id.btnHomeLogo);

		this.editText = (EditText) findViewById(R.id.eText);
		// keep the keyboard away until the field is actually touched
		this.editText.setInputType(InputType.TYPE_NULL);
		// On the first touch the field switches to a text input type, and the event is forwarded
		// so the field still receives it; returning true consumes the touch. onResume() resets the
		// type to TYPE_NULL.
		this.editText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				editText.onTouchEvent(event);
				return true;
			}
		});
		// isSearchView keeps its value across rotation in this instance, so a rotated search
		// screen queries editString again instead of reloading home data.
		if (isSearchView) {
			setSearchData();
		} else {
			setHomeData();
		}

		this.btnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Cleared first so that a later rotation reloads home data rather than the last
				// search.
				isSearchView = false;
				if (progDialogHome != null) {
					progDialogHome.dismiss();
				}
				// While islockDbConnection is set, a tap shows no dialog and starts no load.
				if (!dbInteraction.islockDbConnection) {
					progDialogHome = ProgressDialog.show(HomeActivity.this,
							"Integrity Answers",
							"Getting Home Data Please wait...", true);
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							try {
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										editText.getWindowToken(), 0);
								// The home list is read off the main thread; a failure leaves
								// childrenListHome null, which setChildrenData() shows as the
								// not-found screen.
								dbInteraction.getConnection();
								childrenListHome = dbInteraction
										.getResultData(0);
								dbInteraction.closeConnection();
							} catch (Exception e) {
								childrenListHome = null;
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							if (progDialogHome != null) {
								progDialogHome.dismiss();
							}
							setChildrenData(childrenListHome);
						}
					}.execute();
				}
			}
		});

		this.btnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Navigation is ignored while a home load holds the lock.
				if (!dbInteraction.islockDbConnection) {
					intent = new Intent();
					intent.setClass(HomeActivity.this, MoreOptionActivity.class);
					startActivity(intent);
				}
			}
		});

		this.btnChat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!dbInteraction.islockDbConnection) {
					Intent intent = new Intent();
					intent.setClass(HomeActivity.this, ChatActivity.class);
					startActivity(intent);
				}
			}
		});

		this.btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The query is copied on the main thread before the background task reads it.
				// isSearchView is set even when the lock makes setSearchData() return without
				// searching.
				editString = editText.getText().toString();
				isSearchView = true;
				setSearchData();
			}

		});
		btnLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, AppInfoActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Replaces the holder's contents with a header and one row per item, each followed by a gap. A
	 * null or empty list goes instead to recordNotFound(), which appends to whatever is already
	 * shown. Any exception is swallowed, so a failure midway leaves the rows added so far.
	 */
	public void setChildrenData(Vector<ResultData> childrenList) {
		try {
			if (childrenList != null && childrenList.size() != 0) {
				homeContentHolder.removeAllViews();
				ResultHeader resultHeader = new ResultHeader(this, null);
				resultHeader
						.setResultHeaderText(
								Util.HEADER_TEXT,
								0, true,
								Util.HEADER_TEXT);
				homeContentHolder.addView(resultHeader);
				LinearLayout gapH = new LinearLayout(HomeActivity.this);
				ViewGroup.LayoutParams gapParamsH = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 10);
				gapH.setLayoutParams(gapParamsH);
				homeContentHolder.addView(gapH);
				for (int index = 0; index < childrenList.size(); index++) {
					// Live-chat items always become a ResultView with the live-chat flag set,
					// whatever their child count or location.
					if (childrenList.get(index).quesLivechat) {
						ResultView resultView = new ResultView(this, null);
						resultView.setResultText(
								Util.removeSpChar(
										childrenList.get(index).questionText)
										.trim(), this,
								childrenList.get(index).questionId, false, "",
								"", true, "");
						homeContentHolder.addView(resultView);
					} else {
						// An item with children or a location becomes a ResultView; an item with
						// childCount 0 and no locationName becomes a plain ResultHeader row. For
						// example, childCount 3 gives a ResultView, while childCount 0 with a null
						// locationName gives a header.
						if (childrenList.get(index).childCount != 0
								| childrenList.get(index).locationName != null) {
							ResultView resultView = new ResultView(this, null);
							// When a location name exists, it is the displayed text and the
							// question text is passed as the last argument.
							if (childrenList.get(index).locationName != null) {
								resultView.setResultText(
										Util.removeSpChar(
												childrenList.get(index).locationName)
												.trim(),
										this,
										childrenList.get(index).questionId,
										false,
										"",
										"",
										false,
										Util.removeSpChar(
												childrenList.get(index).questionText)
												.trim());
							} else {
								resultView.setResultText(
										Util.removeSpChar(
												childrenList.get(index).questionText)
												.trim(), this,
										childrenList.get(index).questionId,
										false, "", "", false, "");
							}
							homeContentHolder.addView(resultView);
						} else {
							ResultHeader rView = new ResultHeader(this, null);
							rView.setResultHeaderText(
									Util.removeSpChar(
											childrenList.get(index).questionText)
											.trim(),
									R.drawable.resultrow_drawable, true,
									Util.removeSpChar(
											childrenList.get(index).questionText)
											.trim());
							homeContentHolder.addView(rView);
						}
					}
					// The 10 is in pixels, since ViewGroup.LayoutParams takes raw pixel sizes.
					LinearLayout gap = new LinearLayout(HomeActivity.this);
					ViewGroup.LayoutParams gapParams = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, 10);
					gap.setLayoutParams(gapParams);
					homeContentHolder.addView(gap);
				}
			} else {
				recordNotFound();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sets the database lock for the whole load. On the synchronous paths and on an error the lock
	 * is released here. On the update path it is released in onTaskCompleted().
	 */
	private void setHomeData() {
		dbInteraction.islockDbConnection = true;
		// When online, the server endpoint is set and the database is checked for a due update;
		// when offline, the home list is read at once after a toast.
		if (Util.isOnline(HomeActivity.this)) {
			restInteraction
					.initRESTInteraction("http://www.qa-service.example/services/dataServices.php");
			try {
				dbInteraction.getConnection();
				if (dbInteraction.isUpdateDue()) {
					// A rerun after rotation replaces the dialog, so the old one is dismissed.
					if (progDialog != null) {
						progDialog.dismiss();
					}
					// An AsyncTask instance can run only once, and updateTask is created
					// only in onCreate. A rerun after rotation must therefore not call execute()
					// again. In that case only a new dialog is shown, and onTaskCompleted()
					// dismisses it.
					if (!isEnterInTask) {
						progDialog = ProgressDialog
								.show(HomeActivity.this,
										"Integrity Answers",
										"Application Getting Update Please wait...",
										true);
						updateTask.execute();
					} else {
						progDialog = ProgressDialog
								.show(HomeActivity.this,
										"Integrity Answers",
										"Application Getting Update Please wait...",
										true);
					}
				} else {
					// No update is due, so the home list is read and rendered synchronously on the
					// main thread and then the lock is released.
					dbInteraction.getConnection();
					progDialog = ProgressDialog.show(HomeActivity.this,
							"Integrity Answers",
							"Getting Home Data Please wait...", true);
					Vector<ResultData> childrenList = dbInteraction
							.getResultData(0);
					progDialog.cancel();
					dbInteraction.closeConnection();
					setChildrenData(childrenList);
					dbInteraction.islockDbConnection = false;
				}
			} catch (Exception e) {
				// Any failure on the online path only releases the lock, and no list is drawn.
				dbInteraction.islockDbConnection = false;
			}
		} else {
			Toast.makeText(HomeActivity.this,
					"Connect to internet and restart Application for latest update.",
					Toast.LENGTH_LONG).show();
			progDialog = ProgressDialog.show(HomeActivity.this,
					"Integrity Answers", "Getting Home Data Please wait...",
					true);
			dbInteraction.getConnection();
			Vector<ResultData> childrenList = dbInteraction.getResultData(0);
			progDialog.cancel();
			dbInteraction.closeConnection();
			setChildrenData(childrenList);
			dbInteraction.islockDbConnection = false;
		}
	}

	/**
	 * Runs the search query in the background and renders the result on the main thread; it does
	 * nothing while the lock is set.
	 */
	private void setSearchData() {
		if (!dbInteraction.islockDbConnection) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					try {
						dbInteraction.getConnection();
						// A query of only spaces counts as empty: "  " becomes "" and yields an
						// empty Vector, so the no-result screen is shown without a database
						// search.
						if (!editString.replaceAll(" ", "").equals("")) {
							childrenListSubmit = dbInteraction
									.getSearchResultData(editString);
						} else {
							childrenListSubmit = new Vector<ResultData>(0);
						}
						dbInteraction.closeConnection();
					} catch (Exception e) {
						childrenListSubmit = null;
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// The list is null only when the background query threw, and then the
					// screen is left as it was.
					if (childrenListSubmit != null) {
						// Unlike recordNotFound(), this no-result branch clears the holder first.
						// It then adds the header, a gap, the no-result message with its
						// background removed and a trailing gap.
						if (childrenListSubmit.size() == 0) {
							homeContentHolder.removeAllViews();
							ResultHeader resultHeader = new ResultHeader(
									HomeActivity.this, null);
							resultHeader
									.setResultHeaderText(
											Util.HEADER_TEXT,
											0, false, "");
							homeContentHolder.addView(resultHeader);
							LinearLayout gapH = new LinearLayout(
									HomeActivity.this);
							ViewGroup.LayoutParams gapParamsH = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT, 10);
							gapH.setLayoutParams(gapParamsH);
							homeContentHolder.addView(gapH);

							resultHeader = new ResultHeader(HomeActivity.this, null);
							resultHeader.setResultHeaderText(
									Util.NULL_SEARCH_RESULT_TEXT,
									R.drawable.resultrow_drawable, false, "");
							resultHeader.setBackgroundResource(0);
							homeContentHolder.addView(resultHeader);
							LinearLayout gap = new LinearLayout(
									HomeActivity.this);
							ViewGroup.LayoutParams gapParams = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT, 10);
							gap.setLayoutParams(gapParams);
							homeContentHolder.addView(gap);
						} else {
							// A non-empty result goes through the same row rendering as the home
							// data.
							setChildrenData(childrenListSubmit);
						}
					}
				}
			}.execute();
		}
	}

	/**
	 * Fetches the deleted and updated records newer than the latest stored timestamp, applies both
	 * in one updateDatabase() call and reads the home list again into childrenListUpdate. It opens
	 * the connection and does not close it.
	 */
	public void onTaskStarted() {
		String lastTimeStamp = dbInteraction.getTStampForLatestData();
		ArrayList<JSONObject> deletedRecords = restInteraction
				.getRecordsToDelete(lastTimeStamp);
		ArrayList<JSONObject> updatedRecords = restInteraction
				.getRecordsToUpdate(lastTimeStamp);
		dbInteraction.getConnection();
		dbInteraction.updateDatabase(deletedRecords, updatedRecords);
		childrenListUpdate = dbInteraction.getResultData(0);
	}

	/**
	 * Dismisses the update dialog, draws childrenListUpdate and releases the lock that
	 * setHomeData() took.
	 */
	public void onTaskCompleted() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
		setChildrenData(childrenListUpdate);
		dbInteraction.islockDbConnection = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		editText.setInputType(InputType.TYPE_NULL);
		// The connection opened on each resume is closed only in onDestroy(), while the loaders
		// open and close their own.
		dbInteraction.getConnection();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbInteraction.closeConnection();
	}

	/**
	 * Appends a header, a gap and the no-result message with its background removed. It does not
	 * clear the holder, so these rows go below any rows already shown.
	 */
	private void recordNotFound() {
		ResultHeader resultHeader = new ResultHeader(HomeActivity.this, null);
		resultHeader
				.setResultHeaderText(
						Util.HEADER_TEXT,
						0, false, "");
		homeContentHolder.addView(resultHeader);
		LinearLayout gapH = new LinearLayout(HomeActivity.this);
		ViewGroup.LayoutParams gapParamsH = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 10);
		gapH.setLayoutParams(gapParamsH);
		homeContentHolder.addView(gapH);

		resultHeader = new ResultHeader(HomeActivity.this, null);
		resultHeader.setResultHeaderText(Util.NULL_SEARCH_RESULT_TEXT,
				R.drawable.resultrow_drawable, false, "");
		resultHeader.setBackgroundResource(0);
		homeContentHolder.addView(resultHeader);
	}
}
