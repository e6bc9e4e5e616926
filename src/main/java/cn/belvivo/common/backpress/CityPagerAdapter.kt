/*
 * Supplies the two pages of a ViewPager2 city picker: position 0 builds a CityFragment from the
 * stored bizType and chooseType, and position 1 builds an AbroadCityFragment.
 */
package cn.belvivo.common.backpress

import android.annotation.SuppressLint

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.belvivo.common.module.abroadcity.AbroadCityFragment
import cn.belvivo.common.module.cityselect.CityFragment

@SuppressLint("OverrideDetector")
class CityPagerAdapter(fragment: Fragment, private val bizType: Int, private val chooseType: Int) :
    FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 ->
                CityFragment.newInstanceWrapper(bizType, 0, chooseType, false, true)
            1 ->
                AbroadCityFragment.create()
            else ->
                Fragment()
        }
    }

    /**
     * Because the count is fixed at two, the pager requests only positions 0 and 1, the same
     * indexes the host's tabs use.
     */
    override fun getItemCount(): Int {
        return 2
    }
}
