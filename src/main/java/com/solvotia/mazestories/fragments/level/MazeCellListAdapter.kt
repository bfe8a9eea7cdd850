/*
 * Draws a maze as a grid of cells in a RecyclerView: each cell shows its walls, a hole, and path
 * bars toward whichever sides the route enters or leaves by. The cells list is fixed at
 * construction, while two parallel slot lists, one entry per cell, record each cell's incoming and
 * outgoing side as a string. updatePathIn and updatePathOut write one slot and rebind that cell,
 * and onBindViewHolder compares the slots against which bars the recycled views already show. With
 * a non-null animation duration, bars grow or shrink with chained view animations. With null, the
 * bars are set at once.
 */
package com.solvotia.mazestories.fragments.level

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.solvotia.mazestories.R
import com.solvotia.mazestories.model.Node

/**
 * The no-argument primary constructor leaves cells and the slot lists unset, so the two-argument
 * constructor is the one that makes the adapter usable.
 */
class MazeCellListAdapter() : RecyclerView.Adapter<MazeCellListAdapter.MazeCellViewHolder>() {

    /**
     * Outgoing side of the route for each cell, by position. It holds "top", "down", "left",
     * "right" or null, and its size equals cells.size from the constructor on.
     */
    private val outPaths = mutableListOf<String?>()
    /**
     * Incoming side for each cell, by position. It holds the same side strings as outPaths, or
     * "hole", which onBindViewHolder turns into a white hole.
     */
    private val inPaths = mutableListOf<String?>()
    /**
     * Bar animation length in milliseconds, 300 by default. Each bind reads it afresh, so a change
     * applies only to cells bound afterwards. Null switches binding to the immediate, unanimated
     * branch.
     */
    private var ANIMATION_DURATION: Long? = 300
    /**
     * The maze cells in adapter order. They are never replaced after construction, so the item
     * count stays fixed.
     */
    private lateinit var cells: List<Node>
    /** Whether this adapter draws the second layer of the maze */
    private var secondLayer = false

    /**
     * Adds one null slot to each path list per cell, so that a cell list of 25 gives 25 incoming
     * and 25 outgoing slots, indexable by adapter position.
     */
    constructor(cells : List<Node>, secondLayer : Boolean) : this() {
        this.cells = cells
        this.secondLayer = secondLayer
        // one incoming and one outgoing path slot per cell
        cells.forEach { _ ->
            outPaths.add(null)
            inPaths.add(null)
        }
    }

    /**
     * The count comes from the cell list alone. The path lists were sized from the same list, so
     * every bound position has a slot.
     */
    override fun getItemCount(): Int {
        return cells.size
    }

    /**
     * Every bind repaints the colours and reconciles the path bars with the current slots. The
     * walls and hole then come from the Node, and the start and end markers are applied last so
     * they override the hole's colour.
     */
    override fun onBindViewHolder(holder: MazeCellViewHolder, position: Int) {
        // getOrNull yields null for a position outside the list, and then only the colours below
        // are applied.
        val cell: Node? = cells.getOrNull(position)
        // colours for the second layer of the maze
        if (secondLayer) {
            // All nine wall, hole and corner cards are recoloured on every bind. A recycled holder
            // may carry the white or green hole colour set for another cell, and this resets it
            // before the start and end checks run.
            holder.cellWallTop.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_100)
            )
            holder.cellWallBottom.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_100)
            )
            holder.cellWallLeft.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_100)
            )
            holder.cellWallRight.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_100)
            )
            holder.cellHole.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_100)
            )
            holder.cellTopLeftCorner.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_100)
            )
            holder.cellTopRightCorner.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_100)
            )
            holder.cellBottomLeftCorner.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_100)
            )
            holder.cellBottomRightCorner.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_100)
            )
        // colours for the first layer
        } else {
            holder.cellWallTop.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_500)
            )
            holder.cellWallBottom.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_500)
            )
            holder.cellWallLeft.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_500)
            )
            holder.cellWallRight.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_500)
            )
            holder.cellHole.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_500)
            )
            holder.cellTopLeftCorner.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_500)
            )
            holder.cellTopRightCorner.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_500)
            )
            holder.cellBottomLeftCorner.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_500)
            )
            holder.cellBottomRightCorner.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.blue_500)
            )
        }

        /**
         * Draws the paths through this cell.
         *
         * If ANIMATION_DURATION is set, paths grow and shrink with animations;
         * if it is null, paths are shown or hidden immediately.
         */
        if (cell != null) {
            // The slots are read once here. The animation end callbacks below read the lists again
            // at the time they end, so they see later updates.
            val cellPathIn: String? = inPaths[position]
            val cellPathOut: String? = outPaths[position]
            /** Determines if animation is needed for the tile */
            val buildingAnimatedMaze = ANIMATION_DURATION != null
            // Grow checks run before shrink checks. A side still in use that was just made VISIBLE
            // here is then skipped by the shrink checks, because those also require the side to be
            // absent from both slots.
            if (buildingAnimatedMaze) {
                // Animations started here keep this duration, even if it is changed while they run.
                val animationDuration = ANIMATION_DURATION!!
                // Growing a side is a two-step chain. The bar scales from 0 to full over the
                // adapter duration, and only when that ends does the connector scale in over a
                // fixed 100 ms. With the default 300 ms, a side is fully drawn about 400 ms after
                // the bind.
                if (cellPathIn == "top" || cellPathOut == "top") {
                    // The GONE check keeps an already shown bar from restarting its grow animation
                    // on each rebind; a bar in the middle of shrinking is still VISIBLE and so is
                    // not regrown here, but once its shrink ends.
                    if (holder.cellPathTopDown.visibility == View.GONE) {
                        holder.cellPathTopDown.scaleY = 0f
                        holder.cellPathTopDown.visibility = View.VISIBLE
                        // Setting a listener on a view's animator also applies to that view's
                        // later animate() calls until it is replaced, so each step installs its
                        // own listener.
                        holder.cellPathTopDown.animate().scaleY(1f)
                            .setDuration(ANIMATION_DURATION!!).setListener(
                                object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        super.onAnimationEnd(animation)
                                        holder.cellPathTopDown.visibility = View.VISIBLE
                                        // The connector starts collapsed with a corner radius of 3
                                        // while it grows, and the radius drops to 0 once it
                                        // reaches full size.
                                        holder.cellConnectorTop.scaleY = 0f
                                        holder.cellConnectorTop.radius = 3f
                                        holder.cellConnectorTop.visibility = View.VISIBLE
                                        holder.cellConnectorTop.animate().scaleY(1f).setDuration(100)
                                            .setListener(object : AnimatorListenerAdapter(){
                                                override fun onAnimationEnd(animation: Animator) {
                                                    super.onAnimationEnd(animation)
                                                    holder.cellConnectorTop.radius = 0f
                                                    holder.cellConnectorTop.visibility = View.VISIBLE
                                                }
                                            })
                                    }
                                })
                    }
                }
                // Same grow chain as the top side, for the bottom bar and bottom connector,
                // scaling along Y.
                if (cellPathIn == "down" || cellPathOut == "down") {
                    if (holder.cellPathDownTop.visibility == View.GONE) {
                        holder.cellPathDownTop.scaleY = 0f
                        holder.cellPathDownTop.visibility = View.VISIBLE
                        holder.cellPathDownTop.animate().scaleY(1f)
                            .setDuration(ANIMATION_DURATION!!).setListener(
                                object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        super.onAnimationEnd(animation)
                                        holder.cellPathDownTop.visibility = View.VISIBLE
                                        holder.cellConnectorBottom.scaleY = 0f
                                        holder.cellConnectorBottom.radius = 3f
                                        holder.cellConnectorBottom.visibility = View.VISIBLE
                                        holder.cellConnectorBottom.animate().scaleY(1f).setDuration(100)
                                            .setListener(object : AnimatorListenerAdapter(){
                                                override fun onAnimationEnd(animation: Animator) {
                                                    super.onAnimationEnd(animation)
                                                    holder.cellConnectorBottom.visibility = View.VISIBLE
                                                    holder.cellConnectorBottom.radius = 0f
                                                }
                                            })
                                    }
                                })
                    }
                }
                // Same grow chain for the left side. The bar and connector scale along X, because
                // the bar is horizontal.
                if (cellPathIn == "left" || cellPathOut == "left") {
                    if (holder.cellPathLeftRight.visibility == View.GONE) {
                        holder.cellPathLeftRight.scaleX = 0f
                        holder.cellPathLeftRight.visibility = View.VISIBLE
                        holder.cellPathLeftRight.animate().scaleX(1f)
                            .setDuration(ANIMATION_DURATION!!).setListener(
                                object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        super.onAnimationEnd(animation)
                                        holder.cellPathLeftRight.visibility = View.VISIBLE
                                        holder.cellConnectorLeft.scaleX = 0f
                                        holder.cellConnectorLeft.radius = 3f
                                        holder.cellConnectorLeft.visibility = View.VISIBLE
                                        holder.cellConnectorLeft.animate().scaleX(1f).setDuration(100)
                                            .setListener(object : AnimatorListenerAdapter(){
                                                override fun onAnimationEnd(animation: Animator) {
                                                    super.onAnimationEnd(animation)
                                                    holder.cellConnectorLeft.radius = 0f
                                                    holder.cellConnectorLeft.visibility = View.VISIBLE
                                                }
                                            })
                                    }
                                })
                    }
                }
                // Same grow chain for the right side, scaling along X.
                if (cellPathIn == "right" || cellPathOut == "right") {
                    if (holder.cellPathRightLeft.visibility == View.GONE) {
                        holder.cellPathRightLeft.scaleX = 0f
                        holder.cellPathRightLeft.visibility = View.VISIBLE
                        holder.cellPathRightLeft.animate().scaleX(1f)
                            .setDuration(ANIMATION_DURATION!!).setListener(
                                object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        super.onAnimationEnd(animation)
                                        holder.cellPathRightLeft.visibility = View.VISIBLE
                                        holder.cellConnectorRight.scaleX = 0f
                                        holder.cellConnectorRight.radius = 3f
                                        holder.cellConnectorRight.visibility = View.VISIBLE
                                        holder.cellConnectorRight.animate().scaleX(1f).setDuration(100)
                                            .setListener(object : AnimatorListenerAdapter(){
                                                override fun onAnimationEnd(animation: Animator) {
                                                    super.onAnimationEnd(animation)
                                                    holder.cellConnectorRight.radius = 0f
                                                    holder.cellConnectorRight.visibility = View.VISIBLE
                                                }
                                            })
                                    }
                                })
                    }
                }
                // Shrinking reverses the grow order. A bar that is still VISIBLE but whose side is
                // in neither slot first has its connector shrink over 100 ms, and only then does
                // the bar shrink over the captured duration and become GONE.
                if (holder.cellPathTopDown.visibility == View.VISIBLE) {
                    if (cellPathOut != "top" && cellPathIn != "top") {
                        holder.cellConnectorTop.scaleY = 1f
                        holder.cellConnectorTop.radius = 3f
                        holder.cellConnectorTop.visibility = View.VISIBLE
                        // The connector is forced to full scale and VISIBLE before shrinking, so
                        // the shrink starts from a known state even if the connector had not
                        // finished growing.
                        holder.cellConnectorTop.animate().scaleY(0f).setDuration(100)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    holder.cellConnectorTop.radius = 0f
                                    holder.cellConnectorTop.visibility = View.GONE
                                    holder.cellPathTopDown.scaleY = 1f
                                    holder.cellPathTopDown.visibility = View.VISIBLE
                                    // This uses the duration captured at the start of the bind
                                    // rather than the field, so a change to the field between the
                                    // two steps does not alter this shrink.
                                    holder.cellPathTopDown.animate().scaleY(0f)
                                        .setDuration(animationDuration)
                                        .setListener(object : AnimatorListenerAdapter() {
                                            override fun onAnimationEnd(animation: Animator) {
                                                super.onAnimationEnd(animation)
                                                holder.cellPathTopDown.visibility = View.GONE
                                                // A side taken again while it shrank is bound once more, so it grows back.
                                                if (inPaths[position] == "top" || outPaths[position] == "top") notifyItemChanged(position)
                                            }
                                        })
                                }
                            })
                    }
                }
                // Same shrink chain for the bottom side. The regrow check at its end reads the
                // slots for "down".
                if (holder.cellPathDownTop.visibility == View.VISIBLE) {
                    if (cellPathOut != "down" && cellPathIn != "down") {
                        holder.cellConnectorBottom.scaleY = 1f
                        holder.cellConnectorBottom.radius = 3f
                        holder.cellConnectorBottom.visibility = View.VISIBLE
                        holder.cellConnectorBottom.animate().scaleY(0f).setDuration(100)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    holder.cellConnectorBottom.radius = 0f
                                    holder.cellConnectorBottom.visibility = View.GONE
                                    holder.cellPathDownTop.scaleY = 1f
                                    holder.cellPathDownTop.visibility = View.VISIBLE
                                    holder.cellPathDownTop.animate().scaleY(0f)
                                        .setDuration(animationDuration)
                                        .setListener(object : AnimatorListenerAdapter() {
                                            override fun onAnimationEnd(animation: Animator) {
                                                super.onAnimationEnd(animation)
                                                holder.cellPathDownTop.visibility = View.GONE
                                                if (inPaths[position] == "down" || outPaths[position] == "down") notifyItemChanged(position)
                                            }
                                        })
                                }
                            })
                    }
                }
                // Same shrink chain for the left side, scaling along X.
                if (holder.cellPathLeftRight.visibility == View.VISIBLE) {
                    if (cellPathOut != "left" && cellPathIn != "left") {
                        holder.cellConnectorLeft.scaleX = 1f
                        holder.cellConnectorLeft.radius = 3f
                        holder.cellConnectorLeft.visibility = View.VISIBLE
                        holder.cellConnectorLeft.animate().scaleX(0f).setDuration(100)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    holder.cellConnectorLeft.radius = 0f
                                    holder.cellConnectorLeft.visibility = View.GONE
                                    holder.cellPathLeftRight.scaleX = 1f
                                    holder.cellPathLeftRight.visibility = View.VISIBLE
                                    holder.cellPathLeftRight.animate().scaleX(0f)
                                        .setDuration(animationDuration)
                                        .setListener(object : AnimatorListenerAdapter() {
                                            override fun onAnimationEnd(animation: Animator) {
                                                super.onAnimationEnd(animation)
                                                holder.cellPathLeftRight.visibility = View.GONE
                                                if (inPaths[position] == "left" || outPaths[position] == "left") notifyItemChanged(position)
                                            }
                                        })
                                }
                            })
                    }
                }
                // Same shrink chain for the right side, scaling along X.
                if (holder.cellPathRightLeft.visibility == View.VISIBLE) {
                    if (cellPathOut != "right" && cellPathIn != "right") {
                        holder.cellConnectorRight.scaleX = 1f
                        holder.cellConnectorRight.radius = 3f
                        holder.cellConnectorRight.visibility = View.VISIBLE
                        holder.cellConnectorRight.animate().scaleX(0f).setDuration(100)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    holder.cellConnectorRight.radius = 0f
                                    holder.cellConnectorRight.visibility = View.GONE
                                    holder.cellPathRightLeft.scaleX = 1f
                                    holder.cellPathRightLeft.visibility = View.VISIBLE
                                    holder.cellPathRightLeft.animate().scaleX(0f)
                                        .setDuration(animationDuration)
                                        .setListener(object : AnimatorListenerAdapter() {
                                            override fun onAnimationEnd(animation: Animator) {
                                                super.onAnimationEnd(animation)
                                                holder.cellPathRightLeft.visibility = View.GONE
                                                if (inPaths[position] == "right" || outPaths[position] == "right") notifyItemChanged(position)
                                            }
                                        })
                                }
                            })
                    }
                }
            } else {
                // Without animation each bar and its connector are set together from the same
                // test, after any animation left from an earlier animated bind is cancelled.
                listOf(holder.cellPathTopDown, holder.cellConnectorTop, holder.cellPathDownTop, holder.cellConnectorBottom,
                    holder.cellPathLeftRight, holder.cellConnectorLeft, holder.cellPathRightLeft, holder.cellConnectorRight).forEach {
                    // Clearing the listener before cancelling keeps the end callbacks from an
                    // earlier animated bind from running on cancellation. Such a callback could
                    // hide a bar or connector again, or trigger another rebind, after the values
                    // below are set.
                    it.animate().setListener(null).cancel()
                    // A cancelled animation can leave a view at a partial or zero scale. Resetting
                    // both axes to 1 makes a bar shown below appear at full size.
                    it.scaleX = 1f
                    it.scaleY = 1f
                }
                // Each side's bar and connector share one test. A side appears at once when either
                // slot names it and is GONE otherwise, so if in is "left" and out is "down", only
                // the left and bottom pieces show.
                holder.cellPathTopDown.visibility =
                    if (cellPathIn == "top" || cellPathOut == "top") View.VISIBLE else View.GONE
                holder.cellConnectorTop.visibility =
                    if (cellPathIn == "top" || cellPathOut == "top") View.VISIBLE else View.GONE
                holder.cellPathDownTop.visibility =
                    if (cellPathIn == "down" || cellPathOut == "down") View.VISIBLE else View.GONE
                holder.cellConnectorBottom.visibility =
                    if (cellPathIn == "down" || cellPathOut == "down") View.VISIBLE else View.GONE
                holder.cellPathLeftRight.visibility =
                    if (cellPathIn == "left" || cellPathOut == "left") View.VISIBLE else View.GONE
                holder.cellConnectorLeft.visibility =
                    if (cellPathIn == "left" || cellPathOut == "left") View.VISIBLE else View.GONE
                holder.cellPathRightLeft.visibility =
                    if (cellPathIn == "right" || cellPathOut == "right") View.VISIBLE else View.GONE
                holder.cellConnectorRight.visibility =
                    if (cellPathIn == "right" || cellPathOut == "right") View.VISIBLE else View.GONE
            }
            // Each wall is tri-state: null or true shows it, and false hides it. A Node with no
            // wall data therefore draws a fully closed cell.
            holder.cellWallTop.visibility = if (cell.top!=null)if (cell.top!!) View.VISIBLE else View.GONE else View.VISIBLE
            holder.cellWallBottom.visibility = if (cell.bottom!=null)if (cell.bottom!!) View.VISIBLE else View.GONE else View.VISIBLE
            holder.cellWallLeft.visibility = if (cell.left!=null)if (cell.left!!) View.VISIBLE else View.GONE else View.VISIBLE
            holder.cellWallRight.visibility = if (cell.right!=null)if (cell.right!!) View.VISIBLE else View.GONE else View.VISIBLE
            // The hole follows the same null-means-shown rule, before the start and end checks
            // below can force it visible and recolour it.
            holder.cellHole.visibility = if (cell.hole!=null)if (cell.hole!!) View.VISIBLE else View.GONE else View.VISIBLE
            // Only the first matching branch runs. A start cell is made white even when its
            // incoming slot is also "hole", and a cell that is neither leaves the hole as set
            // above.
            when {
                cell.start != null && cell.start!! -> {
                    holder.cellHole.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context,
                        R.color.white
                    ))
                    holder.cellHole.visibility = View.VISIBLE
                }
                // An incoming slot of "hole" shows a white hole even on a cell whose hole flag is
                // false.
                cellPathIn == "hole" -> {
                    holder.cellHole.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context,
                        R.color.white
                    ))
                    holder.cellHole.visibility = View.VISIBLE
                }
            }
            // This check runs after the start and hole branches, so an end cell always ends green
            // and visible, whatever those branches set.
            if (cell.end != null) {
                if (cell.end!!) {
                    holder.cellHole.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context,
                        R.color.green_100
                    ))
                    holder.cellHole.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Each holder inflates a maze_cell layout that is not attached to the parent, because
     * RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MazeCellViewHolder {
        return MazeCellViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.maze_cell,
                parent,
                false
            )
        )
    }

    /**
     * Only binds after this call use the new value. Animations already running keep going, but a
     * later null bind on the same holder cancels them and sets the views at once.
     */
    fun setAnimationDuration(duration: Long?) {
        ANIMATION_DURATION = duration
    }

    /**
     * The index must lie in 0 until the cell count, or the list write throws. Only this cell is
     * rebound, so a route step that also changes a neighbour needs a separate call for that
     * neighbour's slot.
     */
    fun updatePathIn(path: String?, index: Int) {
        inPaths[index] = path
        notifyItemChanged(index)
    }

    /**
     * Same contract as updatePathIn for the outgoing slot. A null path clears the side, and the
     * next bind shrinks or hides that bar unless the incoming slot still names it.
     */
    fun updatePathOut(path: String?, index: Int) {
        outPaths[index] = path
        notifyItemChanged(index)
    }

    /**
     * Looks up all 17 cards of a cell once per inflated view, so binds can reuse them without
     * searching the view tree again. There are four walls, a hole, four path bars, four corners
     * and four connectors.
     */
    class MazeCellViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cellWallLeft: MaterialCardView = view.findViewById(R.id.cellWallLeft)
        val cellWallRight: MaterialCardView = view.findViewById(R.id.cellWallRight)
        val cellWallTop: MaterialCardView = view.findViewById(R.id.cellWallTop)
        val cellWallBottom: MaterialCardView = view.findViewById(R.id.cellWallBottom)
        val cellHole: MaterialCardView = view.findViewById(R.id.cellHole)
        val cellPathTopDown: MaterialCardView = view.findViewById(R.id.cellPathTopDown)
        val cellPathDownTop: MaterialCardView = view.findViewById(R.id.cellPathDownTop)
        val cellPathLeftRight: MaterialCardView = view.findViewById(R.id.cellPathLeftRight)
        val cellPathRightLeft: MaterialCardView = view.findViewById(R.id.cellPathRightLeft)
        val cellTopLeftCorner: MaterialCardView = view.findViewById(R.id.cellTopLeftCorner)
        val cellTopRightCorner: MaterialCardView = view.findViewById(R.id.cellTopRightCorner)
        val cellBottomLeftCorner: MaterialCardView = view.findViewById(R.id.cellBottomLeftCorner)
        val cellBottomRightCorner: MaterialCardView = view.findViewById(R.id.cellBottomRightCorner)
        val cellConnectorTop: MaterialCardView = view.findViewById(R.id.cellConnectorTop)
        val cellConnectorBottom: MaterialCardView = view.findViewById(R.id.cellConnectorBottom)
        val cellConnectorLeft: MaterialCardView = view.findViewById(R.id.cellConnectorLeft)
        val cellConnectorRight: MaterialCardView = view.findViewById(R.id.cellConnectorRight)
    }

}
