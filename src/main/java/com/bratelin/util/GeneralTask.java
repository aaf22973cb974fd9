/*
 * Runs a callback's background work on an AsyncTask, calling its onPreExecute and onPostExecute
 * around that work. Constructing with a callback starts the task right away.
 */
package com.bratelin.util;

import android.os.AsyncTask;

import com.bratelin.interfaces.GeneralAsyncTaskInterface;

public class GeneralTask {
    GeneralAsyncTaskInterface generalAsyncTaskInterface;

    class MyAcyncTask extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            generalAsyncTaskInterface.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            generalAsyncTaskInterface.doTaskInBackground();
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            generalAsyncTaskInterface.onPostExecute();
        }
    }
    /**
     * Leaves the callback null and starts no task.
     */
    GeneralTask(){

    }

    public GeneralTask(GeneralAsyncTaskInterface generalAsyncTaskInterfaceObj){
        generalAsyncTaskInterface=generalAsyncTaskInterfaceObj;
        // The field must be assigned before execute, because onPreExecute reads it.
        new MyAcyncTask().execute("");
    }


}
