/*
 * Finds the .jpg and .png files in the app folder under the primary external media directory on a
 * background thread, then pushes the result into one of two screens on the UI thread. The mode
 * chosen at construction picks both the cast applied to host and the branch each phase runs, so
 * the host must be the class that matches the mode. The background phase fills only the task's own
 * loaded list, and onPostExecute copies it into the activity's items, so this code changes a
 * screen's list only on the UI thread. Mode 0 sets a thumbnail, and any other mode rebuilds the
 * preview pager.
 */
package app.capture;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;

import app.settings.PreviewAdapter;
import app.sort.FileComparator;
import app.ui.ActivityHost;
import app.util.geo.FileUtils;
import velvomex.dasgpsatmic.dasgpsnot.R;
import velvomex.dasgpsatmic.dasgpsnot.activity.MainActivity;
import velvomex.dasgpsatmic.dasgpsnot.activity.PreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads media files off the UI thread and updates the target activity.
 * Mode 0 targets {@link MainActivity} (latest media thumbnail), any other mode targets
 * {@link PreviewActivity} (full preview list).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaLoadTask extends AsyncTask<Void, Void, Void> {
    public final ActivityHost host;
    // Read in every phase; 0 selects the MainActivity branches and every other value the
    // PreviewActivity ones, which is why the two convenience constructors pass 0 and 1.
    public int mode;
    /** The files found off the UI thread; onPostExecute copies them into the host's items. */
    public final ArrayList loaded = new ArrayList();

    public MediaLoadTask(MainActivity activity) {
        this(activity, 0);
    }

    public MediaLoadTask(PreviewActivity activity) {
        this(activity, 1);
    }

    // As with any AsyncTask, an instance can be executed only once, so each reload, such as the
    // one after a delete, builds a new task.
    public MediaLoadTask(ActivityHost host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Void doInBackground(Void... params) {
        // The result travels through the loaded field, not the return value; AsyncTask runs
        // onPostExecute only after this returns, so loaded is complete when it is read there.
        loadFiles();
        return null;
    }

    // Runs on the background thread. Both branches fill loaded, not the items that the UI thread
    // shows, and clear it first, so every run rebuilds the list from the folder.
    public final void loadFiles() {
        switch (mode) {
            case 0: {
                try {
                    MainActivity activity = (MainActivity) host;
                    loaded.clear();
                    Context context = activity.activityContext;
                    String main_dir = activity.getResources().getString(R.string.main_dir);
                    // Pick the external media dir that lives on the primary (emulated) storage
                    int newStorage;
                    // If no dir matches, the loop leaves newStorage equal to the array length and
                    // files becomes null. The exception on files.length is then caught and loaded
                    // stays empty. The same happens when main_dir is absent, since listFiles
                    // returns null for it.
                    for (newStorage = 0; newStorage < context.getExternalMediaDirs().length; newStorage += 1) {
                        // A plain prefix test on the absolute path, so only a media dir under that
                        // exact path is used and any other volume is passed over.
                        if (context.getExternalMediaDirs()[newStorage].getAbsolutePath().startsWith("/storage/emulated/0/Android/media/")) {
                            break;
                        }
                    }
                    File[] files = newStorage != context.getExternalMediaDirs().length ? new File(context.getExternalMediaDirs()[newStorage], main_dir).listFiles() : null;
                    // endsWith is case-sensitive, so only paths ending in lowercase .jpg or .png
                    // are kept; IMG_1.JPG, for example, is skipped.
                    for (int j = 0; j < files.length; j++)
                        if (files[j].getAbsolutePath().endsWith(".jpg") || files[j].getAbsolutePath().endsWith(".png"))
                            loaded.add(files[j]);
                } catch (Exception e) { }
                break;
            }
            default: {
                try {
                    PreviewActivity activity = (PreviewActivity) host;
                    loaded.clear();
                    Context context = activity.activityContext;
                    String main_dir = activity.getResources().getString(R.string.main_dir);
                    // Pick the external media dir that lives on the primary (emulated) storage
                    int newStorage;
                    // Same search as mode 0: no matching dir or a missing folder ends in the
                    // caught exception with loaded empty, while an empty folder simply adds
                    // nothing.
                    for (newStorage = 0; newStorage < context.getExternalMediaDirs().length; newStorage += 1) {
                        if (context.getExternalMediaDirs()[newStorage].getAbsolutePath().startsWith("/storage/emulated/0/Android/media/")) {
                            break;
                        }
                    }
                    File[] files = newStorage != context.getExternalMediaDirs().length ? new File(context.getExternalMediaDirs()[newStorage], main_dir).listFiles() : null;
                    for (int j = 0; j < files.length; j++) {
                        if (files[j].getAbsolutePath().endsWith(".jpg") || files[j].getAbsolutePath().endsWith(".png")) {
                            loaded.add(files[j]);
                        }
                    }
                } catch (Exception e) { }
                PreviewActivity activity = (PreviewActivity) host;
                // Sorting runs here, off the UI thread, even when the scan failed, and sorting an
                // empty list is harmless; the reverse turns the list into the opposite of the
                // FileComparator(4) order, while mode 0 sorts later with 3.
                Collections.sort(loaded, new FileComparator(4, this));
                Collections.reverse(loaded);
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(Void aVoid) {
        switch (mode) {
            case 0: {
                super.onPostExecute(aVoid);
                MainActivity activity = (MainActivity) host;
                // items is rebuilt on every run; after the reverse, item 0 is the file that comes
                // last in FileComparator(3) order, and that file becomes the thumbnail.
                activity.items.clear();
                activity.items.addAll(loaded);
                Collections.sort(activity.items, new FileComparator(3, this));
                Collections.reverse(activity.items);
                if (activity.items.size() > 0) {
                    Glide.with(activity.activityContext).asDrawable().load((File) activity.items.get(0)).into(activity.binding.galleryThumbnail);
                } else {
                    // With no images, the same view is loaded from Integer 0 instead of a file.
                    Glide.with(activity.activityContext).asDrawable().load(Integer.valueOf(0)).into(activity.binding.galleryThumbnail);
                }
                break;
            }
            default: {
                super.onPostExecute(aVoid);
                PreviewActivity activity = (PreviewActivity) host;
                activity.items.clear();
                activity.items.addAll(loaded);
                // A new adapter is made on every run; its files field is given the same items list
                // object, not a copy, so it sees any later change to items.
                PreviewAdapter adapter = new PreviewAdapter();
                adapter.context = activity.activityContext;
                adapter.files = activity.items;
                activity.adapter = adapter;
                activity.binding.previewList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                activity.binding.previewList.setAdapter(activity.adapter);
                activity.binding.pageIndicator.attachToRecyclerView(activity.binding.previewList);
                // Three outcomes: no files shows the empty view and hides preview, info and
                // actions; one file shows them but hides the page indicator; two or more keep the
                // indicator attached.
                if (activity.items.size() > 0) {
                    activity.adapter.notifyDataSetChanged();
                    activity.binding.pageIndicator.attachToRecyclerView(activity.binding.previewList);
                    // Name and size come from item 0 only, the first page after sorting, each with
                    // a leading space.
                    activity.binding.fileNameText.setText(" " + ((File) activity.items.get(0)).getName());
                    activity.binding.fileSizeText.setText(" " + FileUtils.formatSize(((File) activity.items.get(0)).length()));
                    if (activity.items.size() > 1) {
                        activity.binding.pageIndicator.attachToRecyclerView(activity.binding.previewList);
                    } else {
                        activity.binding.pageIndicator.setVisibility(View.GONE);
                    }
                    activity.binding.emptyView.setVisibility(View.GONE);
                    activity.binding.previewLayout.setVisibility(View.VISIBLE);
                    activity.binding.fileInfoLayout.setVisibility(View.VISIBLE);
                    activity.binding.fileActionLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.binding.emptyView.setVisibility(View.VISIBLE);
                    activity.binding.previewLayout.setVisibility(View.GONE);
                    activity.binding.fileInfoLayout.setVisibility(View.GONE);
                    activity.binding.fileActionLayout.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public final void onPreExecute() {
        // Every mode just runs the base onPreExecute, so nothing is prepared before the background
        // phase.
        switch (mode) {
            case 1:
            default:
                super.onPreExecute();
                break;
        }
    }
}
