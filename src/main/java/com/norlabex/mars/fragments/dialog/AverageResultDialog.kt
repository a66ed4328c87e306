/*
 * Shows the result of a measurement held by a QrActivity as a dialog: the original and result
 * bitmaps, the mean gray value, and a text verdict with a matching background colour. onCreateView
 * inflates and checks the layout and builds the binding. onViewCreated then copies the activity's
 * luma, mean gray and channel averages, resets the activity's progress and busy state, and works
 * out the verdict. The verdict starts from a linear score on luma, mean gray and two values stored
 * in the MARS_PREF preferences. The nearest of six reference shades nudges it, two low channels
 * override it, and a bracketed hint is added when a 7.5-point shift would change its level.
 */
package com.norlabex.mars.fragments.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.norlabex.mars.MultiClickListener
import com.norlabex.mars.R
import com.norlabex.mars.subactivity.QrActivity
import app.databinding.PanelBinding2
import kotlin.math.min
import kotlin.math.sqrt

/**
 * mCallback is the activity whose measurement fields are read and whose progress bar, busy flag,
 * buttons and preview are reset once the view exists.
 */
class AverageResultDialog(val mCallback: QrActivity) : DialogFragment() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Stays null until onCreateView has found every required view, and onViewCreated dereferences
     * it with !!, so it must only run after a successful onCreateView.
     */
    var binding: PanelBinding2? = null
    /**
     * Filled from the activity's meanGray in onViewCreated, shown in the title, and parsed back to
     * Float as the mean gray term of the score.
     */
    var averageText: String? = ""
    /**
     * Takes the activity's meanLuma and enters the score with the weight -478.9133018, so a larger
     * luma lowers the score.
     */
    var baseValue: Float = DEFAULT_VALUE.toFloat()
    /**
     * xValue, yValue and zValue take avgR, avgG and avgB; x and y pick the nearest reference
     * shade, and all three feed the low-channel check.
     */
    var xValue: Float = DEFAULT_VALUE.toFloat()
    var yValue: Float = DEFAULT_VALUE.toFloat()
    var zValue: Float = DEFAULT_VALUE.toFloat()
    /**
     * Set from the activity's mBm and shown in the second image view.
     */
    var resultBitmap: Bitmap? = null
    /**
     * Reset to false and recomputed on each onViewCreated, before the verdict text is built.
     */
    var hasWarning: Boolean = false
    /**
     * Read only in onViewCreated, so it must be set before the view is created. When true it takes
     * 15 from the score and shows the second button.
     */
    var useOffset: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments
    }

    /**
     * Inflates panel2 and looks up 15 views in a fixed order, each lookup only after the previous
     * one succeeded. viewId always holds the id being looked up, so when one returns null the
     * nested ifs fall through and the exception names exactly that id. Only eight of the found
     * views, plus the root, are passed to PanelBinding2.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        val rootView: View = inflater.inflate(R.layout.panel2, container, false)
        var viewId: Int = R.id.btn_cancel
        val btn_cancel: Button? = ViewBindings.findChildViewById(rootView, viewId)

        if (btn_cancel != null) {
            viewId = R.id.btn_confirm
            val btn_confirm: Button? = ViewBindings.findChildViewById(rootView, viewId)

            if (btn_confirm != null) {
                viewId = R.id.btn_close
                val btn_close: Button? = ViewBindings.findChildViewById(rootView, viewId)

                if (btn_close != null) {
                    viewId = R.id.dialog_panel
                    val dialog_panel: ConstraintLayout? = ViewBindings.findChildViewById(rootView, viewId)

                    if (dialog_panel != null) {
                        viewId = R.id.main_panel
                        val main_panel: ConstraintLayout? = ViewBindings.findChildViewById(rootView, viewId)

                        if (main_panel != null) {
                            viewId = R.id.header_left
                            val header_left: ImageView? = ViewBindings.findChildViewById(rootView, viewId)

                            if (header_left != null) {
                                viewId = R.id.origin_image
                                val origin_image: ImageView? = ViewBindings.findChildViewById(rootView, viewId)

                                if (origin_image != null) {
                                    viewId = R.id.header_right
                                    val header_right: ImageView? = ViewBindings.findChildViewById(rootView, viewId)

                                    if (header_right != null) {
                                        viewId = R.id.result_image
                                        val result_image: ImageView? = ViewBindings.findChildViewById(rootView, viewId)

                                        if (result_image != null) {
                                            viewId = R.id.mid_panel
                                            val mid_panel: LinearLayout? = ViewBindings.findChildViewById(rootView, viewId)

                                            if (mid_panel != null) {
                                                viewId = R.id.offset_panel
                                                val offset_panel: ConstraintLayout? = ViewBindings.findChildViewById(rootView, viewId)

                                                if (offset_panel != null) {
                                                    viewId = R.id.label_text
                                                    val label_text: TextView? = ViewBindings.findChildViewById(rootView, viewId)

                                                    if (label_text != null) {
                                                        viewId = R.id.answer_text
                                                        val answer_text: TextView? = ViewBindings.findChildViewById(rootView, viewId)

                                                        if (answer_text != null) {
                                                            viewId = R.id.result_status_text
                                                            val result_status_text: TextView? = ViewBindings.findChildViewById(rootView, viewId)

                                                            if (result_status_text != null) {
                                                                viewId = R.id.value_text
                                                                val value_text: TextView? = ViewBindings.findChildViewById(rootView, viewId)

                                                                if (value_text != null) {
                                                                    // The root of panel2 must be a FrameLayout,
                                                                    // otherwise this cast throws ClassCastException.
                                                                    binding = PanelBinding2(rootView as FrameLayout, btn_confirm,
                                                                        btn_close, main_panel, origin_image, result_image, offset_panel, answer_text, result_status_text,
                                                                    )

                                                                    return rootView
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its package:id/name form for the message.
        val res: Resources = rootView.resources
        val missingId: String = res.getResourceName(viewId)

        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onResume() {
        super.onResume()

        // Turns off both back-press and outside-touch cancelling, so the dialog closes only
        // through a dismiss call such as the one on button2.
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setCancelable(false)
        }
    }

    /**
     * Called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     * @param view The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    @RequiresApi(26)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismissAllowingStateLoss does not throw if the host's state has already been saved.
        binding!!.button2.setOnClickListener { dismissAllowingStateLoss() }
        binding!!.button.setOnClickListener(MultiClickListener(
            this,
            6,
        ))
        // The measurements are copied once here, so later changes in the activity are not
        // reflected in this dialog.
        baseValue = mCallback.meanLuma
        xValue = mCallback.avgR
        yValue = mCallback.avgG
        zValue = mCallback.avgB
        // Clears the activity's progress and busy flag. Since busy is now false, the three buttons
        // below are all re-enabled and the circular progress is hidden.
        mCallback.progressCounter = 0
        val circleProgress: ProgressBar = mCallback.mCircleProgress
        circleProgress.setProgress(0, true)
        mCallback.busy = false
        mCallback.btnCapturePhoto.isEnabled = !mCallback.busy
        mCallback.btnOliy.isEnabled = !mCallback.busy
        mCallback.btnCorrection.isEnabled = !mCallback.busy
        circleProgress.visibility = View.GONE

        averageText = mCallback.meanGray.toString()
        val originImage: Bitmap = mCallback.originalBm
        resultBitmap = mCallback.mBm
        // The original bitmap goes to the first image view and the result bitmap to the second.
        binding?.imageView?.setImageBitmap(originImage)

        binding?.titleText?.text = "平均值：$averageText"

        binding?.imageView2?.setImageBitmap(resultBitmap)

        // The subtitle becomes the question label, a full-width colon and the verdict. Nothing is
        // written if the binding has no subtitle view.
        val answerText: TextView? = binding?.subtitleText
        if (answerText != null) {
            val question: StringBuilder = StringBuilder()
            question.append(
                getString(
                    R.string.question,
                ),
            )
            question.append('：')
            val text: String? = averageText
            val resultAnswer: String?
            if (text != null) {
                val average: Float = text.toFloat()
                val correctionValue: Int = requireActivity().getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
                    .getInt("CorrectionValue", 0)
                // Example with baseValue 0, mean gray 30 and no stored corrections: 30 *
                // 3.682347166 = 110.47041498, and minus 52.06416631 that gives 58.40624867. The
                // stored CorrectionBright and CorrectionValue are added unchanged.
                var score: Double = baseValue * -478.9133018 +
                    requireActivity().getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
                        .getFloat("CorrectionBright", 0.0f) +
                    (average * 3.682347166 + correctionValue) + -52.06416631
                // With the offset on, the example score of 58.40624867 drops to 43.40624867, which
                // is at or below 45.
                if (useOffset) {
                    score -= 15.0
                }

                if (score >= 65.0) {
                    getString(
                        R.string.very_light,
                    )
                    binding?.constraintLayout?.setBackgroundColor(resources.getColor(R.color.rw_red, null))
                } else if (score <= 45.0) {
                    getString(
                        R.string.very_dark,
                    )
                    binding?.constraintLayout?.setBackgroundColor(resources.getColor(R.color.rw_blue, null))
                } else {
                    getString(
                        R.string.too_light,
                    )
                    binding?.constraintLayout?.setBackgroundColor(
                        resources.getColor(
                            R.color.rw_green,
                            null,
                        ),
                    )
                }

                val x: Float = xValue
                val y: Float = yValue
                val z: Float = zValue

                // Distance of the colour to six reference shades; the z part is computed but not used
                val xDiff0: Float = 179.0f - x
                // Each distance is sqrt(|refX - x|) + sqrt(|refY - y|). The if picks the
                // non-negative difference, so sqrt never gets a negative argument. Example with
                // x=130 and y=78 against (128,76): sqrt(2) + sqrt(2) ≈ 2.83, while (153,91) gives
                // ≈ 4.80 + 3.61 = 8.41.
                val xRoot0: Float = sqrt(if (xDiff0 <= 0.0f) x - 179.0f else xDiff0)
                val yDiff0: Float = 107.0f - y
                val yRoot0: Float = sqrt(if (yDiff0 <= 0.0f) y - 107.0f else yDiff0)
                val zDiffOne: Float = 1.0f - z
                sqrt(if (zDiffOne <= 0.0f) (z - 1.0f).toDouble() else zDiffOne.toDouble())
                val dist0: Float = xRoot0 + yRoot0

                val xDiff1: Float = 153.0f - x
                val xRoot1: Float = sqrt(if (xDiff1 <= 0.0f) x - 153.0f else xDiff1)
                val yDiff1: Float = 91.0f - y
                val yRoot1: Float = sqrt(if (yDiff1 <= 0.0f) y - 91.0f else yDiff1)
                val zDiffZero: Float = 0.0f - z
                sqrt(if (zDiffZero <= 0.0f) (z - 0.0f).toDouble() else zDiffZero.toDouble())
                val dist1: Float = xRoot1 + yRoot1

                val xDiff2: Float = 128.0f - x
                val xRoot2: Float = sqrt(if (xDiff2 <= 0.0f) x - 128.0f else xDiff2)
                val yDiff2: Float = 76.0f - y
                val yRoot2: Float = sqrt(if (yDiff2 <= 0.0f) y - 76.0f else yDiff2)
                sqrt(if (zDiffZero <= 0.0f) (z - 0.0f).toDouble() else zDiffZero.toDouble())
                val dist2: Float = xRoot2 + yRoot2

                val xDiff3: Float = 102.0f - x
                val xRoot3: Float = sqrt(if (xDiff3 <= 0.0f) x - 102.0f else xDiff3)
                val yDiff3: Float = 61.0f - y
                val yRoot3: Float = sqrt(if (yDiff3 <= 0.0f) y - 61.0f else yDiff3)
                sqrt(if (zDiffZero <= 0.0f) (z - 0.0f).toDouble() else zDiffZero.toDouble())
                val dist3: Float = xRoot3 + yRoot3

                val xDiff4: Float = 77.0f - x
                val xRoot4: Float = sqrt(if (xDiff4 <= 0.0f) x - 77.0f else xDiff4)
                val yDiff4: Float = 45.0f - y
                val yRoot4: Float = sqrt(if (yDiff4 <= 0.0f) y - 45.0f else yDiff4)
                sqrt(if (zDiffZero <= 0.0f) (z - 0.0f).toDouble() else zDiffZero.toDouble())
                val dist4: Float = xRoot4 + yRoot4

                val xDiff5: Float = 51.0f - x
                val xRoot5: Float = sqrt(if (xDiff5 <= 0.0f) x - 51.0f else xDiff5)
                val yDiff5: Float = 30.0f - y
                val yRoot5: Float = sqrt(if (yDiff5 <= 0.0f) y - 30.0f else yDiff5)
                sqrt(if (zDiffZero <= 0.0f) (z - 0.0f).toDouble() else zDiffZero.toDouble())

                // The sixth distance, against (51,30), is summed inline instead of in its own
                // variable.
                val degreeArray: FloatArray = floatArrayOf(dist0, dist1, dist2, dist3, dist4, xRoot5 + yRoot5)
                var minDegree: Float = dist0
                // Starts from dist0 and folds in entries 1 to 5, so minDegree ends as the smallest
                // of all six.
                for (i in 1..5) {
                    minDegree = min(minDegree, degreeArray[i])
                }
                // print writes each value to standard output with no separator or newline between
                // them.
                for (i in 0 until 6) {
                    print("degreeArray: " + degreeArray[i])
                }
                var output_index = 0
                // Nearest reference shade; the last match wins
                for (i in 0 until 6) {
                    if (minDegree == degreeArray[i]) {
                        output_index = i
                    }
                }
                // The index of the nearest shade shifts the score: 0 leaves it, 1 adds 7.5, 2 adds
                // 5.0, 3 adds 2.5, 4 takes 2.5 and 5 takes 5.0. In the running example, index 2
                // turns 58.40624867 into 63.40624867.
                if (output_index == 1) {
                    score += 7.5
                } else if (output_index == 2) {
                    score += 5.0
                } else if (output_index == 3) {
                    score += 2.5
                } else if (output_index == 4) {
                    score -= 2.5
                } else if (output_index == 5) {
                    score -= 5.0
                }
                val answer: String
                // The final verdict uses inclusive limits: 65 or more gives very_light on red, 45
                // or less gives very_dark on blue, and anything in between gives too_light on
                // green. So 63.40624867 gives too_light.
                if (score >= 65.0) {
                    answer =  getString(
                        R.string.very_light,
                    )
                    binding?.constraintLayout?.setBackgroundColor(resources.getColor(R.color.rw_red, null))
                } else if (score <= 45.0) {
                    answer = getString(
                        R.string.very_dark,
                    )
                    binding?.constraintLayout?.setBackgroundColor(resources.getColor(R.color.rw_blue, null))
                } else {
                    answer = getString(
                        R.string.too_light,
                    )
                    binding?.constraintLayout?.setBackgroundColor(
                        resources.getColor(
                            R.color.rw_green,
                            null,
                        ),
                    )
                }

                val warningValue: Float = xValue
                val warningArray: Float = yValue
                val warningOffset: Float = zValue

                hasWarning = false
                // At least two channels at or below their limits force the darkest result
                var lowChannels: Int = if (warningValue <= 90.0f) 1 else 0
                // Example: avgR 85 (at most 90), avgG 75 (above 70) and avgB 55 (at most 60) make
                // two low channels, so hasWarning becomes true.
                if (warningArray <= 70.0f) lowChannels++
                if (warningOffset <= 60.0f) lowChannels++
                if (lowChannels >= 2) hasWarning = true

                var suffix = ""
                // A warning replaces the score-based verdict with very_dark on blue and adds no
                // bracketed hint, whatever the score was.
                if (hasWarning) {
                    val status: String = getString(
                        R.string.very_dark,
                    )
                    binding?.constraintLayout?.setBackgroundColor(
                        resources.getColor(
                            R.color.rw_blue,
                            null,
                        ),
                    )
                    resultAnswer = status + ""
                } else {
                    // Check one step higher and lower; a change of level adds its hint in brackets
                    var ambientTemp: String
                    var correction: String
                    // The raised score is tried first. For 63.40624867 it is 70.9, which is
                    // very_light and differs from too_light, so the answer gets the temp_h text in
                    // brackets.
                    val raisedScore: Double = score + 7.5
                    if (raisedScore >= 65.0) {
                        ambientTemp =  getString(
                            R.string.very_light,
                        )
                        correction = getString(
                            R.string.temp_h
                        )
                    } else if (raisedScore <= 45.0) {
                        ambientTemp = getString(
                            R.string.very_dark,
                        )
                        correction =  getString(
                            R.string.temp_l,
                        )
                    } else {
                        ambientTemp = getString(
                            R.string.too_light,
                        )
                        correction = getString(
                            R.string.temp_n
                        )
                    }

                    // The lowered score is only tried when the raised one kept the same level;
                    // levels are compared by their localized text. At score 50, 57.5 stays
                    // too_light but 42.5 becomes very_dark, giving a temp_l hint.
                    if (ambientTemp == answer) {
                        val loweredScore: Double = score - 7.5
                        if (loweredScore >= 65.0) {
                            ambientTemp = getString(
                                R.string.very_light,
                            )
                            correction = getString(
                                R.string.temp_h
                            )
                        } else if (loweredScore <= 45.0) {
                            ambientTemp = getString(
                                R.string.very_dark,
                            )
                            correction =  getString(
                                R.string.temp_l,
                            )
                        } else {
                            ambientTemp = getString(
                                R.string.too_light,
                            )
                            correction = getString(
                                R.string.temp_n
                            )
                        }
                        // If neither shift changes the level, for example at score 55 (62.5 and
                        // 47.5), the answer has no suffix.
                        if (ambientTemp != answer) suffix = " ($correction)"
                    } else {
                        suffix = " ($correction)"
                    }
                    resultAnswer = answer + suffix
                }
            } else {
                // resultAnswer is null only when averageText is null, and appending a null String
                // then adds the text null.
                resultAnswer = null
            }
            answerText.text = question.append(resultAnswer).toString()
        }
        val correctionValue: Int = requireActivity().getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
            .getInt("CorrectionValue", 0)
        val correctionOffset: Float = requireActivity().getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
            .getFloat("CorrectionBright", 0.0f)
        // The second button is shown only when useOffset is true.
        binding?.secondButton?.visibility = if (useOffset) View.VISIBLE else View.GONE
        // The activity's capture preview is hidden while this dialog shows the images.
        mCallback.ivCapturePreview.visibility = View.GONE

    }


}
