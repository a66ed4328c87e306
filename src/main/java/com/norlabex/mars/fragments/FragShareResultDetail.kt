/*
 * Shows one shared roast record, found by a cloud id from the fragment arguments, as a detail
 * screen with a header summary, a roast curve chart and flavor star ratings. onCreate reads the
 * id, onCreateView inflates the data-bound layout, and onViewCreated observes the record's
 * LiveData and fills every widget each time it emits. A fragment-scoped ProfileGroupViewModel
 * holds the state shared between observers and callbacks: the record source, the profile, the
 * user's group and the access, saving and add-result LiveData. onSubmit, called back by the name
 * dialog, renames the profile and sends it through ProfileRepository, and the saving and addResult
 * observers show the progress bar and result dialogs. The host activity must implement
 * OnFragmentInteractionListener and, from onResume on, be a ShareInboxActivity.
 */
package com.norlabex.mars.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.databinding.ChartScreenBinding
import app.network.callback.ProfileRepository
import app.response.ErrorMessages
import app.util.ArrayUtils
import com.norlabex.mars.ClickDispatchListener
import com.norlabex.mars.ClickDispatcher
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.cofeebean.BeanFlavorType
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.fragments.dialog.CharacterLimitDialog
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.subactivity.ShareInboxActivity
import com.norlabex.mars.viewmodel.ProfileAddCallback
import com.norlabex.mars.viewmodel.ProfileGroupViewModel
import java.util.Date

class FragShareResultDetail : BaseFragment<FragShareResultDetail.OnFragmentInteractionListener>(), CharacterLimitDialog.TextSubmitCallback {
    /**
     * The fragment itself is the store owner, so the view model belongs to this fragment and
     * outlives any recreation of its view.
     */
    private val viewModelOwner: ViewModelStoreOwner by lazy { this }
    /**
     * Built on first read of viewModel: the store comes from the owner, the factory needs the
     * application, so it must not be read before the fragment is attached.
     */
    private val viewModelLazy: Lazy<ProfileGroupViewModel> = createViewModelLazy(ProfileGroupViewModel::class,
        storeProducer = { viewModelOwner.viewModelStore },
        {
            // Creation extras come from the owner's defaults when it provides a default factory,
            // otherwise CreationExtras.Empty.
            val owner = viewModelOwner
            when (owner) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
        },
        factoryProducer = { ProfileGroupViewModel.Factory(requireActivity().application) })
    val viewModel get() = viewModelLazy.value

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: ChartScreenBinding
    /**
     * Set from the record's id inside the record observer; stays 0 until a record with an id
     * arrives.
     */
    var recordId = 0
    /**
     * True when the record's heat list has more than one entry.
     */
    var hasMultipleHeats: Boolean = false

    /**
     * Key passed to getByCloudId; empty when the argument is missing.
     */
    var cloudId: String = ""

    /**
     * The host activity, stored in onAttach.
     */
    private var listener: OnFragmentInteractionListener? = null

    /**
     * Set in onCreate from the enclosing navigation host.
     */
    lateinit var navController: NavController

    // flavor star element
    private var acidStar1: ImageView? = null
    /**
     * Looked up again on every showFlavorRating call; null while the fragment has no view.
     */
    private var acidStar2: ImageView? = null
    private var acidStar3: ImageView? = null
    private var acidStar4: ImageView? = null
    private var acidStar5: ImageView? = null
    private var acidValueText: TextView? = null

    private var aromaStar1: ImageView? = null
    private var aromaStar2: ImageView? = null
    private var aromaStar3: ImageView? = null
    private var aromaStar4: ImageView? = null
    private var aromaStar5: ImageView? = null
    private var aromaValueText: TextView? = null

    private var sweetStar1: ImageView? = null
    private var sweetStar2: ImageView? = null
    private var sweetStar3: ImageView? = null
    private var sweetStar4: ImageView? = null
    private var sweetStar5: ImageView? = null
    private var sweetValueText: TextView? = null

    private var bodyStar1: ImageView? = null
    private var bodyStar2: ImageView? = null
    private var bodyStar3: ImageView? = null
    private var bodyStar4: ImageView? = null
    private var bodyStar5: ImageView? = null
    private var bodyValueText: TextView? = null

    companion object {
        /**
         * Index of the first star in each five-star row.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Re-finds all twenty star views and four value texts from the fragment's root view, picks the
     * row for flavorType, writes the level, clears the row and then checks its first level stars.
     * Example: level 3 sets the text to "3", checks stars 1 to 3 and leaves 4 and 5 empty. level
     * must lie in 0..5, because the loop indexes items up to level - 1. With no view, every lookup
     * is null and nothing changes.
     */
    fun showFlavorRating(flavorType: BeanFlavorType, level: Int) {
        val activity = this.view
        acidStar1 = activity?.findViewById(R.id.acid_star_1)
        acidStar2 = activity?.findViewById(R.id.acid_star_2)
        acidStar3 = activity?.findViewById(R.id.acid_star_3)
        acidStar4 = activity?.findViewById(R.id.acid_star_4)
        acidStar5 = activity?.findViewById(R.id.acid_star_5)
        acidValueText = activity?.findViewById(R.id.acid_value_text)

        aromaStar1 = activity?.findViewById(R.id.aroma_star_1)
        aromaStar2 = activity?.findViewById(R.id.aroma_star_2)
        aromaStar3 = activity?.findViewById(R.id.aroma_star_3)
        aromaStar4 = activity?.findViewById(R.id.aroma_star_4)
        aromaStar5 = activity?.findViewById(R.id.aroma_star_5)
        aromaValueText = activity?.findViewById(R.id.aroma_value_text)

        sweetStar1 = activity?.findViewById(R.id.sweet_star_1)
        sweetStar2 = activity?.findViewById(R.id.sweet_star_2)
        sweetStar3 = activity?.findViewById(R.id.sweet_star_3)
        sweetStar4 = activity?.findViewById(R.id.sweet_star_4)
        sweetStar5 = activity?.findViewById(R.id.sweet_star_5)
        sweetValueText = activity?.findViewById(R.id.sweet_value_text)

        bodyStar1 = activity?.findViewById(R.id.body_star_1)
        bodyStar2 = activity?.findViewById(R.id.body_star_2)
        bodyStar3 = activity?.findViewById(R.id.body_star_3)
        bodyStar4 = activity?.findViewById(R.id.body_star_4)
        bodyStar5 = activity?.findViewById(R.id.body_star_5)
        bodyValueText = activity?.findViewById(R.id.body_value_text)

        // Stays the acid row if flavorType matches none of the four branches below.
        var items = arrayOf(acidStar1, acidStar2, acidStar3, acidStar4, acidStar5)
        when (flavorType) {
            BeanFlavorType.Acid -> {
                items = arrayOf(acidStar1, acidStar2, acidStar3, acidStar4, acidStar5)
                acidValueText?.text = "$level"
            }
            BeanFlavorType.Aroma -> {
                items = arrayOf(aromaStar1, aromaStar2, aromaStar3, aromaStar4, aromaStar5)
                aromaValueText?.text = "$level"
            }
            BeanFlavorType.Sweet -> {
                items = arrayOf(sweetStar1, sweetStar2, sweetStar3, sweetStar4, sweetStar5)
                sweetValueText?.text = "$level"
            }
            BeanFlavorType.Body -> {
                items = arrayOf(bodyStar1, bodyStar2, bodyStar3, bodyStar4, bodyStar5)
                bodyValueText?.text = "$level"
            }
        }

        // Resetting the whole row first lets a lower level clear stars checked by an earlier,
        // higher one.
        for (item in items) {
            item?.setImageResource(R.drawable.ic_star)
        }

        // Level 0 leaves the row all empty.
        if (level != 0) {
            for (i in DEFAULT_INDEX..level - 1) {
                items[i]?.setImageResource(R.drawable.ic_star_checked)
            }
        }
    }

    /**
     * Has no members; onAttach only checks that the host implements it.
     */
    interface OnFragmentInteractionListener

    /**
     * Acts only once the record observer has put a profile on the view model; otherwise the new
     * name is dropped. Posting saving = true makes the saving observer show the progress bar
     * before the repository call starts.
     */
    override fun onSubmit(name: String) {
        val vm = viewModel
        vm.profile?.let {
            it.profileName = name
            vm.saving.postValue(true)
            val repository = ProfileRepository.getInstance()
            repository.fetchProfile(it, ProfileAddCallback(it, vm))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that does not implement the interface fails here at attach time.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves the empty string, which is still used for the lookup.
        cloudId = arguments?.getString("KEY_SHARE_RESULT_CLOUD_ID") ?: ""
        // NavHostFragment.findNavController throws IllegalStateException when the fragment is not
        // inside a navigation host.
        navController = NavHostFragment.findNavController(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.frag_share_result_detail, container, false)
        // Lets bound LiveData expressions in the layout follow this fragment's lifecycle.
        dataBinding.lifecycleOwner = this
        dataBinding.viewModel = viewModel
        return dataBinding.root
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // The cast throws ClassCastException under any other host activity.
        val activity = requireActivity() as ShareInboxActivity
        val toolbar = activity.mToolbar
        toolbar.visibility = View.VISIBLE

        // Forces portrait on every resume.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each user emission stores the group and re-evaluates access.
        viewModel.user.observe(viewLifecycleOwner, Observer {
            viewModel.group = it.group
            viewModel.checkGroupAccess()
        })
        // The source is kept on the view model, so a recreated view observes the same LiveData
        // instead of starting a new database query.
        var source = viewModel.subscription
        if (source == null) {
            source =
                viewModel.dataSource.database.pushMessageDao.getByCloudId(cloudId)
            viewModel.subscription = source
        }

        // A null emission is ignored and the screen keeps its previous values.
        source.observe(viewLifecycleOwner, Observer { result ->
            result ?: return@Observer
            result.id?.let {
                recordId = it.toInt()
            }
            viewModel.profile = result.profile
            // Checked again here because the user and the record may arrive in either order, and
            // access depends on both.
            viewModel.checkGroupAccess()
            val roastResult = result.userData
            dataBinding.subtitleText.text = result.profile.profileName

            // Example: a weight of 250 gives "<label>: 250.0g"; with no weight the text is left
            // unchanged.
            roastResult.rawBeanWeight?.let { weight ->
                val text = String.format(
                    "%s: %.1fg", getString(R.string.user_data_raw_bean_weight), weight
                )
                dataBinding.emptyText.text = text
            }
            // device summary
            val textName = String.format(
                "%s：", getString(R.string.user_data_roasting_machine)
            )
            dataBinding.headerBinding.detailValueSix.text = textName
            // The GA voltage value is replaced by its localized string; other voltages show their
            // raw value.
            var voltageString = result.profile.supportVoltage.value
            if (voltageString == DeviceVoltage.GA.value) {
                voltageString = getString(R.string.ga_voltage)
            }

            val modelText = String.format(
                "%s %s", result.profile.supportModel.name, voltageString
            )
            dataBinding.headerBinding.detailValueFive.text = modelText

            val roastData = result.roastData
            val format = Common.dateTimeFormat
            // endTime is passed to Date as epoch milliseconds and formatted with the shared
            // date-time format.
            dataBinding.headerBinding.detailValueSeven.text = format.format(Date(roastData.endTime))
            dataBinding.headerBinding.detailValueSeven.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_table_date, 0, 0, 0
            )

            // raw bean summary
            val country = roastResult.coffeeRawBean?.country?.res?.let {
                getString(
                    it
                )
            }
                ?: getString(R.string.country_unknown)

            val region =
                roastResult.coffeeRawBean?.region?.res?.let { getString(it) }
                    ?: getString(R.string.region_unknown)
            // Region comes before country.
            dataBinding.headerBinding.detailSubtitle.text = String.format(
                "%s %s", region, country
            )

            val process =
                roastResult.coffeeRawBean?.process?.res?.let { getString(it) }
                    ?: getString(R.string.process_unknown)
            dataBinding.headerBinding.detailTitle.text = process

            //=========Roast Data===============
            val totalTime = Common.formatMinSecColon(roastData.totalTime)
            // The cloud flag chooses Celsius strings with raw temperatures, or Fahrenheit strings
            // with values from celsiusToFahrenheit.
            if (Common.isCloudEnabled) {
                dataBinding.headerBinding.detailValueNine.text = String.format(
                    getString(R.string.total_time_param_celsius),
                    totalTime,
                    roastData.endTemperature
                )
            } else {
                // A missing end temperature shows 32 as is, without conversion.
                val endTempF = roastData.endTemperature?.let { Common.celsiusToFahrenheit(it.toDouble()) }
                    ?: 32
                dataBinding.headerBinding.detailValueNine.text = String.format(
                    getString(R.string.total_time_param_fahrenheit), totalTime, endTempF
                )
            }

            // The crack list must be non-null; !! throws otherwise.
            val crackList = roastData.crackList!!
            if (crackList.isNotEmpty()) {
                // The first crack fills detailValueEight and the second detailValueFour; a missing
                // timeline shows "--", and a missing temperature is converted from 32.0 on the
                // Fahrenheit path.
                val heat = crackList[0]

                val time = heat.timeline?.let { Common.formatMinSecColon(it.toInt()) } ?: "--"
                if (Common.isCloudEnabled) {
                    dataBinding.headerBinding.detailValueEight.text = String.format(
                        getString(R.string.total_time_param_celsius),
                        time,
                        crackList[0].temperature
                    )
                } else {
                    dataBinding.headerBinding.detailValueEight.text = String.format(
                        getString(R.string.total_time_param_fahrenheit),
                        time,
                        Common.celsiusToFahrenheit(crackList[0].temperature?.toDouble() ?: 32.0)
                    )
                }
            }

            // Without a second crack, detailValueFour keeps its previous text.
            if (crackList.size > 1) {
                val heat = crackList[1]

                val time = heat.timeline?.let { Common.formatMinSecColon(it.toInt()) } ?: "--"
                if (Common.isCloudEnabled) {
                    dataBinding.headerBinding.detailValueFour.text = String.format(
                        getString(R.string.total_time_param_celsius),
                        time,
                        crackList[1].temperature
                    )
                } else {
                    dataBinding.headerBinding.detailValueFour.text = String.format(
                        getString(R.string.total_time_param_fahrenheit),
                        time,
                        Common.celsiusToFahrenheit(crackList[1].temperature?.toDouble() ?: 32.0)
                    )
                }
            }

            val turningPoint = roastData.turningPoint
            val time = turningPoint?.timeline?.toInt()

            // The turning point is shown only when its timeline is present and nonzero; otherwise
            // detailValueTwo is not touched.
            if (time != null && time != 0) {
                val turning = Common.formatMinSecColon(time)
                if (Common.isCloudEnabled) {
                    dataBinding.headerBinding.detailValueTwo.text = String.format(
                        getString(R.string.total_time_param_celsius), turning, turningPoint?.temperature
                    )
                } else {
                    dataBinding.headerBinding.detailValueTwo.text = String.format(
                        getString(R.string.total_time_param_fahrenheit),
                        turning,
                        Common.celsiusToFahrenheit(turningPoint?.temperature?.toDouble() ?: 32.0)
                    )
                }
            }


            // Room temperature and relative humidity share one string, in the same unit as the
            // other temperatures.
            if (Common.isCloudEnabled) {
                val roomText = String.format(
                    getString(R.string.room_text_celsius),
                    roastResult.roomTemperature,
                    roastResult.relativeHumidity
                )
                dataBinding.headerBinding.detailValueThree.text = roomText
            } else {
                val roomText = String.format(
                    getString(R.string.room_text_fahrenheit),
                    Common.celsiusToFahrenheit(roastResult.roomTemperature?.toDouble() ?: 32.0),
                    roastResult.relativeHumidity
                )
                dataBinding.headerBinding.detailValueThree.text = roomText
            }

            // Both weights must be non-null. Example: raw 200 and roast 170 give (200 - 170) * 100
            // / 200 = 15 loss.
            val raw = roastResult.rawBeanWeight!!
            val roast = roastResult.roastBeanWeight!!
            if (raw >= roast) {
                val loss = (raw - roast) * 100 / raw
                val string = String.format(getString(R.string.loss_param), loss)
                dataBinding.headerBinding.detailValueOne.text = string
            } else {
                dataBinding.headerBinding.detailValueOne.text = "Unexpected"
            }

            val heatList = roastData.heatList!!
            // The number of heat entries is also the setting passed to initView.
            hasMultipleHeats = heatList.size > 1
            val setting = heatList.size
            dataBinding.lineChart.initView(true, setting)

            // chart here
            val pointList = if (turningPoint != null) {
                // The turning point is charted when its temperature is null or nonzero; a
                // temperature of exactly 0 leaves it out.
                if (turningPoint.temperature == null || turningPoint.temperature != 0) {
                    ArrayUtils.singletonList(turningPoint)
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }

            // As with pointList, a missing yellow point gives an empty list, never null: the chart iterates both.
            val ylist = roastData.yellowPoint?.let {
                ArrayUtils.singletonList(it)
            } ?: emptyList()

            // Series are passed in the order heat, crack, turning point, yellow point.
            dataBinding.lineChart.setDataList(
                heatList, crackList, pointList, ylist, true
            )

            // The chart is notified of the new data and then redrawn.
            dataBinding.lineChart.notifyDataSetChanged()
            dataBinding.lineChart.invalidate()


            // Flavor star rating
            result.userData.flavor?.let { flavor ->
                flavor.acid?.let {
                    showFlavorRating(BeanFlavorType.Acid, it.toInt())
                }

                flavor.aroma?.let {
                    showFlavorRating(BeanFlavorType.Aroma, it.toInt())
                }

                flavor.sweet?.let {
                    showFlavorRating(BeanFlavorType.Sweet, it.toInt())
                }

                flavor.body?.let {
                    showFlavorRating(BeanFlavorType.Body, it.toInt())
                }
            }

            // With no analyzer or no shell degree, the title shows "100.0".
            val degree = roastResult.roastAnalyzer?.roastDegreeShell
            if (degree == null) {
                dataBinding.titleText.text = "100.0"
            } else {
                dataBinding.titleText.text = degree.toString()
            }

        })

        // The chart and the back button both route clicks through dispatchers built with this
        // fragment and the code 6.
        dataBinding.lineChart.setOnClickListener(ClickDispatcher(this, 6))
        dataBinding.backButton.setOnClickListener(ClickDispatchListener(this, 6))

        // GONE removes the back button from layout when access is denied.
        viewModel.canAccess.observe(viewLifecycleOwner, Observer {
            if (it) {
                dataBinding.backButton.visibility = View.VISIBLE
            } else {
                dataBinding.backButton.visibility = View.GONE
            }
        })

        viewModel.addResult.observe(viewLifecycleOwner, Observer {
            // Only non-null content from contentIfNotHandled leads to a dialog.
            val event = it.contentIfNotHandled
            event?.let { result ->
                if (result.action == "ADD") {
                    if (result.status == 1) {
                        val title = requireContext().getString(R.string.success_message)
                        val message = requireContext().getString(R.string.fragment_share_result_detail_add_to_device_success_message)
                        val button = requireContext().getString(R.string.ok)
                        val dialog = SimpleInfoDialogFragment(title, message, button)
                        showAlertDialog(dialog, dialog.tag)
                    } else {
                        val title = requireContext().getString(R.string.tips)
                        val message = ErrorMessages.apiErrorMessage(result.status, requireContext())
                        val button = requireContext().getString(R.string.ok)
                        val dialog = SimpleInfoDialogFragment(title, message, button)
                        showAlertDialog(dialog, dialog.tag)
                    }
                }
            }
        })

        // INVISIBLE hides the progress bar but keeps its space, so the layout does not shift when
        // saving toggles.
        viewModel.saving.observe(viewLifecycleOwner, Observer {
            if (it) {
                dataBinding.progressBar.visibility = View.VISIBLE
            } else {
                dataBinding.progressBar.visibility = View.INVISIBLE
            }
        })
    }
}
