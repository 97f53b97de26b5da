package com.nortetia.insta.square.text.editor3;

import android.widget.CompoundButton;

final class MasterActivity$4 implements CompoundButton.OnCheckedChangeListener {
    
    final MasterActivity this$0;
    
    MasterActivity$4(MasterActivity activity) {
        super();
        this$0 = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this$0.firstSwitch.setActive(isChecked);
        this$0.secondSwitch.setActive(isChecked);
        MasterActivity.access$3600(this$0, isChecked);
    }
}
