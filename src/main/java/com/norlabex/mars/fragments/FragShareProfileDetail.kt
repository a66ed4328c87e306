/*
 * Shows the details of one shared roast profile, loaded by its cloud id from a local database row,
 * and lets the user submit it under a new name. onCreate reads the id from the arguments,
 * onCreateView inflates the binding and obtains the view model, and onViewCreated registers every
 * observer. The row observer rebuilds a ShareProfile from the row's columns and Gson-encoded JSON
 * fields, stores it on the view model and fills the screen. Other observers toggle the share
 * button, the progress bar and the result dialogs. A name typed into the character-limit dialog
 * comes back through onSubmit, which starts the request for the stored profile.
 */
package com.norlabex.mars.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ShareProfileDetailBinding
import app.response.ActionResult
import app.response.ErrorMessages
import app.network.callback.ProfileRepository
import com.google.android.material.search.m_2
import com.google.gson.Gson
import com.norlabex.mars.R
import com.norlabex.mars.adapters.PlannedHeatsAdapter
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import com.norlabex.mars.beans.roast.LocaleDictionary
import com.norlabex.mars.beans.roast.ProfileR1
import com.norlabex.mars.beans.roast.ProfileType
import com.norlabex.mars.beans.roast.ShareProfile
import com.norlabex.mars.fragments.dialog.CharacterLimitDialog
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity
import com.norlabex.mars.persistence.entity.UserEntity
import com.norlabex.mars.viewmodel.AddShareProfileCallback
import com.norlabex.mars.viewmodel.ShareProfileViewModel

/**
 * The host activity must implement OnFragmentInteractionListener, and the fragment must be the
 * submit callback of a CharacterLimitDialog to receive the chosen name.
 */
class FragShareProfileDetail : BaseFragment<FragShareProfileDetail.OnFragmentInteractionListener?>(),
        CharacterLimitDialog.TextSubmitCallback {
    /**
     * Works only on the profile already built by the row observer; if none has been stored yet, it
     * returns without showing loading or sending anything. Otherwise it renames that same object,
     * shows the progress bar and passes the profile with an AddShareProfileCallback to
     * ProfileRepository.fetchProfile.
     */
    override fun onSubmit(name: String) {
        val f = viewModel.shareProfile

        if (f != null) {
            val degree = f.expectedResult?.roastDegreeShell

            val sp = viewModel.shareProfile!!
            sp.profileName = name
            viewModel.loading.postValue(true)

            val tempJSON = Gson().toJson(sp)
            val weight = sp.rawBeanWeight

            ProfileRepository.getInstance().fetchProfile(sp,
                AddShareProfileCallback(viewModel, sp))
        }
    }

    interface OnFragmentInteractionListener


    /**
     * Read from the arguments in onCreate and used as the database lookup key in onViewCreated.
     */
    private var shareProfileCloudId: String? = null
    /**
     * Assigned in onCreateView, so onSubmit and the observers need the view to have been created
     * first.
     */
    lateinit var viewModel: ShareProfileViewModel
    private var listener: OnFragmentInteractionListener? = null
    private var binding: ShareProfileDetailBinding? = null

    /**
     * Created in onViewCreated and refilled each time the row observer runs.
     */
    lateinit var plannedHeatsAdapter: PlannedHeatsAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time, so a host that doesn't implement the listener is caught
        // before any view is built.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // Stays null when the key is absent. onViewCreated then uses it with a non-null assertion
        // whenever the view model has no LiveData yet, so callers must supply
        // KEY_SHARE_PROFILE_CLOUD_ID.
        shareProfileCloudId = bundle?.getString(KEY_SHARE_PROFILE_CLOUD_ID)
        if (getArguments() != null) {
            val mParam1 = getArguments()!!.getString("param1")
            val mParam2 = getArguments()!!.getString("param2")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = ShareProfileDetailBinding.inflate(inflater, container, false)
        val factory = ShareProfileViewModel.ShareProfileViewModelFactory(
                requireActivity().application
        )
        // The viewModels delegate keys the instance to this fragment's ViewModelStore, so a
        // recreated view gets the same view model and the LiveData it already holds.
        val shareProfileDetailViewModel: ShareProfileViewModel by viewModels { factory }
        viewModel = shareProfileDetailViewModel
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone. Every observer is tied to viewLifecycleOwner,
        // so none of them runs after this and reaches the binding with !!.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set the adapter
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding!!.recyclerView.setLayoutManager(layoutManager)
        val itemAnimator = DefaultItemAnimator()
        binding!!.recyclerView.setItemAnimator(itemAnimator)
        // Adapter updates never resize the list itself, so RecyclerView can skip re-measuring it.
        binding!!.recyclerView.setHasFixedSize(true)
        plannedHeatsAdapter = PlannedHeatsAdapter(requireContext())
        binding!!.recyclerView.adapter = plannedHeatsAdapter
        // Each user update copies the user's group into the view model before re-checking
        // permission, so the check sees the current group.
        viewModel.user.observe(viewLifecycleOwner, Observer { u: UserEntity ->
            viewModel.groups = u.group
            viewModel.checkPermission()
        })
        // The DAO query is made only once per view model. Later view recreations observe the same
        // LiveData instead of opening a new query.
        if (viewModel.localShareProfile == null) viewModel.localShareProfile =
                viewModel.dataSource.database.searchHistoryDao.observeByCloudId(
                        shareProfileCloudId!!)
        // Expects a non-null row for the cloud id. The structType column must hold the exact name
        // of a ProfileType constant, or valueOf throws IllegalArgumentException.
        viewModel.localShareProfile!!.observe(viewLifecycleOwner,
                Observer { localShareProfile: LocalShareProfileEntity? ->
                    val targetProfile = ShareProfile()
                    targetProfile.profileId = localShareProfile!!.cloudId
                    targetProfile.profileName = localShareProfile.profileName
                    targetProfile.profileRole = localShareProfile.profileRole
                    targetProfile.supportModel = localShareProfile.supportModel
                    targetProfile.supportVoltage = localShareProfile.supportVoltage
                    targetProfile.structType = ProfileType.valueOf(localShareProfile.structType)
                    targetProfile.structVersion = localShareProfile.structVersion
                    targetProfile.revision = localShareProfile.revision
                    targetProfile.rawBeanWeight = localShareProfile.rawBeanWeight
                    targetProfile.expectedResult = localShareProfile.expectedResult
                    targetProfile.shareMethod = localShareProfile.shareMethod
                    // coffeeRawBean, localeDictionary and data are JSON strings in the row,
                    // decoded here into their bean classes.
                    val g = Gson()
                    val rf = g.fromJson(localShareProfile.coffeeRawBean,
                            CoffeeRawBean::class.java)
                    targetProfile.coffeeRawBean = rf

                    val r =
                        g.fromJson(localShareProfile.localeDictionary, LocaleDictionary::class.java)
                    targetProfile.localeDictionary = r

                    targetProfile.data =
                            g.fromJson(localShareProfile.data, ProfileR1::class.java)

                    // The rebuilt profile becomes the object onSubmit renames and sends.
                    // Permission is checked again because the profile has changed.
                    viewModel.shareProfile = targetProfile
                    viewModel.checkPermission()


                    val coffeeRawBean: CoffeeRawBean = g.fromJson(localShareProfile.coffeeRawBean,
                            CoffeeRawBean::class.java)
                    val data: ProfileR1 = g.fromJson(localShareProfile.data, ProfileR1::class.java)


                    // Region, country and process each map to a string resource through their res
                    // id. A missing value stays null, and %s later prints it as "null": region
                    // null with country "X" shows "null X".
                    var computedRegion: String? = null
                    if (coffeeRawBean.region != null) {
                        computedRegion = requireContext().resources.getString(
                            coffeeRawBean.region!!.res)
                    }


                    var computedCountry: String? = null
                    if (coffeeRawBean.country != null) {
                        computedCountry = requireContext().resources.getString(
                            coffeeRawBean.country!!.res)
                    }


                    var computedProcess: String? = null
                    if (coffeeRawBean.process != null) {
                        computedProcess = requireContext().resources.getString(
                            coffeeRawBean.process!!.res)
                    }

                    binding!!.apply {
                        profileNameText.text = localShareProfile.profileName
                        // With a label L and a weight of 250 this shows "L : 250 g".
                        weightText.text = String.format(
                                "%s : %d g",
                                getString(R.string.settingWeight),
                                localShareProfile.rawBeanWeight
                        )

                        hiddenView.visibility = View.GONE

                        deviceText.text = String.format(
                                "%s %s",
                                localShareProfile.supportModel,
                                localShareProfile.supportVoltage.value
                        )
                        originText.text = String.format(
                                "%s %s", computedRegion,
                                computedCountry
                        )
                        processText.text = String.format(
                                "%s", computedProcess
                        )
                        // When preHeat, crackConfig or crackConfig2 is null, its text views are
                        // left as they were and are not cleared.
                        data.preHeat?.run {
                            preHeatTempText.text = this.temperature.toString()
                        }
                        data.crackConfig?.run {
                            crack1TimeText.text = String.format("%d", this.continuousTime)
                            crack1PowerText.text = String.format("%d", this.heatPower)
                            crack1FanText.text = String.format("%d", this.fanSpeed)
                            crack1DrumText.text = String.format("%d", this.drumSpeed)
                        }

                        data.crackConfig2?.run {
                            crack2TimeText.text = String.format("%d", this.continuousTime)
                            crack2PowerText.text = String.format("%d", this.heatPower)
                            crack2FanText.text = String.format("%d", this.fanSpeed)
                            crack2DrumText.text = String.format("%d", this.drumSpeed)

                        }
                        // Replaces the whole planned-heat list, then redraws every row, because no
                        // finer change notification is sent.
                        plannedHeatsAdapter.setData(data.plannedHeats)
                        plannedHeatsAdapter.notifyDataSetChanged()
                    }
                })
        binding!!.button.setOnClickListener(m_2(this, 8))
        // The share button is removed from the layout, not just hidden, when sharing is not
        // allowed.
        viewModel.canShare.observe(viewLifecycleOwner,
                Observer { canShare: Boolean ->
                    if (canShare) binding!!.button.visibility = View.VISIBLE else binding!!.button.visibility = View.GONE
                })
        // Acts only when contentIfNotHandled returns a non-null result, and only for action "ADD".
        // Status 1 shows the thanks dialog; any other status is turned into an error message by
        // ErrorMessages.apiErrorMessage.
        viewModel.result.observe(viewLifecycleOwner,
                Observer { event: Event<ActionResult?> ->
                    val result = event.contentIfNotHandled
                    val t = "ADD"
                    if (result != null) {
                        if (result.action == t) {
                            if (result.status == 1) {
                                val dialog = SimpleInfoDialogFragment(
                                        getString(R.string.title_thanks),
                                        getString(R.string.message_share_success),
                                        getString(R.string.buttonOK)
                                )
                                showAlertDialog(dialog, dialog.tag)
                            } else {
                                val dialog = SimpleInfoDialogFragment(
                                        getString(R.string.title_oops),
                                        ErrorMessages.apiErrorMessage(result.status,
                                                requireContext()),
                                        getString(R.string.buttonOK)
                                )
                                showAlertDialog(dialog, dialog.tag)
                            }
                        }
                    }
                })
        // INVISIBLE keeps the progress bar's space in the layout, so other views don't shift when
        // loading ends.
        viewModel.loading.observe(viewLifecycleOwner, Observer { loading: Boolean ->
            if (loading) {
                binding!!.progressBar.visibility = View.VISIBLE
            } else {
                binding!!.progressBar.visibility = View.INVISIBLE
            }
        })
    }

    companion object {
        /**
         * Argument key under which callers put the cloud id read in onCreate.
         */
        const val KEY_SHARE_PROFILE_CLOUD_ID = "KEY_SHARE_PROFILE_CLOUD_ID"
        val TAG = FragShareProfileDetail::class.simpleName
    }

}
