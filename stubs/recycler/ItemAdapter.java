package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for AndroidX's RecyclerView.Adapter: makes a holder for a list, binds an item to it,
 * and tells its list when the items changed.
 */
public abstract class ItemAdapter {
    public RecyclerView recyclerView;

    public abstract int getItemCount();

    public abstract void onBindViewHolder(ItemHolder holder, int position);

    public abstract ItemHolder onCreateViewHolder(RecyclerView parent);

    public void notifyDataSetChanged() {
        if (recyclerView != null) {
            recyclerView.rebuild();
        }
    }
}
