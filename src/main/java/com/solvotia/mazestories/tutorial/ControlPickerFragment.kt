/*
 * Walks the user through three control panels, moving one panel forward per press of a Next button
 * and then navigating onward. onAttach stores the host as a TutorialInterface. onCreateView binds
 * the three panel layouts and the button, and the click handler counts presses in currentStep.
 * Each step fades the current panel out over 250 ms, swaps visibility and fades the next panel in
 * over 250 ms. Only after that does it re-enable the button and send a new title and subtitle to
 * the host.
 */
package com.solvotia.mazestories.tutorial

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.google.android.material.button.MaterialButton
import com.solvotia.mazestories.R
import com.solvotia.mazestories.TutorialInterface
import com.solvotia.mazestories.utils.toast

class ControlPickerFragment : Fragment() {

    //this is hard-coded right now, but it would probably be better to pull all of the control information from a database
    //or remote configuration of some kind so that onboarding can be updated to reflect feature additions
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Set in onAttach from the hosting context; the fade-in callbacks call it to change the title
     * and subtitle.
     */
    private lateinit var tutorialActivity: TutorialInterface
    private lateinit var stepOneLayout: LinearLayout
    private lateinit var stepTwoLayout: LinearLayout
    private lateinit var stepThreeLayout: LinearLayout
    private lateinit var nextButton: MaterialButton
    /**
     * Counts Next presses starting from 1; it belongs to the fragment rather than the view, so
     * onCreateView does not reset it.
     */
    private var currentStep = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The preferences file is named by a string resource and opened in private mode.
            sharedPreferences = context.getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE
            )
            // This cast throws ClassCastException when the host does not implement
            // TutorialInterface, and the catch then shows a toast instead of crashing.
            tutorialActivity = context as TutorialInterface
        } catch (e: ClassCastException) {
            context.toast("Sorry, something went wrong. Please relaunch the app.")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        val view = inflater.inflate(R.layout.control_picker_fragment, container, false)

        // These lateinit fields are first assigned here, so the click handler and animation
        // callbacks depend on onCreateView having run.
        nextButton = view.findViewById(R.id.nextButton)
        stepOneLayout = view.findViewById(R.id.stepOneLayout)
        stepTwoLayout = view.findViewById(R.id.stepTwoLayout)
        stepThreeLayout = view.findViewById(R.id.stepThreeLayout)

        nextButton.setOnClickListener{
            // No press is taken while a fade runs, nor after the one that navigates: the button is
            // enabled again only when the next panel has faded in.
            nextButton.isEnabled = false
            // Starting from 1, the first press makes this 2, the second makes it 3, and the third
            // makes it 4, which falls through to the else branch.
            currentStep++
            when (currentStep) {
                2 -> {
                    // Forcing the panel visible and fully opaque gives the fade-out a known
                    // starting point.
                    stepOneLayout.visibility = View.VISIBLE
                    stepOneLayout.alpha = 1f
                    // The listener set here runs once the alpha reaches 0 and chains the fade-in
                    // of the next panel.
                    stepOneLayout.animate()
                        .alpha(0f)
                        .setDuration(250L)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                // GONE removes the faded panel from layout so the next panel takes
                                // its space.
                                stepOneLayout.visibility = View.GONE
                                stepTwoLayout.visibility = View.VISIBLE
                                // Starting at alpha 0 keeps the new panel from flashing at full
                                // opacity before it fades in.
                                stepTwoLayout.alpha = 0f
                                stepTwoLayout.animate()
                                    .alpha(1f)
                                    .setDuration(250L)
                                    .setListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            super.onAnimationEnd(animation)
                                            stepTwoLayout.visibility = View.VISIBLE
                                            // Re-enabling only here means one step takes 250 ms
                                            // out plus 250 ms in, 500 ms in all, before another
                                            // press is accepted.
                                            nextButton.isEnabled = true
                                            tutorialActivity.updateTitle("Utility Controls")
                                            tutorialActivity.updateSubTitle("These buttons will assist you in planning your strategy and staying on track.")
                                        }
                                    })
                            }
                        })
                }
                // Same two-stage fade as step 2, moving from the second panel to the third.
                3 -> {
                    stepTwoLayout.visibility = View.VISIBLE
                    stepTwoLayout.alpha = 1f
                    stepTwoLayout.animate()
                        .alpha(0f)
                        .setDuration(250L)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                stepTwoLayout.visibility = View.GONE
                                stepThreeLayout.visibility = View.VISIBLE
                                stepThreeLayout.alpha = 0f
                                stepThreeLayout.animate()
                                    .alpha(1f)
                                    .setDuration(250L)
                                    .setListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            super.onAnimationEnd(animation)
                                            stepThreeLayout.visibility = View.VISIBLE
                                            nextButton.isEnabled = true
                                            // As in step 2, the header changes only once the new
                                            // panel is fully shown, about 500 ms after the press.
                                            tutorialActivity.updateTitle("Movement Controls")
                                            tutorialActivity.updateSubTitle("These buttons will move you wherever you need to go.")
                                        }
                                    })
                            }
                        })
                }
                else -> {
                    // Reached on the fourth press (currentStep 4).
                    // Navigation.findNavController(view) looks up the controller from the inflated
                    // view.
                    Navigation.findNavController(view).navigate(R.id.action_controlPickerFragment_to_usageFragment)
                }
            }
        }

        return view
    }
}
