package com.solvotia.mazestories

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solvotia.mazestories.databinding.TutorialActivityBinding

/**
 * Shows the controls, then a small maze to try them on. Finishing or skipping it opens the game.
 */
class TutorialActivity : AppCompatActivity(), TutorialInterface {

    private lateinit var binding: TutorialActivityBinding
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TutorialActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The Swan total and the finished flag are kept in this private file under the keys used
        // below.
        sharedPreferences =
            getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE)

        binding.skipTutorialButton.setOnClickListener {
            finishTutorial(true)
        }
    }

    override fun updateTitle(title: String) {
        binding.tutorialTitleText.text = title
    }

    override fun updateSubTitle(subTitle: String) {
        binding.tutorialSubtitleText.text = subTitle
    }

    override fun updateCurrency(amount: Int) {
        // Adds to the stored total rather than replacing it; a missing total counts as 0.
        val myCurrency = sharedPreferences.getInt(getString(R.string.my_currency), 0) + amount
        sharedPreferences.edit().putInt(getString(R.string.my_currency), myCurrency).apply()
    }

    /**
     * The tutorial is shown once, whether it was played to the end or skipped.
     */
    override fun finishTutorial(skipped: Boolean) {
        // apply() updates the in-memory value at once, so the flag is already set when
        // MainActivity starts.
        sharedPreferences.edit().putBoolean("tutorial_finished", true).apply()
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing drops the tutorial from the back stack, so Back from the game does not come
        // here.
        finish()
    }
}
