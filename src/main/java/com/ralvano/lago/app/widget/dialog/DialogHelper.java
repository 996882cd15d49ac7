/*
 * Builds three modal AlertDialogs: a challenge result with a GIF and participant avatars, a
 * single-choice list, and a one-line text input. Button behaviour is attached through small
 * listener classes in this package; the list and input dialogs report to the caller only through
 * ChoiceCallback or TextInputCallback. The two custom-layout dialogs call show() before
 * getWindow().setContentView(), look their views up in that window, and ignore outside touches.
 */
package com.ralvano.lago.app.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.detail.ItemView;
import com.ralvano.lago.app.widget.detail.RoundImageItemView;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public final class DialogHelper {

    /**
     * Shows a challenge outcome: id is a raw GIF resource played in the dialog, and isWin picks
     * the label (1 winner, 2 loser, anything else keeps the layout's text).
     */
    public static void showChallengeDialog(Context context, int id, String title, int isWin, List<String> participants) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setCanceledOnTouchOutside(false);
            // Showing first lets the AlertDialog create its window and default content, which
            // setContentView then replaces with the custom layout.
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.dialog_chanllege);
            if (!TextUtils.isEmpty(title)) {
                ((TextView) window.findViewById(R.id.tv_dialog_title)).setText(title);
            }
            ImageView gifImageView = (ImageView) window.findViewById(R.id.iv_dialog_chanllege);
            // The same GifDrawable is later given to the Cancel button so that button can restart
            // the animation.
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), id);
            gifImageView.setImageDrawable(gifDrawable);
            TextView tvIsWinOrNot = (TextView) window.findViewById(R.id.tv_is_win_or_not);
            if (isWin == 1) {
                tvIsWinOrNot.setText("赢家：");
            }
            if (isWin == 2) {
                tvIsWinOrNot.setText("输家：");
            }
            LinearLayout llChanllegeParti = (LinearLayout) window.findViewById(R.id.ll_chanllege_participants);
            if (participants != null && participants.size() > 0) {
                for (final String uid : participants) {
                    final ItemView itemView = RoundImageItemView.create(context);
                    itemView.loadAvatar(uid);
                    llChanllegeParti.addView(itemView);
                }
            }
            LinearLayout llDouble = (LinearLayout) window.findViewById(R.id.ll_dialog_chanllege_double);
            LinearLayout llSingle = (LinearLayout) window.findViewById(R.id.ll_dialog_chanllege_single);
            // The double-button row is hidden and the single-button row shown; all three buttons
            // are wired regardless of which row holds them.
            llDouble.setVisibility(View.GONE);
            llSingle.setVisibility(View.VISIBLE);
            Button dialogOK = (Button) window.findViewById(R.id.bt_dialog_ok);
            Button dialogCancel = (Button) window.findViewById(R.id.bt_dialog_cancel);
            Button dialogYes = (Button) window.findViewById(R.id.bt_dialog_yes);
            dialogOK.setOnClickListener(new DialogDismissListener(alertDialog));
            // Cancel restarts the GIF and leaves the dialog open, while OK and Yes both dismiss
            // it.
            dialogCancel.setOnClickListener(new GifResetListener(gifDrawable));
            dialogYes.setOnClickListener(new DialogYesListener(alertDialog));
        } catch (Exception ex) {
            // Any failure, such as the GIF resource not decoding, is only printed; a dialog
            // already shown stays on screen, possibly half filled.
            ex.printStackTrace();
        }
    }

    /**
     * 单选对话框
     *
     * @param context
     * @param title    标题
     * @param callback 回调
     * @param options  菜单集合
     */
    public static void showSingleChoiceDialog(Context context, String title,
                                                        final ChoiceCallback callback, final String... options) {
        // Item 0 starts checked, but onItemSelected fires only on taps, so a caller confirming
        // without a tap must assume position 0. The callback must be non-null before any item or
        // button is pressed; Cancel has no listener and just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setIcon(R.drawable.logo)
                .setSingleChoiceItems(options, 0,
                        new ChoiceClickListener(callback))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new PositiveClickListener(callback));
        builder.show();
    }

    /**
     * 显示输入框对话框
     *
     * @param context         上下文
     * @param title           标题
     * @param content         内容
     * @param hint            提示
     * @param textInputCallback 回调
     */
    public static void showInputDialog(Context context, String title,
                                       String content, String hint, final TextInputCallback textInputCallback) {
        DialogInfo info = new DialogInfo();
        info.context = context;
        info.title = title;
        info.content = content;
        info.hint = hint;
        info.confirmText = "确定";

        final InputMethodManager inputMethodManager = (InputMethodManager) info.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        final AlertDialog alertDialog = new AlertDialog.Builder(info.context)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Window window = alertDialog.getWindow();
        // AlertDialog sets this flag during show() when its own content has no text field, which
        // would stop the soft keyboard from opening for the custom EditText, so it is cleared
        // afterwards.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_edittext);
        if (!TextUtils.isEmpty(info.title)) {
            ((TextView) window.findViewById(R.id.tv_dialog_title))
                    .setText(info.title);
        }
        final EditText editText = (EditText) window
                .findViewById(R.id.tv_dialog_content);
        editText.setText(info.content);
        editText.setHint(info.hint);

        Button dialogOK = (Button) window.findViewById(R.id.bt_dialog_ok);
        Button dialogCancel = (Button) window.findViewById(R.id.bt_dialog_cancel);
        // With a null callback no listeners are attached, so neither button acts and, with outside
        // touches ignored, only the back key closes the dialog.
        if (textInputCallback != null) {
            dialogOK.setOnClickListener(new InputConfirmListener(inputMethodManager, alertDialog, textInputCallback, editText));
            dialogCancel.setOnClickListener(new InputCancelListener(inputMethodManager, alertDialog, textInputCallback));
        }
    }

}
