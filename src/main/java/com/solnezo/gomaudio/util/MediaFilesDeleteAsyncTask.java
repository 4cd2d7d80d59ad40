/*
 * Deletes the listed files on a background thread, skipping empty paths and paths with no existing
 * file; each delete's result is ignored.
 */
package com.solnezo.gomaudio.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class MediaFilesDeleteAsyncTask extends AsyncTask<Void, Void, Void> {
    ArrayList<String> mPathArray = null;
    
    public MediaFilesDeleteAsyncTask(ArrayList<String> pathList){
        mPathArray = pathList;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        
        for(String path : mPathArray){
            if(!TextUtils.isEmpty(path)){
                File file = new File(path);
                if(file.exists()){
                    file.delete();
                }
            }
        }
        
        // The field refers to the caller's own list, so that list is emptied here once deletion
        // finishes.
        mPathArray.clear();
        mPathArray = null;
        
        return null;
    }

}
