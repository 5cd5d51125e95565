/*
 * Runs a local data service script as a child process for the whole class and checks how the home
 * screen's first start pulls changes into the database. The service's log file serves as the
 * request counter: each POST line is one request, and tests compare counts before and after a
 * step. Other tests start offline and drive DatabaseInteraction's update directly with hand-built
 * JSON records. Some hold the background task so a tap or rotation can happen in the middle of the
 * update.
 */
package app.dralalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import database.DatabaseInteraction;
import database.ResultData;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The update from the data service stand-in (stubs/data_service.py), and its rules. */
public class UpdateTest extends AppTest {

	/**
	 * The script's output and its errors both go to this file, which serves as both the start-up
	 * error report and the request log.
	 */
	static final File LOG = new File("target/data_service.log");
	/**
	 * The field is static so the single process started before the class can be stopped after it.
	 */
	static Process service;

	@BeforeClass
	public static void startService() throws Exception {
		service = new ProcessBuilder("python3", "stubs/data_service.py").redirectErrorStream(true)
				.redirectOutput(LOG).start();
		// Polls for about ten seconds at most, 100 tries with 100 ms pauses, until something
		// accepts a connection on local port 80.
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket("127.0.0.1", 80)) {
				// A successful connect is enough; try-with-resources closes the socket at once.
				return;
			} catch (java.io.IOException notYet) {
				Thread.sleep(100);
			}
		}
		// If the port never opens, the log is attached so the script's own error explains the
		// failure.
		throw new AssertionError("the data service stand-in did not start: " + new String(Files.readAllBytes(LOG.toPath())));
	}

	@AfterClass
	public static void stopService() {
		service.destroy();
	}

	static long requests() throws Exception {
		// Counts the lines that contain a quoted POST, the form an HTTP request line takes in the
		// log. The log keeps growing across tests, so callers work with differences.
		return Files.readAllLines(LOG.toPath()).stream().filter(l -> l.contains("\"POST ")).count();
	}

	static List<String> questions(int parent) {
		List<String> out = new ArrayList<String>();
		// This reads through the shared DatabaseInteraction; the callers open its connection first
		// with getConnection.
		for (ResultData r : DatabaseInteraction.getInstance().getResultData(parent)) {
			out.add(r.questionId + " " + r.questionText);
		}
		return out;
	}

	static JSONObject question(int id, int parent, String text) throws Exception {
		// Builds one record in the field layout the update reads. Only id, parent and text vary,
		// and status, flags and date are fixed, so every built record carries the same stamp.
		return new JSONObject().put("ques_id", id).put("ques_catid", 1).put("ques_parid", parent)
				.put("ques_pagetext", text).put("ques_text", text).put("ques_locid", 0).put("ques_livechat", "N")
				.put("ques_loc_call", "N").put("ques_priority", 1).put("ques_addslidebar", "N")
				.put("ques_status", 1).put("ques_date", "2012-08-01 00:00:00");
	}

	@Test
	public void firstStartAppliesTheUpdateAndASecondStartAsksNothing() throws Exception {
		long before = requests();
		HomeActivity home = home();
		// A first start sends exactly two requests to the service.
		assertEquals(before + 2, requests());
		assertEquals(Arrays.asList(HomeTest.WELCOME, "Whistleblower hotline: call 1-800-555-0199 at any hour.",
				"Report a concern", "Chat live with an integrity advisor", "Integrity Desk, Head Office",
				"Policies and training"), HomeTest.list(home));
		DatabaseInteraction db = DatabaseInteraction.getInstance();
		db.getConnection();
		// The stored stamp becomes the newest one among the rows received, so no further update is
		// due.
		assertEquals("2012-07-03 12:00:00", db.getTStampForLatestData());
		assertFalse(db.isUpdateDue());
		// sent only rows newer than the stamp: question 7's old deletion and 3's old text stay out
		assertEquals(Arrays.asList("5 How do I report a concern?", "6 Protection from retaliation \u2014 nobody may be punished for a report made in good faith."), questions(2));
		assertEquals("7 Can I report anonymously? Yes. Reports by phone or online never ask for your name.", questions(5).get(0));
		assertEquals("14 Company equipment is for work; ask before you take it home.", questions(9).get(2));

		HomeTest.list(home());
		// A second home start, with the stamp now current, sends no request at all.
		assertEquals(before + 2, requests());
	}

	/** Starts home with the update held, lets the step act on it, then runs the update. */
	static void duringTheUpdate(Consumer<ActivityController<HomeActivity>> step) {
		List<Runnable> held = new ArrayList<Runnable>();
		// Task bodies are collected instead of run, so the update waits while the step acts on the
		// screen.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		ShadowLooper.idleMainLooper();
		step.accept(controller);
		ShadowLooper.idleMainLooper();
		// The first held task is the update. Running it only now makes it finish after the tap or
		// rotation.
		held.get(0).run();
		ShadowLooper.idleMainLooper();
		// Any dialog shown during the update must be closed by the end, even after the screen was
		// reloaded or recreated in the meantime.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		// The updated top-level text proves the update reached the list of the current activity
		// instance.
		assertEquals("Report a concern", HomeTest.list(controller.get()).get(2));
	}

	@Test
	public void homeTapDuringTheUpdateLeavesNoDialogOpen() {
		duringTheUpdate(controller -> controller.get().findViewById(R.id.btnMainHome).performClick());
	}

	@Test
	public void rotationDuringTheUpdateLeavesNoDialogOpen() {
		duringTheUpdate(controller -> {
			Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
			landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
			controller.configurationChange(landscape);
		});
	}

	@Test
	public void offlineStartToastsShowsTheLocalListAndAsksNothing() throws Exception {
		long before = requests();
		// With no active network, the start shows a toast, keeps the shipped list and sends no
		// request.
		HomeActivity home = offline();
		assertEquals("Connect to internet and restart Application for latest update.",
				ShadowToast.getTextOfLatestToast());
		assertEquals(HomeTest.TOP, HomeTest.list(home));
		assertEquals(before, requests());
	}

	@Test
	public void updateDeletesFirstThenUpdatesUpToTheMaxIdAndInsertsAbove() throws Exception {
		// offline() leaves the shipped database without any update, so the ids and stamps below
		// are known.
		offline();
		DatabaseInteraction db = DatabaseInteraction.getInstance();
		db.getConnection();
		// 12 is the highest id: once deleted, an incoming 12 lies above the max and is inserted
		db.updateDatabase(new ArrayList<JSONObject>(Arrays.asList(new JSONObject().put("ques_id", 12))),
				new ArrayList<JSONObject>(Arrays.asList(question(11, 9, "Conflicts, updated"),
						question(12, 9, "Training, inserted again"), question(20, 9, "Expenses, new"))));
		// Question 12 is deleted before the updates run, so the incoming 12 is inserted again, 11
		// is updated in place, 20 is inserted as new, and 10 is untouched.
		assertEquals(Arrays.asList("10 Gifts and hospitality: accept nothing worth more than 25 dollars from a supplier.",
				"11 Conflicts, updated", "12 Training, inserted again", "20 Expenses, new"), questions(9));
		// The stamp moves to the date that the applied records carry.
		assertEquals("2012-08-01 00:00:00", db.getTStampForLatestData());
		assertFalse(db.isUpdateDue());
	}

	@Test
	public void recordWithoutAKeyLeavesTheStampAlone() throws Exception {
		offline();
		DatabaseInteraction db = DatabaseInteraction.getInstance();
		db.getConnection();
		JSONObject keyless = question(30, 9, "No id");
		// A record without ques_id must not move the stamp, and the null deletion list must be
		// accepted.
		keyless.remove("ques_id");
		db.updateDatabase(null, new ArrayList<JSONObject>(Arrays.asList(keyless)));
		assertEquals("2012-05-01 09:00:00", db.getTStampForLatestData());
		// The stamp stays at its shipped value, so an update is still due.
		assertTrue(db.isUpdateDue());
	}

	/** Starts home offline: the bundled database as shipped, with no update. */
	static HomeActivity offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection before home starts.
		shadowOf(cm).setActiveNetworkInfo(null);
		return home();
	}
}
