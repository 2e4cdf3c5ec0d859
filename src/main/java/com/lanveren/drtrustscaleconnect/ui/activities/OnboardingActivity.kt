/*
 * Builds the pager from four fragments in a fixed order and keeps the row of dot images in step
 * with the shown page. Next advances one page until the adapter's last index, then takes the same
 * exit as Skip. That exit stores the flag inside a coroutine, and only then opens Login and
 * finishes.
 */
package com.lanveren.drtrustscaleconnect.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.ViewPagerAdapter
import com.lanveren.drtrustscaleconnect.db.UserPreferences
import com.lanveren.drtrustscaleconnect.ui.activities.login.LoginActivity
import com.lanveren.drtrustscaleconnect.ui.fragments.OnboardingFirstFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.OnboardingFourthFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.OnboardingSecondFragment
import com.lanveren.drtrustscaleconnect.ui.fragments.OnboardingThirdFragment
import kotlinx.coroutines.launch

/**
 * Four introduction pages shown on the first open. Skip, or Next on the last page, marks the first
 * open done and goes on to Login.
 */
class OnboardingActivity : AppCompatActivity() {

    private lateinit var userPreferences: UserPreferences
    private lateinit var vpOnboarding: ViewPager
    private lateinit var llDots: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        userPreferences = UserPreferences(this)
        vpOnboarding = findViewById(R.id.vpOnboarding)
        llDots = findViewById(R.id.llDots)

        val adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(OnboardingFirstFragment(), "")
        adapter.addFragment(OnboardingSecondFragment(), "")
        adapter.addFragment(OnboardingThirdFragment(), "")
        adapter.addFragment(OnboardingFourthFragment(), "")
        vpOnboarding.adapter = adapter
        // The page listener fires only on changes, so the first dot is set by hand.
        showDots(0)
        vpOnboarding.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showDots(position)
        })

        findViewById<AppCompatButton>(R.id.btnNext).setOnClickListener {
            // With four pages the last index is 3: on pages 0 to 2, Next moves on by one, and on
            // page 3 it finishes.
            if (vpOnboarding.currentItem < adapter.count - 1) {
                vpOnboarding.currentItem = vpOnboarding.currentItem + 1
            } else {
                finishOnboarding()
            }
        }
        findViewById<TextView>(R.id.tvSkip).setOnClickListener { finishOnboarding() }
    }

    private fun showDots(position: Int) {
        // The dots come from the layout, not the adapter, and each child of llDots must be an
        // ImageView.
        for (i in 0 until llDots.childCount) {
            (llDots.getChildAt(i) as ImageView).setImageResource(
                if (i == position) R.drawable.pager_enabled_circle else R.drawable.pager_disabled_circle
            )
        }
    }

    private fun finishOnboarding() {
        // lifecycleScope cancels this work if the activity is destroyed before it completes, and
        // then Login is not opened.
        lifecycleScope.launch {
            userPreferences.setFirstTimeOpen(false)
            startActivity(Intent(this@OnboardingActivity, LoginActivity::class.java))
            // Finishing removes onboarding from the back stack, so Back from Login does not return
            // here.
            finish()
        }
    }
}
