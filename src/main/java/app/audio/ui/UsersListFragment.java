/*
 * Reads every XML file in the users folder, in name order, into one list and shows it as a
 * read-only page. The form also uses readUsers to load a day's file before adding to it.
 */
package app.audio.ui;

import app.access.AccessPage;
import app.access.UserList;
import app.access.UserListParserFactory;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The admin's list of every user stored in the users folder.
 */
public class UsersListFragment extends AudioFragment {

    public static UsersListFragment newInstance() {

        return new UsersListFragment();

    }

    /**
     * Appends the users of one stored file to the list.
     */
    static void readUsers(File file, UserList users) {

        UserListParserFactory factory = new UserListParserFactory();
        factory.setUsers(users);

        // Any failure to open or parse the file is logged and swallowed, so one bad file does not
        // stop the caller.
        try (InputStream input = new FileInputStream(file)) {

            factory.parse(input);

        } catch (Exception e) {

            Log.e("AB-Users", "Cannot read " + file, e);

        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        File folder = UserFormFragment.getUsersFolder(requireContext(), getAppState().getSession().getSettings());
        // Null when the folder does not exist or cannot be listed, which leaves the list empty.
        File[] files = folder.listFiles();
        UserList users = new UserList();

        if (files != null) {

            // One file a day, named by date, so name order is date order.
            Arrays.sort(files);
            for (File file : files) {

                // Files without the .xml ending are skipped.
                if (file.getName().endsWith(".xml")) readUsers(file, users);

            }

        }

        // The list page has no links or forms.
        AccessPageView page = new AccessPageView(requireContext(), url -> { });
        page.show(new AccessPage(getAppState()).renderUserListPage(users));

        return page;

    }

}
