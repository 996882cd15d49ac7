/*
 * Wraps the message and feedback endpoints as static calls. Each method fixes one service URL,
 * passes it with the caller's parameter map to the inherited request, and hands the reply to the
 * parse method of its result bean along with the context. Nothing is kept between calls; the only
 * shared state is the lazily created instance. Only getMsgCount turns other failures into
 * AppException; the rest let whatever request or parse throws reach the caller.
 */
package com.ralvano.lago.app.net;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.FeedbackResult;
import com.ralvano.lago.app.bean.MessageCount;
import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.beanview.MessageListResult;

import java.util.Map;

public final class MessageApi  extends ResponseReader {
	private static MessageApi instance = null;
	private MessageApi(){ }
	
	public static MessageCount getMsgCount(AppContext ac, Map<String,Object> params) throws AppException{
		String url = "https://mg.service.example/mg/message/getMsgCountNo";
		try {
			return MessageCount.parse(ac, request(ac, url, params));
		} catch (Exception e) {
			// An AppException from request or parse is rethrown unchanged so its error details
			// survive, and any other exception is wrapped as a network failure, so callers only
			// ever catch AppException here.
			if (e instanceof AppException) {
                throw (AppException) e;
            }
            throw AppException.fromNetworkException(e);
		}
		
	}
	
	
	public static MessageListResult queryMsgPaging(AppContext ac, Map<String,Object> params) throws AppException{
		String url = "https://mg.service.example/mg/message/queryMsgPageing";
		// Unlike getMsgCount, this has no catch, so non-AppException failures propagate as they
		// are.
		return MessageListResult.parse(ac, request(ac, url, params));
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call; all
	 * the API methods are static and do not need it.
	 */
	public static MessageApi getInstance() {
		if (instance== null)
			instance = new MessageApi();
		return instance;
	}
	
	public static ResultDetail querySimpleMsg(AppContext ac,
			Map<String, Object> params) throws AppException{
		String url = "https://mg.service.example/mg/message/querySimpleMsg";
		return ResultDetail.parse(ac, request(ac, url, params));
	}
	
//	处理消息
	public static SimpleResult handleTask(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://mg.service.example/mg/message/handleTask";
		return SimpleResult.parse(ac, request(ac, url, params));
	}
	
	
	public static FeedbackResult getFeedbackPaging(AppContext ac,
			Map<String, Object> params) throws AppException{
		String url = "https://mg.service.example/mg/feedback/getFeedbackPaging";
		// Feedback paging has its own result bean, while the three feedback writes and
		// hasNewFeedback below all parse into SimpleResult.
		return FeedbackResult.parse(ac, request(ac, url, params));
	}
	
	public static SimpleResult addIssue(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://mg.service.example/mg/feedback/addIssue";
		return SimpleResult.parse(ac, request(ac, url, params));
	}
	
	public static SimpleResult addInteraction(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://mg.service.example/mg/feedback/addInteraction";
		return SimpleResult.parse(ac, request(ac, url, params));
	}
	
	
	public static SimpleResult hasNewFeedback(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://mg.service.example/mg/feedback/hasNewFeedback";
		return SimpleResult.parse(ac, request(ac, url, params));
	}
}
