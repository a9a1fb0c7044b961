/* Replacement for the NiceDialog library: fills the dialog's views once they are inflated (see BaseNiceDialog). */
package com.shehuan.nicedialog;

public abstract class ViewConvertListener {
    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
