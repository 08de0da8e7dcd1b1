/*
 * Drives MainActivity and ListActivity through Robolectric and checks what ends up in the shared
 * "file" preferences, on screen, in toasts and dialogs, and in the ACTION_CALL intents started.
 * Each test seeds the preferences, builds a screen with start() or its own builder, then acts
 * through the helpers: drag pulls the handset icon down, run lets the app's Timer work in real
 * time while collecting started calls into calls, pick chooses a popup menu entry, and edit
 * answers an edit dialog. Dialing tests save call length and pause as 1 second each, so a call and
 * a pause both fit into a few seconds of run.
 */
package auto.dialer.clg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same preferences the app reads and writes; tests write to it before a screen starts and
	 * read it back to see what was saved.
	 */
	private final SharedPreferences file = app.getSharedPreferences("file", Context.MODE_PRIVATE);
	/** tel: URIs of the ACTION_CALL intents the app has started, in order. */
	private final List<String> calls = new ArrayList<>();
	
	/**
	 * Grants CALL_PHONE before building, so the screen restores its settings at once instead of
	 * waiting for the permission answer that the first test delivers by hand.
	 */
	private MainActivity start() {
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}
	
	private <T extends View> T view(MainActivity a, int id) {
		return a.findViewById(id);
	}
	
	/** Presses the handset icon and moves the finger dy px down. */
	private void drag(MainActivity a, float dy) {
		View dialer = view(a, R.id.dialer);
		// Both events use x 10 and only y differs, so the move lands exactly dy px below the press
		// point.
		dialer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		dialer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
	}
	
	/** Lets the app's Timer run for ms of real time, running its posts and recording its calls. */
	private void run(long ms) throws InterruptedException {
		// Real time is used because the Timer runs on its own thread, which the paused main looper
		// does not drive; every 50 ms the looper is idled so work posted to the UI runs.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			Intent i;
			// Drains every started intent, not only calls, so a later getNextStartedActivity in a
			// test does not pick up a stale one; tel: URIs are recorded in dialing order.
			while ((i = shadowOf(app).getNextStartedActivity()) != null) {
				if (Intent.ACTION_CALL.equals(i.getAction())) calls.add(i.getDataString());
			}
		}
	}
	
	private void pick(View menuButton, String title) {
		menuButton.performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		for (int k = 0; k < menu.getMenu().size(); k++) {
			MenuItem item = menu.getMenu().getItem(k);
			// Calls the listener with each item whose title matches; a title with no match does
			// nothing and leaves the later assertions to fail.
			if (item.getTitle().toString().equals(title)) shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
		}
	}
	
	/** Clicks an edit icon, types into its dialog and presses Save or Cancel. */
	private void edit(MainActivity a, int icon, String text, int button) {
		view(a, icon).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(text);
		d.getButton(button).performClick();
		// Idling runs anything the button's listener posted before the caller checks the screen or
		// the preferences.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void startAsksForCallPermissionThenRestoresSettingsAndShowsHintOnce() throws Exception {
		file.edit().putString("num", "123").putString("d_v", "7").putString("p", "3").putString("theme", "b").putString("lang", "eng").commit();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// No grant was made, so the screen asks for CALL_PHONE and the saved number stays off the
		// screen until the answer arrives.
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals("", ((TextView) view(a, R.id.number)).getText().toString());
		
		// Delivers the grant by hand; only after it do the saved number, call length, pause, theme
		// "b" (black background) and English name appear.
		a.onRequestPermissionsResult(1000, new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals("123", ((TextView) view(a, R.id.number)).getText().toString());
		assertEquals("7", ((TextView) view(a, R.id.dlit_dial)).getText().toString());
		assertEquals("3", ((TextView) view(a, R.id.pause_dial)).getText().toString());
		assertEquals(0xFF000000, ((ColorDrawable) view(a, R.id.linear3).getBackground()).getColor());
		assertEquals("Simple auto-call", ((TextView) view(a, R.id.name)).getText().toString());
		AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Подсказка", shadowOf(hint).getTitle().toString());
		hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button stores the current theme value under "welcome"; the second start at
		// the end then shows no new dialog.
		assertEquals("b", file.getString("welcome", ""));
		
		// Polling runs: an icon dragged a little way snaps back on the next check.
		drag(a, 50);
		run(1300);
		// A 50 px drag is expected back at translation 0 within 1300 ms of polling, without any
		// call being started.
		assertEquals(0f, view(a, R.id.dialer).getTranslationY(), 0f);
		
		start();
		// assertSame proves that the second start built no hint dialog of its own.
		assertSame(hint, ShadowAlertDialog.getLatestAlertDialog());
	}
	
	@Test
	public void languageMenuRelabelsScreenAndTextsAndIsReappliedOnNextStart() {
		MainActivity a = start();
		pick(view(a, R.id.circleimageview6), "English");
		assertEquals("eng", file.getString("lang", ""));
		assertEquals("Simple auto-call", ((TextView) view(a, R.id.name)).getText().toString());
		assertEquals("Current phone number", ((TextView) view(a, R.id.textview2)).getText().toString());
		// The language button's own image switches to the English flag drawable.
		assertEquals(R.drawable.eng, shadowOf(((ImageView) view(a, R.id.circleimageview6)).getDrawable()).getCreatedFromResId());
		view(a, R.id.number_button).performClick();
		assertEquals("Phone number", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		((Switch) view(a, R.id.switch1)).setChecked(true);
		// Toasts follow the chosen language as well.
		assertEquals("Enabled", ShadowToast.getTextOfLatestToast());
		
		MainActivity next = start();
		// A fresh screen shows the English switch label, so the saved "lang" is applied at start.
		assertEquals("Multiple rooms", ((Switch) view(next, R.id.switch1)).getText().toString());
	}
	
	@Test
	public void themeMenuRecoloursScreenAndIsReappliedOnNextStart() {
		MainActivity a = start();
		pick(view(a, R.id.circleimageview5), "Светлая");
		// The light theme item saves "w" and turns the background white with black text.
		assertEquals("w", file.getString("theme", ""));
		assertEquals(0xFFFFFFFF, ((ColorDrawable) view(a, R.id.linear3).getBackground()).getColor());
		assertEquals(0xFF000000, ((TextView) view(a, R.id.textview2)).getCurrentTextColor());
		
		MainActivity next = start();
		assertEquals(0xFFFFFFFF, ((ColorDrawable) view(next, R.id.linear3).getBackground()).getColor());
		// textview6 is checked on the fresh screen, so the saved theme reaches more views than the
		// ones recoloured by the menu.
		assertEquals(0xFF000000, ((TextView) view(next, R.id.textview6)).getCurrentTextColor());
	}
	
	@Test
	public void numberEditorSavesOnSaveAndKeepsOnCancel() {
		MainActivity a = start();
		edit(a, R.id.number_button, "555", DialogInterface.BUTTON_POSITIVE);
		assertEquals("555", ((TextView) view(a, R.id.number)).getText().toString());
		assertEquals("555", file.getString("num", ""));
		
		// Cancel leaves both the shown number and the saved "num" at 555.
		edit(a, R.id.number_button, "777", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("555", ((TextView) view(a, R.id.number)).getText().toString());
		assertEquals("555", file.getString("num", ""));
	}
	
	@Test
	public void callLengthAndPauseEditorsShowAndSaveSeconds() {
		MainActivity a = start();
		// circleimageview2 edits the call length saved as "d_v" and circleimageview3 the pause
		// saved as "p".
		edit(a, R.id.circleimageview2, "12", DialogInterface.BUTTON_POSITIVE);
		assertEquals("12", ((TextView) view(a, R.id.dlit_dial)).getText().toString());
		assertEquals("12", file.getString("d_v", ""));
		
		edit(a, R.id.circleimageview3, "4", DialogInterface.BUTTON_POSITIVE);
		assertEquals("4", ((TextView) view(a, R.id.pause_dial)).getText().toString());
		assertEquals("4", file.getString("p", ""));
		
		// Text that is not a number of seconds would crash the dial; Save keeps the old value.
		edit(a, R.id.circleimageview2, "", DialogInterface.BUTTON_POSITIVE);
		assertEquals("12", ((TextView) view(a, R.id.dlit_dial)).getText().toString());
		assertEquals("12", file.getString("d_v", ""));
		// Letters are refused the same way as empty text.
		edit(a, R.id.circleimageview3, "abc", DialogInterface.BUTTON_POSITIVE);
		assertEquals("4", ((TextView) view(a, R.id.pause_dial)).getText().toString());
		assertEquals("4", file.getString("p", ""));
	}
	
	@Test
	public void listSwitchSeedsListOnlyWhenNoneIsSaved() {
		file.edit().putString("num", "555").commit();
		MainActivity a = start();
		Switch s = view(a, R.id.switch1);
		// With no "list" saved, turning the switch on seeds it with the single saved number, here
		// ["555"].
		s.setChecked(true);
		assertEquals("Включено", ShadowToast.getTextOfLatestToast());
		assertEquals("[\"555\"]", file.getString("list", ""));
		s.setChecked(false);
		assertEquals("Отключено", ShadowToast.getTextOfLatestToast());
		
		file.edit().putString("list", "[\"111\"]").commit();
		s.setChecked(true);
		// An existing list is left as it is when the switch is turned on again.
		assertEquals("[\"111\"]", file.getString("list", ""));
	}
	
	@Test
	public void listEditorAddsTypedNumbersAndRemovesTappedOnes() {
		file.edit().putString("num", "555").commit();
		MainActivity a = start();
		((Switch) view(a, R.id.switch1)).setChecked(true);
		// With the switch on, the number button opens ListActivity instead of the number dialog
		// shown in the language test.
		view(a, R.id.number_button).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ListActivity.class.getName(), opened.getComponent().getClassName());
		
		ListActivity list = Robolectric.buildActivity(ListActivity.class, opened).setup().get();
		EditText input = list.findViewById(R.id.edittext1);
		ListView rows = list.findViewById(R.id.listview1);
		assertEquals(1, rows.getAdapter().getCount());
		input.setText("222");
		list.findViewById(R.id.button1).performClick();
		assertEquals("[\"555\",\"222\"]", file.getString("list", ""));
		// The field was cleared by the first add, so this click adds nothing and the saved list
		// stays the same.
		list.findViewById(R.id.button1).performClick();
		assertEquals("[\"555\",\"222\"]", file.getString("list", ""));
		
		rows.performItemClick(null, 0, 0);
		assertEquals("[\"222\"]", file.getString("list", ""));
		// Removing position 0 deletes "555", and the adapter shows the shortened list because it
		// wraps the same list object.
		assertEquals("222", rows.getAdapter().getItem(0));
	}
	
	@Test
	public void draggingTheHandsetDownRedialsTheNumberAfterCallLengthAndPause() throws Exception {
		file.edit().putString("num", "555").putString("d_v", "1").putString("p", "1").commit();
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = controller.get();
		// A 1300 px drag is far enough to start dialing, unlike the 50 px drag that snaps back.
		drag(a, 1300);
		run(2000);
		assertEquals(Arrays.asList("tel:555"), calls);
		// While the chain runs, the check icon shows the cancel drawable.
		assertEquals(R.drawable.canel, shadowOf(((ImageView) view(a, R.id.circleimageview4)).getDrawable()).getCreatedFromResId());
		run(2000);
		// After a 1 s call and a 1 s pause the number is dialed again, with the pause toast shown
		// in between.
		assertTrue(ShadowToast.showedToast("Пауза..."));
		assertEquals(Arrays.asList("tel:555", "tel:555"), calls);
		
		// A destroyed screen, as on rotation, dials no more.
		controller.destroy();
		// 2500 ms is longer than one call plus one pause, so a chain still running would have
		// dialed a third time.
		run(2500);
		assertEquals(2, calls.size());
	}
	
	@Test
	public void emptyNumberOrDeniedCallPermissionStartsNoCall() throws Exception {
		MainActivity a = start();
		drag(a, 1300);
		run(2000);
		// No number is saved here, so the drag dials nothing.
		assertEquals(0, calls.size());
		
		file.edit().putString("num", "555").commit();
		shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
		MainActivity denied = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both the permission state and the request answer say denied, so no call is started even
		// with a number saved.
		denied.onRequestPermissionsResult(1000, new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_DENIED});
		drag(denied, 1300);
		run(2000);
		assertEquals(0, calls.size());
	}
	
	@Test
	public void ussdCodeIsRefusedAndLeavesOnePollingChain() throws Exception {
		file.edit().putString("num", "*100#").putString("d_v", "1").putString("p", "1").commit();
		MainActivity a = start();
		drag(a, 1300);
		run(1300);
		assertEquals("Это ussd запрос", ShadowToast.getTextOfLatestToast());
		// The USSD code is refused with a toast, the icon returns to rest and no call intent is
		// started.
		assertEquals(0f, view(a, R.id.dialer).getTranslationY(), 0f);
		assertEquals(0, calls.size());
		
		edit(a, R.id.number_button, "555", DialogInterface.BUTTON_POSITIVE);
		drag(a, 1300);
		run(2000);
		assertEquals(Arrays.asList("tel:555"), calls);
		run(2000);
		// Exactly one redial after 2 more seconds shows that the refused attempt left no second
		// chain dialing alongside this one.
		assertEquals(Arrays.asList("tel:555", "tel:555"), calls);
		view(a, R.id.circleimageview4).performClick();
		run(2500);
		// After the check icon is pressed, 2500 ms passes with no new call.
		assertEquals(2, calls.size());
	}
	
	@Test
	public void listModeCallsEachSavedNumberOnceThenStops() throws Exception {
		file.edit().putString("num", "111").putString("list", "[\"111\",\"222\"]").putString("d_v", "1").putString("p", "1").commit();
		MainActivity a = start();
		((Switch) view(a, R.id.switch1)).setChecked(true);
		drag(a, 1300);
		// 7000 ms leaves room for several calls and pauses, yet each of the two listed numbers is
		// dialed once and nothing repeats.
		run(7000);
		assertEquals(Arrays.asList("tel:111", "tel:222"), calls);
		
		// With every number removed nothing is dialed, and the stop icon still works.
		file.edit().putString("list", "[]").commit();
		MainActivity empty = start();
		((Switch) view(empty, R.id.switch1)).setChecked(true);
		drag(empty, 1300);
		run(2000);
		view(empty, R.id.circleimageview4).performClick();
		// With an empty list no call is made, yet the check icon still shows the finish toast.
		assertEquals("Процесс завершён", ShadowToast.getTextOfLatestToast());
		assertEquals(2, calls.size());
	}
	
	@Test
	public void checkIconStopsTheChainAndPollingStartsAgain() throws Exception {
		file.edit().putString("num", "555").putString("d_v", "1").putString("p", "1").commit();
		MainActivity a = start();
		drag(a, 1300);
		run(2000);
		assertEquals(1, calls.size());
		ImageView check = view(a, R.id.circleimageview4);
		check.performClick();
		assertEquals("Процесс завершён", ShadowToast.getTextOfLatestToast());
		// Stopping puts the check drawable back and returns the handset icon to rest.
		assertEquals(R.drawable.ic_check_black, shadowOf(check.getDrawable()).getCreatedFromResId());
		assertEquals(0f, view(a, R.id.dialer).getTranslationY(), 0f);
		run(2500);
		assertEquals(1, calls.size());
		
		drag(a, 1300);
		run(2000);
		// After a stop, a new drag starts a fresh chain and dials again.
		assertEquals(2, calls.size());
		// Stops the chain so the Timer does not keep dialing once the test ends.
		check.performClick();
	}
}
