/*
 * Holds the AddHostingMemberClickListener it was built with; onDismiss is empty and reads nothing,
 * so a dismiss triggers no work.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.enums.DismissCallback;

/**
 * A {@link DismissCallback} that does nothing.
 */
final class NoOpCompletionListener implements DismissCallback
{
    final AddHostingMemberClickListener owner;

    NoOpCompletionListener(AddHostingMemberClickListener addHostingMemberClickListener)
    {
        owner = addHostingMemberClickListener;
    }

    @Override
    public void onDismiss()
    {
    }
}
