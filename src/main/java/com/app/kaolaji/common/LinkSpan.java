/*
 * Clickable text span that passes clicks to the listener it was given and draws its text with no
 * underline, in the red colour resource read through the stored context.
 */
package com.app.kaolaji.common;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.qzl.R;

/**
 * 无下划线、红色文字的可点击文本
 */
@SuppressWarnings("ALL")
public class LinkSpan extends ClickableSpan{

    private  final View.OnClickListener clickListener;
    Context  context;
    public LinkSpan(View.OnClickListener clickListener,Context mcontext) {
        this.clickListener = clickListener;
        this.context = mcontext;
    }

    @Override
    public void onClick(View view) {
        clickListener.onClick(view);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // The colour is looked up on every redraw, so the context must stay usable for as long as
        // the span is shown.
        ds.setColor(context.getResources().getColor(R.color.red_FF4464));
    }
}
