package com.ralvano.lago.app.net;

import com.ralvano.lago.app.AppException;

/**
 * Request callback. onStart runs before the request; onFailure receives the error text of a
 * reply with code "1".
 */
public interface RequestCallback {
	public void onApiError(AppException e);  
	  
    public void onException(Exception e);  
      
    public void onSuccess(String result); 
    
    public void onFailure(String message);
    
    public void onStart();
}
