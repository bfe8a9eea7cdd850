/*
 * Shows a landing screen where the player pages through ten worlds, sees whether each is unlocked,
 * downloaded and finished, and opens or downloads it. All progress lives in SharedPreferences
 * fetched in onAttach, which must run before onCreateView because the view setup reads those
 * preferences at once. The paging buttons change currentWorld and then refresh the image, size
 * label, download prompt and finished badge. A download fetches the world's level documents
 * through the view model and makes each level's solutions start with its start entry. It stores
 * the levels, their initial content and the world dimensions as JSON under keyed preferences.
 * updateIsFinished both reports completion and records it, unlocking the following world.
 */
package com.solvotia.mazestories.fragments.landing

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.solvotia.mazestories.MainInterface
import com.solvotia.mazestories.R
import com.solvotia.mazestories.model.Level
import com.solvotia.mazestories.model.Solution
import com.solvotia.mazestories.model.SolutionEntry
import com.solvotia.mazestories.model.World
import com.solvotia.mazestories.utils.levelCompleteKey
import com.solvotia.mazestories.utils.levelContentKey
import com.solvotia.mazestories.utils.levelDataKey
import com.solvotia.mazestories.utils.levelUnlockedKey
import com.solvotia.mazestories.utils.toast
import com.solvotia.mazestories.utils.worldCompleteKey
import com.solvotia.mazestories.utils.worldDataKey
import com.solvotia.mazestories.utils.worldResource
import com.solvotia.mazestories.utils.worldResourceLocked
import com.solvotia.mazestories.utils.worldUnlockedKey

class LandingFragment : Fragment() {

    /**
     * Bounds paging: next is disabled at numWorld - 1, so world indices run 0..9.
     */
    private val numWorld = 10

    /**
     * Last world index, 9; updateIsFinished checks it so it never unlocks a world past the end.
     */
    private var maxWorldIndex = numWorld - 1

    companion object {
        fun newInstance() = LandingFragment()
    }

    private lateinit var viewModel: LandingViewModel
    /**
     * Index of the world on screen; it is written to preferences only on first launch or when
     * missing, so paging changes it only in memory.
     */
    private var currentWorld: Int = 0

    private lateinit var mainActivity: MainInterface

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var dataMessage: TextView
    private lateinit var downloadNow: TextView
    private lateinit var worldFinished: ImageView
    private lateinit var sizeTextView: TextView
    private lateinit var dailyBreadButton: MaterialButton

    // make a quick check if the current world is unlocked
    fun worldIsUnlocked(): Boolean {
        // A missing key reads as false, so a world counts as locked until first launch, a
        // completed previous world or an unlocking download sets it.
        return sharedPreferences.getBoolean(worldUnlockedKey(currentWorld), false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.landing_fragment, container, false)
        viewModel = ViewModelProvider(this, LandingViewModelFactory()).get(LandingViewModel::class.java)
        val worldImageSwitcher = view.findViewById<ImageSwitcher>(R.id.worldImageSwitcher)
        val nextWorld = view.findViewById<FloatingActionButton>(R.id.nextWorld)
        val previousWorld = view.findViewById<FloatingActionButton>(R.id.previousWorld)
        val selectWorld = view.findViewById<MaterialButton>(R.id.selectWorld)

        dataMessage = view.findViewById(R.id.dataMessage)
        downloadNow = view.findViewById(R.id.downloadNow)
        sizeTextView = view.findViewById(R.id.sizeTextView)
        worldFinished = view.findViewById(R.id.worldFinishedImage)

        dailyBreadButton = view.findViewById(R.id.dailyBread)

        // On first launch currentWorld still holds its default 0 here, so the download below
        // fetches world 0.
        if (!sharedPreferences.getBoolean(getString(R.string.has_used_app), false)) {
            // this is the very first time the user is using the app
            // first, unlock world 0
            val editor = sharedPreferences.edit()
            editor.putBoolean(worldUnlockedKey(0), true)
            editor.putInt(getString(R.string.current_world), 0)

            // then, immediately download world 0
            downloadCurrentWorld(view, false, true)

            // then, set has_used_app to true
            editor.putBoolean(getString(R.string.has_used_app), true)
            // This commits the unlock, current world and has_used_app flag. The download writes
            // through its own editor in its completion listener, so its data lands later.
            editor.apply()
        }

        // The switcher needs its factory before the first setImageResource call below.
        worldImageSwitcher.setFactory {
            ImageView(context)
        }

        // just to make sure
        mainActivity.setActiveLevelLocally(null)
        // Clears any world or level the activity still holds as active when the player returns
        // here.
        mainActivity.setActiveWorldLocally(-1)

        // -1 is the default for a missing value; it is replaced with 0 and saved.
        currentWorld = sharedPreferences.getInt(getString(R.string.current_world), -1)

        if (currentWorld == -1) {
            currentWorld = 0
            sharedPreferences.edit().putInt(getString(R.string.current_world), currentWorld).apply()
        }

        worldImageSwitcher.setImageResource(getWorldResource())
        setSizeText()
        setDownloadText(view)

        // For example, world 9 disables next and world 0 disables previous.
        nextWorld.isEnabled = currentWorld < numWorld - 1
        previousWorld.isEnabled = currentWorld != 0

        selectWorld.isEnabled = worldIsUnlocked()

        updateIsFinished()

        dailyBreadButton.setOnClickListener {
            mainActivity.incrementStat("scripture")
            Navigation.findNavController(view)
                .navigate(R.id.action_landingFragment_to_scriptureFragment)
        }

        nextWorld.setOnClickListener {
            // Next is disabled at the last index, so currentWorld stays within 0..numWorld - 1.
            currentWorld++

            nextWorld.isEnabled = currentWorld < numWorld - 1
            previousWorld.isEnabled = currentWorld != 0

            // The animations are set before the image changes so that this change uses them; here
            // the new image enters from the right.
            worldImageSwitcher.setOutAnimation(context, R.anim.right_to_left_out)
            worldImageSwitcher.setInAnimation(context, R.anim.right_to_left_in)

            selectWorld.isEnabled = worldIsUnlocked()

            worldImageSwitcher.setImageResource(getWorldResource())
            setSizeText()
            setDownloadText(view)
            updateIsFinished()
        }

        previousWorld.setOnClickListener {
            currentWorld--

            nextWorld.isEnabled = currentWorld < numWorld - 1
            previousWorld.isEnabled = currentWorld != 0

            worldImageSwitcher.setOutAnimation(context, R.anim.left_to_right_out)
            worldImageSwitcher.setInAnimation(context, R.anim.left_to_right_in)

            selectWorld.isEnabled = worldIsUnlocked()

            worldImageSwitcher.setImageResource(getWorldResource())
            setSizeText()
            setDownloadText(view)
            updateIsFinished()
        }

        selectWorld.setOnClickListener {
            // The stat name uses a one-based number, so index 2 records "world_3_opened".
            mainActivity.incrementStat("world_${currentWorld + 1}_opened")
            openWorld(view)
        }

        return view
    }

    /**
     * Fetches every level of the world, stores it in preferences, and then optionally navigates
     * into the world. navigateAfter is true only from openWorld. unlockWorld is true on first
     * launch and from openWorld, and false from the download-now link.
     */
    private fun downloadCurrentWorld(view: View, navigateAfter: Boolean, unlockWorld: Boolean) {
        // The world is kept, so a world picked while the download is under way changes nothing here.
        val world = currentWorld
        viewModel.setLoading("Getting World Data")
        viewModel.getAppDataTask(world)
            ?.addOnCompleteListener { task ->
                if (task.isSuccessful && !task.result!!.isEmpty) {
                    val gson = Gson()

                    val editor = sharedPreferences.edit()

                    // The world's dimensions and layer count come from the first level that
                    // supplies them, and stay null if none does.
                    var worldWidth: Int? = null
                    var worldHeight: Int? = null
                    var worldNumLayers: Int? = null
                    for (doc in task.result!!.documents) {
                        val level = doc.toObject(Level::class.java)

                        if (worldHeight == null) worldHeight = level?.height
                        if (worldWidth == null) worldWidth = level?.width
                        if (worldNumLayers == null) worldNumLayers = level?.layers?.size

                        // The start entry is the level's start node on the "primary" layer.
                        // levelContent wraps it as the level's initial saved content, marked not
                        // valid.
                        val entry = SolutionEntry()
                        val levelContent = Solution()

                        entry.layer = "primary"
                        entry.index = level!!.start
                        // layers[0] is keyed by the start index as a string, so start 12 looks up
                        // "12".
                        entry.node = level.layers?.get(0)?.get(level.start.toString())

                        levelContent.entries = listOf(entry)
                        levelContent.valid = false

                        // prepend the start entry to every solution that doesn't already begin with it
                        level.solutions!!.forEach {
                            val newEntries = it.entries?.toMutableList()
                            // Only index and layer are compared. With start 12, a solution already
                            // beginning at primary index 12 is kept as is, while one beginning at
                            // 13 gains the start entry in front.
                            if (it.entries?.get(0)?.index != entry.index || it.entries?.get(0)?.layer != entry.layer) {
                                newEntries?.add(0, entry)
                                it.entries = newEntries?.toList()
                            }
                        }

                        // The level is serialised after its solutions were rewritten, so the
                        // stored JSON contains the prepended entries.
                        val levelData = gson.toJson(level)
                        val levelContentData = gson.toJson(levelContent)
                        editor.putString(
                            levelDataKey(world, level.id.toString()),
                            levelData
                        )
                        editor.putString(
                            levelContentKey(world, level.id.toString()),
                            levelContentData
                        )
                    }

                    // hasWorldData tests for this record, so once it is stored the download prompt
                    // hides.
                    editor.putString(
                        worldDataKey(world),
                        Gson().toJson(
                            World(
                                world,
                                worldWidth,
                                worldHeight,
                                worldNumLayers
                            )
                        )
                    )
                    // Downloading through the download-now link passes false, so fetching data
                    // does not by itself unlock a world.
                    if (unlockWorld) {
                        editor.putBoolean(worldUnlockedKey(world), true)
                        editor.putBoolean(levelUnlockedKey(world, "0"), true)
                    }
                    editor.apply()

                    viewModel.setLoading("")
                    // The captured world, not currentWorld, is handed to the view model before any
                    // navigation.
                    viewModel.setWorldIndex(world)
                    setDownloadText(view)
                    if (navigateAfter)
                        Navigation.findNavController(view)
                            .navigate(R.id.action_landingFragment_to_worldFragment)
                } else if (task.isSuccessful) {
                    // A failed task is left to the failure listener below.
                    viewModel.setLoading("")
                    setDownloadText(view)
                    context?.toast("Received corrupt data. Please check your connection and try again.")
                }
            }?.addOnFailureListener {
                // Clears the loading message and shows the download prompt again so the player can
                // retry.
                viewModel.setLoading("")
                setDownloadText(view)
                context?.toast("Failed to download world data. Are you online?")
            }
    }

    fun getWorldResource(): Int {
        val id: String = if (worldIsUnlocked()) worldResource(currentWorld)
        else worldResourceLocked(currentWorld)
        // getIdentifier returns 0 when no drawable has that name.
        return resources.getIdentifier(id, "drawable", context?.packageName)
    }

    private fun setDownloadText(view: View) {
        val hasData = hasWorldData()
        if (hasData) {
            dataMessage.visibility = View.GONE
            downloadNow.visibility = View.GONE
        } else {
            dataMessage.visibility = View.VISIBLE
            downloadNow.visibility = View.VISIBLE

            // The listener is replaced on each refresh. It downloads whichever world is current
            // when clicked, without unlocking or navigating.
            downloadNow.setOnClickListener {
                downloadCurrentWorld(view, false, false)
            }
        }
    }

    private fun setSizeText() {
        // Display only: the side length is the index plus 5, so world 0 shows "5 x 5" and world 9
        // shows "14 x 14".
        sizeTextView.text = "${currentWorld + 5} x ${currentWorld + 5}"
    }

    fun hasWorldData(): Boolean {
        return sharedPreferences.getString(worldDataKey(currentWorld), null) != null
    }

    private fun updateIsFinished() {
        // A stored completion flag skips the level scan.
        var flag = sharedPreferences.getBoolean(worldCompleteKey(currentWorld), false)

        if (!flag) {
            var allComplete = true
            // Checks levels "0" through "35", 36 in all, stopping at the first one not complete.
            // If all are complete, the flag is persisted so later visits skip the scan.
            for (index in 0..35) {
                val level = "$index"
                if (!sharedPreferences.getBoolean(
                        levelCompleteKey(currentWorld, level),
                        false
                    )
                ) {
                    allComplete = false
                    break
                }
            }
            if (allComplete) {
                flag = true
                val editor = sharedPreferences.edit()
                editor.putBoolean(worldCompleteKey(currentWorld), true)
                editor.apply()
            }
        }

        worldFinished.visibility = if (flag) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The next world and its level "0" are unlocked only when this world is finished, is not
        // the last, and the next one is still locked.
        if (flag && currentWorld != maxWorldIndex && !sharedPreferences.getBoolean(
                worldUnlockedKey(
                    currentWorld + 1
                ), false
            )
        ) {
            // this world is complete, unlock the next one
            val nextWorld = currentWorld + 1
            val editor = sharedPreferences.edit()
            editor.putBoolean(worldUnlockedKey(nextWorld), true)
            editor.putBoolean(levelUnlockedKey(nextWorld, "0"), true)
            editor.apply()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Preferences are assigned before the cast, so they are set even when the host does not
        // implement MainInterface. The toast is the only response to that case.
        try {
            sharedPreferences = context.getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE
            )
            mainActivity = context as MainInterface
        } catch (e: ClassCastException) {
            context.toast("Sorry, something went wrong. Please relaunch the app.")
        }
    }

    // open the world
    fun openWorld(view: View) {
        // Stored data means the world opens at once; otherwise it is downloaded, unlocked and then
        // opened.
        if (hasWorldData()) {
            // if we have world data, immediately enter it
            viewModel.setWorldIndex(currentWorld)
            Navigation.findNavController(view)
                .navigate(R.id.action_landingFragment_to_worldFragment)
        } else {
            downloadCurrentWorld(view, true, true)
        }
    }

}
