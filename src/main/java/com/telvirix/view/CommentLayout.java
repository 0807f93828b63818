/*
 * Input bar inflated from comment_layout, holding an edit field, a remaining-count tip and a
 * commit button. Typing drives onTextChanged, which enables the button and shows the count once
 * few units remain. A commit, from a button tap or from IME send where this is registered as the
 * editor listener, is validated in onClick and only then passed to the listener given to
 * setOnClickListener. showForType, resetToComment and clearInput switch between comment and reply
 * mode, relabelling the button and dropping the draft and the cached comment.
 */
package com.telvirix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.model.Comment;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;

public class CommentLayout extends FrameLayout implements TextWatcher,
		View.OnClickListener, TextView.OnEditorActionListener {

	/**
	 * Limit in the units of StringUtils.getByteLength, used for the remaining-count tip.
	 */
	private int maxLength = 280;
	private int remainingCount;

	private EditText editText;
	private TextView tipsText;
	private TextView commitButton;

	private Comment cacheComment;
	private Dialog dialog;

	public static final int TYPE_COMMENT = 1;
	public static final int TYPE_REPLY = 2;
	/**
	 * Holds TYPE_COMMENT or TYPE_REPLY; only resetToComment reads it.
	 */
	private int commentType;

	private OnClickListener clickListener;

	public CommentLayout(Context context) {
		super(context);
		initViews();
	}

	public CommentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.comment_layout, this,
				true);
		editText = (EditText) findViewById(R.id.comment_edit);
		tipsText = (TextView) findViewById(R.id.comment_tips);
		commitButton = (TextView) findViewById(R.id.comment_commit);
		// Starts disabled because the field starts empty; onClick treats a disabled button as
		// empty input.
		commitButton.setEnabled(false);
		commitButton.setOnClickListener(this);
		editText.addTextChangedListener(this);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEND:
			onClick(commitButton);
			break;
		default:
			break;
		}
		// Returns true for every action id, so the keyboard's default handling is consumed even
		// when nothing is sent.
		return true;
	}

	public CharSequence getText() {
		return editText.getText();
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	public void focusEditText() {
		editText.requestFocus();
		DensityUtils.showKeyboard(getContext(), editText);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// Stores the listener instead of registering it with View, so a tap on the layout itself
		// does nothing; the listener fires only after onClick's checks pass.
		clickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (!commitButton.isEnabled()) {
			ToastUtils.showToastByResId(getContext(),
					R.string.comment_can_not_be_empty, Toast.LENGTH_SHORT);
			return;
		}
		
		// The text is trimmed before measuring here, while onTextChanged counts untrimmed text, so
		// leading or trailing spaces count only toward the tip.
		int length = StringUtils.getByteLength(editText.getText().toString()
				.trim());
		if (length > 280) {
			ToastUtils.showToastByResId(getContext(),
					R.string.comment_more_then_280_char, Toast.LENGTH_SHORT);
			return;
		}

		if (clickListener != null) {
			// Passes the layout itself so the listener can read getText and getCacheComment.
			clickListener.onClick(CommentLayout.this);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Input made only of whitespace still enables the button.
		if (s.length() == 0) {
			commitButton.setEnabled(false);
		} else {
			commitButton.setEnabled(true);
		}

		int byteLength = StringUtils.getByteLength(s);
		remainingCount = maxLength - byteLength;
		// The tip stays blank until 10 or fewer units remain: a byte length of 275 shows 5, and
		// 300 shows -20.
		if (remainingCount <= 10) {
			tipsText.setText(String.valueOf(remainingCount));
		} else {
			tipsText.setText("");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	// 根据不同type显示不同内容
	public void showForType(int type) {
		// Clears first, so neither a draft nor a cached comment carries over between modes; any
		// type other than TYPE_COMMENT gets the reply label.
		clearInput();
		commentType = type;
		String typeStr;
		Resources res = getResources();
		if (type == TYPE_COMMENT) {
			typeStr = res.getString(R.string.comment_commit);
		} else {
			typeStr = res.getString(R.string.reply_commit);
		}

		commitButton.setText(typeStr);
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void setCacheComment(Comment comment) {
		cacheComment = comment;
	}

	public Comment getCacheComment() {
		return cacheComment;
	}

	public void clearInput() {
		cacheComment = null;
		// setText runs onTextChanged, which disables the commit button again.
		editText.setText("");
		editText.setHint("");
	}

	// 切换到评论状态
	public void resetToComment() {

		// Only reply mode is reset; in comment mode the draft is kept.
		if (commentType == TYPE_REPLY) {
			clearInput();
			commitButton.setText(R.string.comment_commit);
			commentType = TYPE_COMMENT;
		} else if (commentType == TYPE_COMMENT) {
		}
	}

	// 键盘收起时，未输入内容的回复回到评论状态
	public void onKeyboardHidden() {
		// Only an empty field is cleared; this drops the cached comment and the hint but leaves
		// the button label and commentType unchanged.
		if (editText.getText().length() == 0) {
			clearInput();
		}
	}

	public void setCommentBtnEnabled(boolean b) {
		commitButton.setEnabled(b);
	}

	public EditText getCommentEdit() {
		return editText;
	}
}
