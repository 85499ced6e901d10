/*
 * Feeds a RecyclerView with one header row followed by one row per VOD item, so each adapter
 * position is one higher than its list index. Position 0 uses view type 0 and shows the summed
 * price of all items; every other position uses type 1 and shows the title and price of
 * items[position - 1]. Tapping an item row starts VODDetailsActivity with that item as the
 * "extra_item" extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.VODDetailsActivity;
import rs.solrivan.domain.VODItem;

/**
 * Adapter for a list of VOD items, with the total price of all items on the first row.
 */

public class VodListAdapter extends RecyclerView.Adapter<VodListAdapter.VodViewHolder> {

    public Context context;
    /**
     * The initial empty list is replaced by the constructor; setItems swaps the list and notifies
     * the view.
     */
    public List<VODItem> items = new ArrayList<>();

    public VodListAdapter(Context context, List<VODItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. For example, 3 items give 4 rows, and an empty list still
        // gives the header.
        return items.size() + 1;
    }

    public void setItems(List<VODItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public VodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VodViewHolder viewholder = null;
        // Only types 0 and 1 are handled, and getItemViewType returns nothing else.
        switch(viewType) {
            case 0:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_vod_list_header, parent, false);
                viewholder = new VodViewHolder(headerView, viewType);
                break;
            case 1:
                View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_vod_item, parent, false);
                viewholder = new VodViewHolder(listItem, viewType);
                break;
        }
        return viewholder;
    }

    @Override
    public void onBindViewHolder(VodViewHolder holder, int position) {
        switch(getItemViewType(position)) {
            case 0:
                // The header shows the summed price of all items in the same price format as each
                // row.
                holder.subtitleView.setText(App.getInstance().getString(R.string.price, getTotalPrice()));
                break;
            case 1:
                holder.titleView.setText(items.get(position - 1).getTitle());
                // Position - 1 maps past the header; for example, adapter position 1 shows
                // items[0].
                holder.subtitleView.setText(App.getInstance().getString(R.string.price, items.get(position - 1).getPrice()));
                break;
        }
    }

    /**
     * Float sum of every item's price; an empty list gives 0.
     */
    public final float getTotalPrice() {
        float totalPrice = 0;
        for(VODItem item : items) {
            totalPrice += item.getPrice();
        }
        return totalPrice;
    }

    public class VodViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;

        public VodViewHolder(View itemView, int viewType) {
            super(itemView);

            switch(viewType) {
                case 0:
                    // The header holder gets no click listener, so tapping the total does nothing.
                    titleView = itemView.findViewById(R.id.my_videos_total_title);
                    subtitleView = itemView.findViewById(R.id.my_videos_total_subtitle);
                    break;
                case 1:
                    titleView = itemView.findViewById(R.id.vod_title);
                    subtitleView = itemView.findViewById(R.id.vod_subtitle);

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Converts the adapter position back to a list index, so the row at
                            // adapter position 2 opens items[1].
                            openDetailsActivity(getAdapterPosition() - 1);
                        }
                    });
                    break;
            }
        }

        public final void openDetailsActivity(int position) {
            Intent intent = new Intent(context, VODDetailsActivity.class);
            // The item is passed as an intent extra, so VODItem must match one of the putExtra
            // overloads.
            intent.putExtra("extra_item", items.get(position));
            context.startActivity(intent);
        }
    }

}
