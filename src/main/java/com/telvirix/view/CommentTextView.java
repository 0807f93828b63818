/*
 * Shows comment text as a coloured prefix followed by a body in which each '@', plus the word or
 * CJK characters after it, becomes a ClickableKeywordSpan that reports back to this view. All
 * content lives in one reused contentBuilder. setContent clears it, adds the coloured prefix and
 * appends the body through applyMentionSpans, while setCommentText clears it and shows the body
 * alone. A tap on a mention sets a flag that isClicked exposes.
 */
package com.telvirix.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telvirix.SessionController;
import com.telvirix.http.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论文字控件：@加后面的若干个字母、数字或中文字符视为一个可点击区域
 */
public class CommentTextView extends TextView implements ClickableKeywordSpan.OnSpanClickListener {

	private SpannableStringBuilder contentBuilder;
	private ApiClient request;
	private boolean clicked;

	public CommentTextView(Context context) {
		super(context);
		initView();
	}

	public CommentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CommentTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// Needed for the clickable mention spans to receive taps.
		setMovementMethod(LinkMovementMethod.getInstance());
		contentBuilder = new SpannableStringBuilder();
	}

	public void setRequest(ApiClient request) {
		this.request = request;
	}
	
	/**
	 * @category 设置内容
	 * @param contentText
	 * @param contentHTMl
	 */
	public void setContent(CharSequence contentText, CharSequence contentHTMl){
		
		//如果contentText部分为空，则设为一个空字符串""
		if(TextUtils.isEmpty(contentText))
			contentText = "";
		
		//清空原来的内容
		contentBuilder.clear();
		
		//添加一个新的内容
		contentBuilder.append(contentText);
		
		//将新的内容设置为固定颜色
		contentBuilder.setSpan(new ForegroundColorSpan(Color.rgb(48, 192, 167))
				, 0, 
				contentText.length(), 
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		
		//给@部分加上点击处理（包括颜色），means not clear first
		applyMentionSpans(contentHTMl, false);
		return;
	}
	
	/**
	 * @category add link spans of mention
	 * @param content_html
	 * @param isClear: clear first
	 */
	public void applyMentionSpans(CharSequence content_html, boolean isClear){
		// With isClear false, the prefix added by setContent stays in front of the body.
		if(isClear)
			contentBuilder.clear();
		
		if(TextUtils.isEmpty(content_html)){
			super.setText(contentBuilder);
			return;
		}
		
		// starts and ends are paired by index, and a mention is open while ends holds exactly one
		// entry fewer than starts. In "hi @tom, @" the '@' at 3 opens a mention and the ',' at 7
		// closes it, giving span 3 to 7; the final '@' opens nothing because nothing follows it.
		List<Integer> starts = new ArrayList<Integer>();
		List<Integer> ends = new ArrayList<Integer>();
		
		//将conten_html的内容追加到contentText后面
		contentBuilder.append(content_html);
		
		// The scan covers the whole builder, so an '@' inside the coloured prefix also becomes
		// clickable.
		int length = contentBuilder.length();

		//查找@提及的起止位置
		for (int i = 0; i < length; i++) {
			String c = String.valueOf(contentBuilder.charAt(i));
			//如果是@的情况
			if (c.equals("@")) {
				
				//如果有没处理完的@，则将其截断
				if (ends.size() == starts.size() - 1) {
					// A new '@' ends any open mention, so "@a@b" yields two spans.
					ends.add(i);
				}
				
				//如果@之后有内容，并且下一个字符是字母数字中文
				if (i < length - 1 && String.valueOf(contentBuilder.charAt(i + 1)).matches("^[\\w\u4e00-\u9fa5]+$")) {
					// A start is recorded only when the next character, tested alone, matches \w
					// (ASCII letters, digits, underscore) or the basic CJK range.
					starts.add(i);
				}
			} else if (!c.matches("^[\\w\u4e00-\u9fa5]+$")) {
				if (ends.size() == starts.size() - 1) {
					ends.add(i);
				}
			}
		}

		if (ends.size() == starts.size() - 1) {
			// A mention that runs to the end of the text closes at its length.
			ends.add(length);
		}

		for (int i = 0; i < starts.size(); i++) {

			int start = starts.get(i);
			int end = ends.get(i);

			// The span's keyword includes the leading '@'.
			contentBuilder.setSpan(new ClickableKeywordSpan(
					contentBuilder.subSequence(start, end), this), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		super.setText(contentBuilder);
	}

	public void setCommentText(CharSequence content) {
		applyMentionSpans(content, true);
	}

	public boolean isClicked() {
		return clicked;
	}

	@Override
	public void onSpanClick(String uid) {
		// Records the tap; nothing in this class resets the flag.
		clicked = true;
		SessionController.getInstance(getContext()).getUser();
	}
}
