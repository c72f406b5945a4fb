/*
 * Application subclass that passes the application context to MySdkManager as soon as the process
 * starts.
 */
package com.landavia.game;

import android.app.Application;

public class ContextUtil extends Application{
	@Override  
    public void onCreate() {
        super.onCreate();  
        MySdkManager.getInstance().onApplication(this.getApplicationContext());
    }  
}
