/*
 * Builds a chainable dialog around an AlertDialog whose window shows the my_dialog layout. The
 * constructor inflates the layout once and hides both buttons. setTitle, setContent and the button
 * setters edit those views and return this instance, so calls can be chained. A button appears
 * only once its setter is called. show displays the AlertDialog and then swaps in the inflated
 * view, so content set before or after show ends up in the same view.
 */
package com.velsabex.mcrmtemp.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;

public class ZDialog implements IZDialogInterface{

    private final Context mContext;
    private Dialog mDialog;//dialog对象
    private View mRootView;//根view

    private TextView mTitleTv;
    private TextView mContentTv;
    private Button mLeftBtn;
    private Button mRightBtn;

    /**
     * Lets the anonymous click handlers pass this object, rather than the inner listener, to the
     * callbacks.
     */
    private ZDialog mZDialog = this;

    public ZDialog(Context context) {
        this.mContext = context;
        initDialog();
    }

    private void initDialog(){
        // Created without its own title, message or buttons, so every visible part comes from
        // mRootView.
        mDialog = new AlertDialog.Builder(mContext).create();
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.my_dialog, null);
        mTitleTv = (TextView) mRootView.findViewById(R.id.tv_title);
        mContentTv = (TextView) mRootView.findViewById(R.id.tv_text);

        mLeftBtn = (Button) mRootView.findViewById(R.id.btn_left);
        mLeftBtn.setVisibility(View.GONE);

        mRightBtn = (Button) mRootView.findViewById(R.id.btn_right);
        mRightBtn.setVisibility(View.GONE);
    }

    /**
     * 是否可以按返回键取消
     * @param isCancelable
     */
    public ZDialog setCancelable(boolean isCancelable){
        mDialog.setCancelable(isCancelable);
        return mZDialog;
    }

    public ZDialog setTitle(CharSequence title){
        mTitleTv.setText(title);
        return mZDialog;
    }

    public ZDialog setContent(CharSequence content){
        mContentTv.setText(content);
        return mZDialog;
    }

    public boolean isShowing(){
        return mDialog.isShowing();
    }

    /**
     * 设置左边按钮:文字,当点击左边按钮后是否需要关闭dialog
     * @param text
     * @param listener
     * @param isDismiss
     * @return
     */
    public ZDialog setLeftButton(CharSequence text,final OnLeftBtnClickListener listener,final boolean isDismiss){
        mLeftBtn.setText(text);
        mLeftBtn.setVisibility(View.VISIBLE);
        // Each call replaces the previous click handler, so only the latest listener and dismiss
        // choice apply.
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the callback runs before the optional dismiss.
                if(null != listener){
                    listener.onClick(mZDialog);
                }
                if(isDismiss){
                    dismiss();
                }
            }
        });
        return mZDialog;
    }

    /**
     * 默认点击后关闭dialog
     * @param text
     * @param listener
     * @return
     */
    public ZDialog setLeftButton(CharSequence text,OnLeftBtnClickListener listener){
        // The two-argument form always closes the dialog after the listener runs.
        return setLeftButton(text,listener,true);
    }

    /**
     * 设置右边按钮:文字,当点击右边按钮后是否需要关闭dialog
     * @param text
     * @param listener
     * @param isDismiss
     * @return
     */
    public ZDialog setRightButton(CharSequence text,final OnRightBtnClickListener listener,final boolean isDismiss){
        mRightBtn.setText(text);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener){
                    listener.onClick(mZDialog);
                }
                if(isDismiss){
                    dismiss();
                }
            }
        });
        return mZDialog;
    }

    public ZDialog setRightButton(CharSequence text,OnRightBtnClickListener listener){
        return setRightButton(text,listener,true);
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    public void show(){
        mDialog.show();
        //显示后用自定义布局替换窗口内容
        Window window = mDialog.getWindow();
        // Done after show, because the AlertDialog sets up its own content view the first time it
        // is shown, which would replace a view set earlier.
        window.setContentView(mRootView);
    }
}
