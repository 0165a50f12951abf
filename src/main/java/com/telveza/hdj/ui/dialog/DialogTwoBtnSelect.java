package com.telveza.hdj.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telveza.hdj.R;

/**
 * A dialog with an optional title, a message and two buttons: the left one is negative (cancel),
 * the right one positive (confirm). A click closes the dialog, then calls that button's listener.
 */
public class DialogTwoBtnSelect extends Dialog {

    private final int titleId;
    private final int contentId;
    private final int rightId;
    private final int leftId;
    private DialogPositiveListener positiveListener;
    private DialogNegativeListener negativeListener;

    public interface DialogPositiveListener {
        void onPositive();
    }

    public interface DialogNegativeListener {
        void onNegative();
    }

    /**
     * A dialog without a title.
     *
     * @param content string id of the message
     * @param right   string id of the right (positive) button
     * @param left    string id of the left (negative) button
     */
    public DialogTwoBtnSelect(Context context, int content, int right, int left) {
        this(context, 0, content, right, left);
    }

    /**
     * @param title   string id of the title, 0 for none
     * @param message string id of the message
     * @param confirm string id of the right (positive) button
     * @param cancel  string id of the left (negative) button
     */
    public DialogTwoBtnSelect(Context context, int title, int message, int confirm, int cancel) {
        super(context, R.style.UiDialog);
        this.titleId = title;
        this.contentId = message;
        this.rightId = confirm;
        this.leftId = cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_btn_select);
        TextView titleTv = findViewById(R.id.tv_dialog_title);
        if (titleId != 0) {
            titleTv.setText(titleId);
            titleTv.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(contentId);
        TextView leftTv = findViewById(R.id.tv_dialog_left);
        TextView rightTv = findViewById(R.id.tv_dialog_right);
        leftTv.setText(leftId);
        rightTv.setText(rightId);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onNegative();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onPositive();
                }
            }
        });
    }

    public void setOnDialogPositiveListener(DialogPositiveListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setOnDialogNegativeListener(DialogNegativeListener negativeListener) {
        this.negativeListener = negativeListener;
    }
}
