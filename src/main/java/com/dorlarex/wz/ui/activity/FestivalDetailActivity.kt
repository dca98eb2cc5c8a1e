/*
 * Shows the text for one festival. onCreate reads the name from the WISH_NAME extra and sets it as
 * the title, then loads that name's text on the IO dispatcher inside lifecycleScope. The result is
 * applied back on the main thread, and the screen closes at once if no name was passed.
 */
package com.dorlarex.wz.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dorlarex.wz.databinding.ActivityFestivalDetailsBinding
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xitang.wifi.dorlarex.FestivalTextLoader

class FestivalDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFestivalDetailsBinding

    companion object {
        const val WISH_NAME = "wish_name"

        /**
         * Static entry point that closes the given activity; the view argument is unused.
         */
        @JvmStatic
        fun onBackClick(activity: FestivalDetailActivity, view: View) {
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFestivalDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).init()
        binding.backImg.apply {
            setOnClickListener(ViewClickDispatcher2(0, this@FestivalDetailActivity))
        }

        val wishName = intent.getStringExtra(WISH_NAME)
        // With no name there is nothing to load, so the screen finishes before any coroutine
        // starts, and return skips the rest of onCreate.
        if (wishName == null) {
            finish()
            return
        }
        binding.title.setText(wishName)
        lifecycleScope.launch {
            val text =  withContext(Dispatchers.IO) {FestivalTextLoader(this@FestivalDetailActivity,wishName).load()}
            // The spinner is hidden whether or not text came back; a null result leaves the text
            // view unchanged.
            binding.progressBar.setVisibility(View.GONE)
            text?.let {
                binding.festivalText.setText(text)
            }
        }
    }
}
