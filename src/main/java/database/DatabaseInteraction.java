/*
 * Reads and updates a bundled question-and-answer SQLite database through one shared connection. A
 * lazily created singleton holds the open handle: getConnection opens it read-write at DB_PATH +
 * DB_NAME, and closeConnection releases it. copyDbFromAssets seeds the file from the app assets
 * and repoints DB_PATH to the context's database directory. updateDatabase applies server-sent
 * deletions and upserts to faqs_questions, then stamps the AppConfig row that isUpdateDue and
 * getTStampForLatestData read back. The query methods hand their cursors to getListOf... helpers
 * that build ResultData or StateData lists, and most methods swallow exceptions, returning false,
 * null or an empty result.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import org.json.JSONObject;

import utilities.Util;

public class DatabaseInteraction {

	/**
	 * Not final: copyDbFromAssets overwrites it with the context's real database directory, and
	 * isDBExist and getConnection use whatever value is current.
	 */
	private static String DB_PATH = "/data/data/app.dralalix/databases/";
	private static String DB_NAME = "IntegrityAnswers.sqlite";

	/**
	 * Created on the first getInstance call, with no synchronization.
	 */
	private static DatabaseInteraction _instance = null;
	public boolean islockDbConnection = true;

	/**
	 * Null until getConnection succeeds and again after closeConnection; every query and update
	 * method reads through this handle.
	 */
	private SQLiteDatabase sqliteDb = null;
	/**
	 * Passed to copyDbFromAssets when updateDatabase finds the file missing; if it is still null
	 * there, the copy fails silently.
	 */
	public Context context = null;

	private DatabaseInteraction() {
	}

	public static DatabaseInteraction getInstance() {
		if (_instance == null)
			_instance = new DatabaseInteraction();

		return _instance;
	}

	/**
	 * Probes by opening read-only and closing at once; any SQLiteException counts as the file
	 * being absent.
	 */
	public boolean isDBExist() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}

		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	public void copyDbFromAssets(Context context) {
		try {
			// Creating and closing an empty database makes sure the databases directory exists
			// before FileOutputStream writes into it, and lets getDatabasePath report where it is.
			context.openOrCreateDatabase(DB_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null).close();
			// From here on getConnection and isDBExist use this directory instead of the initial
			// value.
			DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
			
			InputStream myInput = context.getAssets().open(DB_NAME);
			String outFileName = DB_PATH + DB_NAME;
			OutputStream myOutput = new FileOutputStream(outFileName);
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Compares the newest lastupdationdate with today, both parsed as yyyy-MM-dd, so time of day
	 * is ignored: a stamp written earlier today is not due, one from any earlier day is. With no
	 * connection, a null value, or a current date in another format, parse or the query throws and
	 * the result is false.
	 */
	public boolean isUpdateDue() {
		try {
			if (sqliteDb != null) {
				String query = "select max(lastupdationdate) from AppConfig";
				Cursor cursor = sqliteDb.rawQuery(query, null);
				if (cursor != null & cursor.getColumnCount() > 0) {
					cursor.moveToFirst();
					String lastUpdationDate = cursor.getString(0);
					cursor.close();
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd");
					Date databaseDate = formatter.parse(lastUpdationDate);
					Date currentDate = formatter.parse(Util.getCurrentDate());
					return databaseDate.before(currentDate);
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Returns the newest updationtimstamp, which updateDatabase fills with the latest ques_date;
	 * null with no connection or on error.
	 */
	public String getTStampForLatestData() {
		try {
			if (sqliteDb != null) {
				String query = "select max(updationtimstamp) from AppConfig";
				Cursor cursor = sqliteDb.rawQuery(query, null);
				if (cursor != null & cursor.getColumnCount() > 0) {
					cursor.moveToFirst();
					String timeStamp = cursor.getString(0);
					cursor.close();
					return timeStamp;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Deletions run first, then upserts, then the AppConfig stamp, all in one try with no
	 * transaction, so an exception partway keeps the statements already run and skips the stamp.
	 */
	public void updateDatabase(ArrayList<JSONObject> deletedData,
			ArrayList<JSONObject> updatedData) {
		try {
			if (sqliteDb != null) {
				try {
					if (!isDBExist()) {
						copyDbFromAssets(context);
					}
				} catch (Exception e) {
				}
				// Each deleted object needs an integer ques_id, which is concatenated into the
				// DELETE.
				if (deletedData != null) {
					for (int i = 0; i < deletedData.size(); i++) {
						sqliteDb.execSQL("delete from faqs_questions where ques_id="
								+ deletedData.get(i).getInt("ques_id"));
					}
				}
				if (updatedData != null) {
					// The max is read once before the loop, so ids inserted by this batch do not
					// raise it for later items.
					String queryMax = "select max(ques_id) from faqs_questions";
					int maxQuestId = 0;
					Cursor cursor = sqliteDb.rawQuery(queryMax, null);
					if (cursor != null & cursor.getColumnCount() >= 1) {
						cursor.moveToFirst();
						maxQuestId = cursor.getInt(0);
						cursor.close();
					}
					for (int i = 0; i < updatedData.size(); i++) {
						JSONObject quesJson = updatedData.get(i);
						// Ids at or below the current max are updated and higher ids are inserted.
						// With max 120, id 100 is updated and id 121 is inserted. An id at or
						// below the max that no row holds is inserted too.
						if (maxQuestId < quesJson.getInt("ques_id")
								|| sqliteDb.update("faqs_questions",
									getContentValues(quesJson),
									"ques_id = ?",
									new String[] { String.valueOf(quesJson
											.getInt("ques_id")) }) == 0) {
							sqliteDb.insert("faqs_questions", null,
									getContentValues(quesJson));
						}
					}
				}
				// store the current date and the latest question date in the
				// AppConfig table
				String query = "select max(ques_date) from faqs_questions";
				// Takes the max over the whole table, not only over rows touched in this call.
				Cursor cursor = sqliteDb.rawQuery(query, null);
				ContentValues cv = new ContentValues();
				// Stamping today makes isUpdateDue return false for the rest of the day.
				cv.put("lastupdationdate", Util.getCurrentDate());

				if (cursor != null & cursor.getColumnCount() > 0) {
					cursor.moveToFirst();
					cv.put("updationtimstamp", cursor.getString(0));
					cursor.close();
				}

				// Only the row with config_id 1 is written; if that row does not exist nothing is
				// stored.
				sqliteDb.update("AppConfig", cv, "config_id = 1", null);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns top-level addresses of one state (status 1, parent id 0) joined to their location
	 * name, in ascending priority. Returns null with no connection or on any error, and an empty
	 * vector when no rows match.
	 */
	public Vector<StateData> getMainStateLocations(int stateId) {
		try {
			Vector<StateData> locationDetails = new Vector<StateData>();
			if (sqliteDb != null) {
				String query = "SELECT addresses.*, location.* FROM faqs_addresses AS addresses LEFT JOIN faqs_mst_location_locale AS location ON addresses.address_locationid=location.location_id WHERE (addresses.address_stateid="
						+ stateId
						+ ") AND (addresses.address_status=1) AND (addresses.address_parid=0) ORDER BY addresses.address_priority asc";

				Cursor cursor = sqliteDb.rawQuery(query, null);
				if (cursor != null & cursor.getColumnCount() > 0) {
					cursor.moveToFirst();
					// Walks the rows by count after moveToFirst, advancing once per row.
					for (int i = 0; i < cursor.getCount(); i++) {
						String mapLocationUrl = cursor.getString(cursor
								.getColumnIndex("address_mapRequest"));
						int address_Id = cursor.getInt(cursor
								.getColumnIndex("address_id"));
						// The title is the location name followed by " Recruiting".
						String location_name = cursor
								.getString(cursor
										.getColumnIndex("location_name"))
								+ " Recruiting";
						// The four parts are joined with no separator, so address "12 Main" and
						// location "Town" give "12 MainTown...".
						String address = cursor.getString(cursor
								.getColumnIndex("address_address"))
								+ ""
								+ cursor.getString(cursor
										.getColumnIndex("location_name"))
								+ ""
								+ cursor.getString(cursor
										.getColumnIndex("address_zip"))
								+ ""
								+ cursor.getString(cursor
										.getColumnIndex("address_contact"));
						locationDetails.add(new StateData(address_Id,
								location_name, address, mapLocationUrl));
						cursor.moveToNext();
					}
					cursor.close();
				}
				return locationDetails;
			}

		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns the active children of one address, matched by address_parid, using address_title as
	 * the title; addressId is always 0 here.
	 */
	public Vector<StateData> getSubLocationData(int addressid) {
		try {
			Vector<StateData> locationDetails = new Vector<StateData>();
			if (sqliteDb != null) {
				String query = "SELECT addresses.*, location.* FROM faqs_addresses AS addresses "
						+ "LEFT JOIN faqs_mst_location_locale AS location ON addresses.address_locationid=location.location_id WHERE  "
						+ "(addresses.address_status=1) AND (addresses.address_parid="
						+ addressid + ") ORDER BY addresses.address_priority asc";
				Cursor cursor = sqliteDb.rawQuery(query, null);
				if (cursor != null & cursor.getColumnCount() > 0) {
					cursor.moveToFirst();
					for (int i = 0; i < cursor.getCount(); i++) {
						String mapLocationUrl = cursor.getString(cursor
								.getColumnIndex("address_mapRequest"));
						String address_title = cursor.getString(cursor
								.getColumnIndex("address_title"));
						String address = cursor.getString(cursor
								.getColumnIndex("address_address"))
								+ ""
								+ cursor.getString(cursor
										.getColumnIndex("location_name"))
								+ ""
								+ cursor.getString(cursor
										.getColumnIndex("address_zip"))
								+ ""
								+ cursor.getString(cursor
										.getColumnIndex("address_contact"));

						locationDetails.add(new StateData(0, address_title,
								address, mapLocationUrl));
						cursor.moveToNext();
					}
					cursor.close();
				}
				return locationDetails;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Copies the question JSON into columns of the same names. A missing or mistyped key stops
	 * filling at that point, leaving only the earlier columns set.
	 */
	private ContentValues getContentValues(JSONObject quesJson) {
		ContentValues cv = new ContentValues();
		try {
			cv.put("ques_id", quesJson.getInt("ques_id"));
			cv.put("ques_catid", quesJson.getInt("ques_catid"));
			cv.put("ques_parid", quesJson.getInt("ques_parid"));
			cv.put("ques_pagetext", quesJson.getString("ques_pagetext"));
			cv.put("ques_text", quesJson.getString("ques_text"));
			cv.put("ques_locid", quesJson.getInt("ques_locid"));
			cv.put("ques_livechat", quesJson.getString("ques_livechat"));
			cv.put("ques_loc_call", quesJson.getString("ques_loc_call"));
			cv.put("ques_priority", quesJson.getInt("ques_priority"));
			cv.put("ques_addslidebar", quesJson.getString("ques_addslidebar"));
			cv.put("ques_status", quesJson.getInt("ques_status"));
			cv.put("ques_date", quesJson.getString("ques_date"));
		} catch (Exception e) {
		}
		return cv;
	}

	/**
	 * Lists direct children of parentId, highest priority first, with each row's own child count
	 * and joined location name; null when the query cannot run, for example with no connection.
	 */
	public Vector<ResultData> getResultData(int parentId) {
		Vector<ResultData> resultData = null;
		Cursor cursor;
		try {
			// The correlated subquery counts rows whose ques_parid equals this row's ques_id.
			String query = "SELECT ques_id,ques_pagetext,(SELECT Count(*) from faqs_questions AS b where b.ques_parid = a.ques_id) as childCount,location_name,ques_livechat FROM faqs_questions AS a LEFT JOIN faqs_mst_location_locale as loc ON (a.ques_locid=loc.location_id)"
					+ "where ques_parid = ?  ORDER BY ques_priority DESC";
			cursor = sqliteDb.rawQuery(query,
					new String[] { String.valueOf(parentId) });

		} catch (Exception e) {
			return resultData;
		}
		resultData = getListOfChildren(cursor);

		if (cursor != null) {
			cursor.close();
		}
		return resultData;

	}

	/**
	 * Lists active, non-root questions with ques_addslidebar set to Y; the status test matches 1
	 * stored either as text or as a number.
	 */
	public Vector<ResultData> getSearchTopicData() {
		Vector<ResultData> resultData = null;
		Cursor cursor;
		try {
			String query = "SELECT ques_id,ques_pagetext,(SELECT Count(*) from faqs_questions AS b where b.ques_parid = a.ques_id) as childCount FROM faqs_questions AS a where " +
					"(ques_status = '1' OR ques_status = 1)  AND ques_parid<>'0' AND ques_addslidebar='Y' ORDER BY ques_priority DESC";
			cursor = sqliteDb.rawQuery(query, null);

		} catch (Exception e) {
			return resultData;
		}
		resultData = getListOfSearchTopics(cursor);
		if (cursor != null) {
			cursor.close();
		}
		return resultData;

	}

	/**
	 * Finds questions whose ques_text contains searchtext; the text is bound as a parameter rather
	 * than spliced into the SQL. If the query throws, the cursor stays null and the helper returns
	 * null.
	 */
	public Vector<ResultData> getSearchResultData(String searchtext) {
		Vector<ResultData> resultData = null;
		Cursor cursor = null;
		try {
			String query = "SELECT ques_id,ques_pagetext ,(SELECT Count(*) from faqs_questions AS b where b.ques_parid = a.ques_id) as childCount,location_name,ques_livechat FROM faqs_questions As a LEFT JOIN faqs_mst_location_locale as loc ON (a.ques_locid=loc.location_id) where " +
					"(ques_text LIKE ?)  ORDER BY ques_priority DESC";
			cursor =  sqliteDb.rawQuery(query,
					new String[] { "%%%" + searchtext + "%%" });
		} catch (Exception e) {
		}
		resultData = getListOfSearchChildren(cursor);
		if (cursor != null) {
			cursor.close();
		}
		return resultData;

	}

	/**
	 * Returns one entry per state id, with empty text fields.
	 */
	public Vector<ResultData> getStateData() {
		Vector<ResultData> resultData = null;
		Cursor cursor;
		try {
			String query = "SELECT state_id FROM faqs_mst_state";
			cursor = sqliteDb.rawQuery(query, null);

		} catch (Exception e) {
			return resultData;
		}
		resultData = getListOfStateChildren(cursor);
		if (cursor != null) {
			cursor.close();
		}
		return resultData;

	}

	/**
	 * Builds entries from getSearchTopicData's query, which has no location or live-chat columns,
	 * so those are empty and the live-chat flag is false.
	 */
	public Vector<ResultData> getListOfSearchTopics(Cursor cursor) {
		Vector<ResultData> resultData = new Vector<ResultData>(0);
		try {
			if (cursor != null & cursor.getColumnCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					String ques_pagetext = cursor.getString(cursor
							.getColumnIndex("ques_pagetext"));
					int questionId = cursor.getInt(cursor
							.getColumnIndex("ques_id"));
					int count = cursor.getInt(cursor
							.getColumnIndex("childCount"));
					String location = "";
					String quesLiveChat = "";
					resultData.add(new ResultData(questionId, ques_pagetext,
							count, location, quesLiveChat));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			resultData = null;
		}
		return resultData;
	}

	/**
	 * Reads the five columns of getSearchResultData's query; any read error discards all rows and
	 * yields null rather than a partial list.
	 */
	public Vector<ResultData> getListOfSearchChildren(Cursor cursor) {
		Vector<ResultData> resultData = new Vector<ResultData>(0);
		try {
			if (cursor != null & cursor.getColumnCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					String ques_pagetext = cursor.getString(cursor
							.getColumnIndex("ques_pagetext"));
					int questionId = cursor.getInt(cursor
							.getColumnIndex("ques_id"));
					int count = cursor.getInt(cursor
							.getColumnIndex("childCount"));
					String location = cursor.getString(cursor
							.getColumnIndex("location_name"));
					String quesLiveChat = cursor.getString(cursor
							.getColumnIndex("ques_livechat"));
					resultData.add(new ResultData(questionId, ques_pagetext,
							count, location, quesLiveChat));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			resultData = null;
		}
		return resultData;
	}

	/**
	 * Stores each state_id in questionId; the other fields stay empty or 0.
	 */
	public Vector<ResultData> getListOfStateChildren(Cursor cursor) {
		Vector<ResultData> resultData = new Vector<ResultData>(0);
		try {
			if (cursor != null & cursor.getColumnCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					int questionId = cursor.getInt(cursor
							.getColumnIndex("state_id"));
					resultData.add(new ResultData(questionId, "", 0, "", ""));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			resultData = null;
		}
		return resultData;
	}

	/**
	 * Same row mapping as getListOfSearchChildren, used for getResultData's cursor; an error
	 * yields null.
	 */
	public Vector<ResultData> getListOfChildren(Cursor cursor) {
		Vector<ResultData> resultData = new Vector<ResultData>(0);
		try {
			if (cursor != null & cursor.getColumnCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					String ques_pagetext = cursor.getString(cursor
							.getColumnIndex("ques_pagetext"));
					int questionId = cursor.getInt(cursor
							.getColumnIndex("ques_id"));
					int count = cursor.getInt(cursor
							.getColumnIndex("childCount"));
					String location = cursor.getString(cursor
							.getColumnIndex("location_name"));
					String quesLiveChat = cursor.getString(cursor
							.getColumnIndex("ques_livechat"));
					resultData.add(new ResultData(questionId, ques_pagetext,
							count, location, quesLiveChat));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			resultData = null;
		}
		return resultData;
	}

	/**
	 * Opens only when no handle is held; a failure leaves it null, so later queries return null or
	 * false.
	 */
	public void getConnection() {
		if (sqliteDb == null) {
			try {
				sqliteDb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
						null, SQLiteDatabase.OPEN_READWRITE);
			} catch (Exception e) {
				sqliteDb = null;
			}
		}
	}

	/**
	 * Clearing the field lets the next getConnection open a fresh handle.
	 */
	public void closeConnection() {
		if (sqliteDb != null && sqliteDb.isOpen()) {
			sqliteDb.close();
			sqliteDb = null;
		}
	}
}
