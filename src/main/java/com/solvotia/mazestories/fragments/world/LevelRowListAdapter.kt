/*
 * Shows a list of rows, where each row holds up to six level entries as numeric strings, and gives
 * each entry one card in an item inflated from level_row. onCreateViewHolder inflates an item, and
 * the view holder looks up the four views of each card once. onBindViewHolder first resets all six
 * cards to a locked look. Then, for each entry whose unlocked flag for the current world is true
 * in SharedPreferences, it shows the level number and marks the level done if its complete flag is
 * set. It also adds a click that stores the entry in the shared WorldViewModel and navigates to
 * the level screen. The flags are read again on every bind.
 */
package com.solvotia.mazestories.fragments.world

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.solvotia.mazestories.R
import com.solvotia.mazestories.utils.levelCompleteKey
import com.solvotia.mazestories.utils.levelUnlockedKey

/**
 * The no-argument primary constructor leaves rows, viewModel and prefs uninitialized. Binding
 * reads all three, so the adapter is expected to be built with the four-argument constructor.
 */
class LevelRowListAdapter() : RecyclerView.Adapter<LevelRowListAdapter.LevelRowViewHolder>() {

    /**
     * The outer list has one entry per RecyclerView item. Each inner list holds the level entries
     * for that item's cards in order, read by index 0 to 5.
     */
    private lateinit var rows: List<List<String>>
    /**
     * When this is null, onBindViewHolder leaves every card locked, because both preference keys
     * need it.
     */
    private var worldIndex: Int? = null
    /**
     * This is public and lateinit, so its owner can read or replace it. The click on each unlocked
     * card writes the chosen level entry into it.
     */
    lateinit var viewModel: WorldViewModel
    /**
     * Holds the per-level unlocked and complete flags, looked up with keys built from worldIndex
     * and a level entry.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * Delegates to the empty primary constructor and then fills every lateinit field, so no field
     * is read before this body has run.
     */
    constructor(
        rows: List<List<String>>,
        worldIndex: Int?,
        viewModel: WorldViewModel,
        prefs: SharedPreferences
    ) : this() {
        this.rows = rows
        this.worldIndex = worldIndex
        this.viewModel = viewModel
        this.prefs = prefs
    }

    /**
     * Holds the card, number text, locked image and done marker for each of the six cards. The
     * lookups run once per inflated view, so rebinding a recycled holder reuses them.
     */
    class LevelRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var levelCardOne: MaterialCardView
        var levelTextViewOne: TextView
        var levelImageViewOne: ImageView
        var levelOneDone: ImageView
        var levelCardTwo: MaterialCardView
        var levelTextViewTwo: TextView
        var levelImageViewTwo: ImageView
        var levelTwoDone: ImageView
        var levelCardThree: MaterialCardView
        var levelTextViewThree: TextView
        var levelImageViewThree: ImageView
        var levelThreeDone: ImageView
        var levelCardFour: MaterialCardView
        var levelTextViewFour: TextView
        var levelImageViewFour: ImageView
        var levelFourDone: ImageView
        var levelCardFive: MaterialCardView
        var levelTextViewFive: TextView
        var levelImageViewFive: ImageView
        var levelFiveDone: ImageView
        var levelCardSix: MaterialCardView
        var levelTextViewSix: TextView
        var levelImageViewSix: ImageView
        var levelSixDone: ImageView

        init {
            levelCardOne = view.findViewById(R.id.levelCardOne)
            levelTextViewOne = view.findViewById(R.id.levelTextViewOne)
            levelImageViewOne = view.findViewById(R.id.levelImageViewOne)
            levelOneDone = view.findViewById(R.id.levelOneDone)
            levelCardTwo = view.findViewById(R.id.levelCardTwo)
            levelTextViewTwo = view.findViewById(R.id.levelTextViewTwo)
            levelImageViewTwo = view.findViewById(R.id.levelImageViewTwo)
            levelTwoDone = view.findViewById(R.id.levelTwoDone)
            levelCardThree = view.findViewById(R.id.levelCardThree)
            levelTextViewThree = view.findViewById(R.id.levelTextViewThree)
            levelImageViewThree = view.findViewById(R.id.levelImageViewThree)
            levelThreeDone = view.findViewById(R.id.levelThreeDone)
            levelCardFour = view.findViewById(R.id.levelCardFour)
            levelTextViewFour = view.findViewById(R.id.levelTextViewFour)
            levelImageViewFour = view.findViewById(R.id.levelImageViewFour)
            levelFourDone = view.findViewById(R.id.levelFourDone)
            levelCardFive = view.findViewById(R.id.levelCardFive)
            levelTextViewFive = view.findViewById(R.id.levelTextViewFive)
            levelImageViewFive = view.findViewById(R.id.levelImageViewFive)
            levelFiveDone = view.findViewById(R.id.levelFiveDone)
            levelCardSix = view.findViewById(R.id.levelCardSix)
            levelTextViewSix = view.findViewById(R.id.levelTextViewSix)
            levelImageViewSix = view.findViewById(R.id.levelImageViewSix)
            levelSixDone = view.findViewById(R.id.levelSixDone)
        }
    }

    /**
     * Each item shows one inner list, so the count is the number of rows, not the number of
     * levels.
     */
    override fun getItemCount(): Int {
        return rows.size
    }

    /**
     * Example: take the row ["0","1","2"], where level 0 is unlocked and complete and level 1 is
     * unlocked only. Card one shows 1 with a stroke of 3, yellow text and the done marker. Card
     * two shows 2 in white. Card three stays locked because it has no unlocked flag, and cards
     * four to six stay locked because the row has no entries for them.
     */
    override fun onBindViewHolder(holder: LevelRowViewHolder, position: Int) {
        // getOrNull returns null for a position past the end of rows, and the bind then leaves
        // the cards locked instead of throwing.
        val row = rows.getOrNull(position)

        // A reused holder may still show another row's levels, so every card starts locked, as
        // inflated, and only the unlocked levels below change theirs.
        listOf(holder.levelCardOne, holder.levelCardTwo, holder.levelCardThree, holder.levelCardFour,
            holder.levelCardFive, holder.levelCardSix).forEach {
            // With its listener removed, a click on a locked card does nothing, even if a reused
            // holder had set one for an earlier row.
            it.setOnClickListener(null)
            // A stroke of 0 is the look for a level that is not complete; only a completed level
            // sets it to 3.
            it.strokeWidth = 0
        }
        // The image is the locked look. An unlocked level hides it and shows its number instead.
        listOf(holder.levelImageViewOne, holder.levelImageViewTwo, holder.levelImageViewThree,
            holder.levelImageViewFour, holder.levelImageViewFive, holder.levelImageViewSix).forEach { it.visibility = View.VISIBLE }
        // The number text is hidden until a level proves unlocked.
        listOf(holder.levelTextViewOne, holder.levelTextViewTwo, holder.levelTextViewThree,
            holder.levelTextViewFour, holder.levelTextViewFive, holder.levelTextViewSix).forEach { it.visibility = View.GONE }
        // Done markers start hidden; only a complete, unlocked level shows one.
        listOf(holder.levelOneDone, holder.levelTwoDone, holder.levelThreeDone,
            holder.levelFourDone, holder.levelFiveDone, holder.levelSixDone).forEach { it.visibility = View.GONE }

        // No level is unlocked when no world is set, because every preference key needs both the
        // world index and the level entry.
        if (row != null && worldIndex != null) {
            // Extract level indices from row
            val levelOne = row.getOrNull(0)
            // Entries past index 5 are never read. A row shorter than six leaves its remaining
            // cards locked, because getOrNull yields null for them.
            val levelTwo = row.getOrNull(1)
            val levelThree = row.getOrNull(2)
            val levelFour = row.getOrNull(3)
            val levelFive = row.getOrNull(4)
            val levelSix = row.getOrNull(5)

            // Level One
            if (levelOne != null) {
                // A level counts as unlocked only when its preference is explicitly true. A
                // missing key reads as false, so a level with no stored progress skips this whole
                // block and its card stays locked, with no click listener.
                if (prefs.getBoolean(levelUnlockedKey(worldIndex, levelOne), false)) {
                    // Swaps the locked image for the number text on this card.
                    holder.levelImageViewOne.visibility = View.GONE
                    holder.levelTextViewOne.visibility = View.VISIBLE
                    // Entries are zero-based and the card shows them one-based, so "0" shows 1 and
                    // "4" shows 5. A non-numeric entry makes toInt throw NumberFormatException
                    // during the bind.
                    holder.levelTextViewOne.text = (levelOne.toInt() + 1).toString()
                    // The lambda captures this row's entry, so the card opens its own level. A
                    // later rebind replaces the listener together with the captured entry.
                    holder.levelCardOne.setOnClickListener { v ->
                        viewModel.setLevelIndex(levelOne)
                        // The entry is stored in the view model before this runs, so it is already
                        // set when navigation to the level screen starts. The controller is found
                        // from the clicked view's hierarchy.
                        val controller = Navigation.findNavController(v)
                        controller.navigate(R.id.action_worldFragment_to_levelFragment)
                    }
                    // The complete flag is checked only inside the unlocked branch, so a level
                    // stored as complete but not unlocked still looks locked.
                    if (prefs.getBoolean(levelCompleteKey(worldIndex, levelOne), false)) {
                        holder.levelOneDone.visibility = View.VISIBLE
                        // A stroke of 3, yellow text and the visible done marker together make the
                        // completed look.
                        holder.levelCardOne.strokeWidth = 3
                        holder.levelTextViewOne.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.yellow_100)
                        )
                    } else {
                        // Text color is not part of the reset above, so this branch restores white
                        // on a holder that last showed a completed level. The marker and stroke
                        // lines repeat what the reset already did.
                        holder.levelOneDone.visibility = View.GONE
                        holder.levelCardOne.strokeWidth = 0
                        holder.levelTextViewOne.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.white)
                        )
                    }
                }
            }

            // Level Two
            if (levelTwo != null) {
                // Uses the same steps as level one, with the second entry and card two's views.
                if (prefs.getBoolean(levelUnlockedKey(worldIndex, levelTwo), false)) {
                    holder.levelImageViewTwo.visibility = View.GONE
                    holder.levelTextViewTwo.visibility = View.VISIBLE
                    // The entry at index 1 is shown one-based, like the first card's entry, so "1"
                    // shows 2.
                    holder.levelTextViewTwo.text = (levelTwo.toInt() + 1).toString()
                    holder.levelCardTwo.setOnClickListener { v ->
                        viewModel.setLevelIndex(levelTwo)
                        val controller = Navigation.findNavController(v)
                        controller.navigate(R.id.action_worldFragment_to_levelFragment)
                    }
                    // The complete flag again decides between the yellow, stroked look and the
                    // plain white one.
                    if (prefs.getBoolean(levelCompleteKey(worldIndex, levelTwo), false)) {
                        holder.levelTwoDone.visibility = View.VISIBLE
                        holder.levelCardTwo.strokeWidth = 3
                        holder.levelTextViewTwo.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.yellow_100)
                        )
                    } else {
                        holder.levelTwoDone.visibility = View.GONE
                        holder.levelCardTwo.strokeWidth = 0
                        holder.levelTextViewTwo.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.white)
                        )
                    }
                }
            }

            // Level Three
            if (levelThree != null) {
                // Uses the same steps for the third entry and card three.
                if (prefs.getBoolean(levelUnlockedKey(worldIndex, levelThree), false)) {
                    holder.levelImageViewThree.visibility = View.GONE
                    holder.levelTextViewThree.visibility = View.VISIBLE
                    // An entry of "2" shows 3 here.
                    holder.levelTextViewThree.text = (levelThree.toInt() + 1).toString()
                    holder.levelCardThree.setOnClickListener { v ->
                        viewModel.setLevelIndex(levelThree)
                        val controller = Navigation.findNavController(v)
                        controller.navigate(R.id.action_worldFragment_to_levelFragment)
                    }
                    if (prefs.getBoolean(
                            levelCompleteKey(worldIndex, levelThree),
                            false
                        )
                    ) {
                        holder.levelThreeDone.visibility = View.VISIBLE
                        holder.levelCardThree.strokeWidth = 3
                        holder.levelTextViewThree.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.yellow_100)
                        )
                    } else {
                        // Resets the white color for a reused holder, because the initial reset
                        // leaves text color unchanged.
                        holder.levelThreeDone.visibility = View.GONE
                        holder.levelCardThree.strokeWidth = 0
                        holder.levelTextViewThree.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.white
                            )
                        )
                    }
                }
            }

            // Level Four
            if (levelFour != null) {
                // Uses the same steps for the fourth entry and card four.
                if (prefs.getBoolean(levelUnlockedKey(worldIndex, levelFour), false)) {
                    holder.levelImageViewFour.visibility = View.GONE
                    holder.levelTextViewFour.visibility = View.VISIBLE
                    holder.levelTextViewFour.text = (levelFour.toInt() + 1).toString()
                    // The captured entry is the fourth one, so this card sets that level in the
                    // view model before navigating.
                    holder.levelCardFour.setOnClickListener { v ->
                        viewModel.setLevelIndex(levelFour)
                        val controller = Navigation.findNavController(v)
                        controller.navigate(R.id.action_worldFragment_to_levelFragment)
                    }
                    if (prefs.getBoolean(levelCompleteKey(worldIndex, levelFour), false)) {
                        holder.levelFourDone.visibility = View.VISIBLE
                        holder.levelCardFour.strokeWidth = 3
                        holder.levelTextViewFour.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.yellow_100)
                        )
                    } else {
                        holder.levelFourDone.visibility = View.GONE
                        holder.levelCardFour.strokeWidth = 0
                        holder.levelTextViewFour.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.white
                            )
                        )
                    }
                }
            }

            // Level Five
            if (levelFive != null) {
                // Uses the same steps for the fifth entry and card five.
                if (prefs.getBoolean(levelUnlockedKey(worldIndex, levelFive), false)) {
                    holder.levelImageViewFive.visibility = View.GONE
                    holder.levelTextViewFive.visibility = View.VISIBLE
                    // An entry of "4" shows 5 here.
                    holder.levelTextViewFive.text = (levelFive.toInt() + 1).toString()
                    holder.levelCardFive.setOnClickListener { v ->
                        viewModel.setLevelIndex(levelFive)
                        val controller = Navigation.findNavController(v)
                        controller.navigate(R.id.action_worldFragment_to_levelFragment)
                    }
                    if (prefs.getBoolean(levelCompleteKey(worldIndex, levelFive), false)) {
                        holder.levelFiveDone.visibility = View.VISIBLE
                        holder.levelCardFive.strokeWidth = 3
                        holder.levelTextViewFive.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.yellow_100)
                        )
                    } else {
                        holder.levelFiveDone.visibility = View.GONE
                        holder.levelCardFive.strokeWidth = 0
                        holder.levelTextViewFive.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.white
                            )
                        )
                    }
                }
            }

            // Level Six
            if (levelSix != null) {
                // Card six reads index 5, the last entry any row can use.
                if (prefs.getBoolean(levelUnlockedKey(worldIndex, levelSix), false)) {
                    holder.levelImageViewSix.visibility = View.GONE
                    holder.levelTextViewSix.visibility = View.VISIBLE
                    // An entry of "5" shows 6 here.
                    holder.levelTextViewSix.text = (levelSix.toInt() + 1).toString()
                    holder.levelCardSix.setOnClickListener { v ->
                        viewModel.setLevelIndex(levelSix)
                        val controller = Navigation.findNavController(v)
                        controller.navigate(R.id.action_worldFragment_to_levelFragment)
                    }
                    // With the complete flag set, card six gets the done marker, a stroke of 3 and
                    // yellow text.
                    if (prefs.getBoolean(levelCompleteKey(worldIndex, levelSix), false)) {
                        holder.levelSixDone.visibility = View.VISIBLE
                        holder.levelCardSix.strokeWidth = 3
                        holder.levelTextViewSix.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.yellow_100)
                        )
                    } else {
                        // As on the other cards, this mainly matters for the white text color on a
                        // recycled holder.
                        holder.levelSixDone.visibility = View.GONE
                        holder.levelCardSix.strokeWidth = 0
                        holder.levelTextViewSix.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.white)
                        )
                    }
                }
            }
        }
    }


    /**
     * Inflates level_row with attachToRoot false, because RecyclerView adds the item view itself.
     * Passing the parent still lets the row's layout params resolve against the list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelRowViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.level_row, parent, false)
        // Every holder is built from the same layout, so the six card ids are always looked up in
        // level_row.
        return LevelRowViewHolder(view)
    }
}
