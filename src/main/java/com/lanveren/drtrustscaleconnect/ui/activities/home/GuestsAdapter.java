/*
 * Binds each UserAndFamilyDetails in the list to a row showing a photo, a full name and a
 * selection mark, reading the name and picture from the secondary user's personal info. The host
 * registers one listener. Each row's click hands its own entry back through onItemClockListener,
 * and the host decides what selecting it means.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanveren.drtrustscaleconnect.R;
import com.lanveren.drtrustscaleconnect.models.responses.UserData.UserPersonalInfo;
import com.lanveren.drtrustscaleconnect.models.room.UserAndFamilyDetails;

import java.util.ArrayList;

/**
 * The family switcher's rows: the account and its members, with photo and name; the selected one
 * is marked. A tap on a row hands that member to the listener.
 */
public class GuestsAdapter extends RecyclerView.Adapter<GuestsAdapter.GuestViewHolder> {

    public interface OnShareClickedListener {
        void ShareClicked(String ID, String FirstName);

        void onItemClockListener(UserAndFamilyDetails selectedUserAndFamily);
    }

    private final Context context;
    private final ArrayList<UserAndFamilyDetails> guests;
    /**
     * Null until setOnShareClickedListener is called; taps made before then are ignored.
     */
    private OnShareClickedListener listener;

    public GuestsAdapter(Context context, ArrayList<UserAndFamilyDetails> guests) {
        this.context = context;
        // The list is kept as passed, not copied, so any change to it must be followed by the
        // usual RecyclerView notify call before the rows match it.
        this.guests = guests;
    }

    public void setOnShareClickedListener(OnShareClickedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public GuestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuestViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_guest, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GuestViewHolder holder, int position) {
        UserAndFamilyDetails guest = guests.get(position);
        // With no secondary user or no personal info, the row shows an empty name and the
        // placeholder picture.
        UserPersonalInfo info = guest.getSecondaryUser() != null ? guest.getSecondaryUser().getUserPersonalInfo() : null;
        String name = "";
        String picture = null;
        if (info != null) {
            name = info.getFirstName() != null ? info.getFirstName() : "";
            if (info.getLastName() != null) {
                // The last name is added after a space, e.g. first "A" and last "B" give "A B";
                // without a last name only the first name remains.
                name += " " + info.getLastName();
            }
            picture = info.getProfilePicUrl();
        }
        holder.name.setText(name);
        // INVISIBLE rather than GONE keeps the mark's space, so names line up whether or not the
        // row is selected.
        holder.selected.setVisibility(guest.getSelectedUser() ? View.VISIBLE : View.INVISIBLE);
        // Glide loads the URL when one is present, and otherwise the placeholder drawable itself.
        // The placeholder also shows while a URL loads, and it replaces whatever a recycled row
        // showed.
        Glide.with(context)
                .load(picture != null && !picture.isEmpty() ? picture : ContextCompat.getDrawable(context, R.drawable.ic_profile_placeholder))
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_profile_placeholder))
                .into(holder.picture);
        // The listener is read at click time, so one set after binding still works; the lambda
        // captures this row's entry.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClockListener(guest);
            }
        });
    }

    @Override
    public int getItemCount() {
        return guests.size();
    }

    static class GuestViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;
        final ImageView selected;

        GuestViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.ivGuestPic);
            name = itemView.findViewById(R.id.tvGuestName);
            selected = itemView.findViewById(R.id.ivGuestSelected);
        }
    }
}
