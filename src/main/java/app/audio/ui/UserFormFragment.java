/*
 * Shows the add-user page in an AccessPageView and handles its actions: a skip, a submitted form,
 * or the Start button once registration is done. A submitted form is checked field by field
 * against the app's user details. The user is then appended to the XML file of the current day in
 * the users folder. In the register layout the user's id is kept in preferences and the completed
 * page is shown. In the other layout the listener turns the typed device id into an access code,
 * which is shown and offered for sharing.
 */
package app.audio.ui;

import app.access.AccessPage;
import app.access.User;
import app.access.UserDetail;
import app.access.UserList;
import app.access.UserListWriter;

import app.model.AppSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The user form: registration of this device's user (24) or, after the admin PIN, a new user
 * with a device id whose access code is then shown (22).
 */
public class UserFormFragment extends AudioFragment {

    /**
     * Implemented by the host. Each outcome of the page ends in one of these calls, so the
     * listener must be set before the page is used.
     */
    public interface Listener {

        void onCancelled();

        String computeAccessCode(String deviceCode);

        void onCompleted();

    }

    private Listener listener;
    private AccessPageView page;
    /**
     * Set after a successful registration. From then on, any page action other than a skip counts
     * as the Start button.
     */
    private boolean registered = false;

    public static UserFormFragment newInstance(int mode) {

        UserFormFragment fragment = new UserFormFragment();
        Bundle args = new Bundle();
        // The mode is kept in the arguments and read back by getLayoutId, so it is still there
        // when the fragment is recreated.
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * The folder the "users-database-path" feature names, inside the app's files folder. New users
     * go there, one file a day.
     */
    static File getUsersFolder(Context context, AppSettings settings) {

        // The feature string is a path under the app's files folder, and both this form and the
        // users list use it.
        return new File(context.getFilesDir(), settings.getFeatures().getString("users-database-path"));

    }

    public void setListener(Listener listener) {

        this.listener = listener;

    }

    @Override
    public int getLayoutId() {

        return requireArguments().getInt("mode");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        page = new AccessPageView(requireContext(), this::onPageAction);
        page.show(new AccessPage(getAppState()).renderAddUserPage());

        return page;

    }

    private boolean isRegisterMode() {

        return getLayoutId() == 24;

    }

    private AppSettings getAppSettings() {

        return getAppState().getSession().getSettings();

    }

    private void onPageAction(String url) {

        if (url.endsWith("/SKIP")) {

            // The activity's skip action decides from this date whether the form returns.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            // The date uses Locale.US, so its digits and format stay the same whatever the device
            // language.
            getApp().getPrefs().edit().putString("registration-skip-date", today).apply();
            listener.onCancelled();

        } else if (registered) {

            // The Start button of the registration-completed page.
            listener.onCompleted();

        } else {

            onSubmit(Uri.parse(url));

        }

    }

    private void onSubmit(Uri form) {

        User user = new User();
        String error = null;

        // The first failing detail stops the loop. Details before it are already on the user, but
        // nothing is saved.
        for (UserDetail detail : (Iterable<UserDetail>) getAppSettings().getUserDetails()) {

            String value = form.getQueryParameter("input-" + detail.getCode());
            if (value == null) value = "";
            value = value.trim();
            String title = detail.getTitle().getText();

            if (value.isEmpty()) {

                if (detail.isRequired()) error = title + ": please fill in this field.";

            } else if (value.length() < detail.getMinLength() || value.length() > detail.getMaxLength()) {

                // The length is counted after trimming, so with limits of 2 to 10 both "A" and an
                // eleven-letter value fail.
                error = title + ": the value must have " + detail.getMinLength() + " to " + detail.getMaxLength() + " characters.";

            }

            if (error != null) break;

            user.putDetail(detail.getCode(), value);

        }

        String deviceId = form.getQueryParameter("device-id");
        // In register mode the device id field is ignored.
        if (error == null && !isRegisterMode()) {

            // The add-user page always has this field (code-required mode).
            // The id may be typed grouped, as the pages show it ("0a 1b 2c 3d").
            deviceId = deviceId.trim().replace(" ", "");
            if (deviceId.isEmpty()) error = "Please fill in the device id.";
            else user.putDetail("device-id", deviceId);

        }

        if (error != null) {

            Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
            return;

        }

        // This one date stamps the user, names the file for its day and, in register mode, becomes
        // its stored id.
        user.setDate(new Date());

        try {

            saveUser(user);

        } catch (IOException e) {

            Toast.makeText(getContext(), "The user could not be saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
            return;

        }

        if (isRegisterMode()) {

            SharedPreferences.Editor editor = getApp().getPrefs().edit();
            // The id is the user's date in milliseconds, written as a decimal string.
            editor.putString("registered-user-id", Long.toString(user.getDate().getTime()));
            editor.apply();

            registered = true;
            // The flag changes before the new page is shown, so its Start button completes the
            // form instead of submitting it again.
            page.show(new AccessPage(getAppState()).renderRegisteredPage(user));

        } else {

            // The code is computed from the cleaned id, with its spaces removed.
            String accessCode = listener.computeAccessCode(deviceId);
            page.setShareText(accessCode);
            page.show(new AccessPage(getAppState()).renderShowCodePage(accessCode));

        }

    }

    /**
     * Adds the user to the file of its day, keeping the users stored there before.
     */
    private void saveUser(User user) throws IOException {

        File folder = getUsersFolder(requireContext(), getAppSettings());
        // The file name comes from the user's date, so all users of one day share a file.
        File file = new File(folder, UserListWriter.fileNameFor(user.getDate()));
        UserList users = new UserList();

        // Earlier users of the day are read back first, so rewriting the file keeps them.
        if (file.exists()) UsersListFragment.readUsers(file, users);
        users.add(user);

        folder.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {

            // The whole day's list is written again and replaces the file.
            writer.write(new UserListWriter().toXml(users, user.getDate()));

        }

    }

}
