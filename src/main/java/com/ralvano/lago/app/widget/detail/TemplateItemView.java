/*
 * Row for choosing a template. bind() shows the title, a selected or unselected check drawable,
 * and an icon picked from the template's type id. The three child fields are not set in this class
 * and must be assigned before bind() is called.
 */
package com.ralvano.lago.app.widget.detail;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MyLagoTemplate;

public class TemplateItemView extends RelativeLayout {

    TextView contentText;
    ImageView iconView;
    ImageView selectedIcon;

    public TemplateItemView(Context context) {
        super(context);
    }

    public final void bind(MyLagoTemplate template, boolean selected)
    {
        // A null template leaves the row showing whatever it displayed before.
        if (template != null) {
            this.contentText.setText(template.getTitle());
            // Both branches set a drawable, so a recycled row never keeps the previous selection
            // state.
            if (selected) {
                this.selectedIcon.setImageResource(R.drawable.item_selected);
            } else {
                this.selectedIcon.setImageResource(R.drawable.item_unselected);
            }
            // The type id (the template's source data id) is cast to int. Only the listed codes set
            // an icon; any other code clears the icon, so a rebound row never shows a previous
            // template's icon.
            switch (((int) template.getTypeId())) {
                // Example: a type id of 510 casts to 510 and selects mood_icon, while 511 matches
                // no case.
                case 509:
                    this.iconView.setImageResource(R.drawable.sport_icon);
                    break;
                case 510:
                    this.iconView.setImageResource(R.drawable.mood_icon);
                    break;
                case 521:
                    this.iconView.setImageResource(R.drawable.smoke_icon);
                    break;
                case 522:
                    this.iconView.setImageResource(R.drawable.vegetable_icon);
                    break;
                case 523:
                    this.iconView.setImageResource(R.drawable.weight_icon);
                    break;
                case 524:
                    this.iconView.setImageResource(R.drawable.shopping_icon);
                    break;
                case 525:
                    this.iconView.setImageResource(R.drawable.no_time_icon);
                    break;
                default:
                    this.iconView.setImageDrawable(null);
                    break;
            }
        }
    }
}
