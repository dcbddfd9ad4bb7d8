/*
 * Rows are derived, not stored. allItems holds every item in order, and expanded holds the
 * allItems places of the open headers. showVisibleItems rebuilds visibleItems and indexList from
 * these after setItems and after each toggle, then redraws the whole list. A row belongs to the
 * nearest header above it. Subclasses create and bind the rows; headers need a HeaderViewHolder so
 * that a tap reaches toggle.
 */
package com.solterio.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of header rows (item type 1000), each followed by the child rows under it. Headers start
 * closed; tapping one opens or closes its children. visibleItems holds the rows shown.
 */
public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem>
        extends RecyclerView.Adapter<ExpandableRecyclerAdapter<T>.ViewHolder> {
    public static final int TYPE_HEADER = 1000;
    public static final int MODE_NORMAL = 0;
    /**
     * Opening a header closes the others.
     */
    public static final int MODE_ACCORDION = 1;

    protected Context mContext;
    protected List<T> visibleItems = new ArrayList<>();
    private List<T> allItems = new ArrayList<>();
    /**
     * Place in allItems of each visible row.
     */
    private final List<Integer> indexList = new ArrayList<>();
    /**
     * Places in allItems of the open headers.
     */
    private final Set<Integer> expanded = new HashSet<>();
    private int mode = MODE_NORMAL;

    public ExpandableRecyclerAdapter(Context context) {
        mContext = context;
    }

    public static class ListItem {
        public int ItemType;

        public ListItem(int itemType) {
            this.ItemType = itemType;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    public class HeaderViewHolder extends ViewHolder {
        ImageView arrow;

        public HeaderViewHolder(View view, ImageView arrow) {
            super(view);
            this.arrow = arrow;
        }

        public void bind(final int position) {
            // position is an adapter position, mapped through indexList to the allItems place that
            // expanded is keyed on; an open header turns its arrow 180 degrees.
            arrow.setRotation(expanded.contains(indexList.get(position)) ? 180 : 0);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener keeps the position it was bound with. This holds because every
                    // toggle rebuilds the list and calls notifyDataSetChanged, which rebinds all
                    // rows.
                    toggle(position);
                }
            });
        }
    }

    public void setItems(List<T> items) {
        // The given list is kept as is, and every header closes again.
        allItems = items;
        expanded.clear();
        showVisibleItems();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    protected View inflate(int resourceID, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(resourceID, viewGroup, false);
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).ItemType;
    }

    private void toggle(int position) {
        Integer index = indexList.get(position);
        if (expanded.contains(index)) {
            // Closing a header leaves the other headers as they are, in either mode.
            expanded.remove(index);
        } else {
            if (mode == MODE_ACCORDION) {
                // Example: headers at places 0 and 3, with 0 open. Tapping 3 clears 0 first, so
                // only 3 is open.
                expanded.clear();
            }
            expanded.add(index);
        }
        showVisibleItems();
    }

    private void showVisibleItems() {
        visibleItems.clear();
        indexList.clear();
        // -1 means no header has been seen yet. expanded holds only places 0 and up, so rows
        // before the first header are never shown.
        int header = -1;
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).ItemType == TYPE_HEADER) {
                header = i;
            }
            // A header always shows; a child shows when its latest header is open. Example: types
            // [1000, a, b, 1000, c] with {0} open give visible places 0, 1, 2 and 3, and indexList
            // [0, 1, 2, 3].
            if (header == i || expanded.contains(header)) {
                visibleItems.add(allItems.get(i));
                indexList.add(i);
            }
        }
        notifyDataSetChanged();
    }
}
