/*
 * Finds the preview screen's views in root once, at construction, and keeps them as final fields.
 * Any id absent from the layout yields a null field.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.PageIndicatorView;

import velvomex.dasgpsatmic.dasgpsnot.R;

/** Views of activity_preview. */
public final class PreviewBinding {
    public final View root;
    /**
     * findViewById's generic result is cast to each field's type, so a view of another type under
     * one of these ids throws ClassCastException here.
     */
    public final RecyclerView previewList;
    public final PageIndicatorView pageIndicator;
    public final TextView fileNameText;
    public final TextView fileSizeText;
    public final View emptyView;
    public final View previewLayout;
    public final View fileInfoLayout;
    public final View fileActionLayout;
    /**
     * Because the lookup happens only once, the binding must be built after the layout is set, or
     * every field is read from the wrong tree.
     */
    public final Button deleteButton;

    public PreviewBinding(View root) {
        this.root = root;
        previewList = root.findViewById(R.id.previewList);
        pageIndicator = root.findViewById(R.id.pageIndicator);
        fileNameText = root.findViewById(R.id.fileNameText);
        fileSizeText = root.findViewById(R.id.fileSizeText);
        emptyView = root.findViewById(R.id.emptyView);
        previewLayout = root.findViewById(R.id.previewLayout);
        fileInfoLayout = root.findViewById(R.id.fileInfoLayout);
        fileActionLayout = root.findViewById(R.id.fileActionLayout);
        deleteButton = root.findViewById(R.id.deleteButton);
    }
}
