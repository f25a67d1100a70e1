/*
 * Relays progress and result codes from one shared dispatcher to a single listener, and drops
 * calls while none is set. getInstance keeps the first instance, ignoring later activities; the
 * activity is held only weakly.
 */
package com.jalvanex.app.unlocker;

import com.jalvanex.app.activity.BaseActivity;

import java.lang.ref.WeakReference;

public class StateDispatcher {
	
	private WeakReference<BaseActivity> host;
	private StateListener listener;
	private static StateDispatcher INSTANCE;
	
	public  interface StateListener{
		public void onProgress(int state);
		public void onResult(int result);
	}
	
	public StateDispatcher(BaseActivity activity){
		this.host=new WeakReference<>(activity);
	}
	
	public static StateDispatcher getInstance(BaseActivity activity){
		if(INSTANCE==null){
			INSTANCE=new StateDispatcher(activity);
		}
		return INSTANCE;
	}
	
	public void setListener(StateListener listener){
		this.listener=listener;
	}
	
	public void removeListener(StateListener listener){
		// Clears only if that same listener is still set, so a stale removal cannot drop a newer
		// one.
		if(this.listener==listener){
			this.listener=null;
		}
	}
	
	public void notifyProgress(int progress){
		if(listener!=null){
			listener.onProgress(progress);
		}
	}
	
	public void notifyResult(int result){
		if(listener!=null){
			listener.onResult(result);
		}
	}

}
