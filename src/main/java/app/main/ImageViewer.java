/*
 * An activity that loads one bitmap from the assets and shows it scaled to fit on black, or a
 * translated not-available text when no bitmap comes back. The views are built in code, with no
 * layout file, and the fullscreen extra only changes the system bars after the content is set.
 */
package app.main;

import app.util.Translator;
import app.util.ViewUtils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Shows an image of the assets, named by the "image-filename" extra, on a black screen; with the
 * "fullscreen" extra the system bars are hidden too.
 */
public class ImageViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        Bitmap bitmap = ViewUtils.loadBitmap(getAssets(), extras.getString("image-filename"));

        if (bitmap != null) {

            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setBackgroundColor(Color.BLACK);
            view.setImageBitmap(bitmap);
            setContentView(view);

        } else {

            TextView view = new TextView(this);
            view.setText(Translator.INSTANCE.translate("Image_Not_Available"));
            setContentView(view);

        }

        // getBoolean gives false when the extra is absent, so by default the system bars stay
        // visible.
        if (extras.getBoolean("fullscreen")) {

            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            controller.hide(WindowInsetsCompat.Type.systemBars());
            // The user can bring the hidden bars back for a moment by swiping from the screen
            // edge, and they then hide again on their own.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        }

    }

}
