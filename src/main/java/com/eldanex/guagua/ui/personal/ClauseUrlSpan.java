package com.eldanex.guagua.ui.personal;

import android.text.TextPaint;
import android.text.style.URLSpan;

import com.eldanex.ydzbyyqp.R;

/**
 * Class:       ClauseUrlSpan <br>
 * Function:    注册协议Span <br>
 */
class ClauseUrlSpan extends URLSpan {
    /**
     * Held only to get Resources for the link colour.
     */
    final RegisterBaseFragment fragment;
    /**
     * 创建ClauseUrlSpan实例
     * @param fragment 注册父类fragment
     * @param url url地址
     */
    ClauseUrlSpan(RegisterBaseFragment fragment, String url) {
        super(url);
        this.fragment = fragment;        
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Blue and without underline, unlike a default URLSpan.
        ds.setColor(fragment.getResources().getColor(R.color.c_blue));
        ds.setUnderlineText(false);
    }
}
