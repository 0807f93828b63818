/*
 * Hosts UserCenterFragment as the whole screen, inside a FrameLayout built in code rather than
 * inflated from a layout.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.telvirix.R;
import com.telvirix.fragment.UserCenterFragment;

public class MyUserCenterActivity extends BaseActivity {
	
	
    public static void start(Context context){
    	context.startActivity(new Intent(context, MyUserCenterActivity.class));
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout contentView = new FrameLayout(mContext);
        // The container needs an id for the fragment transaction to target, and
        // R.id.my_user_center supplies it.
        contentView.setId(R.id.my_user_center);
        setContentView(contentView);
        UserCenterFragment fragment = new UserCenterFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment was created just above, so isAdded is false here and the replace always
        // commits.
        if (!fragment.isAdded()) {
            ft.replace(contentView.getId(), fragment ,"fragment").setTransition(4099).commit();
        }
	}
}
