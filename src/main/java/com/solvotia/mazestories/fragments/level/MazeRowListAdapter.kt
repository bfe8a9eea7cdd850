/*
 * RecyclerView adapter that draws a maze as rows, each row holding its own nested RecyclerView.
 * Each row is driven by a MazeCellListAdapter that is built up front. Only the secondary
 * constructor fills rows and the cell adapters, so the lateinit rows must be set before any count
 * or bind. Path and animation updates are sent to those cell adapters by a flat cell index.
 */
package com.solvotia.mazestories.fragments.level

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.solvotia.mazestories.R
import com.solvotia.mazestories.model.Node

class MazeRowListAdapter() : RecyclerView.Adapter<MazeRowListAdapter.MazeRowViewHolder>() {

    private lateinit var rows: List<List<Node>>
    private var secondLayer = false

    private val cellListAdapters: MutableList<MazeCellListAdapter> = mutableListOf()

    class MazeRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mazeCellRecycler: RecyclerView = view.findViewById(R.id.mazeCellRecycler)
        val mazeRowLayout: RelativeLayout = view.findViewById(R.id.mazeRowLayout)
    }

    /**
     * Builds one cell adapter per row in row order, so cellListAdapters[i] always matches rows[i],
     * even for rows never bound to a view.
     */
    constructor(rowList: List<List<Node>>, second: Boolean) : this() {
        rows = rowList
        secondLayer = second
        rowList.forEach {
            cellListAdapters.add(MazeCellListAdapter(it, secondLayer))
        }
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    override fun onBindViewHolder(holder: MazeRowViewHolder, position: Int) {
        val row = rows.getOrNull(position)
        val layoutParams = holder.mazeRowLayout.layoutParams as ConstraintLayout.LayoutParams
        // Keep rows equal sized
        layoutParams.dimensionRatio = "1:" + (1.0f / rows.size)
        holder.mazeRowLayout.layoutParams = layoutParams
        if (row != null) {
            // Reuses the ready-made adapter for this row rather than creating one, so cell state
            // survives rebinding; the item animator is removed from each cell list.
            holder.mazeCellRecycler.adapter = cellListAdapters[position]
            holder.mazeCellRecycler.itemAnimator = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MazeRowViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.maze_row, parent, false)
        return MazeRowViewHolder(v)
    }

    fun setAnimationDuration(duration: Long?) {
        cellListAdapters.forEach {
            it.setAnimationDuration(duration)
        }
    }

    fun updatePathIn(path: String?, index: Int) {
        // Splits the flat index using the row count as the row width, which treats the maze as
        // square. With 5 rows, index 12 goes to row 2, cell 2.
        val adapter = cellListAdapters[index / rows.size]
        adapter.updatePathIn(path, index % rows.size)
    }

    fun updatePathOut(path: String?, index: Int) {
        val adapter = cellListAdapters[index / rows.size]
        adapter.updatePathOut(path, index % rows.size)
    }

}
