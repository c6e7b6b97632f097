/*
 * Wraps a non-cancelable dialog whose only content is a padded text view. Callers set the message
 * with setJiazai_text, then show it and later dismiss it.
 */
package bbc.com.punchclient.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import bbc.com.punchclient.R;

/**
 * 加载中的提示框
 */
public class DialogProgress {
    private final Dialog dialog;
    private final TextView jiazai_text;

    public DialogProgress(View parent, Context context) {
        jiazai_text = new TextView(context);
        jiazai_text.setPadding(40, 40, 40, 40);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Back presses cannot close the dialog, so each show needs a matching dismiss call from
        // the caller.
        dialog.setCancelable(false);
        dialog.setContentView(jiazai_text);
    }

    public void setJiazai_text(String text) {
        jiazai_text.setText(text);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
