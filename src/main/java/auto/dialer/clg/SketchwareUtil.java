/*
 * Static helpers that MainActivity calls: a short toast and a view's top edge in window
 * coordinates.
 */
package auto.dialer.clg;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class SketchwareUtil {
	
	public static void showMessage(Context _context, String _s) {
		Toast.makeText(_context, _s, Toast.LENGTH_SHORT).show();
	}
	
	public static int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
}
