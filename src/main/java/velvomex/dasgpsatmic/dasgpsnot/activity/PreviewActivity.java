/*
 * Shows saved photos in a RecyclerView filled by MediaLoadTask, which onCreate starts with this
 * activity. items holds File objects in list order. shownFile maps the first visible position back
 * to its File, which feeds the name and size labels and the delete dialog. deleting picks the
 * result code sent on back.
 */
package velvomex.dasgpsatmic.dasgpsnot.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.capture.DeleteClickListener;
import app.capture.MediaLoadTask;
import app.settings.PreviewAdapter;
import app.ui.ActivityHost;
import app.util.geo.FileUtils;
import databinding.PreviewBinding;
import velvomex.dasgpsatmic.dasgpsnot.R;

/**
 * Preview screen: the saved photos, newest first, one per page, with the shown one's name and
 * size, and a delete button. Back tells the camera screen (RESULT_OK) when a photo was deleted.
 */
public class PreviewActivity extends ActivityHost {
    public PreviewBinding binding;
    public PreviewActivity activityContext;
    public final ArrayList items = new ArrayList();
    public PreviewAdapter adapter;
    public boolean deleting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new PreviewBinding(getLayoutInflater().inflate(R.layout.activity_preview, null, false));
        setContentView(binding.root);
        activityContext = this;
        // The name and size follow the shown photo.
        binding.previewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reads the file at the first visible position, so the labels always describe the
                // page currently in front.
                File file = shownFile();
                binding.fileNameText.setText(" " + file.getName());
                binding.fileSizeText.setText(" " + FileUtils.formatSize(file.length()));
            }
        });
        // shownFile is evaluated when the dialog is built, so the file handed to
        // DeleteClickListener is the one visible at the tap, even if the list scrolls afterwards.
        binding.deleteButton.setOnClickListener(view -> new AlertDialog.Builder(this)
                .setMessage("Delete this photo?")
                .setPositiveButton(android.R.string.ok, new DeleteClickListener(this, shownFile()))
                .setNegativeButton(android.R.string.cancel, null)
                .show());
        new MediaLoadTask(this).execute();
    }

    public File shownFile() {
        // The cast relies on items holding only File objects, in the same order as the adapter's
        // positions.
        return (File) items.get(binding.previewList.getLayoutManager().findFirstVisibleItemPosition());
    }

    @Override
    public void onBackPressed() {
        setResult(deleting ? RESULT_OK : RESULT_CANCELED);
        super.onBackPressed();
    }
}
