/*
 * Binds Artist rows into the shared list_item layout and turns a tap into global state for a
 * details screen. The constructor holds a reference to the list it is given, whole or filtered,
 * and rows are read from it by position. onCreateViewHolder inflates a row, and onBindViewHolder
 * fills the name and photo and sets the click. Which details screen opens depends on
 * AppConstants.FROM_ACTION, which must be set before any row is tapped.
 */
package com.solterio.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solterio.ArtistdetailsActivity;
import com.solterio.Model.Artist;
import com.solterio.PartnerdetailsActivity;
import com.solterio.R;
import com.solterio.common.AppConstants;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Artists or partners (AppConstants.FROM_ACTION) with photo and name, for the whole list or a
 * search's filtered list. Tapping a row opens its details page.
 */
public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.CustomViewHolder> {

    /**
     * Read directly by position; a null list yields zero rows through getItemCount.
     */
    List<Artist> infos = null;
    private Context mContext;

    public ArtistAdapter(Context context, List<Artist> infos) {
        this.infos = infos;
        this.mContext = context;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView img_profile;
        RelativeLayout rel_main;

        public CustomViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_profile = (ImageView) view.findViewById(R.id.img_logo);
            rel_main = (RelativeLayout) view.findViewById(R.id.rel_list_item);
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int i) {
        final Artist app = infos.get(i);
        holder.tv_name.setText(app.getArtist_name());
        // An empty photo string shows the noimage drawable directly instead of asking Picasso to
        // load it; otherwise noimage is the placeholder while loading. Both branches set the
        // image, so a recycled holder never keeps the previous artist's picture.
        if (!app.getArtist_photo().equals("")) {
            Picasso.with(mContext).load(app.getArtist_photo()).placeholder(R.drawable.noimage).into(holder.img_profile);
        } else {
            holder.img_profile.setImageResource(R.drawable.noimage);
        }
        // The listener is set again on each bind, so a recycled row opens the artist it now shows,
        // captured in the final app.
        holder.rel_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The place in the whole list, which previous and next step through, even when
                // the row comes from a filtered list.
                AppConstants.ARTIST_POS = AppConstants.artistlist.indexOf(app);
                // Partners and artists share this list and differ only in the ID field and screen:
                // a PARTNER value sets PARTNER_ID and opens PartnerdetailsActivity, and any other
                // value sets ARTIST_ID and opens ArtistdetailsActivity.
                if (AppConstants.FROM_ACTION.equals(AppConstants.PARTNER)) {
                    AppConstants.PARTNER_ID = app.getArtist_id();
                    mContext.startActivity(new Intent(mContext, PartnerdetailsActivity.class));
                } else {
                    AppConstants.ARTIST_ID = app.getArtist_id();
                    mContext.startActivity(new Intent(mContext, ArtistdetailsActivity.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != infos ? infos.size() : 0);
    }
}
