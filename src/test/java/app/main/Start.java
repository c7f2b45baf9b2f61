/*
 * Drives the main activity through its full start-up in Robolectric and lets the main looper
 * settle. It then prints the toolbar title, each drawer item and every fragment's view tree. The
 * recursive print helper walks each tree and reports web content and non-empty text. Last, it
 * draws the window's decor view into a bitmap and writes it as a PNG.
 */
package app.main;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;

/**
 * The start command (mvn -q test -Dtest=Start): starts MainActivity under Robolectric with the
 * shipped app definition, prints what the screen shows and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {

        // Robolectric's MediaPlayer plays a file only when told its length: one second for each.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are laid out before anything is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks posted during start-up, such as fragment transactions, so getFragments() and
        // their views reflect the settled screen.
        ShadowLooper.idleMainLooper();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());

        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) System.out.println("Drawer: " + menu.getItem(i).getTitle());

        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {

            System.out.println("Screen: " + fragment.getClass().getSimpleName() + " (" + fragment.getTag() + ")");
            if (fragment.getView() != null) print(fragment.getView());
            // A dialog's content sits in its own window, not in the fragment's view, so its decor
            // view is walked separately; getDialog() is null when no dialog is showing.
            if (fragment instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) fragment).getDialog() != null)
                print(((androidx.fragment.app.DialogFragment) fragment).getDialog().getWindow().getDecorView());

        }

        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on the window having been
        // measured by setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {

            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        }
        System.out.println("Screenshot: target/screen.png (" + root.getWidth() + "x" + root.getHeight() + ")");

    }

    private static void print(View view) {

        // WebView is itself a ViewGroup, so it is tested first and its internal children are never
        // walked.
        if (view instanceof WebView) {

            ShadowWebView shadow = shadowOf((WebView) view);
            // Prefers content given through loadData, then loadDataWithBaseURL, then the last URL;
            // prints null if nothing was loaded.
            String html = shadow.getLastLoadData() != null ? shadow.getLastLoadData().data
                    : shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL().data : shadow.getLastLoadedUrl();
            System.out.println("  WebView: " + html);

        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {

            System.out.println("  Text: " + ((TextView) view).getText());

        } else if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));

        }

    }

}
