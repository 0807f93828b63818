package com.telvirix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 功能：  重写了 RadioGroup
 * 支持嵌套在子布局中的 RadioButton
 * 增加了外部监听OnCheckedIdChangeListener，用来检测那个RadioButton发生变化
 */
public class MyRadioGroup extends LinearLayout {
	private int checkedId = -1;
	// 当此值为 true 时，其会保护来自选的改变的 RadioButton
	private boolean protectFromCheckedChange = false;
	// 选择改变监听器
	private OnCheckedIdChangeListener onCheckedChangeListener;
	// layout 改变监听器
	private PassThroughHierarchyChangeListener passThroughListener;
	// 供内部使用的监听
	private CompoundButton.OnCheckedChangeListener checkedStateTracker;

	public MyRadioGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
		init();
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		checkedStateTracker = new CheckedStateTracker();
		passThroughListener = new PassThroughHierarchyChangeListener();
		// 调用父类的方法，用的是我们自己监听器
		super.setOnHierarchyChangeListener(passThroughListener);
	}

	/**
	 * The outer listener is stored and called after the internal wiring, so that wiring cannot be
	 * replaced.
	 */
	@Override
	public void setOnHierarchyChangeListener(
			OnHierarchyChangeListener onHierarchyChangeListener) {
		// 我们对 onHierarchyChangeListener 进行赋值
		// 当有 view 增加到 RadioGroup 时，会回调 PassThroughHierarchyChangeListener 的 onChildViewAdded
		// 这时 PassThroughHierarchyChangeListener 的成员变量 onHierarchyChangeListener 会被调用
		passThroughListener.onHierarchyChangeListener = onHierarchyChangeListener;
	}

	/***
	 * <p>
	 * 作用对象：当前自定义 LinearLayout 容器
	 * <p>
	 * 作用：如果已记录了选中的 id，则把对应的 RadioButton 设置为 checked
	 * <p>
	 * 然后通知监听者并设置 checkedId 的值
	 * <p>
	 * 调用时机：在当前自定义LinearLayout解析完成后
	 */
	@Override
	protected void onFinishInflate() {
		// A checkedId found while inflating is applied here again under the guard and then
		// reported once more, so the listener hears the restored choice after inflation.
		if (checkedId != -1) {
			protectFromCheckedChange = true;
			setButtonChecked(checkedId, true);
			protectFromCheckedChange = false;
			setCheckedId(checkedId);
		}
	}

	/**
	 * <p>
	 * 作用对象：所有添加到自定义 LinearLayout 的 View;
	 * <p>
	 * 作用：找到添加进来的 View 中 checked 属性为 true 的 RadioButton
	 * <p>
	 * 实现逻辑：如果当前 View 是 checked 为 true 的 RadioButton，
	 * <p>
	 * 则把之前选中的 RadioButton 设置为不checked，并记录当前 View 的 id；
	 * <p>
	 * 如果当前 View 是 ViewGroup，则嵌套检查其子元素
	 * <p>
	 * 调用范围：所有在 xml 里面定义的 View 子元素，和运行时主动添加的View子元素。
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// 如果加入的是 RadioButton
		if (child instanceof RadioButton) {
			// Only a RadioButton that is already checked when added changes the group state; an
			// unchecked one leaves checkedId as it is.
			final RadioButton button = (RadioButton) child; // 转型
			// 如果已被选中
			if (button.isChecked()) {
				// The flag makes CheckedStateTracker ignore the uncheck caused below, so the
				// earlier button's change does not re-enter setCheckedId.
				protectFromCheckedChange = true;
				if (checkedId != -1) {
					// 每保留一个选中状态，将之前的选中剔除
					setButtonChecked(checkedId, false);
				}
				protectFromCheckedChange = false;
				// 保留 id
				setCheckedId(button.getId());
			}
		}
		// 如果加入的是 ViewGroup
		else if (child instanceof ViewGroup) {
			// A nested ViewGroup is scanned before super.addView, so a checked button inside it
			// wins over any earlier one, and the last checked button found is kept.
			final ViewGroup radioGroup = (ViewGroup) child;
			checkNestedButtons(radioGroup);
		}
		// super.addView fires onChildViewAdded, which gives the buttons their ids and the tracker;
		// the scan above runs before that happens.
		super.addView(child, index, params);
	}

	/**
	 * 功能：嵌套检查
	 *
	 * @param linearGroup
	 */
	public void checkNestedButtons(ViewGroup linearGroup) {
		// Depth-first walk; each checked button found unchecks the button recorded before it, so
		// only the last one found stays checked.
		for (int i = 0; i < linearGroup.getChildCount(); ++i) {

			if (linearGroup.getChildAt(i) instanceof RadioButton) {
				final RadioButton button = (RadioButton) linearGroup
						.getChildAt(i);

				if (button.isChecked()) {
					protectFromCheckedChange = true;
					if (checkedId != -1) {
						// 每保留一个选中状态，将之前的选中取消。
						setButtonChecked(checkedId, false);
					}
					protectFromCheckedChange = false;
					setCheckedId(button.getId());
				}
			} else if (linearGroup.getChildAt(i) instanceof ViewGroup) {
				checkNestedButtons((ViewGroup) linearGroup.getChildAt(i));
			}
		}

	}


	/**
	 * <p>
	 * 作用：根据给定的 i 值设置 id 为 i 的 RadioButton 为 checked 状态，
	 * 并把之前选中的 RadioButton 设置为 unchecked；i 为 -1 时清除选中
	 * </p>
	 * <p>
	 * 注意点：如果给定了二级布局，它不能做到每个二级布局中只有一个checked为true的RadioButton
	 * </p>
	 *
	 * @param i 控件的 id 值
	 */
	public void check(int i) {
		// Selecting the id that is already checked does nothing and sends no notification; -1
		// always goes through, so clearCheck notifies even when nothing was checked.
		if (i == -1 || (i != checkedId)) {
			if (checkedId != -1) {
				setButtonChecked(checkedId, false);
			}
			if (i != -1) {
				setButtonChecked(i, true);
			}
			setCheckedId(i);
		}
	}

	/**
	 * 作用：设置 RadioButton 的 checked 状态
	 * <p>
	 * 实现逻辑：根据 id 获取对应的 RadioButton，调用其 setChecked(b) 方法
	 * <p>
	 * 注意点：找不到对应的 View 时不做处理。
	 * <p>
	 * 调用范围：内部方法，由其它方法调用
	 *
	 * @param id :控件 id
	 * @param b  :设置控件 checked 的值
	 */
	private void setButtonChecked(int id, boolean b) {
		// findViewById searches the whole subtree, so nested buttons are reached; an id that
		// matches no RadioButton is ignored.
		View view = findViewById(id);
		if (view != null && view instanceof RadioButton) {
			((RadioButton) view).setChecked(b);
		}

	}

	/**
	 * 作用：设置 checkedId 并通知 OnCheckedIdChangeListener
	 *
	 * @param id :当前选中的 RadioButton id
	 */
	private void setCheckedId(int id) {
		// Every call notifies, including repeats of the same id and -1 when the selection is
		// cleared.
		checkedId = id;
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged2(this, checkedId);
		}
	}

	/**
	 * 作用：获取最后记录的选中 RadioButton 的 id
	 *
	 * @return checkedId
	 */
	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	public void clearCheck() {
		check(-1);
	}

	/**
	 * @param listener 每次设置选中的 id 时，listener 会收到通知
	 */
	public void setOnCheckedChangeListener(OnCheckedIdChangeListener listener) {
		onCheckedChangeListener = listener;
	}


	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Returns MyRadioGroup.LayoutParams, so a missing layout_width or layout_height falls back
		// to WRAP_CONTENT instead of failing to inflate.
		return new LayoutParams(getContext(), attrs);
	}

	// 检测 LayoutParams
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 选择变换监听
	 */
	public interface OnCheckedIdChangeListener {
		void onCheckedChanged2(MyRadioGroup group, int checkedId);
	}

	/**
	 * checked 状态跟踪 适用于内部
	 */
	private class CheckedStateTracker implements
			CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
									 boolean isChecked) {
			// 根据状态保护
			if (protectFromCheckedChange) {
				// Uncheck events produced by the group itself are dropped here; without this
				// guard, unchecking the previous button would record that button's id.
				return;
			}
			protectFromCheckedChange = true;
			// This runs for any state change, unchecking included; after a user uncheck, checkedId
			// still becomes that button's id.
			if (checkedId != -1) {
				setButtonChecked(checkedId, false);
			}
			protectFromCheckedChange = false;
			int id = buttonView.getId();
			setCheckedId(id);
		}
	}

	/**
	 * 层级变化监听，并转发给外部设置的监听器
	 */
	private class PassThroughHierarchyChangeListener implements
			ViewGroup.OnHierarchyChangeListener {
		private OnHierarchyChangeListener onHierarchyChangeListener;

		/**
		 * 通知此group的子元素被 添加！
		 *
		 * @param parent：容器
		 * @param child:       有着加入容器中的子元素 （有可能是viewGroup等类型）
		 */
		@Override
		public void onChildViewAdded(View parent, View child) {
			// Only direct children are wired here; views added later inside a nested ViewGroup
			// that is already attached get no tracker.
			if (parent == MyRadioGroup.this) {
				if (child instanceof RadioButton) {

					// 在 xml中 未设定id时 给 id 赋一个唯一的值
					if (child.getId() == -1) {
						// Buttons without an id get their hashCode, so setButtonChecked can find
						// them; two buttons with the same hash would collide.
						child.setId(child.hashCode());
					}
					((RadioButton) child)
							.setOnCheckedChangeListener(checkedStateTracker);

				} else if (child instanceof ViewGroup) {
					setupNestedListeners((ViewGroup) child);
				}
			}

			// 转发给外部设置的 onHierarchyChangeListener
			if (onHierarchyChangeListener != null) {
				onHierarchyChangeListener.onChildViewAdded(parent, child);
			}
		}

		/**
		 * 通知此group的子元素被游离,重置所有 child 的 OnCheckedChangeListener
		 */
		@Override
		public void onChildViewRemoved(View parent, View child) {
			if (parent == MyRadioGroup.this) {
				if (child instanceof RadioButton) {
					((RadioButton) child).setOnCheckedChangeListener(null);
				} else if (child instanceof ViewGroup) {
					clearNestedListeners((ViewGroup) child);
				}
			}

			if (onHierarchyChangeListener != null) {
				onHierarchyChangeListener.onChildViewRemoved(parent, child);
			}
		}

		// 为 普通viewGroup 绑定 checkStateTracker
		public void setupNestedListeners(ViewGroup linearGroup) {
			for (int i = 0; i < linearGroup.getChildCount(); ++i) {

				if (linearGroup.getChildAt(i) instanceof RadioButton) {
					final RadioButton button = (RadioButton) linearGroup.getChildAt(i);
					// 添加 hashCode 作为 child.id 在 xml 中不用定义 id 属性
					// 进来还没有 id 就要给 一个唯一 id
					if (button.getId() == -1) {
						final int id = button.hashCode();
						button.setId(id);
					}
					button.setOnCheckedChangeListener(checkedStateTracker);
				} else if (linearGroup.getChildAt(i) instanceof ViewGroup) {
					setupNestedListeners((ViewGroup) linearGroup.getChildAt(i));
				}
			}

		}

		// 清除 普通viewGroup 的 checkStateTracker
		public void clearNestedListeners(ViewGroup linearGroup) {
			for (int i = 0; i < linearGroup.getChildCount(); ++i) {

				if (linearGroup.getChildAt(i) instanceof RadioButton) {
					((RadioButton) linearGroup.getChildAt(i))
							.setOnCheckedChangeListener(null);
				} else if (linearGroup.getChildAt(i) instanceof ViewGroup) {
					clearNestedListeners((ViewGroup) linearGroup.getChildAt(i));
				}
			}

		}
	}

	// layoutParams 类
	public static class LayoutParams extends LinearLayout.LayoutParams {

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int w, int h) {
			super(w, h);
		}

		public LayoutParams(int w, int h, float initWeight) {
			super(w, h, initWeight);
		}

		public LayoutParams(ViewGroup.LayoutParams p) {
			super(p);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}

		@Override
		protected void setBaseAttributes(TypedArray a, int widthAttr,
										 int heightAttr) {
			// 设置宽高属性
			if (a.hasValue(widthAttr)) {
				// Both sizes are optional here, and a missing one becomes WRAP_CONTENT.
				width = a.getLayoutDimension(widthAttr, "layout_width");
			} else {
				width = WRAP_CONTENT;
			}

			if (a.hasValue(heightAttr)) {
				height = a.getLayoutDimension(heightAttr, "layout_height");
			} else {
				height = WRAP_CONTENT;
			}

		}
	}
}
