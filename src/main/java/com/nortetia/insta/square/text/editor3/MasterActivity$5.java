package com.nortetia.insta.square.text.editor3;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MasterActivity$5 implements MediaScannerConnection.OnScanCompletedListener {
    
    final MasterActivity this$0;
    
    MasterActivity$5(MasterActivity activity) {
        super();
        this$0 = activity;
    }
    
    @Override
    public void onScanCompleted(String s, Uri uri) {
    }
}
