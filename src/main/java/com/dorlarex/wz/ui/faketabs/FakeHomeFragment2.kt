/*
 * Builds the home tab when its view is created, from two sources: the file names in the festival
 * asset folder and a fixed array of five picture resources. Each created view stores in its tag
 * what it leads to: a festival name as a String, or a picture index as an Int. All three companion
 * handlers call open, which branches on the tag's runtime type. A String opens the festival detail
 * screen with that name, and an Int opens the image download screen at that index.
 */
package com.dorlarex.wz.ui.faketabs

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorlarex.wz.databinding.FakeHome2Binding
import com.dorlarex.wz.ui.activity.ContactWishClickDispatcher
import com.dorlarex.wz.ui.activity.CurrencyRedPackClickDispatcher
import com.dorlarex.wz.ui.activity.FestivalDetailActivity
import com.dorlarex.wz.ui.activity.ViewClickDispatcher4
import com.dorlarex.wz.ui.faketabs.activity.ImgDownloadActivity
import com.dorlarex.wz.ui.fragment.AppBaseFragment
import com.yijunkuaidiandian.chat.R
import xitang.wifi.dorlarex.FestivalTextLoader

/**
 * The home tab: the festivals whose introductions ship with the app, and the five pictures to
 * download. A view's tag says what it opens: a festival's name, or a picture's index.
 */
class FakeHomeFragment2 : AppBaseFragment<FakeHome2Binding>() {

    override fun init() {
        // The binding is null only outside the view's lifetime, and returning then builds nothing.
        val binding = binding ?: return
        // assets.list may return null, which is read as no festivals. Names like a.txt lose the
        // suffix, and sorted uses plain String order rather than locale collation, so the first
        // name in that order becomes the recommendation.
        val festivals = requireContext().assets.list(FestivalTextLoader.FOLDER).orEmpty()
            .map { it.removeSuffix(".txt") }.sorted()
        // With no festivals the tag is null, so open matches neither branch and a click does
        // nothing; the label then ends right after the colon.
        binding.action.tag = festivals.firstOrNull()
        binding.action.text = "节日推荐：${festivals.firstOrNull().orEmpty()}"
        binding.action.setOnClickListener(ContactWishClickDispatcher(4, this))
        for (festival in festivals) {
            // One plain TextView per festival, tagged with its name so open can route it to the
            // detail screen.
            val row = TextView(requireContext())
            row.text = festival
            row.tag = festival
            row.textSize = 16f
            // setPadding takes pixels, so this spacing changes with screen density; textSize above
            // is in sp.
            row.setPadding(0, 24, 0, 24)
            row.setOnClickListener(CurrencyRedPackClickDispatcher(2, this))
            binding.festivalList.addView(row)
        }
        // Tags are the positions 0 to 4 in PICTURES, boxed as Int, and open passes them to
        // ImgDownloadActivity.start.
        PICTURES.forEachIndexed { index, picture ->
            val image = ImageView(requireContext())
            image.setImageResource(picture)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.tag = index
            image.setOnClickListener(ViewClickDispatcher4(3, this))
            // Width 0 with weight 1 splits the row equally among the five images; the height of
            // 240 and the margin of 8 are pixels.
            binding.pictureList.addView(image, LinearLayout.LayoutParams(0, 240, 1f).apply { marginEnd = 8 })
        }
    }

    override fun onListenInStateFlow() {
    }

    /**
     * Inflates with no parent, so the layout attributes on the XML root are not applied; the
     * fragment framework attaches the root itself.
     */
    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FakeHome2Binding =
        FakeHome2Binding.inflate(inflater)

    companion object {
        private val PICTURES = intArrayOf(
            R.mipmap.down_zero_img, R.mipmap.down_one_img, R.mipmap.down_two_img,
            R.mipmap.down_three_img, R.mipmap.down_four_img,
        )

        // Routes by the tag's runtime type; any other tag, including null, is ignored.
        private fun open(fragment: FakeHomeFragment2, view: View) {
            when (val tag = view.tag) {
                is String -> fragment.startActivity(
                    Intent(fragment.requireContext(), FestivalDetailActivity::class.java)
                        .putExtra(FestivalDetailActivity.WISH_NAME, tag)
                )
                is Int -> ImgDownloadActivity.start(fragment.requireActivity(), tag)
            }
        }

        /** A festival of the list. */
        @JvmStatic
        fun onItemClick(fragment: FakeHomeFragment2, view: View) = open(fragment, view)

        /** A picture. */
        @JvmStatic
        fun onViewClick(fragment: FakeHomeFragment2, view: View) = open(fragment, view)

        /** The recommended festival. */
        @JvmStatic
        fun onActionClick(fragment: FakeHomeFragment2, view: View) = open(fragment, view)
    }
}
