/*
 * Builds a starting roast profile from the user's device model, voltage, batch weight and profile
 * type, and tracks three validity flags for a profile-creation screen. The init block wires each
 * input LiveData into MediatorLiveData objects. Changes to model, voltage, weight or type are
 * copied into private mirror fields, and then updateProfileSelection picks a bundled JSON asset
 * and posts the parsed entity to profileResult. basicInfoValid and detailsValid recompute from
 * their own inputs, and submitValid combines the two. A mediator only listens to its sources while
 * it has an active observer, so nothing in this chain runs until something observes it.
 */
package com.norlabex.mars.viewmodel

import android.app.Application

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.beans.roast.Profile

import app.entity.LocalProfileEntity
import app.network.callback.DatabaseRepository
import app.response.ActionResult
import app.util.CommonUtils
import com.google.gson.Gson

class CreateProfileActivityViewModel(application: Application, dataSource: DatabaseRepository) :
    BaseViewModel(application, dataSource) {
    /**
     * Only null versus non-null counts here: updateBasicInfoValid treats an empty name as present.
     */
    val profileName = MutableLiveData<String>()
    /**
     * Created with a default CoffeeRawBean, so its value is never null before the first post.
     */
    val coffeeRawBean = MutableLiveData<CoffeeRawBean>(CoffeeRawBean())
    val deviceModel = MutableLiveData<DeviceModel>()
    val deviceVoltage = MutableLiveData<DeviceVoltage>()
    /**
     * Matched against exact values only: 200, 300, 400 and 550 for R2, and 100 and 150 for other
     * models. Any other value posts nothing, and profileResult keeps its previous profile.
     */
    val rawBeanWeight = MutableLiveData<Int>()
    /**
     * Holds the user's choice and is not written anywhere in this class. The mirror field
     * profileType can diverge from it.
     */
    val createProfileType = MutableLiveData<CreateProfileType>()
    /**
     * Passing a value to the constructor, even null, makes the LiveData count as set. A source
     * observer therefore receives this null as soon as detailsValid becomes active, which runs
     * updateDetailsValid once at the start.
     */
    val roastDegree = MutableLiveData<RoastDegree>(null)
    /**
     * Written only through postValue, from updateProfileSelection, postNewProfile and
     * postProfile150g. It is also a source of detailsValid, so every new profile re-runs that
     * check.
     */
    val profileResult = MediatorLiveData<LocalProfileEntity>()
    val preHeat = MutableLiveData<Heat>()
    val crackConfig = MutableLiveData<Heat>()
    val crackConfig2 = MutableLiveData<Heat>()
    /**
     * True once name, model and voltage are all non-null.
     */
    val basicInfoValid = MediatorLiveData<Boolean>()
    /**
     * True once weight, roast degree, type and a loaded profile are all non-null.
     */
    val detailsValid = MediatorLiveData<Boolean>()
    /**
     * True only when both other flags hold true.
     */
    val submitValid = MediatorLiveData<Boolean>()
    /** Posted by CreateProfileCallback when the cloud refuses the new profile. */
    val createResult = MutableLiveData<Event<ActionResult>>()
    /** Example profiles offered for the chosen batch weight, and the one picked from them. */
    val profiles = MutableLiveData<List<ProfileOption>>()
    val selectedProfile = MutableLiveData<ProfileOption>()

    /**
     * Each of these four mirrors is copied from its LiveData inside a profileResult source, and
     * updateProfileSelection reads the mirrors instead of the LiveData values. They only change
     * while profileResult is active.
     */
    private var selectedDeviceModel: DeviceModel? = null
    private var selectedVoltage: DeviceVoltage? = null
    private var batchWeight: Int? = null
    /**
     * Can differ from createProfileType. The non-R2 branch overwrites a null or Init mirror with
     * Blank, and that Blank stays until createProfileType emits again, even if the model later
     * switches to R2.
     */
    private var profileType: CreateProfileType? = null


    /**
     * For R2, Init reaches a lookup unchanged and throws NotImplementedError. For other models,
     * updateProfileSelection turns Init into Blank first.
     */
    enum class CreateProfileType {
        Light, Medium, Dark, Blank, Init
    }

    /** An example profile entry of the simple wizard: its label and the device model text it is for. */
    data class ProfileOption(var name: String, var deviceModel: String) {
        /**
         * Mutates the option in place. Because name and deviceModel feed the data class equals and
         * hashCode, the option stops equaling its earlier copy. A LiveData holding the option is
         * not notified of the change.
         */
        fun setNameAndDeviceModel(name: String, deviceModel: String) {
            this.name = name
            this.deviceModel = deviceModel
        }
    }

    /**
     * Each profileResult source stores the new value in its mirror before calling
     * updateProfileSelection, so the selection always sees the value that just arrived.
     */
    init {
        profileResult.addSource(deviceModel) {
            selectedDeviceModel = it
            updateProfileSelection()
        }
        profileResult.addSource(deviceVoltage) {
            selectedVoltage = it
            updateProfileSelection()
        }
        profileResult.addSource(rawBeanWeight) {
            batchWeight = it
            updateProfileSelection()
        }
        profileResult.addSource(createProfileType) {
            profileType = it
            updateProfileSelection()
        }
        // Any of the three inputs changing re-runs the basic check, which reads all three current
        // values.
        basicInfoValid.addSource(profileName, {
            updateBasicInfoValid()
        })
        basicInfoValid.addSource(deviceModel, {
            updateBasicInfoValid()
        })
        basicInfoValid.addSource(deviceVoltage, {
            updateBasicInfoValid()
        })
        detailsValid.addSource(rawBeanWeight, {
            updateDetailsValid()
        })
        // Listening to profileResult also keeps profileResult active whenever detailsValid is
        // observed, which in turn keeps the selection sources running.
        detailsValid.addSource(profileResult, {
            updateDetailsValid()
        })
        detailsValid.addSource(createProfileType, {
            updateDetailsValid()
        })
        detailsValid.addSource(roastDegree, {
            updateDetailsValid()
        })
        // submitValid depends only on the two other flags, so a single observer on it activates
        // the whole chain.
        submitValid.addSource(basicInfoValid, {
            updateSubmitValid()
        })
        submitValid.addSource(detailsValid, {
            updateSubmitValid()
        })
    }

    /**
     * Uses postValue, so the new flag reaches observers, including the submitValid source, on the
     * main thread afterwards. Several posts made before that delivery collapse into the last one.
     */
    private fun updateBasicInfoValid() {
        if (profileName.value != null && deviceModel.value != null && deviceVoltage.value != null) {
            basicInfoValid.postValue(true)
        } else {
            basicInfoValid.postValue(false)
        }
    }

    /**
     * Reads current values, not the mirrors, so a profile that has loaded still fails this check
     * while createProfileType is null.
     */
    private fun updateDetailsValid() {
        // roastDegree starts as null, so details stay invalid after a profile is picked until
        // a roast degree is also set.
        if (rawBeanWeight.value != null && roastDegree.value != null && createProfileType.value != null && profileResult.value != null) {
            detailsValid.postValue(true)
        } else {
            detailsValid.postValue(false)
        }
    }

    /**
     * A flag that has never been posted is null, and null counts as false here.
     */
    private fun updateSubmitValid() {
        if (basicInfoValid.value != null && basicInfoValid.value == true && detailsValid.value != null && detailsValid.value == true) {
            submitValid.postValue(true)
        } else {
            submitValid.postValue(false)
        }
    }

    /**
     * Walks the model, then voltage, then weight, then type. Example: R2, AC220, 300 and Medium
     * loads R2-220v-300g-mid. R1, AC110 and 100 with no chosen type first maps the mirror to
     * Blank, then posts R1-new-profile. A null model returns at once, and an unmatched voltage or
     * weight posts nothing.
     */
    private fun updateProfileSelection() {
        when (selectedDeviceModel) {
            null -> return
            DeviceModel.R2 -> {
                when (selectedVoltage) {
                    DeviceVoltage.AC110 -> {
                        when (batchWeight) {
                            200 -> {
                                when (profileType) {
                                    CreateProfileType.Light -> profileResult.postValue(
                                        loadOfficialProfile("R2-110v-200g-light")
                                    )
                                    CreateProfileType.Medium -> profileResult.postValue(
                                        loadOfficialProfile("R2-110v-200g-mid")
                                    )
                                    CreateProfileType.Dark -> profileResult.postValue(
                                        loadOfficialProfile("R2-110v-200g-dark")
                                    )
                                    // Blank ignores voltage and weight and posts the R2 blank
                                    // template.
                                    CreateProfileType.Blank -> postNewProfile(DeviceModel.R2)
                                    // R2 does not remap Init, so this throw escapes from the
                                    // profileResult source observer.
                                    CreateProfileType.Init -> throw NotImplementedError()
                                    else -> {}
                                }
                            }
                            300 -> {
                                when (profileType) {
                                    CreateProfileType.Light -> profileResult.postValue(
                                        loadOfficialProfile("R2-110v-300g-light")
                                    )
                                    CreateProfileType.Medium -> profileResult.postValue(
                                        loadOfficialProfile("R2-110v-300g-mid")
                                    )
                                    CreateProfileType.Dark -> profileResult.postValue(
                                        loadOfficialProfile("R2-110v-300g-dark")
                                    )
                                    CreateProfileType.Blank -> postNewProfile(DeviceModel.R2)
                                    CreateProfileType.Init -> throw NotImplementedError()
                                    else -> {}
                                }
                            }
                            400 -> {
                                when (profileType) {
                                    CreateProfileType.Light -> profileResult.postValue(
                                        loadOfficialProfile("R2-110v-400g-light")
                                    )
                                    CreateProfileType.Medium -> profileResult.postValue(
                                        loadOfficialProfile("R2-110v-400g-mid")
                                    )
                                    CreateProfileType.Dark -> profileResult.postValue(
                                        loadOfficialProfile("R2-110v-400g-dark")
                                    )
                                    CreateProfileType.Blank -> postNewProfile(DeviceModel.R2)
                                    CreateProfileType.Init -> throw NotImplementedError()
                                    else -> {}
                                }
                            }
                            550 -> {
                                when (profileType) {
                                    CreateProfileType.Light -> profileResult.postValue(
                                        loadOfficialProfile("R2-110v-550g-light")
                                    )
                                    CreateProfileType.Medium -> profileResult.postValue(
                                        loadOfficialProfile("R2-110v-550g-mid")
                                    )
                                    CreateProfileType.Dark -> profileResult.postValue(
                                        loadOfficialProfile("R2-110v-550g-dark")
                                    )
                                    CreateProfileType.Blank -> postNewProfile(DeviceModel.R2)
                                    CreateProfileType.Init -> throw NotImplementedError()
                                    else -> {}
                                }
                            }
                        }
                    }
                    DeviceVoltage.AC220 -> {
                        when (batchWeight) {
                            200 -> {
                                when (profileType) {
                                    CreateProfileType.Light -> profileResult.postValue(
                                        loadOfficialProfile("R2-220v-200g-light")
                                    )
                                    CreateProfileType.Medium -> profileResult.postValue(
                                        loadOfficialProfile("R2-220v-200g-mid")
                                    )
                                    CreateProfileType.Dark -> profileResult.postValue(
                                        loadOfficialProfile("R2-220v-200g-dark")
                                    )
                                    CreateProfileType.Blank -> postNewProfile(DeviceModel.R2)
                                    CreateProfileType.Init -> throw NotImplementedError()
                                    else -> {}
                                }
                            }
                            300 -> {
                                when (profileType) {
                                    CreateProfileType.Light -> profileResult.postValue(
                                        loadOfficialProfile("R2-220v-300g-light")
                                    )
                                    CreateProfileType.Medium -> profileResult.postValue(
                                        loadOfficialProfile("R2-220v-300g-mid")
                                    )
                                    CreateProfileType.Dark -> profileResult.postValue(
                                        loadOfficialProfile("R2-220v-300g-dark")
                                    )
                                    CreateProfileType.Blank -> postNewProfile(DeviceModel.R2)
                                    CreateProfileType.Init -> throw NotImplementedError()
                                    else -> {}
                                }
                            }
                            400 -> {
                                when (profileType) {
                                    CreateProfileType.Light -> profileResult.postValue(
                                        loadOfficialProfile("R2-220v-400g-light")
                                    )
                                    CreateProfileType.Medium -> profileResult.postValue(
                                        loadOfficialProfile("R2-220v-400g-mid")
                                    )
                                    CreateProfileType.Dark -> profileResult.postValue(
                                        loadOfficialProfile("R2-220v-400g-dark")
                                    )
                                    CreateProfileType.Blank -> postNewProfile(DeviceModel.R2)
                                    CreateProfileType.Init -> throw NotImplementedError()
                                    else -> {}
                                }
                            }
                            550 -> {
                                when (profileType) {
                                    CreateProfileType.Light -> profileResult.postValue(
                                        loadOfficialProfile("R2-220v-550g-light")
                                    )
                                    CreateProfileType.Medium -> profileResult.postValue(
                                        loadOfficialProfile("R2-220v-550g-mid")
                                    )
                                    CreateProfileType.Dark -> profileResult.postValue(
                                        loadOfficialProfile("R2-220v-550g-dark")
                                    )
                                    CreateProfileType.Blank -> postNewProfile(DeviceModel.R2)
                                    CreateProfileType.Init -> throw NotImplementedError()
                                    else -> {}
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // Models other than R2 use the blank profile type when no light, medium or dark type is chosen
                if (profileType == null || profileType == CreateProfileType.Init) profileType = CreateProfileType.Blank
                // With no chosen type, the mirror was just set to Blank, so a 100 or 150 selection
                // here posts the R1 blank template. createProfileType itself still holds the chosen
                // type, so detailsValid keeps reading the user's choice.
                when (selectedVoltage) {
                    DeviceVoltage.AC110 -> {
                        when (batchWeight) {
                            // The mirror was just remapped, so this when sees only Light, Medium,
                            // Dark or Blank.
                            100 -> {
                                when (profileType) {
                                    CreateProfileType.Light -> profileResult.postValue(
                                        loadOfficialProfile("R1-110-light")
                                    )
                                    CreateProfileType.Medium -> profileResult.postValue(
                                        loadOfficialProfile("R1-110-mid")
                                    )
                                    CreateProfileType.Dark -> profileResult.postValue(
                                        loadOfficialProfile("R1-110-dark")
                                    )
                                    CreateProfileType.Blank -> postNewProfile(DeviceModel.R1)
                                    CreateProfileType.Init -> throw NotImplementedError()
                                    // Not reached through updateProfileSelection, because the
                                    // remap above replaces both null and Init.
                                    null -> throw NotImplementedError()
                                }
                            }
                            150 -> {
                                // Both voltages share the same 150 templates, since
                                // postProfile150g never looks at voltage.
                                postProfile150g()
                            }
                        }
                    }
                    DeviceVoltage.AC220 -> {
                        when (batchWeight) {
                            100 -> {
                                when (profileType) {
                                    CreateProfileType.Light -> profileResult.postValue(
                                        loadOfficialProfile("R1-220-light")
                                    )
                                    CreateProfileType.Medium -> profileResult.postValue(
                                        loadOfficialProfile("R1-220-mid")
                                    )
                                    CreateProfileType.Dark -> profileResult.postValue(
                                        loadOfficialProfile("R1-220-dark")
                                    )
                                    CreateProfileType.Blank -> postNewProfile(DeviceModel.R1)
                                    CreateProfileType.Init -> throw NotImplementedError()
                                    null -> throw NotImplementedError()
                                }
                            }
                            150 -> {
                                postProfile150g()
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Any model other than R1 or R2 falls back to the R1 blank template. The loaded entity is
     * posted like any official profile.
     */
    fun postNewProfile(deviceModel: DeviceModel) {
        val profile = when (deviceModel) {
            DeviceModel.R1 -> loadOfficialProfile("R1-new-profile")
            DeviceModel.R2 -> loadOfficialProfile("R2-new-profile")
            else -> loadOfficialProfile("R1-new-profile")
        }
        profileResult.postValue(profile)
    }

    // Parses one of the official profiles shipped with the app
    fun loadOfficialProfile(fileName: String): LocalProfileEntity {
        // A fresh Gson is created on each call. The parsed profile's own profileRole is passed to
        // CommonUtils.toProfileRecord, which builds the entity that is returned.
        val gson = Gson()
        val profile = gson.fromJson(
            getApplication<Application>().assets.open("Official/%s.json".format(fileName))
                .bufferedReader().use { it.readText() },
            Profile::class.java
        )
        return CommonUtils.toProfileRecord(profile, profile.profileRole)
    }

    /**
     * Reads the mirrored profileType, not createProfileType. When called from the non-R2 branch, a
     * missing or Init mirror has just been set to Blank.
     */
    fun postProfile150g() {
        // Example: a Dark mirror loads R1-150g-dark. If this public method is called directly
        // before any type was mirrored, profileType is null and it throws NotImplementedError.
        when (profileType) {
            CreateProfileType.Light -> profileResult.postValue(loadOfficialProfile("R1-150g-light"))
            CreateProfileType.Medium -> profileResult.postValue(loadOfficialProfile("R1-150g-mid"))
            CreateProfileType.Dark -> profileResult.postValue(loadOfficialProfile("R1-150g-dark"))
            CreateProfileType.Blank -> postNewProfile(DeviceModel.R1)
            CreateProfileType.Init -> throw NotImplementedError()
            null -> throw NotImplementedError()
        }
    }

    class CreateProfileViewModelFactory(application: Application) :
        BaseViewModel.BaseFactory(application) {
        /**
         * Ignores modelClass and always builds this view model from the factory's application and
         * repository. The unchecked cast therefore only holds when the requested class is
         * CreateProfileActivityViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CreateProfileActivityViewModel(application, repository) as T
        }
    }
}
