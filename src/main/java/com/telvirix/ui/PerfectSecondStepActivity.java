/*
 * Second step of profile completion: region and birthday for the User handed over by start. The
 * region starts from the values held by DamiTVAPP and changes through the address wheel, while the
 * birthday changes through the date wheel. Each wheel reports back through its listener, updating
 * both the shown text and the stored id or timestamp. Tapping a label shows its wheel and hides
 * the other. The next button checks both labels, copies the uid, province, city and birthday into
 * the User and passes it on to MyInterestActivity.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.DamiTVAPP;
import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.AddressWheelView;
import com.telvirix.view.DateWheelView;

import java.util.Calendar;

public class PerfectSecondStepActivity extends BaseActivity implements
		AddressWheelView.AddressChangeListener, DateWheelView.DateChangeListener {

	private static final String EXTRA_USER = "user";
	private TextView addressText;
	private TextView birthdayText;
	private DateWheelView dateWheel;
	private AddressWheelView addressWheel;
	private String province;
	private String city;
	private TextView nextButton;
	private User user;
	private String birthday;

	public static void start(Context context, User user) {
		Intent intent = new Intent(context, PerfectSecondStepActivity.class);
		intent.putExtra(EXTRA_USER, user);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_second_step);
		// getExtras is read without a null check, so this screen expects to be launched through
		// start.
		user = (User) getIntent().getExtras().getSerializable(EXTRA_USER);
		initViews();
		loadAddressData();
	}

	private void initViews() {
		addressText = (TextView) findViewById(R.id.tv_address);
		addressText.setText(DamiTVAPP.getInstance().address);
		// province and city hold ids while addressText shows names. onAddressChanged updates both
		// together.
		province = DamiTVAPP.getInstance().provinceId;
		city = DamiTVAPP.getInstance().cityId;
		birthdayText = (TextView) findViewById(R.id.tv_birthday);
		nextButton = (TextView) findViewById(R.id.tv_next);
		nextButton.setOnClickListener(this);
		addressText.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		dateWheel = (DateWheelView) findViewById(R.id.view_wheel_date);
		dateWheel.setScrollListener(this);
		dateWheel.setVisibility(View.GONE);
		addressWheel = (AddressWheelView) findViewById(R.id.view_wheel_address);
		addressWheel.setScrollListener(this);
	}

	private void loadAddressData() {
		addressWheel
				.loadData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == addressText) {
			addressWheel.setVisibility(View.VISIBLE);
			dateWheel.setVisibility(View.GONE);
		} else if (v == birthdayText) {
			dateWheel.setVisibility(View.VISIBLE);
			addressWheel.setVisibility(View.GONE);
		} else if (v == nextButton) {
			String address = addressText.getText().toString().trim();
			String birhday = birthdayText.getText().toString().trim();
			// The checks read the labels, not the stored fields; the birthday field itself is set
			// only in onDateChanged.
			if (TextUtils.isEmpty(address)) {
				ToastUtils.showToast(mContext, "你忘了填写地区，大米猜你来自火星~对吧",
						Toast.LENGTH_LONG);
			} else if (TextUtils.isEmpty(birhday)) {
				ToastUtils.showToast(mContext, "你忘了填写生日，大米就不能给你生日祝福了哦~",
						Toast.LENGTH_LONG);
			} else {
				User u = SessionController.getInstance(mContext).getUser();
				// Without a session user, the uid "0" is used.
				String uid = u == null ? "0" : u.getUid();
				user.setUid(uid);
				user.setProvince(province);
				user.setCity(city);
				user.setBirthday(birthday);
				MyInterestActivity.start(mContext, user);
			}
		}
	}

	@Override
	public void onDateChanged(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// The wheel gives a 1-based month while Calendar counts from 0, hence month - 1. Hours,
		// minutes and seconds keep the current clock time, since this set call leaves them alone.
		calendar.set(year, month - 1, day);
		// birthday is stored as seconds since the epoch
		birthday = String.valueOf(calendar.getTime().getTime() / 1000);
		StringBuffer sb = new StringBuffer("");
		// Month and day are zero-padded, so year 1995, month 3, day 7 shows as 1995-03-07.
		sb.append(year)
				.append("-")
				.append(String
						.format("%02d", month))
				.append("-")
				.append(String
						.format("%02d", day));
		birthdayText.setText(sb.toString());
	}

	@Override
	public void onAddressChanged(String province, String provinceName,
			String city, String cityName) {
		this.province = province;
		this.city = city;
		// The label shows the province name directly followed by the city name, with no separator.
		addressText.setText(provinceName + cityName);
	}
}
