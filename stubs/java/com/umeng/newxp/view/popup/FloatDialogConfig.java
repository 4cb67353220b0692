// Stand-in for the umeng exchange SDK's FloatDialogConfig (the SDK is not served): the settings of a
// float window; the stand-in has none.
package com.umeng.newxp.view.popup;

public class FloatDialogConfig {
}
