/*
 * Fetches rows from a web service by posting form-encoded parameters (command, table and sometimes
 * a condition or filter) and turning the "result" array of the JSON reply into a list of
 * JSONObjects. One lazily created instance holds the service URL, which initRESTInteraction must
 * set before any fetch. Each public fetch method first calls initializeHttpClient to get a fresh
 * client and empty parameter list, adds its pairs, then calls sendHttpRequest, which builds the
 * POST and hands it to getResult. Request, response and parameter objects live in instance fields
 * reused by every call. Errors are printed and turn into a null result.
 */
package rest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RESTInteraction {

	private static RESTInteraction _instance;

	private HttpResponse httpResponse;
	private JSONArray resultArray;
	private HttpClient httpclient;
	private List<NameValuePair> nameValuePairs;
	private HttpEntity httpEntity;
	private HttpPost postRequest;
	private String webServiceUrl;

	/**
	 * Later calls return the same object, so the URL stored by initRESTInteraction carries over to
	 * every fetch.
	 */
	public static RESTInteraction getInstance() {

		if (_instance == null) {
			_instance = new RESTInteraction();
		}

		return _instance;
	}

	public void initRESTInteraction(String serviceUrl) {
		webServiceUrl = serviceUrl;
	}

	/**
	 * Only faqs_questions rows with ques_status = 1 are asked for; this goes in the "condition"
	 * parameter, while the timestamp methods below send a "filter" parameter instead.
	 */
	public ArrayList<JSONObject> getFirstTimeData() {

		initializeHttpClient();

		nameValuePairs.add(new BasicNameValuePair("command", "select"));
		nameValuePairs.add(new BasicNameValuePair("table", "faqs_questions"));
		nameValuePairs.add(new BasicNameValuePair("condition",
				"ques_status = 1"));

		return sendHttpRequest();
	}

	public ArrayList<JSONObject> getDataForLostState() {
		initializeHttpClient();

		nameValuePairs.add(new BasicNameValuePair("command", "select"));
		nameValuePairs.add(new BasicNameValuePair("table", "faqs_mst_state"));

		return sendHttpRequest();
	}

	public ArrayList<JSONObject> getDataForLostLocations() {
		initializeHttpClient();

		nameValuePairs.add(new BasicNameValuePair("command", "select"));
		nameValuePairs.add(new BasicNameValuePair("table",
				"faqs_mst_location_locale"));

		return sendHttpRequest();
	}

	public ArrayList<JSONObject> getDataForLostAddress() {
		initializeHttpClient();
		nameValuePairs.add(new BasicNameValuePair("command", "select"));
		nameValuePairs.add(new BasicNameValuePair("table", "faqs_addresses"));

		return sendHttpRequest();
	}

	/**
	 * timeStamp is wrapped in single quotes inside the filter text, so the service receives
	 * deleted_timestamp > '<timeStamp>'.
	 */
	public ArrayList<JSONObject> getRecordsToDelete(String timeStamp) {
		initializeHttpClient();
		nameValuePairs.add(new BasicNameValuePair("command", "select"));
		nameValuePairs.add(new BasicNameValuePair("table",
				"faqs_hold_trashdata"));
		nameValuePairs.add(new BasicNameValuePair("filter",
				"deleted_timestamp > '" + timeStamp + "'"));

		return sendHttpRequest();
	}

	public ArrayList<JSONObject> getRecordsToUpdate(String timeStamp) {
		initializeHttpClient();
		nameValuePairs.add(new BasicNameValuePair("command", "select"));
		nameValuePairs.add(new BasicNameValuePair("table", "faqs_questions"));
		nameValuePairs.add(new BasicNameValuePair("filter","ques_date > '" + timeStamp + "'"));

		return sendHttpRequest();
	}

	/**
	 * Replaces the parameter list, so pairs added by an earlier fetch are dropped; the initial
	 * capacity of 3 matches the most pairs any fetch adds.
	 */
	private void initializeHttpClient() {
		httpclient = new DefaultHttpClient();
		nameValuePairs = new ArrayList<NameValuePair>(3);
	}

	/**
	 * An empty "result" array gives an empty list, while a null from getResult or a non-object
	 * element gives null.
	 */
	private ArrayList<JSONObject> sendHttpRequest() {
		postRequest = new HttpPost(webServiceUrl);

		try {
			JSONArray resultArray = getResult(postRequest);
			
			ArrayList<JSONObject> list = new ArrayList<JSONObject>();

			if (resultArray != null) {
				for (int i = 0; i < resultArray.length(); i++) {
					list.add(resultArray.getJSONObject(i));
				}
				return list;
			}

		} catch (JSONException e) {
			printStack(e);
		}
		return null;
	}

	/**
	 * Returns null on protocol, I/O or JSON errors, and also when the reply has no body.
	 */
	private JSONArray getResult(HttpPost postRequest) {
		try {
			postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
			httpResponse = httpclient.execute(postRequest);
			httpEntity = httpResponse.getEntity();
			resultArray = null;
			
			// Without a response body null is returned
			if (httpEntity != null) {
				String responseString = EntityUtils.toString(httpEntity);
				// The body must be a JSON object whose "result" key holds an array; anything else
				// throws JSONException, which is caught below.
				resultArray = new JSONObject(responseString).getJSONArray("result");
			}
		
			return resultArray;
			
		} catch (ClientProtocolException e) {
			printStack(e);
		} catch (IOException e) {
			printStack(e);
		} catch (JSONException e) {
			printStack(e);
		}
		return null;
	}

	private void printStack(Exception e) {
		e.printStackTrace();
	}

}
