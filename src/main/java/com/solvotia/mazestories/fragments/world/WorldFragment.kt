/*
 * Shows one world's level picker: it reads the current world index from WorldViewModel, marks it
 * as the active world on the MainInterface host and in shared preferences, then fills a
 * RecyclerView with rows of level numbers through LevelRowListAdapter. While ads are not removed,
 * it also shows a countdown to the next non-rewarded ad and a purchase button that calls the
 * host's billing methods. onAttach must run before onCreateView, which uses the preferences and
 * host set there. If a level was left active in preferences, the fragment goes straight on to the
 * level screen.
 */
package com.solvotia.mazestories.fragments.world

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.solvotia.mazestories.MainInterface
import com.solvotia.mazestories.R
import com.solvotia.mazestories.model.World
import com.solvotia.mazestories.utils.toast
import com.solvotia.mazestories.utils.worldDataKey

class WorldFragment : Fragment() {

    companion object {
        fun newInstance() = WorldFragment()
    }

    /**
     * Built in onCreateView with WorldViewModelFactory, and the same instance is passed to the
     * adapter.
     */
    private lateinit var viewModel: WorldViewModel

    private lateinit var mainActivity: MainInterface
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Nullable world index from the view model; it is saved to preferences as -1 when null.
     */
    private var currentWorld: Int? = null
    private lateinit var removeAdsButton: MaterialButton
    private lateinit var adWarningText: TextView
    /**
     * Count of completed levels at which the warning says an ad plays after the next level.
     */
    private var levelToShowAds: Int = 5

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // Preferences are assigned before the cast, so they are set even when the host is not
            // a MainInterface; a failed cast only shows a toast.
            sharedPreferences = context.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            mainActivity = context as MainInterface
        } catch (e: ClassCastException) {
            context.toast("Sorry, something went wrong. Please relaunch the app.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.world_fragment, container, false)
        viewModel = ViewModelProvider(this, WorldViewModelFactory()).get(WorldViewModel::class.java)

        removeAdsButton = view.findViewById(R.id.removeAdsButton)
        adWarningText = view.findViewById(R.id.adWarning)

        // A missing flag counts as ads still active.
        if (!sharedPreferences.getBoolean("has_removed_ads", false)) {

            mainActivity.resetBillingConnection()
            removeAdsButton.visibility = View.VISIBLE
            adWarningText.visibility = View.VISIBLE

            val levelsCompletedUntilNextAd = sharedPreferences.getInt(getString(R.string.level_complete_counter), 0)

            // Counter 2 with threshold 5 gives 5 - 2 + 1 = 4 levels; a counter of 5 or more gives
            // the next-level message.
            val adWarningMessage: String = if (levelsCompletedUntilNextAd >= levelToShowAds) {
                "A non-rewarded ad will play after the next level"
            } else {
                "A non-rewarded ad will play after ${levelToShowAds - levelsCompletedUntilNextAd + 1} levels"
            }

            adWarningText.text = adWarningMessage

            // Without SKU details the button keeps the text from the layout.
            if (mainActivity.removeAdsSku != null) {
                val skuDetails = mainActivity.removeAdsSku
                val removeButtonText = "Pay ${skuDetails?.price} ${skuDetails?.priceCurrencyCode} -> Remove Ads"
                removeAdsButton.text = removeButtonText
            }

            // Both views are hidden as soon as the button is tapped, without waiting for the
            // purchase result.
            removeAdsButton.setOnClickListener {
                mainActivity.incrementStat("purchase_remove_ads")
                mainActivity.purchase("ads")
                removeAdsButton.visibility = View.GONE
                adWarningText.visibility = View.GONE
            }

        } else {
            removeAdsButton.visibility = View.GONE
            adWarningText.visibility = View.GONE
        }

        currentWorld = viewModel.getWorldIndex()
        // Clears the host's active level and sets this world as active before the saved active
        // level is read below.
        mainActivity.setActiveLevelLocally(null)
        mainActivity.setActiveWorldLocally(currentWorld)
        sharedPreferences.edit().putInt(getString(R.string.current_world), currentWorld ?: -1).apply()

        // if there was an active level in progress, restore it to the viewmodel
        // and go straight to the level fragment
        val activeLevel = sharedPreferences.getString(getString(R.string.active_level), null)
        // Navigation happens during onCreateView, and the rest of this view is still built
        // afterwards. The view is not attached yet, so the controller is the fragment's own.
        if (activeLevel != null) {
            viewModel.setLevelIndex(activeLevel)
            val navController = NavHostFragment.findNavController(this)
            navController.navigate(R.id.action_worldFragment_to_levelFragment)
        }

        val gson = Gson()
        // Gson returns null when nothing is stored under this world's key, and the nullable reads
        // below allow for that.
        val world = gson.fromJson(sharedPreferences.getString(worldDataKey(currentWorld), null), World::class.java)

        val levelRecycler = view.findViewById<RecyclerView>(R.id.levelRowRecycler)
        val title = view.findViewById<TextView>(R.id.worldTitleTextView)
        val size = view.findViewById<TextView>(R.id.worldSizeTextView)

        // Shown counting from 1, so index 0 reads "World 1".
        val worldTitle = "World ${currentWorld?.plus(1)}"
        val worldSize = "${world?.width} x ${world?.height}"
        title.text = worldTitle
        size.text = worldSize

        // Fixed grid of level indices 0 to 35 as strings, six rows of six; each inner list fills
        // one recycler row.
        val levelRowData = listOf(listOf("0", "1", "2", "3", "4", "5"),
                listOf("6", "7", "8", "9", "10", "11"),
                listOf("12", "13", "14", "15", "16", "17"),
                listOf("18", "19", "20", "21", "22", "23"),
                listOf("24", "25", "26", "27", "28", "29"),
                listOf("30", "31", "32", "33", "34", "35"))


        val adapter = LevelRowListAdapter(rows = levelRowData, worldIndex = currentWorld, viewModel = viewModel, prefs = sharedPreferences)
        levelRecycler.adapter = adapter
        levelRecycler.layoutManager = LinearLayoutManager(context)



        return view
    }



}
