/*
 * RecyclerView adapter that shows one image per entry in files. onCreateViewHolder inflates a
 * preview row and captures its ivPreview ImageView. onBindViewHolder loads the File at that
 * position into the view through Glide. Context and files are not set by any constructor here, so
 * the caller assigns both before the list is displayed.
 */
package app.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemHolder;
import recycler.ItemAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import velvomex.dasgpsatmic.dasgpsnot.R;

import java.io.File;
import java.util.List;

public final class PreviewAdapter extends ItemAdapter {
    public Context context;
    public List files;

    @Override
    public final int getItemCount() {
        // The row count is exactly the list size, so adding or removing files changes the rows
        // shown after the adapter is notified.
        return this.files.size();
    }

    @Override
    public final void onBindViewHolder(ItemHolder viewHolder, int position) {
        PreviewImageHolder previewImageHolder = (PreviewImageHolder) viewHolder;
        // Glide.with binds the load to the lifecycle of the given context, so pending loads stop
        // when that context is destroyed.
        RequestManager requestManager = Glide.with(this.context);
        // Entries are cast to File, so the list must hold only File objects or binding throws
        // ClassCastException.
        File file = (File) this.files.get(position);
        // Load the image file as a drawable into the preview
        new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context).load(file).into(previewImageHolder.imageView);
    }

    @Override
    public final ItemHolder onCreateViewHolder(RecyclerView recyclerView) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // supplies its layout params.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.layout_preview_item, recyclerView, false);
        PreviewImageHolder previewImageHolder = new PreviewImageHolder(inflate);
        previewImageHolder.imageView = (ImageView) inflate.findViewById(R.id.ivPreview);
        return previewImageHolder;
    }


}
