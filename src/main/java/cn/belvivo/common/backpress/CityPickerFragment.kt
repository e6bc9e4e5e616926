/*
 * Hosts a two-tab city picker. onAttach reads the bundle built by newInstance. onViewCreated then
 * wires the back button and both tab labels to onClick, attaches a CityPagerAdapter and registers
 * a callback that keeps tab highlighting in step with the page. Swiping is off, so pages change
 * only through tab clicks or the posted initial selection, which opens the abroad page when
 * isAbroad is set.
 */
package cn.belvivo.common.backpress

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import belvivo.cccx.wrapper.base.lifecycle.BaseView
import belvivo.sdk.basis.tool.utils.ClickProxy
import belvivo.sdk.basis.tool.utils.StatusBarUtils

import cn.belvivo.common.R
import cn.belvivo.common.config2.BaseFragment

@SuppressLint("OverrideDetector")
class CityPickerFragment : BaseFragment<CityPresenter>(), BaseView<CityPresenter>, View.OnClickListener {

    private var bizType: Int = 0
    private var chooseType: Int = 0
    private var isAbroad = false

    private var viewPager: ViewPager2? = null
    private var insideTab: TextView? = null
    private var abroadTab: TextView? = null
    private var pagerAdapter: CityPagerAdapter? = null

    /**
     * Registered in onViewCreated and removed in onDestroyView, it marks exactly one tab selected
     * for page 0 or 1 and leaves both tabs untouched for any other position.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            when (position) {
                0 -> {
                    insideTab?.isSelected = true
                    abroadTab?.isSelected = false
                }
                1 -> {
                    insideTab?.isSelected = false
                    abroadTab?.isSelected = true
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without arguments, the three fields keep their defaults of 0, 0 and false, so the pager
        // opens on the inside page with bizType 0.
        val args = arguments ?: return
        bizType = args.getInt(ARGUMENT_KEY_BIZ_TYPE)
        chooseType = args.getInt(ARGUMENT_KEY_CHOOSE_TYPE)
        isAbroad = args.getBoolean(ARGUMENT_KEY_IS_ABROAD)
    }

    /**
     * Returns true to consume the back press after popping this fragment and hiding the keyboard.
     */
    override fun onBackPressedSupport(): Boolean {
        pop()
        hideSoftInput()
        return true
    }

    override fun onClick(v: View?) {
        // A null view is ignored. Tab clicks only set currentItem, and pageChangeCallback then
        // updates the highlight.
        v ?: let { return }
        when (v.id) {
            R.id.iv_back -> onBackPressedSupport()
            R.id.tv_inside -> viewPager?.currentItem = 0
            R.id.tv_abroad -> viewPager?.currentItem = 1
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.common_fragment_city_wrapper, null, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here pairs with the registration in onViewCreated, so each recreated view
        // adds the callback once.
        viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the placeholder's height to the status bar height so the content below it starts
        // under the bar.
        val statusView: View = view.findViewById(R.id.common_status_view)!!
        val params: ViewGroup.LayoutParams = statusView.layoutParams
        params.height = StatusBarUtils.getStatusBarHeight(requireContext())
        statusView.layoutParams = params

        view.findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener(ClickProxy(this))
        viewPager = view.findViewById(R.id.view_pager)
        insideTab = view.findViewById<TextView>(R.id.tv_inside)?.apply {
            setOnClickListener(ClickProxy(this@CityPickerFragment))
        }
        abroadTab = view.findViewById<TextView>(R.id.tv_abroad)?.apply {
            setOnClickListener(ClickProxy(this@CityPickerFragment))
        }

        // Marks the inside tab up front to match page 0, which the pager shows by default.
        insideTab?.isSelected = true
        abroadTab?.isSelected = false
        pagerAdapter = CityPagerAdapter(this, bizType, chooseType)
        viewPager?.adapter = pagerAdapter

        // With user input disabled, only onClick and selectInitialPage can change the page.
        viewPager?.isUserInputEnabled = false
        viewPager?.registerOnPageChangeCallback(pageChangeCallback)

        // The page choice is deferred with post rather than made inline. For newInstance(1, 2,
        // true), this later moves the pager to page 1, and the callback then highlights the abroad
        // tab.
        viewPager?.post() { selectInitialPage(this) }
    }

    override fun initPresenter(): CityPresenter {
        return CityPresenterImpl()
    }

    companion object {

        private const val ARGUMENT_KEY_BIZ_TYPE = "argument_key_biz_type"
        private const val ARGUMENT_KEY_CHOOSE_TYPE = "argument_key_choose_type"
        private const val ARGUMENT_KEY_IS_ABROAD = "argument_key_is_abroad"

        @JvmStatic
        fun newInstance(bizType: Int, chooseType: Int, isAbroad: Boolean): CityPickerFragment {
            val bundle = Bundle().apply {
                putInt(ARGUMENT_KEY_BIZ_TYPE, bizType)
                putInt(ARGUMENT_KEY_CHOOSE_TYPE, chooseType)
                putBoolean(ARGUMENT_KEY_IS_ABROAD, isAbroad)
            }
            return CityPickerFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Maps isAbroad true to page 1 and false to page 0.
         */
        private fun selectInitialPage(fragment: CityPickerFragment) {
            if (fragment.isAbroad) {
                fragment.viewPager?.currentItem = 1
            } else {
                fragment.viewPager?.currentItem = 0
            }
        }
    }
}
