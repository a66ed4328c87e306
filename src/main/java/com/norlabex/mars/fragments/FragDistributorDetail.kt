/*
 * Inflates the distributor detail layout and checks, in a fixed order, that both guidelines, the
 * logo, the info texts, three dividers and the line are present. It returns the ConstraintLayout
 * root, or throws a NullPointerException naming the first ID that is missing. No references to
 * these views are kept, so nothing needs clearing when the view is destroyed.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.norlabex.mars.R

class FragDistributorDetail : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only delegates, since the fragment keeps no state of its own.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.frag_distributor_detail, container, false)
        // Updated before each lookup so the single throw below names the failing view; if
        // view_divider_2 is missing, id holds view_divider_2.
        var id = R.id.guideline_begin
        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_begin) != null) {
            id = R.id.guideline_end
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_end) != null) {
                id = R.id.image_logo
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.image_logo) != null) {
                    id = R.id.text_info
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.text_info) != null) {
                        id = R.id.title_info
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.title_info) != null) {
                            id = R.id.view_divider_1
                            if (ViewBindings.findChildViewById<View>(view, R.id.view_divider_1) != null) {
                                id = R.id.view_divider_2
                                if (ViewBindings.findChildViewById<View>(view, R.id.view_divider_2) != null) {
                                    id = R.id.view_divider_3
                                    if (ViewBindings.findChildViewById<View>(view, R.id.view_divider_3) != null) {
                                        id = R.id.view_line
                                        if (ViewBindings.findChildViewById<View>(view, R.id.view_line) != null) {
                                            // The layout's root must be a ConstraintLayout, or
                                            // this cast throws ClassCastException.
                                            return view as ConstraintLayout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check in the chain above.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
