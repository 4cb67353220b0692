// Stand-in for the umeng exchange SDK's ExHeader (the SDK is not served): the header of a promoter
// list template; it carries nothing here.
package com.umeng.newxp.view;

public class ExHeader {
}
