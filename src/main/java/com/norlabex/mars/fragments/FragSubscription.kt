/*
 * Shows the user's subscription screen. It inflates a layout, checks that each listed child view
 * exists, wraps the needed ones in a RecordListBinding, gets a SubscriptionViewModel and registers
 * the shared BillingClientLifecycle as a lifecycle observer. onViewCreated sends billing purchase
 * updates to the view model and observes its LiveData to fill the price, the renewal status, the
 * benefit rows, the views shown for each group and VIP source, and error dialogs. onResume either
 * shows a dialog whose resultProvider finishes the activity, or requests the subscribe order and
 * queries products. All binding!! uses hold only between onCreateView and onDestroyView.
 */
package com.norlabex.mars.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import container.AppContainer
import app.databinding.RecordListBinding
import app.response.ErrorMessages
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import app.benefits.MemberBenefitEntity
import app.response.ResponseEventV2
import com.norlabex.mars.beans.Event
import com.norlabex.mars.persistence.entity.UserEntity
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.adapters.RoleBenefitAdapter
import com.norlabex.mars.beans.BillingClientLifecycle
import com.norlabex.mars.beans.SandboxSmartSubscriptionProduct
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.auth.VipSource
import com.norlabex.mars.beans.observable.ErrorType
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.fragments.dialog.SubscriptionDialogFragment
import com.norlabex.mars.repository.roast.EcPayProductCallback
import com.norlabex.mars.repository.roast.EcPayRepository
import com.norlabex.mars.subactivity.WebViewActivity
import com.norlabex.mars.viewmodel.SubscriptionViewModel
import com.norlabex.mars.viewmodel.UserSubscriptionCallback

class FragSubscription : Fragment() {
    companion object{
        const val ZERO = 0
        /**
         * Used as the fragment-manager tag for the info dialogs this fragment shows.
         */
        private val TAG = FragSubscription::class.java.simpleName
    }

    /**
     * Created in onViewCreated before the memberBenefit observer is registered, because that
     * observer writes to it.
     */
    private lateinit var memberBenefitsAdapter: RoleBenefitAdapter
    /**
     * Assigned in onCreateView; every listener and observer below reads it, so none of them may
     * run earlier.
     */
    lateinit var viewModel: SubscriptionViewModel
    /**
     * Passed to each SubscriptionDialogFragment the confirm button creates: confirm starts the
     * view model's subscribe flow with the activity, and cancel opens WebViewActivity with
     * WEBVIEW_GOTO set to 4.
     */
    val   dialogListener = object : SubscriptionDialogFragment.ActionListener{
        override fun onConfirm() {
            viewModel.subscribe(requireActivity())
        }

        override fun onCancel() {
            val intent = Intent(requireActivity(), WebViewActivity::class.java)
            intent.putExtra("WEBVIEW_GOTO", 4)
            requireActivity().startActivity(intent)
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses below would throw outside
     * that window.
     */
    private var binding: RecordListBinding? = null
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the returned view is not yet added to the container; its root
        // is later cast to ConstraintLayout.
        val view = inflater.inflate(2131493059, container, false)
        // Required children are looked up in layout order; the first missing one aborts inflation.
        fun <T : View> requireChild(id: Int): T =
                ViewBindings.findChildViewById<T>(view, id)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val cancelButton = requireChild<Button>(2131296662)
        val confirmButton = requireChild<Button>(2131296663)
        val retryButton = requireChild<Button>(2131296674)
        // Children that the binding does not keep are still required, so a layout lacking any of
        // them fails here and not later.
        requireChild<Guideline>(2131296916)
        requireChild<Guideline>(2131296917)
        requireChild<ImageView>(2131296986)
        requireChild<ImageView>(2131296999)
        val contentLayout = requireChild<ConstraintLayout>(2131297138)
        val emptyLayout = requireChild<ConstraintLayout>(2131297158)
        requireChild<ConstraintLayout>(2131297159)
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        val errorLayout = requireChild<ConstraintLayout>(2131297203)
        val loadingLayout = requireChild<ConstraintLayout>(2131297204)
        val headerLayout = requireChild<ConstraintLayout>(2131297211)
        requireChild<ConstraintLayout>(2131297214)
        requireChild<ConstraintLayout>(2131297216)
        val progressBar = requireChild<ProgressBar>(2131297405)
        val recordsList = requireChild<RecyclerView>(2131297473)
        requireChild<ScrollView>(2131297501)
        val titleText = requireChild<TextView>(2131297784)
        val subtitleText = requireChild<TextView>(2131297785)
        requireChild<TextView>(2131297795)
        val dateText = requireChild<TextView>(2131297816)
        val tvServiceTerms = requireChild<TextView>(2131297906)
        val statusText = requireChild<TextView>(2131297911)
        requireChild<TextView>(2131297912)
        requireChild<TextView>(2131297913)
        val detailText = requireChild<TextView>(2131297914)
        val footerText = requireChild<TextView>(2131297915)
        val counterText = requireChild<TextView>(2131297916)
        requireChild<TextView>(2131297917)
        requireChild<TextView>(2131297918)
        requireChild<TextView>(2131297920)
        requireChild<TextView>(2131297952)
        requireChild<TextView>(2131297953)
        val noteText = requireChild<TextView>(2131297956)
        requireChild<TextView>(2131297957)
        requireChild<TextView>(2131297978)
        val hintText = requireChild<TextView>(2131297981)
        // Views are matched to the constructor by position, so swapping two of the same type would
        // compile but wire the wrong view.
        binding = RecordListBinding(root, cancelButton, confirmButton, retryButton,
                contentLayout, emptyLayout, errorLayout, loadingLayout,
                headerLayout, progressBar, recordsList, titleText, subtitleText,
                dateText, tvServiceTerms, statusText, detailText, footerText,
                counterText, noteText, hintText)
        val factory = SubscriptionViewModel.Factory(requireActivity().application)
        // The delegate is read at once, so the view model is resolved here, scoped to this
        // fragment and built by the factory.
        val subscriptionViewModel: SubscriptionViewModel by viewModels { factory }
        viewModel = subscriptionViewModel

        // The same getInstance call with the application is repeated wherever billing is used
        // below.
        BillingClientLifecycle.getInstance(requireActivity().application).apply{
            lifecycle.addObserver(this)
        }



        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException if the view has no NavController above it.
        val navController = Navigation.findNavController(view)

        requireActivity().findViewById<TextView>(R.id.role_page_title)?.setText(R.string.title_my_subscription)
        val billingClientLifecycle = BillingClientLifecycle.getInstance(requireActivity().application)
        // Replaces any listener set earlier on the shared billing object, so purchase updates go
        // to this fragment's view model along with the activity.
        billingClientLifecycle.purchaseUpdate = object :
                BillingClientLifecycle.PurchaseUpdateListener {
            override fun onPurchasesUpdated(billingResult: BillingResult, mutableList: List<Purchase>?) {
                viewModel.onPurchasesUpdated(billingResult,mutableList, requireActivity())
            }
        }
        // Uses the first pricing phase of the first offer for ProductOne, and leaves the text
        // unchanged if any of these is missing; a phase with code USD and formatted price $4.99
        // shows "USD $4.99".
        viewModel.productDetailMap.observe(viewLifecycleOwner, FunctionObserverWrapper<Map<String, ProductDetails>>{ mapProductDetail ->
            val sandboxSmartSubscriptionDetail = mapProductDetail[SandboxSmartSubscriptionProduct.ProductOne.id]
            sandboxSmartSubscriptionDetail?.subscriptionOfferDetails?.getOrNull(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.also {
                binding!!.detailText.text = "${it.priceCurrencyCode} ${it.formattedPrice}"
            }
        })

        // Only purchases that contain ProductOne change the views; a null or empty list leaves
        // them as they are.
        viewModel.purchases.observe(viewLifecycleOwner, FunctionObserverWrapper<List<Purchase>?>{ listPurchase ->
            Gson().toJson(listPurchase)
            listPurchase?.forEach { purchase ->
                if (purchase.products.contains(SandboxSmartSubscriptionProduct.ProductOne.id)) {
                    if(purchase.isAutoRenewing)  {
                        binding!!.statusText.visibility = View.GONE
                        binding!!.subtitleText.text = getString(R.string.auto_renew)
                    } else {
                        // A non-renewing purchase is shown as cancelled only when the user's first
                        // VIP source is Android; in any other case the views stay unchanged.
                        if(viewModel.user.value?.vipSources?.getOrNull(0)== VipSource.Android){
                            binding!!.statusText.visibility = View.VISIBLE
                            binding!!.subtitleText.text = getString(R.string.cancelled)
                        }


                    }
                }
            }
        })
        val text = getString(R.string.service_term_mars_tw)
        // The UnderlineSpan covers the whole string, from 0 to its length.
        binding!!.amountText.text = SpannableString(text).apply { setSpan(UnderlineSpan(), 0, length, 0) }
        binding!!.amountText.setOnClickListener {
            navController.navigate(R.id.action_fragVip2_to_fragServiceTerms)
        }

        // A new dialog is created on each tap, and the shared dialogListener decides what its
        // buttons do.
        binding!!.confirmButton.setOnClickListener {
            val dialog = SubscriptionDialogFragment(dialogListener)
            dialog.show(requireActivity().supportFragmentManager, SubscriptionDialogFragment.TAG)
        }
        binding!!.cancelButton.setOnClickListener {

            // Opens the subscription URL with ACTION_VIEW; a tap on the header does the same.
            val uri = Uri.parse(Common.BASE_SUBSCRIPTION_URL)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        binding!!.retryButton.setOnClickListener{
            // Enqueues the request, so the reply reaches the view model later through
            // UserSubscriptionCallback.
            EcPayRepository.api.getSubscribeOrder().enqueue(
                EcPayProductCallback(UserSubscriptionCallback(viewModel))
                )
        }
        binding!!.contentLayout.setOnClickListener {
            // Acts only while the activity title reads the order title: it restores the
            // subscription title and shows emptyLayout, and any other title makes the tap do
            // nothing.
            if (requireActivity().findViewById<TextView>(R.id.role_page_title).text.toString().trim() == getString(R.string.title_my_ecpay_order)) {
                requireActivity().findViewById<TextView>(R.id.role_page_title).text = getString(R.string.title_my_subscription)
                binding!!.emptyLayout.visibility = View.VISIBLE
            }
        }

        binding!!.headerLayout.setOnClickListener {
            val uri = Uri.parse(Common.BASE_SUBSCRIPTION_URL)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        // Vertical, not reversed; nested scrolling is turned off below, so the surrounding scroll
        // container handles the scrolling.
        binding!!.recordsList.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
        binding!!.recordsList.itemAnimator = DefaultItemAnimator()
        binding!!.recordsList.setHasFixedSize(true)
        memberBenefitsAdapter = RoleBenefitAdapter()
        binding!!.recordsList.adapter = memberBenefitsAdapter

        binding!!.recordsList.isFocusable = false
        binding!!.recordsList.setHasFixedSize(true)
        binding!!.recordsList.isNestedScrollingEnabled = false

        viewModel.memberBenefit.observe(viewLifecycleOwner, FunctionObserverWrapper<MemberBenefitEntity?>{ oldValue ->
            if(oldValue !=null) {
                val titles =  requireContext().resources.getStringArray(R.array.member_benefit_titles)
                memberBenefitsAdapter.roleBenefit = oldValue
                memberBenefitsAdapter.itemTitles = titles
                memberBenefitsAdapter.notifyDataSetChanged()

            }
        })

        viewModel.user.observe(viewLifecycleOwner, FunctionObserverWrapper<UserEntity?>{ user ->
            if(user!=null){
                // With a null group no visibility is changed, but the expiry date below is still
                // written.
                if(user.group!=null){
                    val group:Groups = user.group
                    binding!!.noteText.setText( getString( group.member ) )
                    // Sorts vipSources in place, so the first entry read here and by the purchase
                    // observer is the first after sorting; a null or empty list gives a null
                    // source.
                    user.vipSources?.sort()
                    val  source = user.vipSources?.getOrNull(0)

                    // A Coupon source always shows this group of views; any other source,
                    // including null, shows them only for ROLE_LV1 to ROLE_LV3, so a ROLE_VIP2
                    // user without a coupon has the confirm button removed with GONE.
                    val leftPriceNoteViewVisibility = if(source !=VipSource.Coupon){
                        when(group){
                            Groups.ROLE_LV1,Groups.ROLE_LV2,Groups.ROLE_LV3 -> View.VISIBLE
                            else ->  View.GONE
                        }
                    }   else {
                        View.VISIBLE
                    }

                    // Same rule for the title and subtitle, but only for ROLE_VIP1 to ROLE_VIP3,
                    // and with INVISIBLE, which keeps their space in the layout.
                    val readOnlyViewVisibility = if(source !=VipSource.Coupon){
                        when(group){
                            Groups.ROLE_VIP1,Groups.ROLE_VIP2,Groups.ROLE_VIP3 -> View.VISIBLE
                            else ->  View.INVISIBLE
                        }
                    }   else {
                        View.VISIBLE
                    }

                    binding!!.errorLayout.visibility = leftPriceNoteViewVisibility
                    binding!!.loadingLayout.visibility = leftPriceNoteViewVisibility
                    binding!!.confirmButton.visibility = leftPriceNoteViewVisibility
                    binding!!.footerText.visibility = leftPriceNoteViewVisibility
                    binding!!.counterText.visibility = leftPriceNoteViewVisibility
                    // Visible only when the first source is Coupon.
                    binding!!.hintText.visibility =  if(source !=VipSource.Coupon)   View.INVISIBLE else View.VISIBLE

                    binding!!.titleText.visibility = readOnlyViewVisibility
                    binding!!.subtitleText.visibility = readOnlyViewVisibility
                }
            }
            // Runs whether or not a group is set and overwrites titleText with the expiry date
            // formatted by Common.dateFormat.
            if(user?.vipExpiryDate!=null){

                binding!!.titleText.text = Common.dateFormat.format(user.vipExpiryDate!!)
            }
        })

        viewModel.purchasing.observe(viewLifecycleOwner, FunctionObserverWrapper<Boolean>{ purchasing ->
            if(purchasing) {
                binding!!.emptyLayout.visibility = View.GONE
            } else {
                binding!!.emptyLayout.visibility = View.GONE
            }
        })

        viewModel.processing.observe(viewLifecycleOwner, FunctionObserverWrapper<Boolean>{ processing ->
            if(processing){
                binding!!.progressBar.visibility = View.INVISIBLE
                binding!!.dateText.visibility = View.INVISIBLE
            } else {
                binding!!.progressBar.visibility = View.INVISIBLE
                binding!!.dateText.visibility = View.INVISIBLE
            }
        })

        viewModel.errorEvent.observe(viewLifecycleOwner, FunctionObserverWrapper<Event<ResponseEventV2>> { error ->
            val errorTitle = getString(R.string.title_misc_billing_not_ready)
            // Content that is null gives a null message, so no dialog appears.
            val errorMessage = error.contentIfNotHandled?.let { errorResponse ->
                Gson().toJson(errorResponse)
                // For the listed token and order events, API and HTTP failures turn the code into
                // a message through ErrorMessages; any other error type uses msg, or "error -1"
                // when msg is null.
                when (errorResponse.event) {
                    "REFRESH_TOKEN_BY_TASK_ID", "REFRESH_TOKEN", "SET_GOOGLE_PLAY_PURCHASE_TOKEN_TO_SERVER",
                    "SUPPLEMENTARY_UPLOAD_TOKEN", "CREATE_ORDER", "GET_USER_SUBS_VIP_ORDER",
                    "MANUAL_UPLOAD_TOKEN_TO_SERVER" -> when (errorResponse.errorType) {
                        ErrorType.API_FAILURE -> ErrorMessages.apiErrorMessage(errorResponse.code, requireContext())
                        ErrorType.HTTP_FAILURE -> ErrorMessages.httpErrorMessage(errorResponse.code, requireContext())
                        else -> errorResponse.msg ?: "error -1"
                    }
                    // Purchase flow errors are not shown in a dialog.
                    "BILLING_PURCHASING" -> ""
                    else -> if (errorResponse.msg.isNullOrBlank()) "error 99999" else errorResponse.msg
                }
            }

            // Null or blank messages, including the empty one for BILLING_PURCHASING, show
            // nothing; other messages open a dialog in the child fragment manager.
            if (!errorMessage.isNullOrBlank()) {
                SimpleInfoDialogFragment(errorTitle, errorMessage).show(childFragmentManager, TAG)
            }
        })
    }

    /**
     * Clears the view model's currentOrder and drops the binding, so the fragment no longer holds
     * the destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.currentOrder = null
        binding = null

    }

    override fun onResume() {
        super.onResume()
        val state = BillingClientLifecycle.getInstance(requireActivity().application).connectState
        // A connect state of 0 means billing cannot be used yet.
        if( (BillingClientLifecycle.getInstance(requireActivity().application).connectState== BillingClient.BillingResponseCode.OK)) {
            viewModel.purchasing.postValue(true)
            val title = getString(R.string.title_misc_billing_not_ready)
            val errorMessage = getString(R.string.misc_billing_not_ready)

            SimpleInfoDialogFragment( title,
                    errorMessage).apply {
                resultProvider = {
                    this@FragSubscription.requireActivity().finish()
                }
            }.show(requireActivity().supportFragmentManager,TAG)

        }else {
            // The order request is enqueued only when the container's token is not empty, while
            // querySkus runs on every pass through this branch.
            if(AppContainer.getInstance().token!="") {
                EcPayRepository.api.getSubscribeOrder().enqueue(
                    EcPayProductCallback(UserSubscriptionCallback(viewModel))
                    )
            }
            BillingClientLifecycle.getInstance(requireActivity().application).querySkus()
        }
    }
}
