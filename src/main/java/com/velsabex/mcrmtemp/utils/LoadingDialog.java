/*
 * A title-less loading dialog with a text label that touches outside do not dismiss. Passing null
 * or empty text shows the default loading message. hide dismisses the dialog and drops it, so
 * show, setOnDismiss and setOnBackPress do nothing afterwards; a new instance is needed to show it
 * again.
 */
package com.velsabex.mcrmtemp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;

public class LoadingDialog {
    private Dialog loadingDialog;
    public LoadingDialog(Context context,String text) {
        loadingDialog=new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.loading_dialog, null);
        String constextText=null;
        if(TextUtils.isEmpty(text)){
            constextText="数据加载中";
        }else{
            constextText=text;
        }
        ((TextView)mView.findViewById(R.id.loading_dialog_text)).setText(constextText);
        loadingDialog.setContentView(mView);
    }
    
    
    public void show() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void hide() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    

    public void setOnDismiss(DialogInterface.OnDismissListener dismissListener) {
        if (null != loadingDialog) {
            loadingDialog.setOnDismissListener(dismissListener);
        }
    }
    
    /**
     * The key listener receives every key event, not only back presses.
     */
    public void setOnBackPress(DialogInterface.OnKeyListener listener){
        if(null == loadingDialog){
            return;
        }
        loadingDialog.setOnKeyListener(listener);
    }
}
