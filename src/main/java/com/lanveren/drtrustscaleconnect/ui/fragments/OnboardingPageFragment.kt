package com.lanveren.drtrustscaleconnect.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.lanveren.drtrustscaleconnect.R

/**
 * One onboarding page: a picture, a title and a line of text.
 */
open class OnboardingPageFragment(
    @DrawableRes private val image: Int,
    @StringRes private val title: Int,
    @StringRes private val text: Int
) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_onboarding, container, false)
        view.findViewById<ImageView>(R.id.ivOnboarding).setImageResource(image)
        view.findViewById<TextView>(R.id.tvOnboardingTitle).setText(title)
        view.findViewById<TextView>(R.id.tvOnboardingText).setText(text)
        return view
    }
}
