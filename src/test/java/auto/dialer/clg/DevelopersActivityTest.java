/*
 * Checks the about screen as it is reached from the main screen: with English saved it carries an
 * English title and four rows, the third row opens an https page, the fourth opens the privacy
 * dialog, and the toolbar's back icon closes the screen.
 */
package auto.dialer.clg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DevelopersActivityTest {
	
	private final Application app = RuntimeEnvironment.getApplication();
	
	@Test
	public void aboutScreenFollowsLanguageOpensProfileAndPrivacyAndCloses() {
		// Written before MainActivity is built, because the English title asserted below depends
		// on "lang" being read when the screens start.
		app.getSharedPreferences("file", Context.MODE_PRIVATE).edit().putString("lang", "eng").commit();
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.imageview1).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(DevelopersActivity.class.getName(), opened.getComponent().getClassName());
		
		// Built from the intent MainActivity actually started, so any extras it passes reach the
		// about screen.
		DevelopersActivity a = Robolectric.buildActivity(DevelopersActivity.class, opened).setup().get();
		assertEquals("About the app", a.getTitle().toString());
		ListView rows = a.findViewById(R.id.listview1);
		assertEquals(4, rows.getAdapter().getCount());
		assertTrue(rows.getAdapter().getItem(2).toString().startsWith("Developer"));
		
		// Clicks by position with no row view; position 2 is the row checked above to start with
		// "Developer".
		rows.performItemClick(null, 2, 2);
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https", web.getData().getScheme());
		rows.performItemClick(null, 3, 3);
		assertEquals("PRIVACY POLICY", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		
		Toolbar toolbar = a.findViewById(R.id._toolbar);
		// The navigation icon has no id here, so every ImageButton child of the toolbar is clicked
		// and the screen is expected to be finishing.
		for (int k = 0; k < toolbar.getChildCount(); k++) {
			View child = toolbar.getChildAt(k);
			if (child instanceof ImageButton) child.performClick();
		}
		assertTrue(a.isFinishing());
	}
}
