/*
 * Builds and shows a themed Android dialog with a title, an optional message or custom content
 * view, and up to two buttons. Callers chain the Builder setters to store text, listeners and
 * content, then call create(), which inflates a layout and style resolved by name through Pub and
 * fills in the widgets from the stored values. show() displays the dialog made by the last
 * create() call, so create() must run first.
 */
package com.allaza.android.simple.tool.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;

/**
 * Dialog subclass whose constructors pass straight to Dialog; the Builder is what lays out its
 * content.
 */
public class TztCustomDialog extends Dialog {

    public TztCustomDialog(Context context) {
        super(context);

    }

    /**
     * Used by Builder.create() to apply the style resolved by name, so the dialog gets that theme
     * instead of the default one.
     */
    public TztCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected TztCustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects the dialog settings in fields; nothing is inflated until create() reads them.
     */
    public static class Builder {
        private Context _pContext;
        private String _sPositiveButtonText;
        private String _sNegativeButtonText;
        private String _sMessage;
        private View _pParentView;
        private String _sTitle;
        /**
         * Set by create() and read both by show() and by the button click wrappers, which pass it
         * to the caller's listener.
         */
        TztCustomDialog pCustomDialog;
        DialogInterface.OnClickListener _ClkPositiveButtonClickListener;
        DialogInterface.OnClickListener _ClkNegativeButtonClickListener;

        public Builder(Context context) {
            this._pContext = context;

        }

        /**
         * 设置提示
         */
        public Builder setMessage(String strMsg) {
            _sMessage = strMsg;
            return this;
        }

        /**
         * Resolves the string resource at once through the context and casts the CharSequence to
         * String; the int setTitle and button overloads work the same way.
         */
        public Builder setMessage(int nMsg) {
            _sMessage = (String) _pContext.getText(nMsg);
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(String strTitle) {
            this._sTitle = strTitle;
            return this;
        }

        public Builder setTitle(int nTitle) {
            this._sTitle = (String) _pContext.getText(nTitle);
            return this;
        }

        /**
         * 设置内容区
         */
        public Builder setContentView(View v) {
            this._pParentView = v;
            return this;
        }

        /**
         * 设置肯定按钮
         */
        public Builder setPositiveButton(String sPositiveButtonText,
                android.content.DialogInterface.OnClickListener listener) {
            this._sPositiveButtonText = sPositiveButtonText;
            this._ClkPositiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int nPositiveButtonText,
                android.content.DialogInterface.OnClickListener listener) {
            this._sPositiveButtonText = (String) _pContext.getText(nPositiveButtonText);
            this._ClkPositiveButtonClickListener = listener;
            return this;
        }

        /**
         * 设置否定按钮
         */
        public Builder setNegativeButton(String sNegativeButtonText,
                android.content.DialogInterface.OnClickListener listener) {
            this._sNegativeButtonText = sNegativeButtonText;
            this._ClkNegativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int nNegativeButtonText,
                android.content.DialogInterface.OnClickListener listener) {
            this._sNegativeButtonText = (String) _pContext.getText(nNegativeButtonText);
            this._ClkNegativeButtonClickListener = listener;
            return this;
        }

        /**
         * 创建Dialog
         */
        public TztCustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) _pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new dialog is built on every call and stored in pCustomDialog, so show() always
            // shows the most recent one.
            pCustomDialog = new TztCustomDialog(_pContext, Pub.getStyleID(_pContext, "tzt_customdialog"));
            // Inflated with no parent, so the layout params are supplied by the addContentView
            // call below.
            View vParentView = inflater.inflate(Pub.getLayoutID(_pContext, "tzt_widgetdialoglayout"), null);
            pCustomDialog.addContentView(vParentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_title"))).setText(_sTitle);
            // The button text decides visibility: null text hides the button with GONE and skips
            // the listener, while empty text still shows it.
            if (_sPositiveButtonText != null) {
                ((Button) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_positiveButton")))
                        .setText(_sPositiveButtonText);
                // A button with text but no listener is shown but does nothing on click.
                if (_ClkPositiveButtonClickListener != null) {
                    ((Button) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_positiveButton")))
                            .setOnClickListener(new View.OnClickListener() {
                                // Only forwards the click with the dialog and BUTTON_POSITIVE;
                                // nothing here dismisses the dialog, so the listener must do that
                                // if it wants to close it.
                                public void onClick(View v) {
                                    _ClkPositiveButtonClickListener.onClick(pCustomDialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_positiveButton")).setVisibility(
                        View.GONE);
            }
            // Same rule as the positive button, but clicks pass BUTTON_NEGATIVE.
            if (_sNegativeButtonText != null) {
                ((Button) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_negativeButton")))
                        .setText(_sNegativeButtonText);
                if (_ClkNegativeButtonClickListener != null) {
                    ((Button) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_negativeButton")))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    _ClkNegativeButtonClickListener.onClick(pCustomDialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_negativeButton")).setVisibility(
                        View.GONE);
            }
            // A message wins over a custom view: if both are set, the view from setContentView is
            // ignored. With neither set, the layout's own content is left unchanged.
            if (_sMessage != null) {

                ((TextView) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_message")))
                        .setText(_sMessage);
            } else if (_pParentView != null) {

                ((LinearLayout) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_contentlayout")))
                        .removeAllViews();
                ((LinearLayout) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_contentlayout")))
                        .addView(_pParentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Makes the inflated view the dialog's content, with every widget already filled in.
            pCustomDialog.setContentView(vParentView);
            return pCustomDialog;
        }

        /**
         * 显示Dialog
         */
        public void show() {
            // If create() has not been called yet, pCustomDialog is null and show() does nothing.
            if (pCustomDialog != null) {
                pCustomDialog.show();
            }
        }

    }
}
