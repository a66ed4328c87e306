package com.norlabex.mars.subactivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.search.l_2
import com.google.android.material.search.m_2
import com.norlabex.mars.ClickListenerAdapter4
import com.norlabex.mars.MultiClickListener
import com.norlabex.mars.R
import com.norlabex.mars.viewmodel.CreateProfileActivityViewModel

/**
 * Hosts the three-step profile wizard: step 1 the name, bean and roaster
 * (FragCreateProfileInputCoffeeBeanData), step 2 batch weight, profile type and roast degree
 * (FragCreateProfileSelectProfileSimple), step 3 the heat settings (FragCreateProfileSettingData).
 * The fragments share this activity's CreateProfileActivityViewModel. Each step shows its own
 * buttons: step 1 next (second button); step 2 previous and next (third, fourth); step 3
 * previous and create (first, fifth).
 */
class NewProfileCreateActivity : AppCompatActivity() {

    /** The views of activity_new_profile_create. */
    class Binding(val root: View) {
        val toolbar: Toolbar = root.findViewById(R.id.toolbar)
        val stepText: TextView = root.findViewById(R.id.step_text)
        val firstButton: Button = root.findViewById(R.id.first_button)
        val secondButton: Button = root.findViewById(R.id.second_button)
        val thirdButton: Button = root.findViewById(R.id.third_button)
        val fourthButton: Button = root.findViewById(R.id.fourth_button)
        val fifthButton: Button = root.findViewById(R.id.fifth_button)
        val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)
    }

    lateinit var binding: Binding

    val viewModel by viewModels<CreateProfileActivityViewModel> {
        CreateProfileActivityViewModel.CreateProfileViewModelFactory(application)
    }

    /** Resolved on first use, once the nav host fragment has been created from the layout. */
    val navController: Lazy<NavController> = lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(LayoutInflater.from(this).inflate(R.layout.activity_new_profile_create, null))
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.title_profile_name)
        // The up arrow leaves the wizard without creating anything.
        binding.toolbar.setNavigationOnClickListener(com.norlabex.mars.fragments.dialog.ClickListenerAdapter4(this, 0xa))

        binding.secondButton.setOnClickListener(m_2(this, 20))
        binding.thirdButton.setOnClickListener(l_2(this, 21))
        binding.fourthButton.setOnClickListener(MultiClickListener(this, 14))
        binding.firstButton.setOnClickListener(m_2(this, 20))
        binding.fifthButton.setOnClickListener(ClickListenerAdapter4(this, 15))

        // Each step's forward button waits until that step's input is complete.
        viewModel.basicInfoValid.observe(this) { binding.secondButton.isEnabled = it == true }
        viewModel.detailsValid.observe(this) { binding.fourthButton.isEnabled = it == true }
        viewModel.submitValid.observe(this) { binding.fifthButton.isEnabled = it == true }
        // The answer to the create button: the wizard closes once the profile is stored, or shows
        // why the cloud refused it.
        viewModel.createResult.observe(this) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            binding.progressBar.visibility = View.GONE
            if (result.status == 1) finish()
            else Toast.makeText(this, result.errMessage, Toast.LENGTH_LONG).show()
        }

        // System back pops a step too, so the buttons follow whichever step is shown.
        navController.value.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.profileNameFragment -> updateStepIndicator(1)
                R.id.roastingParameterFragment -> updateStepIndicator(2)
                R.id.fragCreateProfileSettingData -> updateStepIndicator(3)
            }
        }
    }

    /** Shows "step/3" and only the buttons of that step. */
    fun updateStepIndicator(step: Int) {
        binding.stepText.text = String.format("%d/%d", step, STEP_COUNT)
        binding.secondButton.visibility = if (step == 1) View.VISIBLE else View.GONE
        binding.thirdButton.visibility = if (step == 2) View.VISIBLE else View.GONE
        binding.fourthButton.visibility = when (step) {
            1 -> View.INVISIBLE
            2 -> View.VISIBLE
            else -> View.GONE
        }
        binding.firstButton.visibility = if (step == 3) View.VISIBLE else View.GONE
        binding.fifthButton.visibility = if (step == 3) View.VISIBLE else View.GONE
    }

    companion object {
        const val STEP_COUNT = 3
    }
}
