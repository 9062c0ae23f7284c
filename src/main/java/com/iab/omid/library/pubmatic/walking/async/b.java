package com.iab.omid.library.pubmatic.walking.async;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * Background task that works on a shared JSON state and reports to a listener when it is done.
 */
public abstract class b extends AsyncTask<Object, Void, String> {

   /**
    * Listener called from onPostExecute. It may stay null, in which case the task finishes without
    * telling anyone.
    */
   private a a;

   /**
    * Holds the JSON state that the tasks read and update.
    */
   public interface b_2 {
      JSONObject a();

      void a(JSONObject json);
   }

   protected final b_2 b;

   public void a(a listener) {
       this.a = listener;
   }

   /**
    * Runs on the executor the caller gives instead of AsyncTask's default one, so the caller
    * decides ordering and threading.
    */
   public void a(ThreadPoolExecutor executor) {
       executeOnExecutor(executor);
   }

   /**
    * Told when a task has finished.
    */
   public interface a {
       void a(b task);
   }

   public b(b_2 jsonSource) {
      this.b = jsonSource;
   }

   @Override
   public void onPostExecute(String s) {
       if (a != null) {
           a.a(this);
       }
   }
}
