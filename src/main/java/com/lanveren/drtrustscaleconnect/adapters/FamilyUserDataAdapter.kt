/*
 * Shows family members handed in by submitList, compared through AsyncListDiffer so only changed
 * rows update. Each row shows the member's name and photo, falling back to a placeholder image,
 * and a tap hands the member to the click listener.
 */
package com.lanveren.drtrustscaleconnect.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.models.responses.UserData.SecondaryUser

/**
 * Lists the family members of the account: name and photo. The list handed to submitList is
 * kept, so a caller that changes it and calls notifyDataSetChanged sees the new rows.
 */
class FamilyUserDataAdapter(private val context: Context) :
    RecyclerView.Adapter<FamilyUserDataAdapter.FamilyViewHolder>() {

    val diffCallback = object : DiffUtil.ItemCallback<SecondaryUser>() {
        override fun areItemsTheSame(oldItem: SecondaryUser, newItem: SecondaryUser): Boolean {
            // Members match by user id; two members that both lack a user compare as the same
            // item, since null equals null.
            return oldItem.user?.userId == newItem.user?.userId
        }

        override fun areContentsTheSame(oldItem: SecondaryUser, newItem: SecondaryUser): Boolean {
            return oldItem == newItem
        }
    }

    val differ = AsyncListDiffer(this, diffCallback)

    fun submitList(list: MutableList<SecondaryUser>) {
        differ.submitList(list)
    }

    inner class FamilyViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyViewHolder {
        return FamilyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_family_user, parent, false))
    }

    /**
     * Counts the applied list, which can trail the last submitted one while the diff runs.
     */
    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: FamilyViewHolder, position: Int) {
        val family = differ.currentList[position]
        val info = family.userPersonalInfo
        holder.itemView.apply {
            findViewById<TextView>(R.id.tvFamilyUserName).text =
                listOfNotNull(info?.firstName, info?.lastName).joinToString(" ")
            val pic = findViewById<ImageView>(R.id.ivFamilyUserPic)
            // The image is set on both paths because row views are reused; without the else
            // branch, a reused row would keep the previous member's photo.
            if (!info?.profilePicUrl.isNullOrEmpty()) {
                Glide.with(context).load(info!!.profilePicUrl).placeholder(R.drawable.ic_profile_placeholder).into(pic)
            } else {
                pic.setImageResource(R.drawable.ic_profile_placeholder)
            }
            setOnClickListener {
                // With no listener set, a tap does nothing.
                onItemClickListener?.let { it(family) }
            }
        }
    }

    private var onItemClickListener: ((SecondaryUser) -> Unit)? = null

    fun setOnItemClickListener(listener: (SecondaryUser) -> Unit) {
        onItemClickListener = listener
    }
}
