/*
 * Looks up the requested file name in the project's document list and loads that HTML asset into a
 * WebView. The asset is read only when the project lists the file and does not flag it. A missing
 * entry, a flagged entry or a failed read all end in the same translated "not available"
 * paragraph, so the view always shows something.
 */
package app.audio.ui;

import app.common.FileUtils;
import app.util.Translator;

import documents.Document;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows a document of the app definition, an HTML file in the "documents" folder of the assets,
 * in a web view. An obfuscated document is not decoded: like a missing one, it is reported as not
 * available.
 */
public class DocumentFragment extends AudioFragment {

    /**
     * The file name goes into the arguments, so it survives recreation and is read again in
     * onCreateView.
     */
    public static DocumentFragment newInstance(String fileName) {

        DocumentFragment fragment = new DocumentFragment();
        Bundle args = new Bundle();
        args.putString("filename", fileName);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public int getLayoutId() {

        return 8;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is built in code; no layout is inflated.
        WebView webView = new WebView(getActivity());
        String fileName = requireArguments().getString("filename");
        String html = null;

        Document document = findDocument(fileName);
        if (document != null && !document.isObfuscated()) html = readAsset("documents/" + fileName);

        // The translated text is HTML-escaped, so its characters show literally inside the
        // paragraph.
        if (html == null) html = "<p>" + TextUtils.htmlEncode(Translator.INSTANCE.translate("Document_Not_Available")) + "</p>";

        // The documents folder is the base URL, so relative images and links resolve next to the
        // file.
        webView.loadDataWithBaseURL("file:///android_asset/documents/", html, "text/html", "UTF-8", null);
        return webView;

    }

    private Document findDocument(String fileName) {

        // A linear search over the project's documents; the first entry with an equal file name
        // wins.
        for (Document document : getAppState().getProject().getDocuments()) {

            if (fileName.equals(document.getFilename())) return document;

        }

        return null;

    }

    /**
     * The text of a file of the assets, or null when it is missing.
     */
    private String readAsset(String path) {

        // Reads the whole file into memory and decodes it as UTF-8; any IOException, a missing
        // file included, gives null and hence the fallback text.
        try (InputStream input = getAssetManager().open(path)) {

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            FileUtils.copy(input, output);
            return new String(output.toByteArray(), StandardCharsets.UTF_8);

        } catch (IOException e) {

            return null;

        }

    }

}
