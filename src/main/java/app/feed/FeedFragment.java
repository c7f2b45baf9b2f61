/*
 * Builds a scrolling screen of a feed's entries in code rather than from a layout. newInstance
 * stores the feed id in the arguments, and onCreateView reads it back and finds the feed with that
 * id in the project. It parses the feed's file from the assets "feeds/" folder with FeedReader,
 * then adds a title line and an HTML-rendered description line for each entry to a vertical layout
 * inside a ScrollView. If the feed is not found, or its file cannot be opened or parsed, a single
 * translated line saying the feed is not available is shown instead. A feed with no entries shows
 * an empty page.
 */
package app.feed;

import app.audio.ui.AudioFragment;
import app.util.Translator;

import feeds.Feed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Shows the entries of a feed of the app definition, read from the feed's file in the "feeds"
 * folder of the assets. A feed that is missing or cannot be read is reported as not available.
 */
public class FeedFragment extends AudioFragment {

    /**
     * The activity passes position -1 (no entry to scroll to), so the position is not kept.
     */
    public static FeedFragment newInstance(String feedId, int position) {

        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putString("feed-id", feedId);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public int getLayoutId() {

        return 9;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requireArguments throws if the fragment has no arguments, as happens when it was not
        // created through newInstance.
        String feedId = requireArguments().getString("feed-id");

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        styleView(layout);

        List<FeedEntry> entries = readEntries(feedId);
        if (entries == null) {

            layout.addView(createText(Translator.INSTANCE.translate("Feed_Not_Available"), 16, Color.BLACK));

        } else {

            for (FeedEntry entry : entries) {

                // The title colour is the "color" of the "div.settings-title" style, falling back
                // to black.
                layout.addView(createText(entry.getTitle(), 18, getColorWithDefault("div.settings-title", "color", Color.BLACK)));
                // The description is HTML, so its tags become formatting rather than showing as
                // text.
                layout.addView(createText(HtmlCompat.fromHtml(entry.getDescription(), HtmlCompat.FROM_HTML_MODE_COMPACT), 16, Color.DKGRAY));

            }

        }

        ScrollView view = new ScrollView(getActivity());
        view.addView(layout);
        return view;

    }

    /**
     * The entries of the feed's file, or null when the feed or its file is missing or unreadable.
     */
    private List<FeedEntry> readEntries(String feedId) {

        // The first feed whose id matches is used; later feeds with the same id are ignored.
        for (Feed feed : getAppState().getProject().getFeeds()) {

            if (feedId.equals(feed.getId())) {

                // try-with-resources closes the asset stream whether parsing succeeds or fails.
                try (InputStream input = getAssetManager().open("feeds/" + feed.getFilename())) {

                    return FeedReader.read(input);

                } catch (IOException | SAXException e) {

                    // Read and parse failures both become null, so the caller shows the same
                    // message as for an unknown feed id.
                    return null;

                }

            }

        }

        return null;

    }

    private TextView createText(CharSequence text, int size, int color) {

        // The 16 dp value is converted to pixels. Each text gets that padding on the left and
        // right, half of it on top and none below, so consecutive lines sit half a padding apart.
        int padding = dpToPx(16);
        TextView view = new TextView(getActivity());
        view.setText(text);
        // The one-argument setTextSize takes scaled pixels (sp), so the size follows the user's
        // font scale.
        view.setTextSize(size);
        view.setTextColor(color);
        view.setPadding(padding, padding / 2, padding, 0);
        return view;

    }

}
