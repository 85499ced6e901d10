/*
 * Shows the channels passed in the intent under "channels" as a grid of cells, each with a logo, a
 * frequency and an HD badge. ChannelAdapter binds one Channel to each cell, loading the logo from
 * its URL with Glide. onCreate picks the column count from device type and orientation, sets up
 * the grid, adapter and spacing, and writes a header with the channel count. For TV lists the
 * header also gives the number of high-definition channels from countHighDefinition; "tv_type"
 * defaults to true, so a list without that extra is treated as TV.
 */
package rs.solrivan;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import rs.solrivan.domain.Channel;

import unnamed.BaseActivity;
import unnamed.DeviceUtils;
import unnamed.GridSpacingItemDecoration;
import unnamed.MessageDisplay;

public class ChannelsActivity extends BaseActivity {

    public static class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

        /**
         * May be null; getItemCount then reports 0 and no cell is bound.
         */
        public List<Channel> channels;

        public ChannelAdapter(List<Channel> channels) {
            this.channels = channels;
        }

        @Override
        public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChannelViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_channel, parent, false));
        }


        @Override
        public void onBindViewHolder(ChannelViewHolder holder, int position) {
            final Channel channel = channels.get(position);
            holder.frequencyText.setText(channel.getFrequency());

            // The badge is set both ways on every bind because holders are reused, so a cell that
            // showed an HD channel must be hidden again for a non-HD one.
            holder.hdBadge.setVisibility(channel.isHighDefinition() ? View.VISIBLE : View.GONE);

            // Glide scales the logo to fit inside the view and dontAnimate skips its fade-in.
            Glide.with(holder.logoView.getContext())
                    .load(channel.getLogoUrl())
                    .fitCenter()
                    .dontAnimate()
                    .into(holder.logoView);
        }

        @Override
        public int getItemCount() {
            return channels == null ? 0 : channels.size();
        }

        public class ChannelViewHolder extends RecyclerView.ViewHolder {
            public TextView frequencyText;
            public View hdBadge;
            public ImageView logoView;

            public ChannelViewHolder(View itemView) {
                super(itemView);
                frequencyText = (TextView) itemView.findViewById(R.id.channel_frequency_text);
                logoView = (ImageView) itemView.findViewById(R.id.channel_logo);
                hdBadge = itemView.findViewById(R.id.hd_badge);
            }
        }
    }

    /**
     * Counts channels flagged as high definition in one pass; an empty list gives 0. onCreate
     * calls it only after checking the list for null.
     */
    public final int countHighDefinition(List<Channel> channelList) {
        int hd = 0;
        for (Channel channel : channelList) {
            if (channel.isHighDefinition()) {
                hd++;
            }
        }
        return hd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.activity_channels);
            MessageDisplay.styleToolbar(this, toolbar);
        }

        List<Channel> channelList = getIntent().getParcelableArrayListExtra("channels");
        // Without a list the activity finishes and returns before any view is set up.
        if (channelList == null) {
            finish();
            return;
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // More columns on larger screens
        int columnCount;
        // Tablets get 5 columns in landscape and 4 in portrait; phones get 3 in either
        // orientation.
        if (DeviceUtils.isTablet()) {
            columnCount = DeviceUtils.isLandscape() ? 5 : 4;
        } else {
            columnCount = 3;
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, columnCount));
        // The decoration gets the same column count as the layout manager, with the default
        // padding in pixels as the gap.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(columnCount,
                getResources().getDimensionPixelOffset(R.dimen.default_padding), false));
        recyclerView.setAdapter(new ChannelAdapter(channelList));
        boolean tvChannels = getIntent().getBooleanExtra("tv_type", true);
        final TextView title = (TextView) findViewById(R.id.detail_text);
        // The TV text takes two values, total and HD count, such as 10 and 3 for ten channels of
        // which three are HD; the radio text takes only the total.
        title.setText(tvChannels ? getString(R.string.channels_tv, channelList.size(), countHighDefinition(channelList)) : getString(R.string.channels_radio, channelList.size()));

        final String type = tvChannels ? "TV kanali" : "Radio kanali";
        App.trackScreen(type, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
