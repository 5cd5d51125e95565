/*
 * Static helpers: screen text constants, a connectivity check, device id lookup, today's date as
 * text and removal of invisible or unusual characters from text.
 */
package utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Util {

	public static final String HEADER_TEXT = "Thank you for visiting Integrity Answerers! In order for us to help you please select from the choices below.";
	public static final String SEARCH_RESULT_HEADER_TEXT = "Thank you for visiting Integrity Answerers!";
	public static final String NULL_SEARCH_RESULT_TEXT = "No Record Found";

	/**
	 * With no active network, getActiveNetworkInfo returns null; the resulting exception is
	 * swallowed and false is returned.
	 */
	public static boolean isOnline(Context context) {
		boolean isConnectionAvail = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			isConnectionAvail = netInfo.isConnected();
		} catch (Exception e) {
		}

		return isConnectionAvail;
	}

	public static String getDeviceId(Context context) {
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tManager.getDeviceId();
	}

	public static String getCurrentDate() {
		Calendar currentDate = Calendar.getInstance();
		// The day comes from the device's default time zone and is zero-padded, year first.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(currentDate.getTime());
	}

	/**
	 * Strips byte-order marks, zero-width spaces, replacement characters and soft hyphens, turns
	 * en and em dashes into "-", and deletes every backslash. Each pair of newlines becomes one
	 * space, matched left to right, so three newlines become a space followed by a newline.
	 */
	public static String removeSpChar(String s) {
		return s.replace("\uFEFF", "").replace("\u200B", "").replace("\uFFFD", "")
				.replace("\u2013", "-").replace("\u2014", "-").replace("\u00AD", "")
				.replace("\n\n", " ").replace("\\", "");
	}

}
