/*
 * setup must run before load, which reads the stored activity.
 */
package app.ads;

// Stand-in: ads are an outside service (an ad network SDK). This plain class takes the calls the
// activity makes and only logs them; no ad is requested or shown.

import android.app.Activity;
import android.util.Log;

import app.session.AppController;

public class AdManager {

    private Activity activity = null;

    public void setup(Activity activity, AppController controller) {

        this.activity = activity;

    }

    public void load() {

        Log.i("AB-Ads", "Ads stand-in: nothing loaded for " + activity.getClass().getSimpleName());

    }

}
