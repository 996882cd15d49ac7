/*
 * Keeps the three rating bars in step with any rating change. It also updates the mood label and
 * level from the moodLevels entry for that rating.
 */
package com.ralvano.lago.app.ui.family;

import android.widget.RatingBar;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

final class MoodRatingListener implements RatingBar.OnRatingBarChangeListener {
    final CreateFamilyMood mood;

    MoodRatingListener(CreateFamilyMood createFamilyMood) {
        this.mood = createFamilyMood;
    }

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        CreateFamilyMood.refreshMoodView(this.mood);
        this.mood.pinkBar.setRating(rating);
        this.mood.blueBar.setRating(rating);
        this.mood.greenBar.setRating(rating);
        // Ratings map to twice their value, so 3.5 stars selects entry 7. When that map holds
        // several pairs, the last value and key iterated are the ones that remain.
        int res = (int) (2.0f * rating);
        for (String value : (Collection<String>) ((Map) this.mood.moodLevels.get(res)).values()) {
            this.mood.moodView.setText(value);
        }
        for (String itemKey : (Set<String>) ((Map) this.mood.moodLevels.get(res)).keySet()) {
            this.mood.mood.setMoodLevel(itemKey);
        }
    }
}
