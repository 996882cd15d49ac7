package com.ralvano.lago.app.net;

import com.ralvano.lago.app.AppException;

/**
 * Request callback. onProgress receives the percentage as text.
 */
public interface RequestCallback {
	public void onApiError(AppException e);  
	  
    public void onException(Exception e);  
      
    public void onSuccess(String result); 
    
    public void onProgress(String percent);
    
    public void onFinish();
}
