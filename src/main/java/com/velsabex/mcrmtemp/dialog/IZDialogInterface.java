/*
 * Callback contract for ZDialog: each listener receives the dialog whose left or right button was
 * clicked.
 */
package com.velsabex.mcrmtemp.dialog;

public interface IZDialogInterface {

    public static final int BUTTON_LEFT = -1;
    public static final int BUTTON_RIGHT = -2;

    interface OnLeftBtnClickListener{
        void onClick(IZDialogInterface dialog);
    }

    interface OnRightBtnClickListener{
        void onClick(IZDialogInterface dialog);
    }
}
