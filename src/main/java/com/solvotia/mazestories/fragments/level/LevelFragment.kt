/*
 * Runs one level of a two-layer grid maze. It loads the level layout and any saved path from
 * SharedPreferences as JSON, builds one MazeRowListAdapter per layer, and lets the player extend
 * the path cell by cell with direction buttons or drop to the other layer through a hole. Each
 * move goes through movePosition, which marks the cell left and the cell entered on the adapters,
 * appends to currentPath and saves it; updateButtons then works out which moves are allowed from
 * walls, holes and visited cells. Reaching an end node opens levelFinished, which pays rewards,
 * unlocks the next level or world, and gates rewarded and interstitial ads with a persisted
 * completion counter. Hints, undo, reset and the hold-to-peek button all act on the same
 * currentPath and currentLayer state, and the layer on screen depends only on layerOne's
 * visibility and alpha.
 */
package com.solvotia.mazestories.fragments.level

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.solvotia.mazestories.MainInterface
import com.solvotia.mazestories.R
import com.solvotia.mazestories.model.Level
import com.solvotia.mazestories.model.Node
import com.solvotia.mazestories.model.Solution
import com.solvotia.mazestories.model.SolutionEntry
import com.solvotia.mazestories.utils.toast
import com.solvotia.mazestories.utils.levelCompleteKey
import com.solvotia.mazestories.utils.levelContentKey
import com.solvotia.mazestories.utils.levelDataKey
import com.solvotia.mazestories.utils.levelUnlockedKey
import com.solvotia.mazestories.utils.worldCompleteKey
import com.solvotia.mazestories.utils.worldUnlockedKey
import java.util.Date

class LevelFragment : Fragment() {
    /**
     * Tracks whether the peek button is pressed: set on ACTION_DOWN and cleared on ACTION_UP in
     * its touch listener.
     */
    var buttonDown = false
    /**
     * Move permissions that updateButtons computes from the current cell's walls, hole and visited
     * neighbours. The direction buttons are never disabled; their click listeners check these
     * flags instead, so the flags must be recomputed after every change to the path.
     */
    private var canGoUp = false
    private var canGoDown = false
    private var canGoLeft = false
    private var canGoRight = false
    private var canGoThrough = false
    /**
     * True while the path holds more than its start cell. It is false on an end cell, and
     * removeCellFromPath clears it once only one entry is left.
     */
    private var canUndo = false

    /**
     * Zero-based world index, and the level index as a string, both taken from the view model. The
     * string is parsed with toInt to build a one-based title and the next level's index, and it is
     * compared as text with maxLevelString.
     */
    private var currentWorld: Int? = null
    private var currentLevel: String? = null
    /**
     * Either "primary" or "secondary". Each hole move flips it, and it is restored from the last
     * path entry when a saved path is replayed or a cell is undone.
     */
    private var currentLayer: String? = "primary"
    /**
     * The player's path, whose first entry is the start cell. In this class its entries list is
     * not edited in place; a new list replaces it on each add or remove, and savePath stores the
     * whole Solution as JSON.
     */
    private var currentPath: Solution? = null
    /**
     * Parsed level data. layers[0] is the primary grid and layers[1] the secondary grid; each maps
     * a cell index, written as a string, to its Node.
     */
    private var level: Level? = null
    /**
     * Number of finished-level dialogs closed without an ad. setLevelCounter mirrors it to
     * preferences, and it is compared against levelToShowAds.
     */
    private var levelCompleteCounter: Int = 0

    /**
     * One adapter per layer, rebuilt by initLevel. movePosition and removeCellFromPath set and
     * clear path marks on them by cell index.
     */
    private var layerOneListAdapter: MazeRowListAdapter? = null
    private var layerTwoListAdapter: MazeRowListAdapter? = null

    /**
     * Read from the "has_removed_ads" preference in onCreateView. When true, the completion
     * counter is neither raised nor used to show interstitials.
     */
    private var hasRemovedAds: Boolean = false

    /**
     * The host activity, cast in onAttach. It is used for currency updates, stats, the billing
     * reset, reviews and storing the active world and level.
     */
    internal lateinit var mainActivity: MainInterface
    /**
     * Opened in onAttach, so it is ready before onCreateView reads the level, the path, the
     * counter and the settings from it.
     */
    private lateinit var sharedPreferences: SharedPreferences
    // Read at attach, as ad callbacks may store the counter after the fragment has detached.
    private lateinit var levelCompleteCounterKey: String
    /**
     * Created in onCreateView with LevelViewModelFactory. It supplies the world and level indices
     * and receives level requests and currency purchase calls.
     */
    private lateinit var viewModel: LevelViewModel

    private lateinit var changeLayerButton: FloatingActionButton
    private lateinit var downButton: FloatingActionButton
    private lateinit var finishedImage: ImageView
    private lateinit var hintButton: FloatingActionButton
    /**
     * The only layer view whose visibility and alpha are changed. The code shows the primary layer
     * by making it visible, and the secondary layer by fading it out or hiding it.
     */
    internal lateinit var layerOne: ConstraintLayout
    private lateinit var layerTwo: ConstraintLayout
    private lateinit var layerOneRecycler: RecyclerView
    private lateinit var layerTwoRecycler: RecyclerView
    private lateinit var levelTitle: TextView
    private lateinit var leftButton: FloatingActionButton
    private lateinit var mazeLayout: RelativeLayout
    private lateinit var mazeBottomSpacer: TextView
    private lateinit var mazeTopSpacer: TextView
    private lateinit var resetMazeButton: MaterialButton
    private lateinit var rightButton: FloatingActionButton
    private lateinit var peekButton: FloatingActionButton
    private lateinit var undoButton: FloatingActionButton
    private lateinit var upButton: FloatingActionButton
    private lateinit var controlsLayout: ConstraintLayout

    /**
     * levelReward (5) is paid on the first completion of a level, and the ad offered afterwards
     * pays three times that, 15. worldReward (50) is paid on finishing a world's last level, and
     * the ad offered then pays another 50.
     */
    private var levelReward = 5
    private var worldReward = 50
    /**
     * maxWorldIndex 9 is the zero-based index of the world that ends the game. maxLevelString "35"
     * is the level string that marks a world as finished; it is compared as text with
     * currentLevel.
     */
    private var maxWorldIndex = 9
    private var maxLevelString = "35"

    /**
     * Prices used by the hint dialog: 100 for one move, 200 for five and 300 for ten.
     */
    private var lowHintPrice = 100
    private var mediumHintPrice = 200
    private var highHintPrice = 300

    /**
     * Once levelCompleteCounter reaches 5, the next close of a finished-level dialog tries to show
     * an interstitial instead of raising the counter.
     */
    private var levelToShowAds = 5

    /**
     * Loaded ads read by showAd and showInterstitialAd; null means no ad is ready. They are
     * internal, and this class assigns them nothing beyond their initial null.
     */
    internal var mRewardedAd: RewardedAd? = null
    internal var mInterstitialAd: InterstitialAd? = null

    /**
     * Whether this level was already completed. initLevel reads it from preferences and
     * levelFinished(view) sets it on the first completion; it decides which finish dialog appears.
     */
    private var levelFinished: Boolean = false
    /**
     * Ad unit string resource ids. onCreateView swaps them for the test ids when
     * mainActivity.isTestDevice is set, which has to happen before loadAd reads them.
     */
    private var rewardedAdUnitId = R.string.admob_rewarded_ad_id
    private var interstitialAdUnitId = R.string.admob_interstitial_ad_id

    /**
     * Cuts the player's path back to the longest prefix that agrees with a stored solution, then
     * plays up to `amount` further steps of that solution and charges `cost`.
     */
    private fun applyHint(view: View, amount: Int, cost: Int) {
        // `matchCounts[i]` counts how many leading path entries match solution i.
        // `stillMatching[i]` becomes false at the first mismatch, so later matches cannot add to
        // the count.
        val solutions = level?.solutions!!
        val matchCounts = mutableListOf<Int>()
        val stillMatching = mutableListOf<Boolean>()
        for (index in solutions.indices) {
            matchCounts.add(0)
            stillMatching.add(true)
        }

        // Count how many leading steps of the current path match each solution
        currentPath?.entries!!.withIndex().forEach { pathEntry ->
            solutions.withIndex().forEach { solution ->
                if (stillMatching[solution.index]) {
                    // A path longer than the solution also ends the match, which keeps
                    // `get(pathEntry.index)` inside the solution's bounds.
                    val count = solution.value.entries?.count()
                    if (pathEntry.index < count!!) {
                        // Only the cell index is compared, not the layer. Example: a path [0,1,6]
                        // against a solution [0,1,2,7] gives 2 matches, because the third entries
                        // differ (6 against 2) and that ends the match.
                        if (pathEntry.value?.index == solution.value.entries?.get(pathEntry.index)?.index) {
                            matchCounts[solution.index]++
                        } else {
                            stillMatching[solution.index] = false
                        }
                    } else {
                        stillMatching[solution.index] = false
                    }
                } else {
                    stillMatching[solution.index] = false
                }
            }
        }

        // Pick the best matching solution, preferring the longer one on ties
        var bestMatchCount = 0
        var bestSolutionIndex = 0
        // A strictly higher count takes the lead. An equal count, including the one just taken,
        // switches to the solution with more entries. Example: counts [3,3] with lengths 10 and 12
        // choose solution 1; counts [0,0] also choose the longer solution.
        matchCounts.withIndex().forEach { (index, number) ->
            if (number > bestMatchCount) {
                bestSolutionIndex = index
                bestMatchCount = number
            }
            if (number == bestMatchCount) {
                if (solutions[index].entries?.count()!! > solutions[bestSolutionIndex].entries?.count()!!) {
                    bestSolutionIndex = index
                    bestMatchCount = number
                }
            }
        }

        // Cuts the path back to the matched prefix before the hint plays. Example: 7 path entries
        // with 4 matching remove 3 cells, with animation, so the hint continues from the last cell
        // where path and solution agreed.
        val loopCount = currentPath?.entries?.count()?.minus(bestMatchCount)
        if (loopCount != 0) {
            loopCount?.let {
                for (j in 0 until it) {
                    removeCellFromPath(true)
                }
            }
        }

        // Each step takes the solution entry just past the path's end. That entry is the next
        // solution cell because the path is now a prefix of that solution, and the solution's own
        // entry object is appended to the path. Buttons are refreshed once after the loop rather
        // than on each step.
        for (i in 1..amount) {
            val currentEntry = currentPath?.entries?.last()
            val nextEntry = solutions[bestSolutionIndex].entries?.get(currentPath?.entries?.count()!!)
            val direction = getDirectionFromIndex(currentEntry?.index!!, nextEntry!!.index!!, level!!.width!!)!!
            val opposite = getOppositeDirection(direction)!!
            movePosition(view, currentEntry, nextEntry, direction, opposite, false, true)
            // Stops early at the end cell, so a 10-move hint near the goal moves fewer cells; the
            // full cost is still charged below.
            if (nextEntry.node?.end == true) {
                break
            }
        }
        // The cost goes to the host as a negative amount. updateButtons then recomputes the flags
        // and opens the finish dialog if the hint reached the end.
        mainActivity.updateCurrency(-cost)
        updateButtons(view)
    }

    /**
     * Returns the last path entry, or null when there is no path or no entry list.
     */
    private fun getCurrentEntry(): SolutionEntry? {
        return currentPath?.entries?.count()?.minus(1)?.let { index ->
            currentPath?.entries?.get(index)
        }
    }

    /**
     * Returns the direction of a step from startIndex to endIndex on a row-major grid `size` cells
     * wide. Example with width 5: from 12, an end of 7 gives "top", 17 "down", 13 "right", 11
     * "left" and 12 "hole"; anything else, such as a diagonal, gives null.
     */
    private fun getDirectionFromIndex(startIndex: Int, endIndex: Int, size: Int): String? {
        return when (startIndex) {
            endIndex + size -> "top"
            endIndex - size -> "down"
            endIndex - 1 -> "right"
            endIndex + 1 -> "left"
            endIndex -> "hole"
            else -> null
        }
    }

    /**
     * Inverse of getDirectionFromIndex, using level.width. With width 5, index 12 gives 7 for
     * "top", 17 for "down", 13 for "right" and 11 for "left". "hole" keeps 12, because both layers
     * share one numbering.
     */
    private fun getIndexFromDirection(index: Int, direction: String): Int? {
        val width = level?.width
        return when (direction) {
            "top" -> index - width!!
            "down" -> index + width!!
            "right" -> index + 1
            "left" -> index - 1
            "hole" -> index
            else -> null
        }
    }

    /**
     * Builds the entry one step away in `direction` without adding it to the path. A hole keeps
     * the index and flips the layer. The node is then looked up by index string in that layer's
     * map, so it is null when the index has no node. Returns null when there is no current entry.
     */
    private fun getNextEntry(direction: String): SolutionEntry? {
        val currentEntry = getCurrentEntry()
        val nextEntry = SolutionEntry()
        val nextIndex = currentEntry?.index?.let { index ->
            getIndexFromDirection(index, direction)
        } ?: return null
        nextEntry.index = nextIndex
        nextEntry.layer = currentLayer
        if (direction == "hole") {
            nextEntry.layer = if (currentLayer == "primary") {
                "secondary"
            } else {
                "primary"
            }
        }
        val layers = level?.layers
        val map = if (nextEntry.layer == "primary") {
            layers?.get(0)
        } else {
            layers?.get(1)
        }
        nextEntry.node = map?.get(nextEntry.index.toString())
        return nextEntry
    }

    /**
     * Gives the side through which a step enters the next cell: a "top" step enters the cell above
     * from its "down" side. "hole" maps to itself.
     */
    private fun getOppositeDirection(direction: String): String? {
        return when (direction) {
            "top" -> "down"
            "right" -> "left"
            "left" -> "right"
            "down" -> "top"
            "hole" -> "hole"
            else -> null
        }
    }

    /**
     * Loads the current world and level into the views and adapters, then replays any saved path.
     * It needs sharedPreferences from onAttach and the views, including layerOne, already found;
     * the finish dialogs call it again to move to the next level in place.
     */
    private fun initLevel(view: View) {
        mainActivity.setActiveLevelLocally(currentLevel)
        mainActivity.setActiveWorldLocally(currentWorld)
        // Each load starts on the primary layer, and layerOne fades back in if an earlier level
        // left it hidden. The replay below may switch to secondary again.
        currentLayer = "primary"
        activity?.runOnUiThread {
            if (layerOne.visibility == View.GONE) {
                layerOne.alpha = 0f
                layerOne.visibility = View.VISIBLE
                layerOne.animate()
                    .alpha(1f)
                    .setDuration(300L)
                    .setListener(LayerOneShowListener(this))
            }
        }
        if (currentWorld != null && currentLevel != null) {
            // The finished flag is read per level, so finishedImage shows for any level completed
            // before, including after initLevel moves on to the next one.
            levelFinished = sharedPreferences.getBoolean(levelCompleteKey(currentWorld, currentLevel!!), false)
            finishedImage.visibility = if (levelFinished) View.VISIBLE else View.GONE
            // Indices are zero-based, so world 0 with level "0" is titled "World 1 - Level 1".
            levelTitle.text = "World ${currentWorld!! + 1} - Level ${currentLevel!!.toInt() + 1}"
            try {
                val dataJson = sharedPreferences.getString(levelDataKey(currentWorld, currentLevel!!), null)
                val contentJson = sharedPreferences.getString(levelContentKey(currentWorld, currentLevel!!), null)
                val gson = Gson()
                // The saved path, when present, is the JSON that savePath wrote for this world and
                // level.
                if (contentJson != null) {
                    currentPath = gson.fromJson(contentJson, Solution::class.java)
                }
                if (dataJson != null) {
                    level = gson.fromJson(dataJson, Level::class.java)

                    val layerOneMap = level?.layers?.get(0)
                    val layerTwoMap = level?.layers?.get(1)

                    val layerOneList = mutableListOf<List<Node>>()
                    val layerTwoList = mutableListOf<List<Node>>()

                    // Flattens each layer map into rows for the adapters, using index = width * y
                    // + x. Example with width 4: row 1, column 2 is key "6". Every cell must exist
                    // in both maps, because a missing key throws at the !! lookup.
                    for (y in 0 until (level?.height ?: 0)) {
                        val layerOneInnerList = mutableListOf<Node>()
                        val layerTwoInnerList = mutableListOf<Node>()
                        for (x in 0 until (level?.width ?: 0)) {
                            val currentIndex = ((level?.width ?: 0) * (y)) + (x)
                            layerOneInnerList.add(layerOneMap?.get(currentIndex.toString())!!)
                            layerTwoInnerList.add(layerTwoMap?.get(currentIndex.toString())!!)
                        }
                        layerOneList.add(layerOneInnerList.toList())
                        layerTwoList.add(layerTwoInnerList.toList())
                    }
                    // Layer one's adapter gets false and layer two's gets true. Setting the item
                    // animator to null stops the RecyclerView from animating changes to cells.
                    layerOneListAdapter = MazeRowListAdapter(layerOneList.toList(), false)
                    layerOneRecycler.adapter = layerOneListAdapter
                    layerOneRecycler.itemAnimator = null

                    layerTwoListAdapter = MazeRowListAdapter(layerTwoList.toList(), true)
                    layerTwoRecycler.adapter = layerTwoListAdapter
                    layerTwoRecycler.itemAnimator = null

                    // Replay the saved path onto the maze
                    val currentPathSize = currentPath?.entries?.count()
                    // A path of one entry is only the start cell, so there is nothing to replay.
                    // Otherwise each consecutive pair is turned back into a direction and drawn
                    // with movePosition. savePath is false so nothing is appended or written back,
                    // and updateButtons is false because it runs once at the end.
                    if (currentPathSize != null && currentPathSize > 1) {
                        for (i in 0 until currentPathSize - 1) {
                            val currentEntry = currentPath?.entries?.get(i)
                            val nextEntry = currentPath?.entries?.get(i + 1)
                            val direction = getDirectionFromIndex(currentEntry?.index!!, nextEntry?.index!!, level!!.width!!)!!
                            val opposite = getOppositeDirection(direction)!!
                            movePosition(view, currentEntry, nextEntry, direction, opposite, false, false)
                        }
                        val lastEntry = currentPath?.entries?.let {
                            it[it.size - 1]
                        }
                        // The final layer comes from the last entry. If it is not primary,
                        // layerOne fades out so the secondary layer shows.
                        currentLayer = lastEntry?.layer
                        if (currentLayer != "primary") {
                            layerOne.alpha = 1f
                            layerOne.visibility = View.VISIBLE
                            layerOne.animate()
                                .alpha(0f)
                                .setDuration(300L)
                                .setListener(LayerOneHideListener(this))
                        }
                    }
                }
            } catch (e: JsonSyntaxException) {
                // Only JSON syntax errors are caught. The user sees a toast, and the method still
                // goes on to updateButtons.
                view.context.toast("Could not parse JSON Level")
            }
        }
        // Computes the move flags for the loaded position. If the saved path already ends on an
        // end cell, this opens the finish dialog straight away.
        updateButtons(view)
    }

    /**
     * Shows the dialog for reaching the end cell. An already finished level offers an ad, a replay
     * or a return, with no new reward. A first completion saves the finished flag and then either
     * pays levelReward and unlocks the next level, or, on level "35", pays worldReward and unlocks
     * the next world; on world 9 it shows the end-of-game dialog.
     */
    private fun levelFinished(view: View) {
        if (levelFinished) {
            mainActivity.incrementStat("level_finished_repeat")
            val popUp = MaterialAlertDialogBuilder(view.context, R.style.HintTheme)
                .setPositiveButton("Watch Ad -> ${levelReward * 3} Swans") { _, _ ->
                    showAd(levelReward * 3)
                    findNavController(view).navigate(R.id.action_levelFragment_to_landingFragment)
                }
                .setNeutralButton("Play It Again!") { _, _ ->
                    if (!hasRemovedAds) {
                        // Every dismissal of the dialog either adds one to the counter or, once
                        // the counter reaches `levelToShowAds`, shows an interstitial. The counter
                        // returns to 0 when a rewarded ad pays or the interstitial is dismissed.
                        if (levelCompleteCounter >= levelToShowAds) {
                            // With levelToShowAds at 5, closes at counter values 0 to 4 raise it
                            // by one. At 5 an interstitial is shown and the counter is left as it
                            // is.
                            showInterstitialAd()
                        } else {
                            setLevelCounter(levelCompleteCounter + 1)
                        }
                    }
                    // resetMaze cuts the path back to the start cell and saves it, so the level
                    // can be played again from the beginning.
                    resetMaze(view)
                }
                .setNegativeButton("Back To Level Selection") { _, _ ->
                    if (!hasRemovedAds) {
                        if (levelCompleteCounter >= levelToShowAds) {
                            showInterstitialAd()
                        } else {
                            setLevelCounter(levelCompleteCounter + 1)
                        }
                    }
                    findNavController(view).navigate(R.id.action_levelFragment_to_worldFragment)
                }
            // Title and message are wrapped in SpannableStrings with a white color span over their
            // full length, so both appear white in the themed dialog.
            popUp.setIcon(ContextCompat.getDrawable(view.context, R.drawable.ic_celebration_24dp))
            val titleColor = SpannableString("Level Complete!")
            titleColor.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.white)),
                0,
                titleColor.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val messageColor = SpannableString(
                "You have already finished this level and collected the reward. Play it again or select another level! "
            )
            messageColor.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.white)),
                0,
                messageColor.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            popUp.setTitle(titleColor)
            popUp.setMessage(messageColor)
            // With cancel turned off, the dialog closes only through one of its buttons, so every
            // exit goes through that button's counter or navigation code.
            popUp.setCancelable(false)
            popUp.show()
        } else {
            mainActivity.incrementStat("level_finished")
            // The flag is written before any dialog shows, so a later completion of this level
            // takes the already-finished branch and pays nothing.
            sharedPreferences.edit().putBoolean(levelCompleteKey(currentWorld, currentLevel!!), true).apply()
            levelFinished = true
            // On a world's last level the player gets worldReward instead of levelReward. The
            // world is marked complete, and the next world and its level "0" are unlocked.
            if (currentLevel == maxLevelString) {
                // The stat name is one-based: finishing world index 2 records "world_3_finished".
                mainActivity.incrementStat("world_${currentWorld?.plus(1)}_finished")
                mainActivity.updateCurrency(worldReward)
                sharedPreferences.edit().putBoolean(worldCompleteKey(currentWorld), true).apply()
                finishedImage.visibility = View.VISIBLE
                val nextWorld = currentWorld?.plus(1)
                sharedPreferences.edit()
                    .putBoolean(worldUnlockedKey(nextWorld), true)
                    .putBoolean(levelUnlockedKey(nextWorld, "0"), true)
                    .apply()
                // On world 9 the dialog offers a level request, a return or a rating, and none of
                // its buttons touch the ad counter.
                if (currentWorld != null && currentWorld == maxWorldIndex) {
                    val popUp = MaterialAlertDialogBuilder(view.context, R.style.HintTheme)
                        .setPositiveButton("Request More Levels") { _, _ ->
                            val startDate = if (sharedPreferences.getLong("start_date", -1) != -1L) {
                                Date(sharedPreferences.getLong("start_date", -1L))
                            } else {
                                Date()
                            }
                            viewModel.requestLevels(startDate)
                            context?.toast("Your request has been received! We will add more levels in future updates if there is enough interest!")
                            findNavController(view).navigate(R.id.action_levelFragment_to_landingFragment)
                        }
                        .setNeutralButton("Back To World Selection") { _, _ ->
                            findNavController(view).navigate(R.id.action_levelFragment_to_landingFragment)
                        }
                        .setNegativeButton("Rate The App") { _, _ ->
                            mainActivity.launchReview()
                            findNavController(view).navigate(R.id.action_levelFragment_to_landingFragment)
                        }
                    popUp.setIcon(
                        ContextCompat.getDrawable(
                            view.context,
                            R.drawable.ic_celebration_24dp
                        )
                    )
                    popUp.setPositiveButtonIcon(
                        ContextCompat.getDrawable(
                            view.context,
                            R.drawable.ic_smart_display_black_24dp
                        )
                    )
                    val titleColor = SpannableString("You did it! You finished the game!")
                    titleColor.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.white)),
                        0,
                        titleColor.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val messageColor = SpannableString(
                        "You have been awarded $worldReward Swans. Congratulations! We hope you have enjoyed Maze Stories. "
                                + "Please remember to rate our app and let us know about your experience. If you want more "
                                + "levels, please let us know. We will work on adding more when we can!"
                    )
                    messageColor.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.white)),
                        0,
                        messageColor.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    popUp.setTitle(titleColor)
                    popUp.setMessage(messageColor)
                    popUp.setCancelable(false)
                    popUp.show()
                } else {
                    val popUp = MaterialAlertDialogBuilder(view.context, R.style.HintTheme)
                        .setPositiveButton("Watch Ad -> $worldReward Swans") { _, _ ->
                            showAd(worldReward)
                            findNavController(view).navigate(R.id.action_levelFragment_to_landingFragment)
                        }
                        .setNeutralButton("Back To World Selection") { _, _ ->
                            if (!hasRemovedAds) {
                                if (levelCompleteCounter >= levelToShowAds) {
                                    showInterstitialAd()
                                } else {
                                    setLevelCounter(levelCompleteCounter + 1)
                                }
                            }
                            // Going back stores the next world index under the current_world
                            // preference, or -1 when nextWorld is null, before navigating to the
                            // landing screen.
                            sharedPreferences.edit()
                                .putInt(getString(R.string.current_world), nextWorld ?: -1)
                                .apply()
                            findNavController(view).navigate(R.id.action_levelFragment_to_landingFragment)
                        }
                        .setNegativeButton("Play Level Again!") { _, _ ->
                            if (!hasRemovedAds) {
                                if (levelCompleteCounter >= levelToShowAds) {
                                    showInterstitialAd()
                                } else {
                                    setLevelCounter(levelCompleteCounter + 1)
                                }
                            }
                            resetMaze(view)
                        }
                    popUp.setIcon(
                        ContextCompat.getDrawable(
                            view.context,
                            R.drawable.ic_celebration_24dp
                        )
                    )
                    popUp.setPositiveButtonIcon(
                        ContextCompat.getDrawable(
                            view.context,
                            R.drawable.ic_smart_display_black_24dp
                        )
                    )
                    val titleColor = SpannableString("You Completed This World!")
                    titleColor.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.white)),
                        0,
                        titleColor.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val messageColor =
                        SpannableString("You have been awarded $worldReward Swans. Congratulations!")
                    messageColor.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.white)),
                        0,
                        messageColor.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    popUp.setTitle(titleColor)
                    popUp.setMessage(messageColor)
                    popUp.setCancelable(false)
                    popUp.show()
                }
            } else {
                // An ordinary level pays levelReward and unlocks the next index. Example:
                // finishing "3" unlocks "4".
                mainActivity.updateCurrency(levelReward)
                finishedImage.visibility = View.VISIBLE
                val newLevel = currentLevel?.toInt()?.plus(1)
                sharedPreferences.edit()
                    .putBoolean(levelUnlockedKey(currentWorld, newLevel.toString()), true)
                    .apply()
                val popUp = MaterialAlertDialogBuilder(view.context, R.style.HintTheme)
                    .setPositiveButton("Watch Ad -> ${levelReward * 3} Swans") { _, _ ->
                        showAd(levelReward * 3)
                        currentLevel = newLevel.toString()
                        initLevel(view)
                    }
                    .setNeutralButton("Play It Again!") { _, _ ->
                        if (!hasRemovedAds) {
                            if (levelCompleteCounter >= levelToShowAds) {
                                showInterstitialAd()
                            } else {
                                setLevelCounter(levelCompleteCounter + 1)
                            }
                        }
                        resetMaze(view)
                    }
                    .setNegativeButton("Next Level") { _, _ ->
                        if (!hasRemovedAds) {
                            if (levelCompleteCounter >= levelToShowAds) {
                                showInterstitialAd()
                            } else {
                                setLevelCounter(levelCompleteCounter + 1)
                            }
                        }
                        // Next Level goes through the same counter step as the other dismissals,
                        // then loads newLevel in this fragment.
                        currentLevel = newLevel.toString()
                        initLevel(view)
                    }
                popUp.setIcon(
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ic_celebration_24dp
                    )
                )
                popUp.setPositiveButtonIcon(
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ic_smart_display_black_24dp
                    )
                )
                val titleColor = SpannableString("You Did It!")
                titleColor.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.white)),
                    0,
                    titleColor.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val messageColor =
                    SpannableString("You have been awarded $levelReward Swans. Congratulations!")
                messageColor.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.white)),
                    0,
                    messageColor.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                popUp.setTitle(titleColor)
                popUp.setMessage(messageColor)
                popUp.setCancelable(false)
                popUp.show()
            }
        }
    }

    /**
     * Requests a rewarded ad for rewardedAdUnitId and passes the result to RewardedAdLoadListener.
     * onCreateView calls it after the test unit ids have been chosen.
     */
    internal fun loadAd() {
        val request = AdRequest.Builder().build()
        RewardedAd.load(
            requireContext(),
            getString(rewardedAdUnitId),
            request,
            RewardedAdLoadListener(this)
        )
    }

    /**
     * Requests an interstitial for interstitialAdUnitId. setLevelCounter and onCreateView call it
     * when the counter is at or above levelToShowAds, so an ad can load before the dialog that
     * shows it.
     */
    private fun loadInterstitialAd() {
        val request = AdRequest.Builder().build()
        InterstitialAd.load(
            requireContext(),
            getString(interstitialAdUnitId),
            request,
            InterstitialAdLoadListener(this)
        )
    }

    /**
     * Draws one step from currentEntry to nextEntry and, when savePath is true, appends nextEntry
     * and stores the path. Player moves pass true for updateButtons and savePath, hints pass only
     * savePath, and the replay in initLevel passes neither.
     */
    private fun movePosition(
        view: View,
        currentEntry: SolutionEntry?,
        nextEntry: SolutionEntry?,
        direction: String,
        opposite: String,
        updateButtons: Boolean,
        savePath: Boolean
    ) {
        if (nextEntry != null && currentEntry != null) {
            // This picks which adapter draws the step. The cell left is drawn on the adapter of the
            // current layer. The cell entered is on the layer the step leads to: for ordinary moves
            // the primary layer draws on adapter one, and for a hole `currentLayer` being
            // "secondary" selects adapter one.
            val enforcedLayer = if (direction == "hole") {
                "secondary"
            } else {
                "primary"
            }
            // The cell being left is marked on the adapter of the layer held before the move.
            // Example: moving right from 6 to 7 on primary calls updatePathOut("right", 6) on
            // adapter one, then updatePathIn("left", 7), also on adapter one.
            if (currentLayer == "primary") {
                currentEntry.index?.let { index ->
                    layerOneListAdapter?.updatePathOut(direction, index)
                }
            } else {
                currentEntry.index?.let { index ->
                    layerTwoListAdapter?.updatePathOut(direction, index)
                }
            }

            if (currentLayer == enforcedLayer) {
                nextEntry.index?.let { index ->
                    layerOneListAdapter?.updatePathIn(opposite, index)
                }
            } else {
                nextEntry.index?.let { index ->
                    layerTwoListAdapter?.updatePathIn(opposite, index)
                }
            }

            if (savePath) {
                val mutablePath = currentPath?.entries?.toMutableList()
                mutablePath?.add(nextEntry)
                currentPath?.entries = mutablePath?.toList()
            }
        }
        // The layer flips only after both marks are made, because the marks depend on the layer
        // before the step. On secondary layerOne fades out, and on primary it fades back in. This
        // part runs even when either entry is null.
        if (direction == "hole") {
            currentLayer = if (currentLayer == "primary") {
                "secondary"
            } else {
                "primary"
            }
            activity?.runOnUiThread {
                if (currentLayer == "primary") {
                    layerOne.alpha = 0f
                    layerOne.visibility = View.VISIBLE
                    layerOne.animate()
                        .alpha(1f)
                        .setDuration(300L)
                        .setListener(MovePositionShowListener(this))
                } else {
                    layerOne.alpha = 1f
                    layerOne.visibility = View.VISIBLE
                    layerOne.animate()
                        .alpha(0f)
                        .setDuration(300L)
                        .setListener(MovePositionHideListener(this))
                }
            }
        }
        if (updateButtons) {
            // The qualifier is needed because the Boolean parameter updateButtons shadows the
            // method of the same name.
            this@LevelFragment.updateButtons(view)
        }
        if (savePath) {
            // Qualified for the same reason: the parameter savePath shadows the method.
            this@LevelFragment.savePath()
        }
    }

    /**
     * Removes the last path entry and clears its marks. The path must hold at least two entries,
     * because the new last entry is read at pathSize - 2. Undo stays within this through canUndo,
     * and resetMaze through stopping at the start cell.
     */
    private fun removeCellFromPath(animate: Boolean) {
        val pathSize = currentPath?.entries?.count() ?: 0
        val currentEntry = currentPath?.entries?.get(pathSize - 1)

        // Example after a hole at cell 6: the path ends [6 primary, 6 secondary] and the player is
        // on secondary. The in mark at 6 is cleared on adapter two, the entry is dropped,
        // currentLayer becomes primary, and the out mark at 6 is cleared on adapter one.
        if (currentLayer == "primary") {
            currentEntry?.index?.let { index ->
                layerOneListAdapter?.updatePathIn(null, index)
            }
        } else {
            currentEntry?.index?.let { index ->
                layerTwoListAdapter?.updatePathIn(null, index)
            }
        }

        val mutablePath = currentPath?.entries?.toMutableList()
        mutablePath?.removeLast()
        currentPath?.entries = mutablePath?.toList()

        val nextEntry = currentPath?.entries?.get(pathSize - 2)
        // The layer is taken from the new last entry rather than toggled, so it comes out right
        // whatever kind of step was undone.
        currentLayer = nextEntry?.layer

        activity?.runOnUiThread {
            // With animate false, as resetMaze passes, layerOne's visibility is left alone here,
            // and the caller sets it afterwards.
            if (animate) {
                // A fade runs only when layerOne has to change state. Otherwise its visibility is
                // set directly to match the layer.
                if (currentLayer == "primary" && layerOne.visibility == View.GONE) {
                    layerOne.alpha = 0f
                    layerOne.visibility = View.VISIBLE
                    layerOne.animate()
                        .alpha(1f)
                        .setDuration(300L)
                        .setListener(RemoveCellShowListener(this))
                } else {
                    if (currentLayer == "secondary" && layerOne.visibility == View.VISIBLE) {
                        layerOne.alpha = 1f
                        layerOne.visibility = View.VISIBLE
                        layerOne.animate()
                            .alpha(0f)
                            .setDuration(300L)
                            .setListener(RemoveCellHideListener(this))
                    } else {
                        layerOne.visibility = if (currentLayer == "primary") {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }
            }
        }
        if (currentLayer == "primary") {
            nextEntry?.index?.let { index ->
                layerOneListAdapter?.updatePathOut(null, index)
            }
        } else {
            nextEntry?.index?.let { index ->
                layerTwoListAdapter?.updatePathOut(null, index)
            }
        }
        // One entry left means only the start cell remains, so there is nothing more to undo.
        if (pathSize - 1 == 1) {
            canUndo = false
        }
    }

    /**
     * Cuts the path back to its first entry without animation, returns to the primary layer,
     * refreshes the flags and saves. Example: 9 entries lead to 8 removals.
     */
    private fun resetMaze(view: View) {
        val loopCount = currentPath?.entries?.count()?.minus(1)
        loopCount?.let {
            for (j in 0 until it) {
                removeCellFromPath(false)
            }
        }
        currentLayer = "primary"
        activity?.runOnUiThread {
            if (layerOne.visibility == View.GONE) {
                layerOne.alpha = 0f
                layerOne.visibility = View.VISIBLE
                layerOne.animate()
                    .alpha(1f)
                    .setDuration(300L)
                    .setListener(ResetMazeShowListener(this))
            }
        }
        updateButtons(view)
        savePath()
    }

    /**
     * Writes the whole currentPath as JSON under the level's content key, which initLevel reads
     * back. apply writes asynchronously.
     */
    private fun savePath() {
        val contentJson = Gson().toJson(currentPath)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putString(currentLevel?.let {
            levelContentKey(currentWorld, it)
        }, contentJson)
        editor.apply()
    }

    /**
     * Keeps the field and its preference in step. At or above levelToShowAds it preloads an
     * interstitial so one is ready for the next dialog. In this class it is called with 0 after a
     * rewarded ad pays, and with the counter plus one on dialog dismissals.
     */
    internal fun setLevelCounter(count: Int) {
        levelCompleteCounter = count
        sharedPreferences.edit().putInt(levelCompleteCounterKey, count).apply()
        if (count >= levelToShowAds) {
            loadInterstitialAd()
        }
    }

    /**
     * The reward is also paid when no ad is loaded. In that case the counter is not reset, because
     * only the ads' own callbacks call `setLevelCounter(0)`.
     */
    private fun showAd(reward: Int) {
        // This stat is counted on every call, before it is known whether an ad can be shown.
        mainActivity.incrementStat("ad_rewarded")
        if (mRewardedAd != null) {
            mRewardedAd?.show(
                requireActivity(),
                OnUserEarnedRewardListener { _ ->
                    mainActivity.incrementStat("ad_rewarded_success")
                    if (context != null) {
                        context?.toast("Thanks for watching! You have been awarded $reward Swans!")
                    }
                    setLevelCounter(0)
                    mainActivity.updateCurrency(reward)
                }
            )
        } else {
            mainActivity.incrementStat("ad_rewarded_failure")
            if (context != null) {
                context?.toast("Something went wrong loading the add. You have been awarded $reward Swans anyways!")
            }
            mainActivity.updateCurrency(reward)
        }
    }

    /**
     * With no interstitial loaded, only a failure stat is recorded. The counter stays at or above
     * levelToShowAds, so the next dismissal tries again.
     */
    private fun showInterstitialAd() {
        mainActivity.incrementStat("ad_interstitial")
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(requireActivity())
        } else {
            mainActivity.incrementStat("ad_interstitial_failure")
        }
    }

    /**
     * Recomputes the move flags from the last path entry and enables or disables the reset button;
     * it does nothing when the path is empty or missing. On an end node it turns off all moves and
     * opens the finish dialog, so any caller that can land on an end cell must call this
     * afterwards.
     */
    private fun updateButtons(view: View) {
        val pathSize = currentPath?.entries?.count() ?: 0
        if (pathSize != 0) {
            val currentEntry = currentPath?.entries?.get(pathSize - 1)

            if (currentEntry!!.node?.end!!) {
                canGoUp = false
                canGoDown = false
                canGoLeft = false
                canGoRight = false
                canGoThrough = false
                canUndo = false
                resetMazeButton.isEnabled = true
                levelFinished(view)
            } else {
                canUndo = pathSize != 1
                resetMazeButton.isEnabled = pathSize != 1
                val currentNode = currentEntry.node
                // Visited cell indices, split by layer. A move into any cell already on the path
                // on the same layer is blocked.
                val primaryOccurrences = mutableListOf<Int?>()
                val secondaryOccurrences = mutableListOf<Int?>()
                currentPath!!.entries!!.forEach { pathEntry ->
                    if (pathEntry?.layer == "primary") {
                        primaryOccurrences.add(pathEntry?.index!!)
                    } else {
                        secondaryOccurrences.add(pathEntry?.index!!)
                    }
                }

                // Cells already visited on the current layer cannot be entered again
                val isTopVisited = if (currentLayer == "primary") {
                    primaryOccurrences.contains(getIndexFromDirection(currentEntry.index!!, "top"))
                } else {
                    secondaryOccurrences.contains(getIndexFromDirection(currentEntry.index!!, "top"))
                }

                val isDownVisited = if (currentLayer == "primary") {
                    primaryOccurrences.contains(getIndexFromDirection(currentEntry.index!!, "down"))
                } else {
                    secondaryOccurrences.contains(getIndexFromDirection(currentEntry.index!!, "down"))
                }

                val isLeftVisited = if (currentLayer == "primary") {
                    primaryOccurrences.contains(getIndexFromDirection(currentEntry.index!!, "left"))
                } else {
                    secondaryOccurrences.contains(getIndexFromDirection(currentEntry.index!!, "left"))
                }

                val isRightVisited = if (currentLayer == "primary") {
                    primaryOccurrences.contains(getIndexFromDirection(currentEntry.index!!, "right"))
                } else {
                    secondaryOccurrences.contains(getIndexFromDirection(currentEntry.index!!, "right"))
                }

                // The hole check looks at the other layer at the same index, because passing
                // through the hole lands there.
                val isHoleVisited = if (currentLayer == "primary") {
                    secondaryOccurrences.contains(getIndexFromDirection(currentEntry.index!!, "hole"))
                } else {
                    primaryOccurrences.contains(getIndexFromDirection(currentEntry.index!!, "hole"))
                }

                // A side value of true on the node blocks that direction, and a missing value
                // blocks it too. The hole field works the other way: true allows passage, and a
                // missing value also allows it. Example: width 5, index 12 with top false and cell
                // 7 already on the primary path gives canGoUp false.
                canGoUp = currentNode?.top?.let { !it && !isTopVisited } ?: false
                canGoDown = currentNode?.bottom?.let { !it && !isDownVisited } ?: false
                canGoLeft = currentNode?.left?.let { !it && !isLeftVisited } ?: false
                canGoRight = currentNode?.right?.let { !it && !isRightVisited } ?: false
                canGoThrough = currentNode?.hole?.let { it && !isHoleVisited } ?: true
            }
        }
    }

    /**
     * Splits the vertical space into 5% top spacer, 90% maze and 5% bottom spacer. Each gets a
     * height of 0 and a layout weight, so the parent's height is divided by the weights.
     */
    fun adjustSizes() {
        val topSpacer = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            0.05f
        )

        val bottomSpacer = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            0.05f
        )

        val maze = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            0,
            0.9f
        )

        mazeTopSpacer.layoutParams = topSpacer
        mazeBottomSpacer.layoutParams = bottomSpacer
        mazeLayout.layoutParams = maze
    }

    /**
     * Opens the preferences and reads the counter key before onCreateView runs, then casts the
     * host to MainInterface. A host that does not implement it gets a toast instead.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            sharedPreferences = context.getSharedPreferences(
                getString(R.string.preference_file_key),
                Context.MODE_PRIVATE
            )
            levelCompleteCounterKey = context.getString(R.string.level_complete_counter)
            mainActivity = context as MainInterface
        } catch (e: ClassCastException) {
            context.toast("Sorry, something went wrong. Please relaunch the app.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.level_fragment, container, false)

        viewModel = ViewModelProvider(this, LevelViewModelFactory()).get(LevelViewModel::class.java)

        mainActivity.resetBillingConnection()

        levelTitle = view.findViewById(R.id.levelTitle)
        undoButton = view.findViewById(R.id.undoButton)
        peekButton = view.findViewById(R.id.peekButton)
        hintButton = view.findViewById(R.id.hintButton)
        upButton = view.findViewById(R.id.controlUpButton)
        downButton = view.findViewById(R.id.controlDownButton)
        leftButton = view.findViewById(R.id.controlLeftButton)
        rightButton = view.findViewById(R.id.controlRightButton)
        changeLayerButton = view.findViewById(R.id.controlLayerButton)
        layerOneRecycler = view.findViewById(R.id.layerOneRecycler)
        layerTwoRecycler = view.findViewById(R.id.layerTwoRecycler)
        resetMazeButton = view.findViewById(R.id.resetButton)
        finishedImage = view.findViewById(R.id.finishedImage)
        controlsLayout = view.findViewById(R.id.controlsLayout)
        mazeTopSpacer = view.findViewById(R.id.mazeTopSpacer)
        mazeBottomSpacer = view.findViewById(R.id.mazeBottomSpacer)
        mazeLayout = view.findViewById(R.id.mazeLayout)

        // Only these exact density values resize the maze. Other values, such as xxxhigh or
        // in-between densities, keep their existing layout parameters.
        when (resources.displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_LOW,
            DisplayMetrics.DENSITY_MEDIUM,
            DisplayMetrics.DENSITY_HIGH,
            DisplayMetrics.DENSITY_XHIGH,
            DisplayMetrics.DENSITY_XXHIGH -> adjustSizes()
        }

        // Must run before loadAd below, which reads rewardedAdUnitId.
        if (mainActivity.isTestDevice) {
            rewardedAdUnitId = R.string.admob_rewarded_ad_id_test
            interstitialAdUnitId = R.string.admob_interstitial_ad_id_test
        }

        // World and level come from the view model and must be set before initLevel reads them.
        currentWorld = viewModel.getWorldIndex()
        currentLevel = viewModel.getLevelIndex()

        layerOne = view.findViewById(R.id.layerOne)
        layerTwo = view.findViewById(R.id.layerTwo)

        // Right-handed controls are the default when the setting was never saved.
        val rightControls = sharedPreferences.getBoolean(getString(R.string.right_handed_controls), true)
        hasRemovedAds = sharedPreferences.getBoolean("has_removed_ads", false)

        // With ads removed, the counter is held at 0 in memory and the stored value is not read.
        // Otherwise an interstitial is preloaded when the saved count is already at the threshold.
        if (hasRemovedAds) {
            levelCompleteCounter = 0
        } else {
            levelCompleteCounter = sharedPreferences.getInt(levelCompleteCounterKey, 0)
            if (levelCompleteCounter >= levelToShowAds) {
                loadInterstitialAd()
            }
        }

        // Mirror the control layout for left-handed play
        if (!rightControls) {
            // Left-handed layout: controlsLayout2 is pinned to the parent's start with its end
            // freed, and controlsLayout1 is placed after it, up to the parent's end, which swaps
            // the two sides.
            val controlsSet = ConstraintSet()
            controlsSet.clone(controlsLayout)

            controlsSet.connect(R.id.controlsLayout2, ConstraintSet.START, R.id.controlsLayout, ConstraintSet.START, 0)
            controlsSet.clear(R.id.controlsLayout2, ConstraintSet.END)

            controlsSet.connect(R.id.controlsLayout1, ConstraintSet.END, R.id.controlsLayout, ConstraintSet.END, 0)
            controlsSet.connect(R.id.controlsLayout1, ConstraintSet.START, R.id.controlsLayout2, ConstraintSet.END, 0)

            controlsSet.applyTo(controlsLayout)
        }

        // The rewarded ad starts loading before the level is built. initLevel may open a finish
        // dialog straight away, and that dialog's buttons read mRewardedAd only when pressed.
        loadAd()
        initLevel(view)

        // Each direction button builds the neighbouring entry and moves with drawing, button
        // update and saving. The flag check stops moves that updateButtons ruled out, and the
        // second direction passed is the reverse of the first.
        upButton.setOnClickListener {
            if (canGoUp) {
                val currentEntry = getCurrentEntry()
                val nextEntry = getNextEntry("top")
                movePosition(view, currentEntry, nextEntry, "top", "down", true, true)
            }
        }
        downButton.setOnClickListener {
            if (canGoDown) {
                val currentEntry = getCurrentEntry()
                val nextEntry = getNextEntry("down")
                movePosition(view, currentEntry, nextEntry, "down", "top", true, true)
            }
        }
        leftButton.setOnClickListener {
            if (canGoLeft) {
                val currentEntry = getCurrentEntry()
                val nextEntry = getNextEntry("left")
                movePosition(view, currentEntry, nextEntry, "left", "right", true, true)
            }
        }
        rightButton.setOnClickListener {
            if (canGoRight) {
                val currentEntry = getCurrentEntry()
                val nextEntry = getNextEntry("right")
                movePosition(view, currentEntry, nextEntry, "right", "left", true, true)
            }
        }
        // A hole move passes "hole" for both directions, because the entered cell has the same
        // index as the cell left.
        changeLayerButton.setOnClickListener {
            if (canGoThrough) {
                val currentEntry = getCurrentEntry()
                val nextEntry = getNextEntry("hole")
                movePosition(view, currentEntry, nextEntry, "hole", "hole", true, true)
            }
        }
        // After an undo, the flags and the saved path are refreshed in the same order as after a
        // move.
        undoButton.setOnClickListener {
            if (canUndo) {
                removeCellFromPath(true)
                updateButtons(view)
                savePath()
            }
        }
        // Reset asks for confirmation first. Cancel has an empty handler, so only Reset changes
        // anything.
        resetMazeButton.setOnClickListener {
            val popUp = MaterialAlertDialogBuilder(view.context, R.style.PopupTheme)
                .setPositiveButton("Cancel") { _, _ ->
                }
                .setNegativeButton("Reset") { _, _ ->
                    resetMaze(view)
                }
            val titleColor = SpannableString("Are you sure?")
            titleColor.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.white)),
                0,
                titleColor.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val messageColor = SpannableString(
                "All progress on the current level will be reset."
            )
            messageColor.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.white)),
                0,
                messageColor.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            popUp.setTitle(titleColor)
            popUp.setMessage(messageColor)
            popUp.show()
        }
        // Holding the peek button shows the other layer until released
        peekButton.setOnTouchListener { view, motionEvent ->
            when (motionEvent?.action) {
                // On release the view returns to the current layer: layerOne fades back in on
                // primary, or fades out again on secondary.
                MotionEvent.ACTION_UP -> {
                    buttonDown = false
                    if (currentLayer == "primary") {
                        layerOne.visibility = View.VISIBLE
                        layerOne.alpha = 0f
                        layerOne.animate()
                            .alpha(1f)
                            .setDuration(300L)
                            .setListener(ButtonUpShowListener(this))
                    } else {
                        layerOne.alpha = 1f
                        layerOne.animate()
                            .alpha(0f)
                            .setDuration(300L)
                            .setListener(ButtonUpHideListener(this))
                    }
                }
                // On press the other layer is shown: on primary layerOne fades out, and on
                // secondary it is made visible and fades in. Other touch actions leave the layers
                // as they are.
                MotionEvent.ACTION_DOWN -> {
                    buttonDown = true
                    if (currentLayer == "primary") {
                        layerOne.alpha = 1f
                        layerOne.animate()
                            .alpha(0f)
                            .setDuration(300L)
                            .setListener(ButtonDownHideListener(this))
                    } else {
                        layerOne.alpha = 0f
                        layerOne.visibility = View.VISIBLE
                        layerOne.animate()
                            .alpha(1f)
                            .setDuration(300L)
                            .setListener(ButtonDownShowListener(this))
                    }
                }
            }
            // Here `view` is the lambda's parameter, the peek button, which shadows the fragment
            // view. Passing the event to the button's own onTouchEvent keeps its normal touch
            // handling, and true is returned if the view is null.
            view?.onTouchEvent(motionEvent) ?: true
        }
        // Currency is read from preferences when the dialog opens, not when a button is pressed.
        // Each option checks its price first and calls viewModel.setBuyCurrency when the balance
        // is short; applyHint itself charges the price. Positive gives 1 move for 100, negative 5
        // for 200 and neutral 10 for 300.
        hintButton.setOnClickListener {
            val currency = sharedPreferences.getInt(getString(R.string.my_currency), 0)
            val popUp = MaterialAlertDialogBuilder(view.context, R.style.HintTheme)
                .setPositiveButton("Move 1 -> Pay ${lowHintPrice}") { _, _ ->
                    if (currency >= lowHintPrice) {
                        mainActivity.incrementStat("hint_small")
                        applyHint(view, 1, lowHintPrice)
                    } else {
                        viewModel.setBuyCurrency(context)
                    }
                }
                .setNeutralButton("Move 10 -> Pay ${highHintPrice}") { _, _ ->
                    if (currency >= highHintPrice) {
                        mainActivity.incrementStat("hint_large")
                        applyHint(view, 10, highHintPrice)
                    } else {
                        viewModel.setBuyCurrency(context)
                    }
                }
                .setNegativeButton("Move 5 -> Pay ${mediumHintPrice}") { _, _ ->
                    if (currency >= mediumHintPrice) {
                        mainActivity.incrementStat("hint_medium")
                        applyHint(view, 5, mediumHintPrice)
                    } else {
                        viewModel.setBuyCurrency(context)
                    }
                }
            popUp.setIcon(
                ContextCompat.getDrawable(
                    view.context,
                    R.drawable.ic_lightbulb_yellow_24dp
                )
            )
            val titleColor = SpannableString("Need A Hint?")
            titleColor.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.white)),
                0,
                titleColor.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val messageColor = SpannableString(
                "How many correct moves would you like? If you are off course, you will go back to the closest correct space. After that, the hint will be applied."
            )
            messageColor.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.white)),
                0,
                messageColor.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            popUp.setTitle(titleColor)
            popUp.setMessage(messageColor)
            popUp.show()
        }
        return view
    }
}
