/*
 * Fills one first-run page from three string arrays indexed by the page's index argument: a title,
 * a text, and a '|'-separated list of items. The card holding the list is hidden when the page has
 * no items.
 */
package org.altaren.android.buienalarm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.databinding.FragmentFirstRunBinding

/**
 * One page of the first run: a title, a text and, where the page has them, a list of points.
 */
class FirstRunFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentFirstRunBinding.inflate(inflater, container, false)
        // requireArguments throws for a page not made through newInstance, and the index must lie
        // within all three arrays or the lookups throw.
        val index = requireArguments().getInt(ARG_INDEX)
        binding.title.text = resources.getStringArray(R.array.first_run_titles)[index]
        binding.mainText.text = resources.getStringArray(R.array.first_run_texts)[index]
        // For example "a|b||" splits into a, b and two empty pieces, and the blank filter keeps a
        // and b; an empty entry yields no items, so the card is hidden.
        val items = resources.getStringArray(R.array.first_run_items)[index]
            .split('|').filter { it.isNotBlank() }
        binding.firstRunListItems.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items)
        binding.cardView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        return binding.root
    }

    companion object {
        private const val ARG_INDEX = "index"

        @JvmStatic
        fun newInstance(index: Int): FirstRunFragment = FirstRunFragment().apply {
            arguments = Bundle().apply { putInt(ARG_INDEX, index) }
        }
    }
}
