/*
 * Implements DismissCallback by finishing the CreateFamilyMood screen, without saving the mood or
 * setting a result.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.enums.DismissCallback;

final class MoodCancelCallback implements DismissCallback {
    final CreateFamilyMood mood;

    MoodCancelCallback(CreateFamilyMood createFamilyMood) {
        this.mood = createFamilyMood;
    }

    @Override // com.ralvano.lago.app.enums.DismissCallback
    public final void onDismiss() {
        this.mood.finish();
    }
}
