/*
 * Runs an eight-slot food lottery. initData fills each slot's icon and label, and initAnimator
 * builds one ValueAnimator whose integer values, taken modulo 8, choose the slot that
 * setCurrentPosition highlights. A tap on the start slot calls setLotteryInfo to spin it. initData
 * must run before anything reads lotteryArray, because that lateinit array is only assigned there.
 */
package com.dorlarex.wz.ui.faketabs

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.dorlarex.wz.databinding.FakeHomeTool2Binding
import com.dorlarex.wz.databinding.ListItemLuckyDraw2Binding
import com.dorlarex.wz.ui.activity.BatteryInfoActivity
import com.dorlarex.wz.ui.activity.CurrencyConversionActivity
import com.dorlarex.wz.ui.activity.ViewClickDispatcher
import com.dorlarex.wz.ui.activity.ViewClickDispatcher2
import com.dorlarex.wz.ui.fragment.AppBaseFragment
import com.yijunkuaidiandian.chat.R
import java.util.ArrayList
import kotlin.random.Random
import kotlin.random.nextInt

class FakeToolFragment2 : AppBaseFragment<FakeHomeTool2Binding>() {
    /**
     * Last animated value seen, so repeated update frames are skipped and the slots are repainted
     * only when the value changes; it is never reset between spins.
     */
    private var last = 0
    private var animator: ValueAnimator = ValueAnimator()
    /**
     * images and names are parallel to lotteryArray: entry i supplies the icon and label of slot
     * i.
     */
    private val images: MutableList<Int> = ArrayList()
    private val names: MutableList<String> = ArrayList()
    /**
     * Slot index matches the modulo-8 position; entries are nullable because they are read through
     * the nullable binding.
     */
    private lateinit var lotteryArray: Array<ListItemLuckyDraw2Binding?>


    private fun initAnimator() {
        // The range is inclusive, so a spin lasts 3000 to 5000 ms; it is set once here, so every
        // spin in this fragment's life has the same duration.
        animator.duration = Random.nextInt(
            3000..5000
        ).toLong()
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Int
            if (value == last) {
                return@addUpdateListener
            } else {
                last = value
            }
            // 8 prize slots, the value wraps around them
            setCurrentPosition(
                (value)
                    .rem(8)
            )
        }
        animator.addListener(object : AnimatorListenerAdapter() {})
    }

    private fun initData() {
        // lotteryArray is assigned only inside this check; with a null binding it stays
        // uninitialized and setCurrentPosition must not run.
        if (binding != null) {
            lotteryArray = arrayOf(
                binding?.includeLottery0,
                binding?.includeLottery1,
                binding?.includeLottery2,
                binding?.includeLottery3,
                binding?.includeLottery4,
                binding?.includeLottery5,
                binding?.includeLottery6,
                binding?.includeLottery7
            )
            images.add(
                R.mipmap.tool_raffle_food_zero
            )
            images.add(
                R.mipmap.tool_raffle_food_one
            )
            images.add(
                R.mipmap.tool_raffle_food_two
            )
            images.add(
                R.mipmap.tool_raffle_food_three
            )
            images.add(
                R.mipmap.tool_raffle_food_four
            )
            images.add(
                R.mipmap.tool_raffle_food_five
            )
            images.add(
                R.mipmap.tool_raffle_food_six
            )
            images.add(
                R.mipmap.tool_raffle_food_seven
            )
            names.add("螺狮粉")
            names.add("桂林米粉")
            names.add("火锅")
            names.add("烤肉")
            names.add("寿喜烧")
            names.add("铁锅炖")
            names.add("寿司")
            names.add("蒸饺")
            // Needs images and names to hold at least eight entries; with fewer, the indexed reads
            // throw IndexOutOfBoundsException.
            for (i in lotteryArray.indices) {
                val item =
                    lotteryArray[i]
                item?.ivLotteryIcon?.setImageResource(images[i])
                item?.tvLotteryName?.text = names[i]
            }
        }
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setCurrentPosition(position: Int) {
        // Repaints every slot on each call instead of only the old and new ones, so no record of
        // the previous highlight is needed.
        for (i in lotteryArray.indices) {
            val item =
                lotteryArray[i]
            val bg =
                lotteryArray[i]?.ivBg

            bg?.background = if (i == position) {
                resources.getDrawable(R.mipmap.lottery_item_selected_bg2)
            } else {
                resources.getDrawable(R.mipmap.lottery_item_not_selected_bg2)
            }
            // Text colour uses the same test as the background: the highlighted slot gets the
            // light colour and every other slot the dark one.
            if (i == position) item?.tvLotteryName?.setTextColor(Color.parseColor("#FFE5A0")) else item?.tvLotteryName?.setTextColor(
                Color
                    .parseColor("#222222")
            )
        }
    }

    private fun setLotteryInfo() {
        // The end value is drawn from 16 to 24 inclusive, so the highlight laps the eight slots at
        // least twice; for example, an end value of 19 stops on 19 % 8 = 3, the fourth slot.
        animator.setIntValues(
            0,
            Random.nextInt(16..24)
        )
        animator.start()
    }

    override fun init() {
        initData()
        initAnimator()
        binding?.includeLottery8?.setOnClickListener {
            // isStarted stays true until the spin ends, so a tap during a spin is ignored rather
            // than restarting it with new values.
            if (animator.isStarted) return@setOnClickListener
            setLotteryInfo()
        }
        binding?.batteryInformation?.setOnClickListener(ViewClickDispatcher(4, this))
        binding?.currencyConversion?.setOnClickListener(ViewClickDispatcher2(4, this))

    }

    override fun onListenInStateFlow() {
    }

    /**
     * These handlers take the fragment as a parameter rather than using an instance, and
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    companion object {
        @JvmStatic
        fun onBatteryClick(fragment: FakeToolFragment2, view: View) {
            fragment.startActivity(
                Intent(
                    fragment.requireActivity(), BatteryInfoActivity::class.java
                )
            )
        }

        @JvmStatic
        fun onCurrencyClick(fragment: FakeToolFragment2, view: View) {
            fragment.startActivity(
                Intent(
                    fragment.requireActivity(), CurrencyConversionActivity::class.java
                )
            )
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FakeHomeTool2Binding {
        // Only the inflater is passed and container is not, so the root view is not attached to a
        // parent here.
        return FakeHomeTool2Binding.inflate(inflater)
    }
}
