package com.nortetia.insta.square.text.editor3;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class SquareActivity$3 implements MediaScannerConnection.OnScanCompletedListener {
    
    final SquareActivity this$0;
    
    SquareActivity$3(SquareActivity activity) {
        super();
        this$0 = activity;
    }
    
    @Override
    public void onScanCompleted(String s, Uri uri) {
    }
}
