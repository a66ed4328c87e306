/*
 * Builds the distributor list screen. onCreateView inflates the layout and checks that the
 * distributor row, each of its children and the toolbar are present. It then stores the root and
 * the row in a NestedBinding, throwing a NullPointerException naming the first missing ID.
 * onViewCreated makes the whole row clickable, with a listener built from the fragment's
 * NavController and the value 2. rootBinding is non-null only between onCreateView and
 * onDestroyView, which the !! in onViewCreated depends on.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.google.android.material.search.m_2
import com.norlabex.mars.R
import app.databinding.NestedBinding
import app.databinding.RootBinding
import app.databinding.TwoLabelBinding

class FragDistributors : Fragment() {

    /**
     * Holds the root and the distributor row from a successful onCreateView until onDestroyView
     * clears it.
     */
    private var rootBinding: NestedBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.frag_distributors, container, false)
        // The row is looked up first; if it is absent, the throw at the end names
        // item_distributor.
        val contentView = ViewBindings.findChildViewById<View>(view, R.id.item_distributor)
        if (contentView != null) {
            // Set before each child lookup inside the row, so the throw after this chain names the
            // first missing child, for example title_region if only that is absent.
            var itemId = R.id.image_more
            if (ViewBindings.findChildViewById<ImageView>(contentView, R.id.image_more) != null) {
                itemId = R.id.start_space
                if (ViewBindings.findChildViewById<Space>(contentView, R.id.start_space) != null) {
                    itemId = R.id.top_space
                    if (ViewBindings.findChildViewById<Space>(contentView, R.id.top_space) != null) {
                        itemId = R.id.text_distributor_name
                        if (ViewBindings.findChildViewById<TextView>(contentView, R.id.text_distributor_name) != null) {
                            itemId = R.id.text_distributor_type
                            if (ViewBindings.findChildViewById<TextView>(contentView, R.id.text_distributor_type) != null) {
                                itemId = R.id.title_distributor
                                if (ViewBindings.findChildViewById<TextView>(contentView, R.id.title_distributor) != null) {
                                    itemId = R.id.title_region
                                    if (ViewBindings.findChildViewById<TextView>(contentView, R.id.title_region) != null) {
                                        // RootBinding keeps only the row root. The children
                                        // checked above are confirmed present but not stored.
                                        val content = RootBinding(contentView as ConstraintLayout)
                                        // The toolbar is checked only after every row child has
                                        // been confirmed.
                                        val toolbarView =
                                            ViewBindings.findChildViewById<View>(view, R.id.layout_distributor_toolbar)
                                        if (toolbarView != null) {
                                            TwoLabelBinding.bind(toolbarView)
                                            val root = view as ConstraintLayout
                                            // Assigned only once every check has passed, so a
                                            // partly built binding is never stored.
                                            rootBinding = NestedBinding(root, content)
                                            return root
                                        }
                                        throw NullPointerException(
                                            "Missing required view with ID: " +
                                                view.resources.getResourceName(R.id.layout_distributor_toolbar)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reported with the row's resources, because these IDs were searched within
            // contentView.
            throw NullPointerException(
                "Missing required view with ID: " + contentView.resources.getResourceName(itemId)
            )
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(R.id.item_distributor)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // findNavController throws IllegalStateException if this fragment is not hosted by a
        // navigation host.
        val navController = findNavController()
        // The listener goes on the row's root, so a tap anywhere in the row triggers it.
        rootBinding!!.content.root.setOnClickListener(
            m_2(
                navController,
                2
            )
        )
    }

    companion object {
        private const val zero = 0
    }
}
