// Stand-in for the umeng exchange SDK's Promoter (the SDK is not served): one promoted app as the
// banner and float views read it. The stand-in service never creates any.
package com.umeng.newxp;

public class Promoter {
	public String title;
	public String ad_words;
	public String icon;
	public String img;
	public String app_package_name;
	public long size;
	/** 0 shows the icon and texts, 1 shows only the full image. */
	public int display_type;
	/** Key of the banner's flip animation; 0 or unknown picks one at random. */
	public int anim_in;
}
