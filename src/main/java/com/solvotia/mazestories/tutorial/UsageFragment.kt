/*
 * Runs the interactive tutorial maze: two fixed 3 by 3 layers of cells, shown through two row
 * adapters, that the player crosses with direction buttons, a layer-change button, undo and a
 * hold-to-peek button. The path lives in currentPath as an ordered list of entries, and its last
 * item is the player's position. Each move goes through getNextEntry to build the target entry,
 * then movePosition to mark path segments in the adapters and append the entry, then updateButtons
 * to recompute which moves are allowed. currentLayer, together with the alpha and visibility of
 * layerOne, records which layer is shown, and the movement, undo and peek code all read and change
 * them. onAttach has to run before onCreateView, because the view setup uses both the preferences
 * and the activity interface it stores.
 */
package com.solvotia.mazestories.tutorial

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.solvotia.mazestories.R
import com.solvotia.mazestories.TutorialInterface
import com.solvotia.mazestories.fragments.level.MazeRowListAdapter
import com.solvotia.mazestories.model.Node
import com.solvotia.mazestories.model.Solution
import com.solvotia.mazestories.model.SolutionEntry
import com.solvotia.mazestories.utils.toast

/**
 * All maze state is rebuilt in onCreateView and savedInstanceState is not read, so a recreated
 * view starts again from the first cell.
 */
class UsageFragment : Fragment() {

    // Reference to the layer one recycler view
    private lateinit var layerOneRecycler: RecyclerView

    // Reference to the layer two recycler view
    private lateinit var layerTwoRecycler: RecyclerView

    // Reference to the up control button
    private lateinit var upButton: FloatingActionButton

    // Reference to the down control button
    private lateinit var downButton: FloatingActionButton

    // Reference to the left control button
    private lateinit var leftButton: FloatingActionButton

    // Reference to the right control button
    private lateinit var rightButton: FloatingActionButton

    // Reference to the change layer control button
    private lateinit var changeLayerButton: FloatingActionButton

    // Reference to the undo button
    private lateinit var undoButton: FloatingActionButton

    // Reference to the peek button
    private lateinit var peekButton: FloatingActionButton

    // Reference to the hint button
    private lateinit var hintButton: FloatingActionButton

    // Is the peek button being held down
    var buttonDown = false

    // Shared preferences
    private lateinit var sharedPreferences: SharedPreferences

    // List adapter for layer one
    private var layerOneListAdapter: MazeRowListAdapter? = null

    // List adapter for layer two
    private var layerTwoListAdapter: MazeRowListAdapter? = null

    // Current visible layer
    private var currentLayer: String? = "primary"

    // Reference to the controls layout
    private lateinit var controlsLayout: ConstraintLayout

    // Top spacer to force the layout
    private lateinit var mazeTopSpacer: TextView

    // Bottom spacer to force the layout
    private lateinit var mazeBottomSpacer: TextView

    // Reference to the layer layout
    private lateinit var mazeLayout: RelativeLayout

    // Should the current position be able to go up
    private var canGoUp: Boolean = false

    // Should the current position be able to go down
    private var canGoDown: Boolean = false

    // Should the current position be able to go left
    private var canGoLeft: Boolean = false

    // Should the current position be able to go right
    private var canGoRight: Boolean = false

    // Should the current position be able to go to the other layer
    private var canGoThrough: Boolean = false

    // Should the undo button be enabled
    private var canUndo: Boolean = false

    // width of the current level
    private var levelWidth = 3

    // Layer one of the maze
    internal lateinit var layerOne: ConstraintLayout

    // Layer two of the maze
    private lateinit var layerTwo: ConstraintLayout

    // Reference to the layer one map
    private lateinit var layerOneMap: MutableMap<String, Node>

    // Reference to the layer two map
    private lateinit var layerTwoMap: MutableMap<String, Node>

    // Reference to the current path
    private lateinit var currentPath: Solution

    // Interface to the tutorial activity
    private lateinit var tutorialActivity: TutorialInterface

    // Get the current position entry
    private fun getCurrentEntry() : SolutionEntry? {
        // Returns the last entry, which is the current position, or null when entries is null. The
        // list is expected to hold at least the start entry that onCreateView puts in.
        return currentPath.entries?.get(
            (if (currentPath.entries != null) currentPath.entries!!.size - 1 else 0))
    }

    // Get the index for a position based on a movement direction
    private fun getIndexFromDirection(index : Int, direction : String) : Int? {
        // Cells are numbered row by row, so vertical steps move by levelWidth and horizontal steps
        // move by one. With levelWidth 3 and index 4: top gives 1, down 7, left 3, right 5, and
        // hole keeps 4 because both layers use the same numbering. No range or row-wrap check is
        // made here; the can-go flags from updateButtons decide which directions are requested.
        // Any other string gives null.
        return when(direction) {
            "top" -> index - levelWidth
            "down" -> index + levelWidth
            "left" -> index - 1
            "right" -> index + 1
            "hole" -> index
            else -> null
        }
    }

    // Get the next entry in the solution based on a direction
    private fun getNextEntry(direction : String) : SolutionEntry? {
        // Returns null when there is no current entry, the entry has no index, or the direction is
        // unknown.
        val currentEntry = getCurrentEntry() ?: return null
        val newIndex = getIndexFromDirection(currentEntry.index ?: return null, direction) ?: return null
        val entry = SolutionEntry()
        entry.index = newIndex
        // Only a hole move switches layer; every other direction stays on currentLayer.
        entry.layer = (if (direction == "hole"){
             if(currentLayer == "primary") "secondary" else "primary"
        } else {
            currentLayer
        })
        // The node comes from the map of the target layer, keyed by the index as a string. An
        // index outside 0 to 8 finds no key and leaves node null.
        entry.node = (if (entry.layer == "primary") layerOneMap else layerTwoMap)[entry.index.toString()]
        return entry
    }

    /**
     * Awards 20 units through the activity, then shows a dialog that cannot be cancelled, so its
     * single button, which calls finishTutorial(false), is the only way out.
     */
    private fun levelFinished(view: View) {
        tutorialActivity.updateCurrency(20)
        // Show the level finished alert
        MaterialAlertDialogBuilder(view.context, R.style.HintTheme)
            .setPositiveButton("Start Playing!") { _ , _ -> tutorialActivity.finishTutorial(false) }
            .setIcon(ContextCompat.getDrawable(view.context, R.drawable.ic_celebration_24dp))
            .setTitle(
                SpannableString("You Did it!").apply {
                    // Colours the whole title white, from position 0 to its length; the message
                    // below gets the same span.
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                view.context,
                                R.color.white
                            )
                        ), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            )
            .setMessage(
                SpannableString("Congratulations on finishing the tutorial! You have been awarded 20 Swans! These can be used to pay for hints in future levels. You are now ready to take your puzzle game to another level!").apply {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                view.context,
                                R.color.white
                            )
                        ), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            )
            .setCancelable(false)
            .show()
    }

    // Update the current path based on the user's movement
    private fun movePosition(view: View, currentEntry: SolutionEntry?, nextEntry : SolutionEntry?, direction: String, opposite: String, refreshButtons: Boolean) {
        // When either entry is null the path and the adapters are left as they are.
        if (nextEntry != null && currentEntry != null) {
            // currentLayer still holds the layer from before this move here. It is flipped only
            // further down, after both adapters have been updated. The cell left is on that layer,
            // the cell entered on the layer the move leads to.
            if (currentLayer == "primary") {
                currentEntry.index?.let { layerOneListAdapter?.updatePathOut(direction, it) }
            } else {
                currentEntry.index?.let { layerTwoListAdapter?.updatePathOut(direction, it) }
            }
            // The condition is true exactly when the move ends on layer one: a hole move from
            // secondary, or a plain move while on primary. For example, a hole move from primary
            // compares primary with secondary, fails, and marks the cell on layer two.
            if (currentLayer == (if (direction == "hole") "secondary" else "primary")) {
                nextEntry.index?.let { layerOneListAdapter?.updatePathIn(opposite, it) }
            } else {
                nextEntry.index?.let { layerTwoListAdapter?.updatePathIn(opposite, it) }
            }
            // The entry list is copied into a mutable list, extended and turned back into a list,
            // so entries is replaced by a new list rather than changed in place; a null list stays
            // null.
            currentPath.entries = currentPath.entries?.toMutableList()?.apply {
                add(nextEntry)
            }?.toList()
        }
        if (direction == "hole") {
            currentLayer = if(currentLayer == "primary") "secondary" else "primary"
            // Change the layers for the current position
            activity?.runOnUiThread {
                // Only layerOne is animated, and its visibility tells which layer is shown;
                // layerTwo is never changed here. Arriving on primary fades layerOne in from alpha
                // 0 over 300 ms, and leaving primary fades it out and sets it GONE when the fade
                // ends.
                if (currentLayer == "primary") {
                    layerOne.alpha = 0f
                    layerOne.visibility = View.VISIBLE
                    layerOne.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                layerOne.visibility = View.VISIBLE
                            }
                        })
                } else {
                    layerOne.alpha = 1f
                    layerOne.visibility = View.VISIBLE
                    layerOne.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                layerOne.visibility = View.GONE
                            }
                        })
                }
            }
        }
        // The click handlers pass true, so the allowed moves are recomputed from the newly
        // extended path.
        if (refreshButtons) updateButtons(view)
    }

    // Remove the current cell from the path
    private fun removeCellFromPath(animate: Boolean) {
        // Undo needs at least two entries: the cell being removed and the one returned to. The
        // undo handler calls this only while canUndo is true, and updateButtons sets that only for
        // paths longer than one.
        val solutionSize = currentPath.entries?.size ?: 0
        val currentEntry = currentPath.entries?.get(solutionSize - 1) // Current Position
        // The removed cell lies on currentLayer, which still holds its layer here; passing null
        // clears that cell's incoming path mark.
        if (currentLayer == "primary") {
            currentEntry?.index?.let { layerOneListAdapter?.updatePathIn(null, it) }
        } else {
            currentEntry?.index?.let { layerTwoListAdapter?.updatePathIn(null, it) }
        }
        currentPath.entries = currentPath.entries?.toMutableList()?.apply {
            removeLast()
        }?.toList()
        // After the removal, index solutionSize - 2 is the new last entry. Its layer becomes
        // currentLayer, which is how undoing a hole move switches back. For a path of 3 entries,
        // entry 1 becomes the position.
        val newPosition = currentPath.entries?.get(solutionSize - 2)
        currentLayer = newPosition?.layer
        activity?.runOnUiThread {
            // Nothing visual changes when animate is false; the undo handler passes true.
            if (animate) {
                // A fade runs only when the shown layer disagrees with the restored one. If
                // layerOne is GONE while back on primary, it fades in; if it is VISIBLE while on
                // secondary, it fades out. Otherwise the visibility is just set to match.
                if (currentLayer == "primary" && layerOne.visibility == View.GONE) {
                    layerOne.alpha = 0f
                    layerOne.visibility = View.VISIBLE
                    layerOne.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                layerOne.visibility = View.VISIBLE
                            }
                        })
                } else if (currentLayer == "secondary" && layerOne.visibility == View.VISIBLE) {
                    layerOne.alpha = 1f
                    layerOne.visibility = View.VISIBLE
                    layerOne.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                layerOne.visibility = View.GONE
                            }
                        })
                } else {
                    layerOne.visibility = if (currentLayer == "primary") View.VISIBLE else View.GONE
                }
            }
        }
        // Clears the outgoing mark on the cell returned to, in its own layer's adapter, so the
        // drawn path again ends at that cell.
        if (currentLayer == "primary") {
            newPosition?.index?.let { layerOneListAdapter?.updatePathOut(null, it) }
        } else {
            newPosition?.index?.let { layerTwoListAdapter?.updatePathOut(null, it) }
        }
        // Going from 2 entries to 1 leaves only the start, so undo is switched off; updateButtons
        // also gives false for a size of 1.
        if ((solutionSize - 1) == 1) {
            canUndo = false
        }
    }

    // Update the movement and undo buttons after a change in position
    private fun updateButtons(view: View) {
        // Recomputes every can-go flag and canUndo from the whole path. These are only flags: the
        // buttons stay enabled, and each click handler checks its flag before moving. An empty
        // path leaves all flags unchanged.
        val solutionSize = currentPath.entries?.size ?: 0
        if (solutionSize != 0) {
            val currentEntry = currentPath.entries?.get(solutionSize - 1) // Current Position
            // Reaching a node whose end is true clears every flag, so no further move or undo is
            // possible, and then opens the finish dialog.
            if (currentEntry?.node?.end!!) {
                canGoUp = false
                canGoDown = false
                canGoLeft = false
                canGoRight = false
                canGoThrough = false
                canUndo = false

                levelFinished(view)
                return
            }
            // canUndo is true for any path longer than the start entry.
            canUndo = solutionSize != 1
            val currentNode = currentEntry.node
            // Visited indices are collected per layer, because the same index names a different
            // cell on each layer.
            val alreadyTraversedPrimary = arrayListOf<Int>()
            val alreadyTraversedSecondary = arrayListOf<Int>()
            currentPath.entries!!.forEach { entry ->
                if (entry.layer == "primary") {
                    alreadyTraversedPrimary.add(entry.index!!)
                } else {
                    alreadyTraversedSecondary.add(entry.index!!)
                }
            }
            // currentLayer and the last entry's layer go together, since movePosition and
            // removeCellFromPath set them in step.
            val alreadyTraversed = if (currentLayer == "primary") alreadyTraversedPrimary else alreadyTraversedSecondary
            val index = currentEntry.index!!
            // A neighbour index that lies outside the grid is simply not in the list; the node's
            // own side flag is what must block such moves.
            val isTopVisited = alreadyTraversed.contains(getIndexFromDirection(index,"top"))
            val isDownVisited = alreadyTraversed.contains(getIndexFromDirection(index,"down"))
            val isLeftVisited = alreadyTraversed.contains(getIndexFromDirection(index,"left"))
            val isRightVisited = alreadyTraversed.contains(getIndexFromDirection(index,"right"))
            // The hole target is the same index on the other layer, so it is checked against the
            // other layer's visited list.
            val isHoleVisited = if (currentLayer == "primary") alreadyTraversedSecondary.contains(getIndexFromDirection(index,"hole")) else alreadyTraversedPrimary.contains(getIndexFromDirection(index,"hole"))
            // A side is open only when the node's flag for it is false and the neighbour has not
            // been visited, so the path never returns to a cell; a null node or flag gives false.
            canGoUp = currentNode?.top?.let { !it && !isTopVisited } ?: false
            canGoDown = currentNode?.bottom?.let { !it && !isDownVisited } ?: false
            canGoLeft = currentNode?.left?.let { !it && !isLeftVisited } ?: false
            canGoRight = currentNode?.right?.let { !it && !isRightVisited } ?: false
            // The hole flag works the other way: true means the node can be passed through. A null
            // node or null hole flag gives true without any visit check.
            canGoThrough = currentNode?.hole?.let { it && !isHoleVisited } ?: true
        }
    }

    /**
     * Splits the height of the enclosing LinearLayout by weight: each spacer gets 0.05, the maze
     * gets 0.9, and all use zero height so the weights decide the size. On a parent 1000 px tall
     * with nothing else in it, that is 50, 900 and 50 px.
     */
    fun adjustSizes() {
        // Adjust the sizes of the maze
        val topLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            0.05f
        )
        val bottomLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            0.05f
        )
        val mazeLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            0,
            0.9f
        )
        mazeTopSpacer.layoutParams = topLayoutParams
        mazeBottomSpacer.layoutParams = bottomLayoutParams
        mazeLayout.layoutParams = mazeLayoutParams
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host does not implement TutorialInterface,
        // and a toast is shown instead.
        try {
            // Get shared preferences
            sharedPreferences = context.getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            // Get a reference to the main activity interface
            tutorialActivity = context as TutorialInterface
        } catch (castException: ClassCastException) {
            // The context doesn't implement the interface,
            // notify the user.
            context.toast("Sorry, something went wrong. Please relaunch the app.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflate the layout
        val view = inflater.inflate(R.layout.usage_fragment, container, false)

        // Get references to all UI elements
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
        controlsLayout = view.findViewById(R.id.controlsLayout)
        mazeTopSpacer = view.findViewById(R.id.mazeTopSpacer)
        mazeBottomSpacer = view.findViewById(R.id.mazeBottomSpacer)
        mazeLayout = view.findViewById(R.id.mazeLayout)

        // Adjust sizes for these screen densities
        when(resources.displayMetrics.densityDpi) {
            // densityDpi must equal one of these bucket values exactly. Other values, such as
            // XXXHIGH or densities between the buckets, keep the sizes from the layout file.
            DisplayMetrics.DENSITY_LOW,
            DisplayMetrics.DENSITY_MEDIUM,
            DisplayMetrics.DENSITY_HIGH,
            DisplayMetrics.DENSITY_XHIGH,
            DisplayMetrics.DENSITY_XXHIGH -> {
                adjustSizes()
            }
        }

        // Can't use a hint during the tutorial
        hintButton.isEnabled = false

        // Get references to each of the layers
        layerOne = view.findViewById(R.id.layerOne)
        layerTwo = view.findViewById(R.id.layerTwo)

        // Both calls rely on the tutorialActivity stored in onAttach.
        tutorialActivity.updateTitle("Try It Out")
        tutorialActivity.updateSubTitle("Use your knowledge to make it to the end of this simple " +
                "maze!")

        // If the user is left handed, reverse the order of the controls
        val isRightHanded = sharedPreferences.getBoolean(getString(
            R.string.right_handed_controls), true)
        // The preference defaults to true, so only a stored false moves the controls. The set pins
        // controlsLayout2 to the parent's left edge and places controlsLayout1 to its right
        // against the parent's right edge, swapping the two groups' sides.
        if (!isRightHanded) {
            val set = ConstraintSet()
            set.clone(controlsLayout)
            set.connect(R.id.controlsLayout2, ConstraintSet.LEFT, R.id.controlsLayout, ConstraintSet.LEFT, 0)
            set.clear(R.id.controlsLayout2, ConstraintSet.RIGHT)
            set.connect(R.id.controlsLayout1, ConstraintSet.RIGHT, R.id.controlsLayout, ConstraintSet.RIGHT, 0)
            set.connect(R.id.controlsLayout1, ConstraintSet.LEFT, R.id.controlsLayout2, ConstraintSet.RIGHT, 0)
            set.applyTo(controlsLayout)
        }

        // Maps of the cells in each layer
        layerOneMap = mutableMapOf()
        // Keys are cell indices as strings, numbered row by row as in getIndexFromDirection. Each
        // Node takes seven flags in constructor order, and updateButtons reads its top, bottom,
        // left, right, hole and end values.
        layerTwoMap = mutableMapOf()

        // Define the cells of each layer
        layerOneMap["0"] = Node(true,
            false,
            true,
            false,
            false,
            true,
            false)
        layerOneMap["1"] = Node(true,
            true,
            false,
            false,
            false,
            false,
            false)
        layerOneMap["2"] = Node(true,
            false,
            false,
            true,
            false,
            false,
            false)
        layerOneMap["3"] = Node(false,
            true,
            true,
            true,
            false,
            false,
            false)
        layerOneMap["4"] = Node(true,
            false,
            true,
            false,
            false,
            false,
            false)
        layerOneMap["5"] = Node(false,
            false,
            false,
            true,
            false,
            false,
            false)
        layerOneMap["6"] = Node(true,
            true,
            true,
            false,
            false,
            false,
            false)
        layerOneMap["7"] = Node(false,
            true,
            false,
            true,
            true,
            false,
            false)
        layerOneMap["8"] = Node(false,
            true,
            true,
            true,
            false,
            false,
            false)
        layerTwoMap["0"] = Node(true,
            false,
            true,
            true,
            false,
            false,
            true)
        layerTwoMap["1"] = Node(true,
            false,
            true,
            false,
            false,
            false,
            false)
        layerTwoMap["2"] = Node(true,
            true,
            false,
            true,
            false,
            false,
            false)
        layerTwoMap["3"] = Node(false,
            false,
            true,
            false,
            false,
            false,
            false)
        layerTwoMap["4"] = Node(false,
            false,
            false,
            false,
            false,
            false,
            false)
        layerTwoMap["5"] = Node(true,
            false,
            false,
            true,
            false,
            false,
            false)
        layerTwoMap["6"] = Node(false,
            true,
            true,
            true,
            false,
            false,
            false)
        layerTwoMap["7"] = Node(false,
            true,
            true,
            true,
            true,
            false,
            false)
        layerTwoMap["8"] = Node(false,
            true,
            true,
            true,
            false,
            false,
            false)

        // Initialize the current path, add the starting position
        currentPath = Solution(listOf(SolutionEntry("primary", 0, Node(true,
            false,
            true,
            false,
            false,
            true,
            false))), false)

        // The adapters take a list of rows. The key row * levelWidth + column puts row 1, column 2
        // at key 5, and the !! requires all nine keys in both maps.
        val sublistOne = arrayListOf<List<Node>>()
        val sublistTwo = arrayListOf<List<Node>>()
        // Convert the 1D map into a 2D list of lists
        (0 until levelWidth).forEach { row ->
            val sublistRowOne = arrayListOf<Node>()
            val sublistRowTwo = arrayListOf<Node>()
            (0 until levelWidth).forEach { column ->
                sublistRowOne.add(layerOneMap[(row * levelWidth + column).toString()]!!)
                sublistRowTwo.add(layerTwoMap[(row * levelWidth + column).toString()]!!)
            }
            sublistOne.add(sublistRowOne.toList())
            sublistTwo.add(sublistRowTwo.toList())
        }
        // Set the adapters for the two recyclers
        layerOneListAdapter = MazeRowListAdapter(sublistOne.toList(), false)
        layerOneRecycler.adapter = layerOneListAdapter
        // Item animations are turned off on both recyclers, so path marks updated through the
        // adapters appear without the default item animation.
        layerOneRecycler.itemAnimator = null
        layerTwoListAdapter = MazeRowListAdapter(sublistTwo.toList(), true)
        layerTwoRecycler.adapter = layerTwoListAdapter
        layerTwoRecycler.itemAnimator = null

        // Configure the control buttons
        upButton.setOnClickListener {
            // Each handler moves only when its flag allows it, and it passes the opposite side for
            // the entered cell, so a top move marks the new cell as entered from down. The hole
            // move passes hole for both sides.
            if (canGoUp) {
                val currentEntry = getCurrentEntry()
                val nextEntry = getNextEntry("top")
                movePosition(view, currentEntry, nextEntry, "top", "down", true)
            }
        }
        downButton.setOnClickListener {
            if (canGoDown) {
                val currentEntry = getCurrentEntry()
                val nextEntry = getNextEntry("down")
                movePosition(view, currentEntry, nextEntry, "down", "top", true)
            }
        }
        leftButton.setOnClickListener {
            if (canGoLeft) {
                val currentEntry = getCurrentEntry()
                val nextEntry = getNextEntry("left")
                movePosition(view, currentEntry, nextEntry, "left", "right", true)
            }
        }
        rightButton.setOnClickListener {
            if (canGoRight) {
                val currentEntry = getCurrentEntry()
                val nextEntry = getNextEntry("right")
                movePosition(view, currentEntry, nextEntry, "right", "left", true)
            }
        }
        changeLayerButton.setOnClickListener {
            if (canGoThrough) {
                val currentEntry = getCurrentEntry()
                val nextEntry = getNextEntry("hole")
                movePosition(view, currentEntry, nextEntry, "hole", "hole", true)
            }
        }
        undoButton.setOnClickListener {
            // removeCellFromPath must run first, so that updateButtons recomputes the flags from
            // the shortened path.
            if(canUndo) {
                // Remove the cell
                removeCellFromPath(true)
                // Update the buttons
                updateButtons(view)
            }
        }
        // Holding the button shows the other layer by fading layerOne the other way, and releasing
        // restores the current one. The fade-end callbacks read buttonDown, so a fade that ends
        // after the press state changed does not set the wrong visibility.
        peekButton.setOnTouchListener { touchedView, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                buttonDown = true
                // Show the other layer
                if (currentLayer == "primary") {
                    layerOne.alpha = 1f
                    layerOne.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                // Sets GONE only if the button is still held; a release within the
                                // 300 ms keeps layerOne visible for the fade back in.
                                if (buttonDown) layerOne.visibility = View.GONE
                            }
                        })
                } else {
                    // On secondary layerOne is GONE, so it is made visible at alpha 0 before it
                    // fades in.
                    layerOne.alpha = 0f
                    layerOne.visibility = View.VISIBLE
                    layerOne.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                if (buttonDown) layerOne.visibility = View.VISIBLE
                            }
                        })
                }
            } else if (event?.action == MotionEvent.ACTION_UP) {
                buttonDown = false
                // Show the current layer
                if (currentLayer == "primary") {
                    // VISIBLE is set before the fade in, since the press may have left layerOne
                    // GONE.
                    layerOne.visibility = View.VISIBLE
                    layerOne.alpha = 0f
                    layerOne.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                if (!buttonDown) layerOne.visibility = View.VISIBLE
                            }
                        })
                } else {
                    layerOne.alpha = 1f
                    layerOne.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                if (!buttonDown) layerOne.visibility = View.GONE
                            }
                        })
                }
            }
            // Passes the event on to the button's own touch handling and returns its result; a
            // null view counts as handled.
            touchedView?.onTouchEvent(event) ?: true
        }

        // Update the movement and undo buttons
        updateButtons(view)

        // By this point updateButtons has set the first flags from the start entry, so moves work
        // as soon as the view is shown.
        return view
    }
}
