package com.norlabex.mars.fragments

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.fragments.dialog.LoginPromptDialog
import com.norlabex.mars.fragments.dialog.SubscriptionPromptDialog
import com.norlabex.mars.subactivity.HistoryActivity
import com.norlabex.mars.subactivity.MineActivity
import com.norlabex.mars.subactivity.NewsListActivity
import com.norlabex.mars.subactivity.OfficialActivity
import com.norlabex.mars.subactivity.RoastActivity
import com.norlabex.mars.subactivity.TestFirmwareActivity
import com.norlabex.mars.viewmodel.UploadViewModel
import container.AppContainer
import app.databinding.AbstractNavBarBinding

class FragHome : BaseFragment<Unit>(), View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {
    private val tag = "FragHome"
    private lateinit var navController: NavController
    private lateinit var unReadPushMessageBadge: BadgeDrawable
    private lateinit var toolbar: Toolbar
    private lateinit var binding: AbstractNavBarBinding

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_image -> {
                // no action for this view
            }
            R.id.title_text -> {
                // only accounts of this mail domain may open the firmware test
                AppContainer.getInstance().currentUser.value?.userId?.takeIf {
                        id -> id.contains("@vendor.example")
                }?.also {
                    startActivity(Intent(requireActivity(), TestFirmwareActivity::class.java))
                }

            }
            R.id.fourth_button -> {//历史列表
                navController.navigate(R.id.action_home_to_historyList)
            }
            R.id.third_button -> {
                startActivity(Intent(requireActivity(), HistoryActivity::class.java))
            }
            R.id.second_button -> {
                startActivity(Intent(requireActivity(), OfficialActivity::class.java))
            }
            R.id.first_button -> {//开始烘焙
                // An empty token means no user is logged in, so the login prompt is shown instead.
                if (AppContainer.getInstance().token == "") {
                    LoginPromptDialog().show(requireActivity().supportFragmentManager, tag)
                } else {
                    Common.isTestBuild = true
                    startActivityForResult(
                        Intent(
                            requireActivity(),
                            RoastActivity::class.java
                        ).also {
                            // If a RoastActivity already exists in the task, it is brought to the
                            // front instead of being created again. The result arrives in
                            // onActivityResult with request code 0x029f.
                            it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        }, 0x029f
                    )
                }
            }
            R.id.fifth_button -> {
                if (AppContainer.getInstance().token == "") {
                    LoginPromptDialog().show(requireActivity().supportFragmentManager, tag)
                } else {
                    startActivity(Intent(requireActivity(), MineActivity::class.java))
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true consumes the message item. Every other item is passed to the superclass.
        return if (item.itemId == R.id.toolbar_message) {
            startActivity(Intent(requireActivity(), NewsListActivity::class.java))
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        Common.deviceModels
        requireActivity().menuInflater.inflate(R.menu.top_app_bar, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dataBinding = DataBindingUtil.inflate<AbstractNavBarBinding>(inflater, R.layout.frag_home, container, false)
        binding = dataBinding
        // Lets LiveData used in the layout's bindings update the views.
        dataBinding.lifecycleOwner = this@FragHome
        val uploadFactory = activity?.application?.let { UploadViewModel.Factory(it) }
        //在该 fragment的生命周期中都将共享该 viewModel
        val homeViewModel: UploadViewModel by viewModels { uploadFactory!! }
        // reading the delegate creates the view model right away
        val mViewModel = homeViewModel
        dataBinding.updateViews()
        return dataBinding.root
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)

        val token: String = AppContainer.getInstance().token
        navController = NavHostFragment.findNavController(this)
        // The host activity's layout must contain R.id.toolbar. Otherwise this non-null assignment
        // throws.
        toolbar = requireActivity().findViewById(R.id.toolbar)
        unReadPushMessageBadge = BadgeDrawable.create(requireContext())

        binding.imageView.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.fourthButton.setOnClickListener(this)
        binding.fifthButton.setOnClickListener(this)
        binding.firstButton.setOnClickListener(this)
        binding.thirdButton.setOnClickListener(this)
        binding.secondButton.setOnClickListener(this)
        val model = Common.deviceModels
        binding.navigationView.setOnNavigationItemSelectedListener(this)
        // A null tint list keeps the icons' own colours instead of tinting them by selection
        // state.
        binding.navigationView.itemIconTintList = null
        // Converts 28 dp to pixels and truncates the result. For example, at density 2.75 this
        // gives 77f, which becomes 77 px.
        val dp = requireContext().resources.displayMetrics.let { metrics ->
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 28f, metrics
            )
        }.toInt()
        binding.navigationView.itemIconSize = dp
        // outlineSpotShadowColor exists only from API 28.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.navigationView.outlineSpotShadowColor = resources.getColor(R.color.green_3bcb9d, null)
        }

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. The
        // same badge instance is attached and detached, so detach removes the badge that was
        // attached. The badge and toolbar must be set before this observer is registered.
        AppContainer.getInstance().unReadPushState.observe(viewLifecycleOwner) { b ->
            if (b) {
                unReadPushMessageBadge.backgroundColor = resources.getColor(R.color.green_3bcb9d, null)
                BadgeUtils.attachBadgeDrawable(unReadPushMessageBadge, toolbar, R.id.toolbar_message)
            } else {
                BadgeUtils.detachBadgeDrawable(unReadPushMessageBadge, toolbar, R.id.toolbar_message)
            }
        }

        val appbarTitle: TextView = requireActivity()
            .findViewById<Toolbar>(R.id.toolbar)
            .findViewById(R.id.toolbar_title)
        appbarTitle.text = ""
        // INVISIBLE hides the title but keeps its space in the toolbar layout.
        appbarTitle.visibility = View.INVISIBLE
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {//底部的bar
        when(item.itemId) {
            R.id.navigation_bba -> {
                ActionHomeToWebViewActivity().also {
                    navController.navigate(it)
                }
            }
            R.id.navigation_profiles -> {//我的
                if (AppContainer.getInstance().token == "") {
                   LoginPromptDialog().show(requireActivity().supportFragmentManager, tag)
                } else {
                    navController.navigate(ActionOnlyNavDirections(R.id.action_home_to_profile))
                }
            }
            R.id.navigation_history -> {//文章
                if (AppContainer.getInstance().token == "") {
                    LoginPromptDialog().show(requireActivity().supportFragmentManager, tag)
                } else {
                    // Users in ROLE_LV1 or ROLE_LV2 get the subscription prompt instead of the
                    // articles screen.
                    if (AppContainer.getInstance().getRole() == Groups.ROLE_LV1 || AppContainer.getInstance().getRole() == Groups.ROLE_LV2) {
                         SubscriptionPromptDialog().show(childFragmentManager, "f_history")
                    } else {
                        navController.navigate(ActionOnlyNavDirections(R.id.action_articleFragment))
                    }
                 }
            }
        }
        // Returning true marks the tapped item as selected, even when only a login or subscription
        // prompt was shown.
        return true
    }
}
