/*
 * Shows a list of countries grouped by initial letter, with sticky section headers and a side
 * index bar, and lets the user search the cities inside them. The presenter loads the countries
 * and calls back showCountries or showError; showState switches between the loading and error
 * panels. Each text change in the search box goes to the presenter, which answers with
 * showSearchResult or clearSearchResult. Clicking a city in either list dispatches a location URL
 * built from that city's coordinates. onViewCreated runs initView before initData, because
 * showState and the callbacks rely on view fields that initView fills in.
 */
package cn.belvivo.common.module.abroadcity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belvivo.common.DTO.AbroadCityDTO
import cn.belvivo.common.DTO.AbroadCountryDTO
import cn.belvivo.common.R
import cn.belvivo.common.config2.AppSettings
import cn.belvivo.common.config2.BaseFragment
import cn.belvivo.common.module.cityselect.CityDividerDecoration
import cn.belvivo.common.module.cityselect.SectionDecoration
import cn.belvivo.common.utils.HeyCarsMenuHelper as LocationUrlHelper
import belvivo.sdk.router.Router
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

@SuppressLint("OverrideDetector")
class AbroadCityFragment : BaseFragment<AbroadCityPresenterBase>(), AbroadCityView, View.OnClickListener, TextWatcher {
    private val contentAdapter by lazy { AbroadCountryAndCityAdapter() }
    private val searchAdapter by lazy { CitySearchAdapter() }

    private var contentRecycler: RecyclerView? = null
    private var stickyDecoration: SectionDecoration? = null
    /**
     * Maps the adapter position of the first country in each letter group to that letter. For
     * sorted letters A, A, B it holds {0:"A", 2:"B"}. The same instance is passed to the sticky
     * decoration, so showCountries clears and refills it in place rather than replacing it.
     */
    private var letterPositions: SparseArray<String> = SparseArray()

    private var fastIndexBar: NewFastIndexBar? = null

    private var searchEdit: EditText? = null
    private var searchContainer: View? = null
    private var searchRecycler: RecyclerView? = null
    private var searchResultText: TextView? = null

    private var contentContainer: View? = null

    private var loadingContainer: View? = null
    private var loadingGif: GifImageView? = null
    private var clearButton:ImageView? = null

    private var errorContainer: View? = null
    private var errorConfirm: View? = null
    private var loadingDrawable: GifDrawable? = null

    /**
     * Decodes a new GifDrawable on each call and puts it in loadingGif. stopLoadingAnimation
     * releases it and nulls the field, so each loading phase starts with a fresh drawable.
     */
    private fun startLoadingAnimation() {
        try {
            loadingDrawable = GifDrawable(resources, R.drawable.common_loading_gif)
            loadingDrawable?.setLoopCount(200)
            loadingGif?.setImageDrawable(loadingDrawable)
            loadingDrawable?.start()
        } catch (e: Throwable) {
        }
    }

    /**
     * Detaches the drawable from the view before recycling it, so the view is not left holding a
     * recycled drawable. The reference is then nulled, so a second call finds nothing to stop or
     * recycle.
     */
    private fun stopLoadingAnimation() {
        if (loadingDrawable?.isPlaying == true) {
            loadingDrawable?.stop()
        }
        loadingGif?.setImageDrawable(null)
        loadingDrawable?.recycle()
        loadingDrawable = null
    }

    /**
     * Shows the loading panel before the request, so the spinner is already visible if the
     * presenter answers quickly.
     */
    private fun initData() {
        showState("loading")
        mPresenter?.loadCountries()
    }

    private fun initView(view: View) {
        // 构造显示
        contentRecycler = view.findViewById(R.id.list_recycler)
        contentRecycler?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = contentAdapter
            stickyDecoration = SectionDecoration(
                requireContext(),
                -1973786,
                0.2f
            )
            stickyDecoration?.run {
                // The sticky header height of 26 is also passed to the index bar's
                // setRecycleHeadHeigh below, so change both together.
                setHeaderHeight(26)
                addItemDecoration(this)
                setSectionTitles(letterPositions)
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // onScrolled also fires with dy of 0 after layout changes, so checking dy
                    // hides the keyboard only when the list really scrolls vertically.
                    if (dy != 0) {
                        hideSoftInput()
                    }
                }
            })
        }
        // The search adapter gets the same handler below, so clicks on a city in the full list and
        // in the results behave alike.
        contentAdapter.setOnCityClickListener {
            Router.dispatch(
                LocationUrlHelper.getLocationUrl(
                    true,
                    it.latitude,
                    it.longitude
                )
            )
        }

        fastIndexBar = view.findViewById(R.id.fast_index_bar)
        fastIndexBar?.run {
            setRecyclerView(contentRecycler)
            setRecycleHeadHeigh(26)
            setPeomptView(view.findViewById(R.id.tv_center_text))
        }

        loadingContainer = view.findViewById(R.id.rl_loading_container)
        loadingGif = view.findViewById(R.id.gif_loading_img)

        errorContainer = view.findViewById(R.id.common_error_container)
        errorConfirm = view.findViewById(R.id.common_error_confirm)
        // The retry button and the clear button both go to onClick, which tells them apart by view
        // id.
        errorConfirm?.setOnClickListener(this)

        searchEdit = view.findViewById(R.id.edit_search)
        // The fragment itself is the watcher, so every edit reaches onTextChanged.
        searchEdit?.addTextChangedListener(this)

        searchContainer = view.findViewById(R.id.rl_search_container)
        searchRecycler = view.findViewById(R.id.search_recycler)
        searchRecycler?.run {
            // With no item animator, the result list changes without animation when it is replaced
            // on each search.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(CityDividerDecoration(-1973786, 0.5f, 16, 16))
            adapter = searchAdapter
        }
        searchAdapter.setOnCityClickListener {
            Router.dispatch(
                LocationUrlHelper.getLocationUrl(
                    true,
                    it.latitude,
                    it.longitude
                )
            )
        }
        searchResultText = view.findViewById(R.id.tv_search_result)

        contentContainer = view.findViewById(R.id.rl_content_container)
        clearButton = view.findViewById(R.id.iv_clear)
        // Clearing the text triggers onTextChanged with an empty string, and the presenter then
        // calls clearSearchResult. That call hides this button again.
        clearButton?.setOnClickListener(this)
    }

    /**
     * Only toggles the loading and error panels; the content and search panels are left as they
     * are. Any string other than the three handled here does nothing.
     */
    private fun showState(state: String) {
        when (state) {
            "loading" -> {
                startLoadingAnimation()
                loadingContainer?.visibility = View.VISIBLE
                errorContainer?.visibility = View.GONE

            }

            "success" -> {
                stopLoadingAnimation()
                loadingContainer?.visibility = View.GONE
                errorContainer?.visibility = View.GONE
            }

            "failed" -> {
                stopLoadingAnimation()
                loadingContainer?.visibility = View.GONE
                errorContainer?.visibility = View.VISIBLE
            }
        }
    }

    override fun initPresenter(): AbroadCityPresenterBase? {
        return AbroadCityPresenter(this)
    }

    /**
     * The search panel is shown even when nothing matches; in that case the "no result" text
     * replaces the list. A new ArrayList is submitted on every call, so the adapter never holds
     * the presenter's own list.
     */
    override fun showSearchResult(list: List<AbroadCityDTO>) {
        clearButton?.visibility = View.VISIBLE
        searchContainer?.visibility = View.VISIBLE
        if (list.isEmpty()) {
            searchResultText?.visibility = View.VISIBLE
            searchRecycler?.visibility = View.GONE
        } else {
            searchResultText?.visibility = View.GONE
            searchRecycler?.visibility = View.VISIBLE
        }
        searchAdapter.submitList(ArrayList(list))
    }

    /**
     * The message is ignored; every failure shows the same error panel with its retry button.
     */
    override fun showError(message: String) {
        showState("failed")
    }

    override fun showCountries(countryList: List<AbroadCountryDTO>) {
        showState("success")
        // This copy shadows the parameter, so sorting never reorders the caller's list. The sort
        // relies on the DTO's own ordering and must place equal letters next to each other.
        val countryList = ArrayList(countryList)
        countryList.sort()
        // 构建数据和索引位置
        letterPositions.clear()
        var currentLetter = ""
        val letters = mutableListOf<String>()
        // A position is recorded only where the letter changes from the previous item. If equal
        // letters were not adjacent, the same letter would be recorded, and added to the index
        // bar, twice.
        countryList.forEachIndexed { index, dto ->
            val itemLetter = dto.letter
            if (currentLetter != itemLetter) {
                letterPositions.put(index, itemLetter)
                letters.add(itemLetter)
                currentLetter = itemLetter
            }
        }
        // 更新侧边导航索引
        fastIndexBar?.setNewLetters(letters.toTypedArray())
        fastIndexBar?.setDatas(countryList)

        // Later searches use this submitted list, through contentAdapter.currentList, as their
        // source data.
        contentAdapter.submitList(countryList)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        val id = v.id
        if (id == R.id.common_error_confirm) {
            showState("loading")
            // Resets the stored request time to "0" before reloading. AbroadCityModel sends this
            // value with the request, so a retry asks with a timestamp of "0".
            AppSettings.saveSpValue("abroad_city_req_time", "0")
            mPresenter?.loadCountries()
        } else if (id == R.id.iv_clear) {
            searchEdit?.setText("")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with a null parent means the layout root's layout_* attributes are not
        // resolved against the container.
        return inflater.inflate(R.layout.common_fragment_abroad_city, null, false)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs on every keystroke. It hands over the whole current country list, and the presenter
        // debounces the calls, so only the last one in a quick burst runs the search.
        mPresenter?.search(contentAdapter.currentList, s?.toString())
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideInputForce()
        initView(view)
        initData()
    }

    /**
     * Scrolls the main list back to the top and hides the search panel. The results adapter keeps
     * its last list until the next search.
     */
    override fun clearSearchResult() {
        contentRecycler?.scrollToPosition(0)
        searchContainer?.visibility = View.GONE
        clearButton?.visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val args = this.arguments ?: return
    }

    companion object {
        fun create(): AbroadCityFragment {
            // The arguments are an empty Bundle; onAttach returns early only when the arguments
            // are null.
            val args = Bundle()
            val fragment = AbroadCityFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
