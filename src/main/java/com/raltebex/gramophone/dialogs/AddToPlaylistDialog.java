package com.raltebex.gramophone.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.raltebex.gramophone.R;
import com.raltebex.gramophone.model.Song;
import com.raltebex.gramophone.util.PlaylistsUtil;

import java.util.List;

/**
 * Lists the saved playlists after a "New playlist" entry; picking one adds the song to it.
 */
public class AddToPlaylistDialog extends DialogFragment {
    private static final String EXTRA_SONG = "song";

    public static AddToPlaylistDialog create(Song song) {
        AddToPlaylistDialog dialog = new AddToPlaylistDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SONG, song);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireActivity();
        final Song song = (Song) requireArguments().getSerializable(EXTRA_SONG);
        final List<String> names = PlaylistsUtil.getPlaylistNames(context);
        CharSequence[] items = new CharSequence[names.size() + 1];
        items[0] = getString(R.string.new_playlist);
        for (int i = 0; i < names.size(); i++) {
            items[i + 1] = names.get(i);
        }
        return new AlertDialog.Builder(context)
                .setTitle(R.string.add_to_playlist)
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        showNewPlaylistDialog(context, song);
                    } else {
                        addToPlaylist(context, names.get(which - 1), song);
                    }
                })
                .create();
    }

    private static void showNewPlaylistDialog(Context context, Song song) {
        final EditText name = new EditText(context);
        name.setHint(R.string.playlist_name);
        new AlertDialog.Builder(context)
                .setTitle(R.string.new_playlist)
                .setView(name)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String playlistName = name.getText().toString().trim();
                    if (!TextUtils.isEmpty(playlistName)) {
                        addToPlaylist(context, playlistName, song);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void addToPlaylist(Context context, String playlistName, Song song) {
        PlaylistsUtil.addToPlaylist(context, playlistName, song);
        Toast.makeText(context, "Added to " + playlistName, Toast.LENGTH_SHORT).show();
    }
}
