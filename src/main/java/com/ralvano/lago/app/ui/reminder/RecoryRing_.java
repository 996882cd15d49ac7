/*
 * Binds the recording screen's views and clicks at layout time. onCreate makes its own notifier
 * current, registers itself, runs super.onCreate, puts the previous notifier back and then sets
 * the layout. Each setContentView override notifies after the content is set, which calls
 * onViewChanged. That method looks up the view fields and routes the back, OK and clip-row clicks
 * to onViewClicked. Only then does it call initDialog and bindTouchListener, which depend on those
 * fields.
 */
package com.ralvano.lago.app.ui.reminder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.R;

public final class RecoryRing_
    extends RecoryRing
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is the current notifier, which here is this activity
     * itself.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews viewHost) {
        // A view whose id is absent from the layout leaves its field null.
        playIcon = ((ImageView) viewHost.internalFindViewById(R.id.iv_recory_ring_play_record_icon));
        recordingLight1 = ((ImageView) viewHost.internalFindViewById(R.id.voice_recordinglight_1));
        recordingLight3 = ((ImageView) viewHost.internalFindViewById(R.id.voice_recordinglight_3));
        titleText = ((TextView) viewHost.internalFindViewById(R.id.tv_title_promtp));
        recordTimeText = ((TextView) viewHost.internalFindViewById(R.id.tv_recory_ring_record_time));
        recordingLight2 = ((ImageView) viewHost.internalFindViewById(R.id.voice_recordinglight_2));
        backButton = ((Button) viewHost.internalFindViewById(R.id.btn_back_btn));
        pressToRecordButton = ((Button) viewHost.internalFindViewById(R.id.bt_recory_ring_press_to_record));
        recordLayout = ((FrameLayout) viewHost.internalFindViewById(R.id.fl_recory_ring_lay));
        rightButton = ((Button) viewHost.internalFindViewById(R.id.btn_right_btn));
        {
            View view = viewHost.internalFindViewById(R.id.btn_back_btn);
            if (view!= null) {
                class MyClickListener implements View.OnClickListener {
                    @Override
                    public void onClick(android.view.View view) {
                        // Passes the clicked view on, so onViewClicked can switch on its id.
                        RecoryRing_.this.onViewClicked(view);
                    }
                }
                view.setOnClickListener(new MyClickListener());
            }
        }
        {
            View view = viewHost.internalFindViewById(R.id.btn_right_btn);
            if (view!= null) {
                class MyClickListener
                    implements View.OnClickListener
                {

                    @Override
                    public void onClick(android.view.View view) {
                        RecoryRing_.this.onViewClicked(view);
                    }

                }
                view.setOnClickListener(new MyClickListener());
            }
        }
        {
            View view = viewHost.internalFindViewById(R.id.fl_recory_ring_lay);
            if (view!= null) {
                class MyClickListener implements View.OnClickListener {
                    @Override
                    public void onClick(android.view.View view) {
                        RecoryRing_.this.onViewClicked(view);
                    }
                }
                view.setOnClickListener(new MyClickListener());
            }
        }
        // Called after the fields are assigned because initDialog sets text on titleText and the
        // buttons, and bindTouchListener needs pressToRecordButton. A second setContentView call
        // would run both again, making a new dialog and a new recordId.
        initDialog();
        bindTouchListener();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restored right after super.onCreate so the swap covers only this activity's creation.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so this call is what triggers onViewChanged.
        setContentView(R.layout.create_template_remind_recory_ring);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notified after the content is set so the lookups in onViewChanged can find the new
        // views.
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }


    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // The return type is inferred from the caller, so the cast happens at each call site.
        return findViewById(id);
    }

}
