/*
 * Shows the profile layout and gets its view model once the host activity exists. The layout is
 * inflated without attaching it to the container, because the fragment manager adds it later.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.fragmentV

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanveren.drtrustscaleconnect.R

class ProfileView : Fragment() {

    companion object {
        fun newInstance() = ProfileView()
    }

    private lateinit var viewModel: ProfileViewViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.profile_view_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider scoped to this fragment gives back the same ProfileViewViewModel
        // across configuration changes until the fragment is destroyed for good.
        viewModel = ViewModelProvider(this).get(ProfileViewViewModel::class.java)
    }

}
