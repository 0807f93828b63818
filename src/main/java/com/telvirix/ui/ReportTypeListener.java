/*
 * Maps the selected report-reason radio button to a numeric reasonId, from 1 to 7, on the report
 * activity.
 */
package com.telvirix.ui;

import com.telvirix.R;
import com.telvirix.view.MyRadioGroup;

class ReportTypeListener implements MyRadioGroup.OnCheckedIdChangeListener {

    final ReportActivity activity;

    ReportTypeListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged2(MyRadioGroup group, int checkedId) {
        // Reads the group's current checked id rather than the checkedId argument. An id not
        // listed here leaves reasonId at its previous value.
        switch (group.getCheckedRadioButtonId()){
            case R.id.rb_trash_sale:
                activity.reasonId = 1; break;
            case R.id.rb_obscene_porn:
                activity.reasonId = 2; break;
            case R.id.rb_false_info:
                activity.reasonId = 3; break;
            case R.id.rb_sensitive_info:
                activity.reasonId = 4; break;
            case R.id.rb_version_violation:
                activity.reasonId = 5; break;
            case R.id.rb_false_winning:
                activity.reasonId = 6; break;
            case R.id.rb_other:
                activity.reasonId = 7; break;
        }
    }
}
