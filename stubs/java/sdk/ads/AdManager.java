// Stand-in for the ad SDK's AdManager (SDK not served): no ad service is reachable here, so there is
// no ad to show and an image given to showView keeps what it shows.
package sdk.ads;

import android.content.Context;
import android.widget.ImageView;

public class AdManager {
	private static AdManager instance;

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void showView(ImageView view) {
	}

	public void release() {
	}
}
