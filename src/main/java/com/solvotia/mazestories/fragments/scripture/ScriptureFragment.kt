/*
 * Shows a daily scripture verse and the day's reading passages. onAttach stores the preferences
 * and the host activity. onCreateView inflates the layout and gets the view model. It then hides
 * the content and posts a loading message before requesting the verse document and, only after
 * that succeeds, the readings document. When both arrive it fills the text views, adds the passage
 * chips and shows the content. If either request fails, the loading message is cleared and a toast
 * appears, and the content stays hidden.
 */
package com.solvotia.mazestories.fragments.scripture

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.solvotia.mazestories.MainInterface
import com.solvotia.mazestories.R
import com.solvotia.mazestories.model.CloudScriptureReadingContainer
import com.solvotia.mazestories.model.CloudScriptureVerse
import com.solvotia.mazestories.utils.toast

class ScriptureFragment : Fragment() {

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var viewModel: ScriptureViewModel
    private lateinit var mainActivity: MainInterface

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Preferences are assigned before the cast, so they are set even when the host is not
            // a MainInterface and the cast fails into the toast below.
            sharedPreferences = context.getSharedPreferences(
                getString(R.string.preference_file_key),
                Context.MODE_PRIVATE
            )
            mainActivity = context as MainInterface
        } catch (e: ClassCastException) {
            context.toast("Sorry, something went wrong. Please relaunch the app.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.scripture_fragment, container, false)
        // Scoping the provider to this fragment means every view created during the fragment's
        // lifetime gets the same view model instance.
        viewModel = ViewModelProvider(this, ScriptureViewModelFactory()).get(ScriptureViewModel::class.java)

        val verseText = rootView.findViewById<TextView>(R.id.verseContent)
        val verseReference = rootView.findViewById<TextView>(R.id.verseReference)
        val passageChipGroup = rootView.findViewById<ChipGroup>(R.id.passageChipGroup)
        val verseCopyright = rootView.findViewById<TextView>(R.id.scriptureCopyright)
        val readFullPassageButton = rootView.findViewById<Button>(R.id.readFullPassageButton)
        val scriptureContainer = rootView.findViewById<ConstraintLayout>(R.id.scriptureContainer)

        // Records the "scripture_more" stat through the host activity before opening the website
        // in an external viewer.
        readFullPassageButton.setOnClickListener {
            mainActivity.incrementStat("scripture_more")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://cloudscripture.com"))
            startActivity(intent)
        }

        // The container stays hidden from here until both documents have loaded, so partial
        // content is never shown.
        viewModel.setLoading("Fetching Bread")
        scriptureContainer.visibility = View.GONE

        // The readings request is made only inside this callback, so the two fetches run one after
        // the other, and a failed verse fetch means readings are never requested. A missing
        // document is treated the same as a failed task.
        viewModel.getDailyVerse().addOnCompleteListener {
            if (!it.isSuccessful || !it.result.exists()) {
                viewModel.setLoading("")
                context?.toast("Received corrupt data. Please check your connection and try again.")
            } else {
                val verse = it.result.toObject(CloudScriptureVerse::class.java)
                viewModel.getDailyReading().addOnCompleteListener { task ->
                    if (!task.isSuccessful || !task.result.exists()) {
                        viewModel.setLoading("")
                        context?.toast("Received corrupt data. Please check your connection and try again.")
                    } else {
                        // Loading is cleared on every outcome (both failure branches and success),
                        // so the loading message never outlives the requests.
                        viewModel.setLoading("")
                        val readings = task.result.toObject(CloudScriptureReadingContainer::class.java)
                        // The verse is nullable after conversion, so a null verse or null text
                        // shows this fallback message instead.
                        verseText.text = verse?.text ?: "An error occurred while retrieving the verse. Please try again."
                        verseReference.text = "${verse?.formatted} (${verse?.version})"
                        verseCopyright.text = verse?.copyright

                        // One chip is added per passage. Each onCreateView inflates a fresh
                        // ChipGroup, so chips from earlier views do not pile up.
                        for (reading in readings?.passages!!) {
                            val chip = Chip(rootView.context)
                            chip.text = reading.passage
                            chip.setChipBackgroundColorResource(R.color.blue_500)
                            chip.isCloseIconVisible = false
                            chip.setTextColor(Color.WHITE)
                            // Unlike the full-passage button, a chip click records no stat and
                            // always opens the same site rather than the specific passage.
                            chip.setOnClickListener {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://cloudscripture.com"))
                                startActivity(intent)
                            }
                            passageChipGroup.addView(chip)
                        }
                        scriptureContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
        return rootView
    }

    companion object {

        /**
         * Returns a fragment with no arguments. All of its data is fetched when the view is
         * created.
         */
        fun newInstance(): ScriptureFragment {
            return ScriptureFragment()
        }
    }
}
