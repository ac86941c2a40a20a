/*
 * Posted by ActionSheetDialog2.dismiss once the slide-out ends. It clears the busy state and
 * closes the sheet if it is still showing.
 */
package com.lorvano.views;

class DismissTask implements Runnable
{

    final ActionSheetDialog2 sheet;

    DismissTask(ActionSheetDialog2 actionsheetdialog)
    {
        sheet = actionsheetdialog;
    }

    @Override
    public void run()
    {
        sheet.dismissing = false;
        sheet.rootLayout.setClickable(true);
        if(sheet.isShowing())
            sheet.superDismiss();
    }
}
