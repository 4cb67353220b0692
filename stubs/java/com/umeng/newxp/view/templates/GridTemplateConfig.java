// Stand-in for the umeng exchange SDK's GridTemplateConfig (the SDK is not served): the settings of a
// grid template; the stand-in has none.
package com.umeng.newxp.view.templates;

public class GridTemplateConfig {
}
