/*
 * Binds a list of call records to RecyclerView rows and opens a details screen for a tapped row.
 * The adapter holds the list by reference. setItems swaps the list and redraws every row. The
 * click handler reads the same list at tap time, so the item sent is whichever record sits at the
 * row's current position.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import rs.solrivan.CallHistoryDetailsActivity;
import rs.solrivan.R;
import rs.solrivan.domain.CallItem;

/**
 * The call records of a month, one row each: the called number, when and how long; a row opens
 * the call's details.
 */
public class CallItemAdapter extends RecyclerView.Adapter<CallItemAdapter.CallViewHolder> {

    public Context context;
    public List<CallItem> items;

    public CallItemAdapter(Context context, List<CallItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<CallItem> items) {
        this.items = items;
        // A full refresh, since the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CallViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call, parent, false));
    }

    @Override
    public void onBindViewHolder(CallViewHolder holder, int position) {
        CallItem item = items.get(position);
        holder.numberView.setText(item.getPhoneNumber());
        // The start time is reformatted as day, month and year, each followed by a dot, then hours
        // and minutes on a 24-hour clock.
        holder.timeView.setText(DateFormatUtils.convertDateFormat(item.getCallStart(), "dd.MM.yyyy. HH:mm"));
        holder.durationView.setText(item.getDuration());
    }

    public class CallViewHolder extends RecyclerView.ViewHolder {
        public TextView numberView;
        public TextView timeView;
        public TextView durationView;

        public CallViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.call_number);
            timeView = itemView.findViewById(R.id.call_time);
            durationView = itemView.findViewById(R.id.call_duration);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CallHistoryDetailsActivity.class);
                    // The position is read at tap time rather than captured at bind time, so a
                    // recycled holder sends the record it now shows; as an Intent extra under
                    // extra_item, CallItem must be Parcelable or Serializable.
                    intent.putExtra("extra_item", items.get(getAdapterPosition()));
                    context.startActivity(intent);
                }
            });
        }
    }
}
