/*
 * A white panel holding two non-cyclic wheels, five rows each, for picking a pair of tags. setTags
 * installs an array adapter of tags on each wheel. Both wheels share one TagWheelScrollListener,
 * which is built with this view and can reach its package-visible wheels, adapters and
 * selectionListener. Callers register a TagSelectionListener through setScrollListener.
 */
package com.telvirix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telvirix.R;
import com.telvirix.model.Tag;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class TagWheelView extends LinearLayout {

	TagSelectionListener selectionListener;
	WheelView firstWheel;
	WheelView secondWheel;
	ArrayWheelAdapter<Tag> firstAdapter;
	ArrayWheelAdapter<Tag> secondAdapter;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initWheels attaches it to both wheels.
	 */
	OnWheelScrollListener wheelScrollListener = new TagWheelScrollListener(this);

	private int tagIndex;
	/**
	 * Valid here because field initializers run after the LinearLayout super constructor has
	 * stored the context.
	 */
	private Context context = getContext();

	public TagWheelView(Context context) {
		this(context, null);
	}

	public TagWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWheels();
	}

	public void setScrollListener(TagSelectionListener listener) {
		this.selectionListener = listener;
	}

	@SuppressWarnings("deprecation")
	private void initWheels() {
		setBackgroundColor(Color.WHITE);

		// creating view
		LayoutInflater.from(getContext()).inflate(R.layout.wheel_tag, this, true);
		firstWheel = (WheelView) findViewById(R.id.wheelview1);
		firstWheel.setWheelForeground(R.drawable.wheel_val2);
		firstWheel.setDrawShadows(false);
		firstWheel.setCyclic(false);
		firstWheel.addScrollingListener(wheelScrollListener);
		firstWheel.setVisibleItems(5);
		firstWheel.setCurrentItem(0);

		secondWheel = (WheelView) findViewById(R.id.wheelview2);
		secondWheel.setWheelForeground(R.drawable.wheel_val2);
		secondWheel.setDrawShadows(false);
		secondWheel.setCyclic(false);
		secondWheel.addScrollingListener(wheelScrollListener);
		secondWheel.setVisibleItems(5);
		secondWheel.setCurrentItem(0);
	}

	public void onSelectionChanged(String tag1UID, String tag2UID) {
		
	}

	public void setTags(Tag[] tags1, Tag[] tags2) {
		// If either array is null, neither wheel gets a new adapter, so both keep their previous
		// items.
		if (tags1 != null && tags2 != null) {
			firstAdapter = new ArrayWheelAdapter<Tag>(context,tags1);
			firstWheel.setViewAdapter(firstAdapter);
			secondAdapter = new ArrayWheelAdapter<Tag>(context,tags2);
			secondWheel.setViewAdapter(secondAdapter);
		}
	}
	
	/**
	 * Receives the UIDs of the two chosen tags, one from each wheel.
	 */
	public interface TagSelectionListener {
		
		public void onTagChanged(String uid1,String uid2);
		
		public void onTagSelected(String uid1,String uid2);
		
	}
}
