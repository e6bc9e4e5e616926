/*
 * Lists the launcher icons the current user may pick and applies one as the app icon. iconItems is
 * built once, at construction, from the saved icon state and the user's VIP data, and feeds the
 * adapter. Tapping a cell moves the selected flag and enables confirm when the choice differs from
 * selectedType; confirm checks permission again, calls LauncherIconManager.switchIcon and records
 * the new type.
 */
package cn.belvivo.menu.module.setting.icon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belvivo.cccx.ui.ui.views.ToastUtil
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter
import belvivo.cccx.wrapper.base.state.UserHelper
import belvivo.sdk.basis.tool.utils.NumberUtil
import belvivo.sdk.basis.tool.utils.SizeUtil
import belvivo.sdk.log.Logger3
import cn.belvivo.common.config2.BaseFragment
import cn.belvivo.common.utils.LauncherIconManager
import cn.belvivo.common.utils.SpStore
import cn.belvivo.menu.R
import cn.belvivo.menu.module.setting.permission.BasePermissionPresenter

class AppIconFragment : BaseFragment<BaseLifeCyclePresenter>() {

    companion object {
        private val TAG = AppIconFragment::class.java.simpleName
    }

    private var rootView: View? = null
    private var confirmButton: View? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Icon type currently applied; taps are compared against it to enable confirm, and it changes
     * only after a successful switch.
     */
    private var selectedType = LauncherIconManager.getIconState()

    /**
     * Shows a toast and returns false when the user lacks the tier: identity type 2 for type 1,
     * mileage level of at least 5 for type 2; any other type, including 0, passes.
     */
    private fun checkIconPermission(type: Int): Boolean {
        when (type) {
            //超级会员
            1 -> {
                //普通用户直接点击提示没有权限
                if (UserHelper.getUserInfo().extraUserInfo?.userVipInfo?.userIdentityType != 2) {
                    ToastUtil.showMessage("您当前不是超级会员，暂无法设置该图标")
                    return false
                }
            }
            //黑钻
            2 -> {
                //普通用户直接点击提示没有权限
                val mileageLevelSort = NumberUtil.toInt(SpStore.getInstance("user_vip_info").getString("mileageLevelSort"))
                if (mileageLevelSort < 5) {
                    ToastUtil.showMessage("您当前不是黑钻会员，暂无法设置该图标")
                    return false
                }
            }
        }
        return true
    }

    /**
     * The default icon is always offered; each premium icon is listed when the user qualifies or
     * that icon is already enabled, and the one matching selectedType starts selected.
     */
    private val iconItems by lazy {
        ArrayList<AppIconItem>().apply {
            add(AppIconItem(R.drawable.menu_appicon_logo_default, "默认", 0, selectedType == 0))
            //超级会员可以用 || 超级会员打开了高级图标
            if (UserHelper.getUserInfo().extraUserInfo?.userVipInfo?.userIdentityType == 2 || LauncherIconManager.isSuperIconEnabled()) {
                add(AppIconItem(R.drawable.menu_appicon_logo_svip, "超级会员专属", 1, selectedType == 1))
            }
            //里程等级>=5 或者 开启了黑钻图标
            if (NumberUtil.toInt(SpStore.getInstance("user_vip_info").getString("mileageLevelSort")) >= 5
                || LauncherIconManager.isBlackIconEnabled()) {
                add(AppIconItem(R.drawable.menu_appicon_logo_black, "黑钻会员专属", 2, selectedType == 2))
            }
        }
    }

    /**
     * Reading iconItems here forces the lazy list during construction, so selectedType must stay
     * declared above this line.
     */
    private val adapter = AppIconAdapter(iconItems)

    private fun initView() {
        Logger3.e(TAG, "初始状态赋值：$selectedType")
        rootView?.findViewById<View>(R.id.menu_app_icon_back)?.setOnClickListener {
            //关闭当前页面
            _mActivity?.finish()
        }
        recyclerView = rootView?.findViewById(R.id.menu_app_rv_list)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = GridLayoutManager(_mActivity, 2)
        recyclerView?.addItemDecoration(GridSpacingItemDecoration(2, SizeUtil.dpToPx(8f), false))

        adapter.setOnItemClickListener { _, _, position ->
            val clickItem = adapter.getItem(position) ?: return@setOnItemClickListener
            //判定权限
            checkIconPermission(clickItem.iconType)
            // For example, with saved type 0, tapping the type 1 cell enables confirm and tapping
            // type 0 again disables it.
            confirmButton?.isEnabled = clickItem.iconType != selectedType
            if (clickItem.isSelected) {
                return@setOnItemClickListener
            }
            // Leaves only the clicked type selected, then redraws every cell.
            adapter.data.forEach {
                it.isSelected = it.iconType == clickItem.iconType
            }
            adapter.notifyDataSetChanged()
        }
        confirmButton = rootView!!.findViewById(R.id.menu_app_icon_confirm)
        confirmButton?.setOnClickListener {
            //遍历当前页面的数据，取选中成功的数据，取状态，进行保存
            val clickIconType = adapter.data.first { it.isSelected }.let {
                it.iconType
            }
            clickIconType.let { type ->
                //判断权限
                if (!checkIconPermission(type)) {
                    return@setOnClickListener
                }
                //切换图标
                LauncherIconManager.switchIcon(type)
                // Later taps now compare against the newly applied icon.
                selectedType = type
                //切换成功
                ToastUtil.showMessage("选择成功")
                //按钮置灰
                confirmButton?.isEnabled = false
                Logger3.e(TAG, "保存后的状态：$type")
            }
        }
        // Starts disabled because the initial selection matches the saved icon.
        confirmButton?.isEnabled = false
    }

    /**
     * Consumes back by finishing the host activity, as the back view does.
     */
    override fun onBackPressedSupport(): Boolean {
        //关闭当前页面
        _mActivity.finish()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView must be set before initView, which looks up every view through it.
        rootView = inflater.inflate(R.layout.menu_frg_app_icon, null)
        initView()
        return rootView
    }

    override fun initPresenter(): BasePermissionPresenter? = null


}
